/*
 * Shows an update prompt. promptUpdate builds an AlertDialog whose Update button opens this app's
 * store listing and whose Later button only closes the dialog.
 */
package app.photo.core.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import photoeditor.b620.editimage.photoeditor.pro.R;

/** Compares the running version with the served version names and asks for an update. */
public class VersionChecker {

    public Activity activity;
    public String currentVersion;
    public String versionNames;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    /** Shows the update dialog; Update opens the app's store page. */
    public void promptUpdate(final Activity activity) {
        // The dialog and the link both use the activity passed in, not the activity field.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store address is the playstorurl_front string followed by the
                        // running package name, so it points at whichever package is installed.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                activity.getString(R.string.playstorurl_front) + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
