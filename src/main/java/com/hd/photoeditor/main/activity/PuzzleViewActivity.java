package com.hd.photoeditor.main.activity;

import b.b.k.l_2;

/** The collage screen; only its scan target type is needed so far. */
public class PuzzleViewActivity extends l_2 {

    public interface PuzzleScanTarget {
    }
}
