package com.hd.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;

import app.sticker.StickerView;

public class PhotoEditorView extends StickerView {

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
