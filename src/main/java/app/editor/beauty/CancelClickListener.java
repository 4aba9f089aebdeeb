package app.editor.beauty;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CancelClickListener implements View.OnClickListener {
    public final BeautyFragment activity;
    public final AlertDialog dialog;
    public CancelClickListener(BeautyFragment activity, AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick( View v) {
        // Delegates to the fragment, which marks the hip hint as seen.
        BeautyFragment.markHipHintSeen(activity, dialog);
    }
}
