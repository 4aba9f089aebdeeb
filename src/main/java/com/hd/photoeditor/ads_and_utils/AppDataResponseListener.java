package com.hd.photoeditor.ads_and_utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.hd.photoeditor.main.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app data: {"vnames": [version names], "move_to": package or ""}. The version names
 * are kept as JSON array text in prefs "admobad" under "vnames" for MainActivity's update check.
 * A package to move to opens the install dialog; otherwise the home screen opens.
 */
public class AppDataResponseListener implements Response.Listener<String> {

    public final Splash_Activity activity;

    public AppDataResponseListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only text that is not a JSON object throws here; the opt getters below don't.
            JSONObject data = new JSONObject(response);
            JSONArray vnames = data.optJSONArray("vnames");
            activity.getSharedPreferences("admobad", Context.MODE_PRIVATE).edit()
                    .putString("vnames", vnames == null ? "" : vnames.toString()).apply();
            // optString gives "" when the key is missing, which leads to the home screen.
            String moveTo = data.optString("move_to");
            if (!moveTo.isEmpty()) {
                activity.showInstallDialog(moveTo);
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Only this path closes the splash; the install dialog path leaves it open.
                activity.finish();
            }
        } catch (JSONException e) {
            // not app data: the user can retry
            activity.retryView.setVisibility(View.VISIBLE);
        }
    }
}
