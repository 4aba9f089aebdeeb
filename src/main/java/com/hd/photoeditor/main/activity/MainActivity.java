/*
 * Runs the home screen: an ad card, a looping banner carousel, and tiles that open the editor,
 * mirror, scrapbook, collage, saved creations, rating, sharing and the publisher page. Every
 * photo-picking tile and the share tile first pass through checkAndRequestPermissions, which runs
 * the tile's action through the listener's no-argument a() only once storage write access is
 * declared and granted. The edit and mirror tiles write the shared static
 * PickerConstants.requestCode before reading it back as their request code. Results come back
 * through onActivityResult, each resume checks the stored version list, and the back key opens a
 * rate-or-exit dialog instead of leaving.
 */
package com.hd.photoeditor.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.photo.core.ads.AdLoader;
import app.photo.core.ads.VersionChecker;
import app.photo.core.editor.features.picker.PickerConstants;
import app.photo.core.editor.features.picker.utils.PhotoPickerHelper;
import app.photo.core.editor.features.picker.utils.StoragePermissions;
import app.photo.core.screens.BaseActivity;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.hd.photoeditor.ads_and_utils.ApplicationClass;
import com.hd.photoeditor.editor.featuresfoto.picker.PhotoPickerActivity;
import com.hd.photoeditor.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.ornach.bitpermission.PermissionActivity;
import com.rd.PageIndicatorView;

import d.f.a.j_2;

import f.a.a.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class MainActivity extends BaseActivity {

    /**
     * Picker state holder created in onCreate; onActivityResult reads selectedPhotos from it and
     * recreates it if it is null.
     */
    public PhotoPickerHelper photoHelper;
    public LoopingViewPager mLoopingViewPager;
    /**
     * Drawable ids shown by the carousel, filled in onCreate before the adapter is built.
     */
    public ArrayList<Integer> bannerImages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the views are
        // inflated with it.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        initBase();

        /** Setting a layout for this activity - xml layout */
        setContentView(R.layout.activity_main_two);

        /** To Keep the screen on */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CardView ads = findViewById(R.id.ads);
        AdLoader adLoader=new AdLoader(this);
        adLoader.loadAd(ads);

        // Six drawable ids in this order become the carousel pages.
        bannerImages.add(R.drawable.banner_1);
        bannerImages.add(R.drawable.banner_2);
        bannerImages.add(R.drawable.banner_3);
        bannerImages.add(R.drawable.banner_4);
        bannerImages.add(R.drawable.banner_5);
        bannerImages.add(R.drawable.banner_6);

        PageIndicatorView pageIndicatorView = findViewById(R.id.pageIndicatorView);
        mLoopingViewPager = findViewById(R.id.viewpager);
        mLoopingViewPager.setAdapter(new LoopingBannerAdapter(MainActivity.this, bannerImages, true));
        // The indicator count comes from the pager after the adapter is set, so it matches the six
        // banners.
        pageIndicatorView.setCount(mLoopingViewPager.getIndicatorCount());

        mLoopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.c_2() {
            // The page callback is empty, so swiping the carousel does not move pageIndicatorView.
            public void a(int position, float positionOffset) {
            }

        });


        final ImageView ivEdit = findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsFor(MainActivity.this, new d.n.a.a_2() {
                    @Override
                    public void a() {
                        // Runs only after checkAndRequestPermissions has called a(), that is after
                        // write access is granted or the SDK is below M.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("MAX_COUNT", 1);
                        // The static request code is set first because REQUEST_CODE and the
                        // "requestcode" extra both read it right after; the mirror tile writes 123
                        // into the same field.
                        PickerConstants.requestCode = 12;
                        bundle.putBoolean("PREVIEW_ENABLED", false);
                        bundle.putBoolean("SHOW_CAMERA", false);

                        Activity context = MainActivity.this;
                        int REQUEST_CODE = PickerConstants.requestCode;
                        boolean hasPermission = true;
                        // Read access is checked on its own here, separate from the write
                        // permission the outer request covered.
                        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            hasPermission = false;
                        }
                        // Without read access the storage permissions are requested with code 2
                        // and the picker is not started on this tap.
                        if (!hasPermission) {
                            ActivityCompat.requestPermissions(context, StoragePermissions.permissions, 2);
                        }
                        if (hasPermission) {
                            // With read access, the picker gets the bundle (one photo, no preview,
                            // no camera) and the code 12 both as an extra and as the result
                            // request code.
                            intent.setClass(context, PhotoPickerActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("requestcode", PickerConstants.requestCode);
                            context.startActivityForResult(intent, REQUEST_CODE);
                        }
                    }

                    @Override
                    public void a(ArrayList<String> permissionsDenied) {

                    }
                });
            }
        });

        final ImageView mirror = findViewById(R.id.iv_mirror);
        mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsFor(MainActivity.this, new d.n.a.a_2() {
                    @Override
                    public void a() {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("MAX_COUNT", 1);
                        // Same flow as the edit tile, but the request code is 123.
                        PickerConstants.requestCode = 123;
                        bundle.putBoolean("PREVIEW_ENABLED", false);
                        bundle.putBoolean("SHOW_CAMERA", false);

                        Activity context = MainActivity.this;
                        int REQUEST_CODE = PickerConstants.requestCode;
                        boolean hasPermission = true;
                        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            hasPermission = false;
                        }
                        if (!hasPermission) {
                            ActivityCompat.requestPermissions(context, StoragePermissions.permissions, 2);
                        }
                        if (hasPermission) {
                            intent.setClass(context, PhotoPickerActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("requestcode", PickerConstants.requestCode);
                            context.startActivityForResult(intent, REQUEST_CODE);
                        }
                    }

                    @Override
                    public void a(ArrayList<String> permissionsDenied) {

                    }
                });
            }
        });

        final ImageView scrapBook = findViewById(R.id.iv_scrapbook);
        scrapBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsFor(MainActivity.this, new d.n.a.a_2() {
                    @Override
                    public void a() {

                        // The picker is opened with a limit of 2 to 9 images and the extra
                        // "request" set to 1000, under PICK_REQUEST_CODE.
                        Intent intent = new Intent(MainActivity.this, PickImageActivity.class);
                        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
                        intent.putExtra("request", 1000);
                        startActivityForResult(intent, PICK_REQUEST_CODE);
                    }

                    @Override
                    public void a(ArrayList<String> permissionsDenied) {

                    }
                });
            }
        });

        final ImageView collage = findViewById(R.id.iv_collage);
        collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsFor(MainActivity.this, new d.n.a.a_2() {
                    @Override
                    public void a() {

                        // Same picker and limits as the scrapbook tile but without the "request"
                        // extra, so the picker cannot tell these two tiles apart by extras.
                        Intent intent = new Intent(MainActivity.this, PickImageActivity.class);
                        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);

                        startActivityForResult(intent, PICK_REQUEST_CODE);
                    }

                    @Override
                    public void a(ArrayList<String> permissionsDenied) {

                    }
                });

            }
        });

        final View myCreation = findViewById(R.id.iv_mycreation);
        myCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creations screen opens only when d_2.b(this) returns true, and it is
                // launched through ApplicationClass.launchWithAd rather than startActivity.
                if (d.i.b.b.a0.d_2.b(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                    ApplicationClass.launchWithAd(MainActivity.this, intent);
                }
            }
        });


        photoHelper = new PhotoPickerHelper(this);

        final View rate = findViewById(R.id.iv_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate(MainActivity.this);
            }
        });

        final View share = findViewById(R.id.iv_share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                requestPermissionsFor(MainActivity.this, new d.n.a.a_2() {
                    @Override
                    public void a() {
                        // The banner drawable is decoded and written to the media store, because a
                        // send intent needs a content path rather than a resource id.
                        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                R.drawable.banner);

                        String path = MediaStore.Images.Media.insertImage(
                                getContentResolver(), icon, "title", null);
                        Context context = MainActivity.this;

                        // insertImage gives null when the media store does not take the banner.
                        if (path == null) {
                            e_2.a(context, "Sorry, Not able to Share!", Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        Uri screenshotUri = Uri.parse(path);

                        // The send intent carries the stored image as EXTRA_STREAM and a text that
                        // ends with a store link built from this package name.
                        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        String shareBody = "\n*B620 - Editor*\n\n\uD83D\uDD25 Photo College maker.\n" +
                                "\uD83D\uDD25 B620 Selfie Editor.\n" +
                                "\uD83D\uDD25 Extra Filter.\n" +
                                "\uD83D\uDD25 Selfie Expert HD Camera.\n" +
                                "\n" +
                                "\uD83D\uDC47    \uD83D\uDC47    \uD83D\uDC47   \uD83D\uDC47\n" +
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // If no app can take the send intent, the ActivityNotFoundException is
                        // caught and a message is shown instead of a crash.
                        try {
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            e_2.a(context, "Sorry, Not able to Share!", Toast.LENGTH_SHORT, true).show();
                        }
                    }

                    @Override
                    public void a(ArrayList<String> permissionsDenied) {

                    }
                });
            }
        });

        final View more = findViewById(R.id.iv_more);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Context context = MainActivity.this;
                // The publisher id is joined into a web store URL; with no app to open it the
                // exception is caught and a message is shown.
                String publisherName = "Example+Studio";
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + publisherName)));
                } catch (ActivityNotFoundException anfe) {
                    e_2.a(context, "You don't have Google Play installed", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * Only forwards its arguments to the superclass constructor; onCreate always passes isInfinite
     * as true.
     */
    public class LoopingBannerAdapter extends d.d.a.a_2<Integer> {

        public LoopingBannerAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite) {
            super(context, itemList, isInfinite);
        }
    }

    /**
     * Static entry point used by the tile listeners; it just calls checkAndRequestPermissions on
     * the given activity.
     */
    public static void requestPermissionsFor(MainActivity context, d.n.a.a_2 permissionListener) {
        context.checkAndRequestPermissions(permissionListener);
    }

    /**
     * Checks that a write storage permission is declared and granted, then calls
     * permissionListener.a() right away or hands the missing ones to PermissionActivity. It throws
     * IllegalArgumentException for a null listener and Resources.NotFoundException when the
     * permission is not in the manifest. Example: on SDK 23 with write access already granted,
     * deniedPermissions stays empty and a() runs at once.
     */
    public final void checkAndRequestPermissions(d.n.a.a_2 permissionListener) {
        // The permission list is fixed to one entry, so the empty-list check below cannot trigger
        // with this input.
        String[] requested = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(requested));
        if (permissionListener == null) {
            throw new IllegalArgumentException("PermissionListener is missing. You must add PermissionListener");
        }
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No Permissions found. You must add at lest a permissions");
        }
        // Every requested permission has to be declared in the manifest
        for (String permission : permissions) {
            // Starts false so that a failed package lookup, caught and printed below, also counts
            // as undeclared and throws.
            boolean declared = false;
            try {
                // Without GET_PERMISSIONS,
                // requestedPermissions comes back null and every permission would count as
                // undeclared.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                // The array is scanned for an exact string match; a declared permission sets the
                // flag and ends the inner loop early.
                if (packageInfo.requestedPermissions != null) {
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    for (String requestedPermission : requestedPermissions) {
                        if (requestedPermission.equals(permission)) {
                            declared = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!declared) {
                throw new Resources.NotFoundException(permission + " permission is not declared in Manifest.");
            }
        }
        // Below SDK 23 permissions are granted at install time, so a() is called without a runtime
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionListener.a();
        } else {
            // Collects every permission not yet granted; only those are handed to
            // PermissionActivity.
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() <= 0) {
                if (permissionListener != null) {
                    permissionListener.a();
                }
            } else {
                Intent intent = new Intent(this, PermissionActivity.class);
                intent.putStringArrayListExtra("LIST", deniedPermissions);
                // The listener is stored in PermissionActivity's static field before the activity
                // starts, so the screen has it when it runs; a later call replaces it.
                PermissionActivity.u = permissionListener;
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the store app through the market scheme and falls back to the web store page if no app
     * handles that scheme; the fallback call itself is not guarded.
     */
    public void rate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Request code shared by the scrapbook and collage tiles.
     */
    private static final int PICK_REQUEST_CODE = 1001;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK go to the superclass; OK results skip it and are handled
        // below.
        if (resultCode != RESULT_OK)
            super.onActivityResult(requestCode, resultCode, data);
        else {
            // Only request code 1 is acted on; the codes 12, 123 and 1001 used by the tiles fall
            // through with nothing done.
            if (requestCode == 1) {

                if (photoHelper == null)
                    photoHelper = new PhotoPickerHelper(this);

                // The clear is posted to the main looper, so it runs after this method returns,
                // after selectedPhotos has been put into the intent below.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        photoHelper.clearSelection();
                    }
                });

                Intent i = new Intent(getApplicationContext(), EditImageActivity.class);
                i.putExtra("SELECTED_PHOTOS", photoHelper.selectedPhotos);
                startActivity(i);


            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume builds a fresh checker with the running version fixed to "1.0" and loads the
        // version list stored under "vnames" in the "admobad" preferences.
        VersionChecker versionChecker = new VersionChecker(this);
        versionChecker.currentVersion = "1.0";
        Activity activity = versionChecker.activity;
        versionChecker.versionNames = activity.getSharedPreferences("admobad", MODE_PRIVATE).getString("vnames", "");
        try {
            // A stored value that is not a JSON array throws JSONException, which is printed, and
            // no prompt is shown.
            JSONArray versions = new JSONArray(versionChecker.versionNames);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < versions.length(); i++) {
                names.add(versions.getString(i));
                Log.e("vlog", "check_version: " + versions.getString(i) + "       " + versionChecker.versionNames);
            }
            // The running version is missing from the stored list
            if (names.size() != 0 && !names.contains(versionChecker.currentVersion)) {
                // Example: a stored list of ["1.1","1.2"] lacks "1.0" and prompts; ["1.0","1.1"]
                // or an empty array does not.
                versionChecker.promptUpdate(versionChecker.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key never finishes this activity directly; it only opens the rate-or-exit dialog.
     */
    @Override
    public void onBackPressed() {
        showRateUsDialog();
    }


    /**
     * Builds a new dialog on each call and shows it with a GIF loaded into its image. The "rate"
     * flag in the "israteus" preferences chooses between a rate button (not yet rated) and a
     * cancel button (already rated). Tapping the image or the rate button sets that flag, so later
     * dialogs show cancel instead.
     */
    public void showRateUsDialog() {


        // The editor is handed to both rate bindings, which write the "rate" flag through it.
        final SharedPreferences prf = getSharedPreferences("israteus", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prf.edit();
        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.rateusdialog, null);
        dialog.setContentView(dialogView);
        ImageView closeIcon = dialogView.findViewById(R.id.cancel);
        ImageView rateImage = dialogView.findViewById(R.id.img);

        TextView exitButton = dialogView.findViewById(R.id.exit);
        TextView rateButton = dialogView.findViewById(R.id.rateus);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_button);

        // Example: on the first back press the flag defaults to false, so rate is visible and
        // cancel is gone.
        if (!prf.getBoolean("rate", false)) {

            rateButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);

        } else {
            rateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        // The cancel button and the close icon both just close the dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        cancelButton.setOnClickListener(dismiss);
        closeIcon.setOnClickListener(dismiss);
        bindRateImage(rateImage, dialogView, dialog, editor);
        bindRateText(rateButton, rateImage, dialogView, dialog, editor);

        // Exit dismisses the dialog and sends the user to the home screen with a MAIN/HOME intent;
        // this activity is not finished.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent startMain = new Intent();
                startMain.setAction(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);


            }
        });

        // The asset GIF path and a flag are set on the builder's fields before it is applied to
        // rateImage.
        j_2 gifRequestBuilder =
                d.f.a.b_2.a(this)
                        .c();
        gifRequestBuilder.G = "file:///android_asset/rateus.gif";
        gifRequestBuilder.M = true;
        gifRequestBuilder.a(rateImage);
        // create() builds the dialog before show() displays it on screen.
        dialog.create();
        dialog.show();
    }

    /**
     * Tapping the GIF closes the dialog, marks the app as rated, and opens the store page, first
     * through the market scheme and then through the web URL if no app takes it. dialogView is
     * accepted but not used.
     */
    protected void bindRateImage(ImageView imageView, View dialogView, final Dialog dialog, final SharedPreferences.Editor editor) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                dialog.dismiss();
                // apply() writes the flag in the background, so the next dialog built shows the
                // cancel button instead of rate.
                editor.putBoolean("rate", true).apply();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });
    }


    /**
     * Gives the rate button the same action as the GIF: dismiss, set "rate" to true, then open the
     * market link with a web fallback. The imageView and dialogView parameters are not used.
     */
    protected void bindRateText(TextView textView, final ImageView imageView, final View dialogView, final Dialog dialog, final SharedPreferences.Editor editor) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                dialog.dismiss();
                editor.putBoolean("rate", true).apply();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });
    }

}
