package com.hd.photoeditor.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The collage screen; only its scan target type is needed so far. */
public class PuzzleViewActivity extends AppCompatActivity {

    /**
     * An empty marker type; implementing it adds no methods.
     */
    public interface PuzzleScanTarget {
    }
}
