package app.editor.beauty;

import android.view.View;

import b.b.k.k_2;

public class CancelClickListener implements View.OnClickListener {
    public final BeautyFragment activity;
    public final k_2 dialog;
    public CancelClickListener(BeautyFragment activity, k_2 dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick( View v) {
        // Delegates to the fragment, which marks the hip hint as seen.
        BeautyFragment.markHipHintSeen(activity, dialog);
    }
}
