/*
 * Scales the handled sticker while one of its icons is dragged. onActionDown saves the sticker's
 * matrix, its mapped centre and the finger's distance from that centre. onActionMove relies on
 * those saved values, so it must come after onActionDown within the same gesture.
 */
package app.sticker.event;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.sticker.Sticker;
import app.sticker.StickerView;

/** Dragging the icon scales the handled sticker about its centre by the finger's distance from it. */
public class ZoomStickerController {

    private final Matrix start = new Matrix();
    private final PointF mid = new PointF();
    private float startDistance;

    public void onActionDown(StickerView view, MotionEvent event) {
        Sticker sticker = view.getHandlingSticker();
        start.set(sticker.matrix);
        sticker.getMappedCenterPoint(mid, new float[2], new float[2]);
        // The distance at touch-down is the reference length, and every later move is measured
        // against it.
        startDistance = (float) Math.hypot(event.getX() - mid.x, event.getY() - mid.y);
    }

    public void onActionMove(StickerView view, MotionEvent event) {
        // The scale is a ratio of distances: 100 px from the centre at down and 150 px now gives
        // 1.5.
        float scale = (float) Math.hypot(event.getX() - mid.x, event.getY() - mid.y) / startDistance;
        Sticker sticker = view.getHandlingSticker();
        // Rebuilding from the touch-down matrix makes each scale absolute for the gesture instead
        // of compounding. The pivot stays at the centre recorded at down.
        sticker.matrix.set(start);
        sticker.matrix.postScale(scale, scale, mid.x, mid.y);
        view.invalidate();
    }
}
