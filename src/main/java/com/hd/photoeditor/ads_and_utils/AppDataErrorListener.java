package com.hd.photoeditor.ads_and_utils;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The app data could not be fetched: the splash shows its retry view. */
public class AppDataErrorListener implements Response.ErrorListener {

    public final Splash_Activity activity;

    public AppDataErrorListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley failure, network or HTTP error status, only reveals the retry view.
        activity.retryView.setVisibility(View.VISIBLE);
    }
}
