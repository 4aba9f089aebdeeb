package com.hd.photoeditor.ads_and_utils;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The splash's request for the app data. The code's https://backend.example/ base is replaced by
 * the server the app is set to (see ApplicationClass.appDataUrl).
 */
public class AppDataRequest extends StringRequest {

    public AppDataRequest(Activity activity, int method, String url,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The address is resolved once, at construction; a later change to the setting leaves this
        // request as built.
        super(method, ApplicationClass.getInstance().appDataUrl(url), listener, errorListener);
    }
}
