/*
 * Builds a full-screen dialog in code: a Done label, a centred edit field that fills the spare
 * height, and a horizontal colour carousel. Swiping the carousel stores the colour in color and
 * recolours the field at once, so color always holds what Done will send. Done passes the text and
 * that colour to textEditor unless the text is only whitespace, then dismisses. show sets
 * textEditor, which must be set before Done is tapped.
 */
package com.hd.photoeditor.editor.featuresfoto.addtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorAdapter;
import com.hd.photoeditor.editor.featuresfoto.CarouselPicker;

/**
 * Full-screen text entry with a carousel of colours; Done hands a non-empty text and the chosen
 * colour to the editor and closes.
 */
public class TextEditorDialogFragment extends DialogFragment {

    public CustomEditText editText;
    public CarouselPicker colorPicker;
    public TextView doneButton;
    public TextEditor textEditor;
    /**
     * Chosen text colour: white until a carousel page is selected, and sent along with the text by
     * Done.
     */
    public int color = Color.WHITE;

    /**
     * Creates the fragment, sets its callback, and shows it under the tag
     * "TextEditorDialogFragment" before returning it.
     */
    public static TextEditorDialogFragment show(AppCompatActivity activity, TextEditor textEditor) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.textEditor = textEditor;
        fragment.show(activity.getSupportFragmentManager(), "TextEditorDialogFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title bar is removed
        // here at the start of onCreateView, and the keyboard is asked to open along with the
        // dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        doneButton = new TextView(context);
        doneButton.setText("Done");
        doneButton.setTextColor(Color.WHITE);
        doneButton.setTextSize(18);
        doneButton.setGravity(Gravity.END);
        doneButton.setPadding(40, 40, 40, 40);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Trimming only decides whether the text is empty; the untrimmed text is what is
                // passed on, so leading and trailing spaces survive.
                if (!text.trim().isEmpty()) {
                    textEditor.onTextDone(text, color);
                }
                // Runs for blank text too, so Done always closes the editor.
                dismissEditor();
            }
        });
        root.addView(doneButton);

        editText = new CustomEditText(context, null);
        editText.setDialogFragment(this);
        editText.setTextColor(color);
        editText.setTextSize(28);
        editText.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 makes the field take all the height left after the Done label and
        // the carousel.
        root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        List<CarouselPicker.CarouselItem> items = new ArrayList<>();
        // One carousel item per colour string, in list order, so a page position equals its index
        // in ColorAdapter.COLORS, which onPageSelected relies on.
        for (String c : ColorAdapter.COLORS) {
            items.add(new CarouselPicker.ColorItem(c));
        }
        colorPicker = new CarouselPicker(context);
        colorPicker.spacing = 50;
        colorPicker.setAdapter(new CarouselPicker.CarouselAdapter(context, items, 0));
        colorPicker.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Parses the string at the selected page's index; Color.parseColor throws
                // IllegalArgumentException on a string it cannot read.
                color = Color.parseColor(ColorAdapter.COLORS.get(position));
                editText.setTextColor(color);
            }
        });
        root.addView(colorPicker);
        colorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The picker takes its height from its pages, which it only creates while measured.
                if (colorPicker.getHeight() == 0 && colorPicker.getChildCount() > 0) {
                    colorPicker.requestLayout();
                }
            }
        });
        // Focuses the field so the keyboard requested above has somewhere to type.
        editText.requestFocus();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window over the whole screen; 0xCC000000 is black at alpha 204 of
        // 255, so the screen behind shows through dimmed.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    /** Closes without handing anything back. */
    public void dismissEditor() {
        dismiss();
    }

    /**
     * Receives the finished text; onTextDone gets the raw text and the packed ARGB colour int.
     */
    public interface TextEditor {
        void onTextDone(String text, int color);
    }
}
