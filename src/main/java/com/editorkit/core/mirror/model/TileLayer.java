package com.editorkit.core.mirror.model;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One mirror layout: the crop of the photo (clipRect, rounded into srcRect) drawn into 2 or 4
 * destination rects, every copy after the first through its own matrix; totalRect is the whole
 * output area and mode tells how a drag moves the crop.
 */
public class TileLayer {

    public RectF clipRect;
    public Rect srcRect = new Rect();
    public RectF totalRect;
    public RectF dstRect;
    public RectF dstRectB;
    public RectF dstRectC;
    public RectF dstRectD;
    public Matrix matrixA;
    public Matrix matrixB;
    public Matrix matrixC;
    public int mode;
    public int type;

    public TileLayer(int type, RectF src, RectF dstA, RectF dstB, RectF dstC, RectF dstD,
                     Matrix matrixA, Matrix matrixB, Matrix matrixC, int mode, RectF totalRect) {
        this.type = type;
        // A copy, so later changes to the caller's rect don't move the crop.
        clipRect = new RectF(src);
        // Each side rounds to the nearest int: left 10.4 becomes 10 and right 99.6 becomes 100.
        // Redo this after changing clipRect.
        clipRect.round(srcRect);
        // Destinations and matrices are held by reference, not copied.
        dstRect = dstA;
        dstRectB = dstB;
        dstRectC = dstC;
        dstRectD = dstD;
        this.matrixA = matrixA;
        this.matrixB = matrixB;
        this.matrixC = matrixC;
        this.mode = mode;
        this.totalRect = totalRect;
    }

    public TileLayer(int type, RectF src, RectF dstA, RectF dstB, Matrix matrixA, int mode,
                     RectF totalRect) {
        // The two-copy form, where the third and fourth rects and the other matrices stay null.
        this(type, src, dstA, dstB, null, null, matrixA, null, null, mode, totalRect);
    }
}
