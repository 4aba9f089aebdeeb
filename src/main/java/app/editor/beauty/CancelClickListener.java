/*
 * Click handler that passes its stored fragment and dialog to BeautyFragment.markHipHintSeen on
 * every click, keeping no state beyond those two references.
 */
package app.editor.beauty;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CancelClickListener implements View.OnClickListener {
    public final BeautyFragment fragment;
    public final AlertDialog dialog;
    public CancelClickListener(BeautyFragment fragment, AlertDialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public final void onClick( View v) {
        BeautyFragment.markHipHintSeen(fragment, dialog);
    }
}
