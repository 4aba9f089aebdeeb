/*
 * A Sticker backed by a Drawable, sized by the drawable's intrinsic width and height and drawn
 * through the inherited matrix.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable; type tells the beauty tool which shape it is. */
public class ZoomSticker extends Sticker {

    public int type;
    public PointF mappedCenter;
    public int m_initialBmWidth;
    private final Drawable drawable;

    public ZoomSticker(Context context, int type, Drawable drawable) {
        this.type = type;
        this.drawable = drawable;
        // Bounds are set once, at the origin and the intrinsic size, so draw only needs to apply
        // the matrix. A drawable with no intrinsic size reports -1 and gets empty bounds.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Concatenating onto the canvas keeps any transform the view has already applied, with the
        // sticker's placement added on top.
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
