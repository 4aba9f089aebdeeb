/*
 * Click handler that dismisses its dialog and then writes false under one boolean key in the app's
 * private preferences, so later reads of that key return false.
 */
package app.editor.beauty;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class FirstRunDismissListener implements View.OnClickListener {
    public final BeautyFragment fragment;
    public final AlertDialog dialog;

    public FirstRunDismissListener(BeautyFragment fragment, AlertDialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick( View v) {
        dialog.dismiss();
        SharedPreferences.Editor edit = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        edit.putBoolean("first_boob", false);
        // apply writes to disk asynchronously, while the in-memory value updates at once.
        edit.apply();
    }
}
