/*
 * A base activity whose adManager stays null until initActivity creates an AdLoader.
 */
package com.editorkit.core.activity;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.core.ads.AdLoader;

public class BaseActivity extends AppCompatActivity {

    public AdLoader adManager;

    public void initActivity() {
        adManager = new AdLoader(this);
    }
}
