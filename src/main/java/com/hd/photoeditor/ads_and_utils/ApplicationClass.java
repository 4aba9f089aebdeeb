package com.hd.photoeditor.ads_and_utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: one Volley queue for the app's requests. Ads are not part of this build, so
 * the ad calls show nothing and go straight on.
 */
public class ApplicationClass extends Application {

    /** The base of the app-data server's address that the code is written against. */
    public static final String APP_DATA_BASE = "https://backend.example/";

    public static ApplicationClass instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until the application is created; getInstance returns whatever is set.
        instance = this;
    }

    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            // Created on first use with the application context, so the queue never holds an
            // activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * The app-data server's address: the setting "app_data_url" in prefs "settings" takes the
     * place of APP_DATA_BASE when it is set.
     */
    public String appDataUrl(String url) {
        String base = getSharedPreferences("settings", MODE_PRIVATE).getString("app_data_url", null);
        // With no setting, or a URL on another base, the URL passes through unchanged.
        if (base == null || !url.startsWith(APP_DATA_BASE)) {
            return url;
        }
        // Adds the slash the remainder needs, so a base ending in "/api" joined with "data.json"
        // ends in "/api/data.json".
        return (base.endsWith("/") ? base : base + "/") + url.substring(APP_DATA_BASE.length());
    }

    public static void showInterstitialAd(Context context, Runnable onClosed) {
        if (onClosed != null) {
            // Runs the callback at once on the calling thread; null means there is nothing to
            // continue.
            onClosed.run();
        }
    }

    public static void showAd(Context context, Runnable onClosed) {
        if (onClosed != null) {
            onClosed.run();
        }
    }

    public static void launchWithAd(Activity activity, Intent intent) {
        // Starts the screen directly, with no ad in between.
        activity.startActivity(intent);
    }
}
