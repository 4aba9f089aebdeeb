package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** Something drawn over the photo, placed by its matrix. */
public abstract class Sticker {

    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * Given in the sticker's own units, before the matrix; map it to get view coordinates.
     */
    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public void getCenterPoint(PointF point) {
        point.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** The centre as placed in the view; dst and src are scratch arrays of two. */
    public void getMappedCenterPoint(PointF point, float[] dst, float[] src) {
        // Starts from the unmapped centre, then applies the matrix.
        getCenterPoint(point);
        src[0] = point.x;
        src[1] = point.y;
        matrix.mapPoints(dst, src);
        point.set(dst[0], dst[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Testing in sticker space makes hits exact on turned and scaled stickers, not just on
        // their bounding boxes.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return getBound().contains(p[0], p[1]);
    }
}
