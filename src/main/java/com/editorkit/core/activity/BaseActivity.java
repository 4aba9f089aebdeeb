package com.editorkit.core.activity;

import app.photo.core.ads.AdLoader;

import b.b.k.l_2;

public class BaseActivity extends l_2 {

    public AdLoader adManager;

    public void initActivity() {
        adManager = new AdLoader(this);
    }
}
