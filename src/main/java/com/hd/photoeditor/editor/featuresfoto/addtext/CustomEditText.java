/*
 * An EditText that closes its TextEditorDialogFragment when the back key reaches it before the
 * keyboard consumes it.
 */
package com.hd.photoeditor.editor.featuresfoto.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public TextEditorDialogFragment dialogFragment;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back key pressed while the keyboard is up: hide the keyboard and close the editor.
        // setDialogFragment must have been called first.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            this.dialogFragment.dismissEditor();
        }

        // Returning false lets the back key continue to normal handling after the editor is
        // closed.
        return false;
    }

    /**
     * Sets the fragment that onKeyPreIme dismisses; it stays null until this is called.
     */
    public void setDialogFragment(TextEditorDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
