/*
 * A base activity whose adManager stays null until initBase creates an AdLoader.
 */
package app.photo.core.screens;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.core.ads.AdLoader;

public class BaseActivity extends AppCompatActivity {

    public AdLoader adManager;

    public void initBase() {
        adManager = new AdLoader(this);
    }
}
