package com.hd.photoeditor.main.activity;

import android.graphics.Bitmap;

import app.photo.core.screens.BaseActivity;

public class EditImageActivity extends BaseActivity {

    public static Bitmap pendingBitmap;
}
