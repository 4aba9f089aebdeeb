// Stand-in for the GPU image renderer's deform filter (not rebuilt): it draws nothing and keeps
// the strokes it is given, in order, until restore(), so that what the code computed can be read.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CGEDeformFilterWrapper {

    /** kind "bloat" / "wrinkle": x, y, w, h, radius, intensity; "forward": sx, sy, ex, ey, w, h, radius, intensity. */
    public static class Stroke {
        public final String kind;
        public final float[] v;

        Stroke(String kind, float... v) {
            this.kind = kind;
            this.v = v;
        }
    }

    public final List<Stroke> strokes = new ArrayList<>();
    public int width, height, undoSteps;
    public boolean released;

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        CGEDeformFilterWrapper f = new CGEDeformFilterWrapper();
        f.width = width;
        f.height = height;
        return f;
    }

    public boolean init(String params, Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        return true;
    }

    public String getConfig() {
        return "@deform " + width + " " + height;
    }

    public void setUndoSteps(int steps) {
        undoSteps = steps;
    }

    /**
     * Gives an identity hash here, not the native object's address the real wrapper returns.
     */
    public long getNativeAddress() {
        return System.identityHashCode(this);
    }

    public void restore() {
        strokes.clear();
    }

    public void release(boolean b) {
        released = true;
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        strokes.add(new Stroke("bloat", x, y, w, h, radius, intensity));
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        strokes.add(new Stroke("wrinkle", x, y, w, h, radius, intensity));
    }

    public void forwardDeform(float sx, float sy, float ex, float ey, float w, float h, float radius, float intensity) {
        strokes.add(new Stroke("forward", sx, sy, ex, ey, w, h, radius, intensity));
    }
}
