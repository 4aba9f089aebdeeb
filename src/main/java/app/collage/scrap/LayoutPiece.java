package app.collage.scrap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A photo on the panel, either free (scrapbook) or filling and clipped to a template cell
 * (collage). It is drawn scaled by `scale`, turned by `rotation` and centred on (x, y).
 */
public class LayoutPiece {

    public Bitmap bitmap;
    /**
     * Corners of the template cell, or null for a free piece; contains() and the clip follow it.
     */
    public PointF[] cell;
    public Path clip;
    public float x, y, scale;
    /** Degrees, counted counter-clockwise on screen. */
    public float rotation;

    public LayoutPiece(Bitmap bitmap, float x, float y, float scale) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    /** A piece that fills the cell, centred on it. */
    public LayoutPiece(Bitmap bitmap, PointF[] cell) {
        this.bitmap = bitmap;
        this.cell = cell;
        // The clip starts at cell[0], visits every corner including cell[0] again, and closes.
        clip = new Path();
        clip.moveTo(cell[0].x, cell[0].y);
        for (PointF p : cell) {
            clip.lineTo(p.x, p.y);
        }
        clip.close();
        RectF bounds = new RectF();
        clip.computeBounds(bounds, true);
        x = bounds.centerX();
        y = bounds.centerY();
        // Cover the cell rather than fit it: the larger ratio wins and the overflow is clipped. A
        // 300x200 cell and a 600x300 photo give max(0.5, 0.67) = 0.67, so the photo is drawn
        // 400x200.
        scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
    }

    /** Turns the piece clockwise on screen by the given degrees. */
    public void rotate(float degrees) {
        // rotation counts counter-clockwise, so a clockwise turn lowers it.
        rotation -= degrees;
    }

    public Matrix matrix() {
        Matrix m = new Matrix();
        // Order matters: centre the photo on the origin, scale and turn it there, then move it to
        // (x, y).
        m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(scale, scale);
        // Negated because Matrix turns clockwise on screen for positive degrees.
        m.postRotate(-rotation);
        m.postTranslate(x, y);
        return m;
    }

    /** Whether the point lies on the piece: inside its cell, or on the turned photo of a free piece. */
    public boolean contains(float px, float py) {
        boolean in = false;
        if (cell != null) {
            // Even-odd ray cast over each edge, where j is the previous corner. The division only
            // runs when the edge crosses py, so its two y values differ.
            for (int i = 0, j = cell.length - 1; i < cell.length; j = i++) {
                if ((cell[i].y > py) != (cell[j].y > py)
                        && px < (cell[j].x - cell[i].x) * (py - cell[i].y) / (cell[j].y - cell[i].y) + cell[i].x) {
                    in = !in;
                }
            }
            return in;
        }
        // Map the point back into photo pixels and test it against the unturned bitmap.
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] p = {px, py};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    public void draw(Canvas canvas, Paint paint) {
        // save and restore keep the clip from reaching pieces drawn after this one.
        canvas.save();
        if (clip != null) {
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(bitmap, matrix(), paint);
        canvas.restore();
    }
}
