/*
 * Shows a full-screen splash image and, when the device is offline, a retry panel whose text a
 * self-reposting Runnable refreshes from the network state once a second. Tapping retry restarts
 * this activity if the last check saw a connection, and opens system settings otherwise. Meanwhile
 * onCreate hashes the app's first signing certificate into a key and queues a GET request carrying
 * the package name and that key. The response and any error go to listener objects built with this
 * activity. showInstallDialog offers a button that opens a given package or, failing that, its
 * store page.
 */
package com.hd.photoeditor.ads_and_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;

import d.f.a.j_2;

import java.security.MessageDigest;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class Splash_Activity extends AppCompatActivity {

    public ImageView splashImage;

    public Runnable connectivityChecker;
    /**
     * Set false when onCreate finds no network, and afterwards by the checker each second; the
     * retry button reads it to choose between restarting and opening settings. Until the first
     * check it keeps Java's default of false.
     */
    public boolean connected;
    public Handler handler;
    public CardView retryButton;
    public LinearLayout retryView;
    public ImageView noInternetImage;
    public TextView retryText;

    /**
     * Shows a non-cancelable dialog whose update view launches packageName if it is installed, and
     * otherwise opens the URL formed by appending packageName to the playstorurl_front string.
     */
    public void showInstallDialog(final String packageName) {
        final Dialog dialog = new Dialog(Splash_Activity.this);
        dialog.setCancelable(false);
        View dialogview = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogview);
        TextView updateview = dialogview.findViewById(R.id.update);
        updateview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPackageInstalled(Splash_Activity.this, packageName)) {
                    try {
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry; startActivity then throws, and the catch below falls back to the
                        // store link.
                        Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
                        startActivity(i);
                    } catch (Exception e) {
                        try {
                            Uri uri = Uri.parse(
                                    getResources().getString(R.string.playstorurl_front)
                                            + packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            // no app can open the store link
                        }
                    }
                } else {
                    try {
                        Uri uri = Uri.parse(
                                getResources().getString(R.string.playstorurl_front) + packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // no app can open the store link
                    }
                }
            }
        });
        // The window is sized after show: full width, height wrapping the layout, with a
        // transparent background.
        dialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.img);
        retryView = findViewById(R.id.retry_view);
        retryButton = findViewById(R.id.retry_buttton);
        noInternetImage = findViewById(R.id.image_nointernet);
        retryText = findViewById(R.id.retry_text);
        j_2 noInternetRequest = d.f.a.b_2.a(this).c();
        noInternetRequest.G = "file:///android_asset/no_internet.gif";
        noInternetRequest.M = true;
        noInternetRequest.a(noInternetImage);

        j_2 splashRequest = d.f.a.b_2.a(this).c();
        splashRequest.G = "file:///android_asset/splash.png";
        splashRequest.M = true;
        splashRequest.a(splashImage);

        // Only the offline case is handled here; the checker below can also show the panel, but no
        // code shown hides it again, it only changes its text.
        if (!isOnline()) {
            connected = false;
            retryView.setVisibility(View.VISIBLE);
        }

        handler = new Handler();
        connectivityChecker = new Runnable() {
            @Override
            public void run() {
                if (hasInternet(Splash_Activity.this)) {
                    connected = true;
                    retryText.setText("Retry");
                } else {
                    retryView.setVisibility(View.VISIBLE);
                    connected = false;
                    retryText.setText("Please Connect To Internet");

                }
                // Reposting itself keeps the check running every 1000 ms until onDestroy removes
                // the callback.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(connectivityChecker, 1000);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected) {
                    // Starting a fresh copy of this activity and finishing this one reruns
                    // onCreate, including the data request.
                    Intent intent = new Intent(Splash_Activity.this, Splash_Activity.class);
                    startActivity(intent);
                    Splash_Activity.this.finish();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            }
        });
        String appname = "photoeditor.b620.editimage.photoeditor.pro";
        // API key: Base64 of the SHA-1 digest of the first signing certificate, '+' written as '*'
        String apiKey;
        try {
            // The certificate is looked up for the fixed package name above, while the URL uses
            // getPackageName(); GET_SIGNATURES is what fills the signatures array.
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(appname, PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatures[0].toByteArray());
                // NO_WRAP keeps the Base64 text on one line for the query string; a 20-byte SHA-1
                // digest encodes to 28 characters.
                apiKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            } else {
                apiKey = null;
            }
        } catch (Exception e) {
            // Any failure, such as the package name not being found, leaves apiKey null, and the
            // concatenation below then writes the text null as the api_key value.
            apiKey = null;
        }
        String url = "https://backend.example/authentication/api/" + "get_app_data?" + "package_name=" + getPackageName() + "&" + "api_key=" + apiKey;
        // The activity passes itself to the request and to both listeners, which receive the
        // server's answer or the failure.
        AppDataRequest stringRequest = new AppDataRequest(this, Request.Method.GET,
                url,
                new AppDataResponseListener(this),
                new AppDataErrorListener(this));
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without removing the callback, the Runnable would keep reposting itself and touching
        // this destroyed activity's views every second.
        handler.removeCallbacks(connectivityChecker);
    }

    public static boolean hasInternet(Splash_Activity activity) {

        return activity.isOnline();
    }

    public final boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline, as
        // does a network that exists but is not yet connected.
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isPackageInstalled(Splash_Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // A successful lookup alone means installed; only NameNotFoundException maps to false,
            // and the requested activity list is not read.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return false;
    }


}
