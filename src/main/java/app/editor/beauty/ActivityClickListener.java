/*
 * Click handler that forwards each click to BeautyFragment.markWaistHintSeen, passing the fragment
 * and dialog captured at construction; it holds no other state.
 */
package app.editor.beauty;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ActivityClickListener implements View.OnClickListener {

    public final BeautyFragment fragment;
    public final AlertDialog dialog;
    public ActivityClickListener(BeautyFragment fragment, AlertDialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public final void onClick( View v) {
        BeautyFragment.markWaistHintSeen(fragment, dialog);
    }
}
