package app.editor.beauty;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ActivityClickListener implements View.OnClickListener {

    public final BeautyFragment activity;
    public final AlertDialog dialog;
    public ActivityClickListener(BeautyFragment activity, AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick( View v) {
        // Delegates to the fragment, which receives both the fragment and the dialog to dismiss.
        BeautyFragment.markWaistHintSeen(activity, dialog);
    }
}
