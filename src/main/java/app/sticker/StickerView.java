/*
 * A FrameLayout that paints stickers over its children and handles touches. On ACTION_DOWN it
 * tests the handled sticker's corner icons first, then the stickers from top to bottom, and
 * records in mode which one won. ACTION_MOVE then drags that sticker from its matrix at
 * touch-down, passes the event to the icon's ZoomStickerController, or reports the move to the
 * listener. Without a listener, none of this handling runs. dispatchDraw draws stickers in list
 * order and places the icons at the handled sticker's mapped corners.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A touch on a sticker moves it, a touch on an icon of the
 * handled sticker runs the icon's event, and touches off the stickers go to the listener.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerTouchedDown(Sticker sticker);

        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);
    }

    /**
     * List order is z-order: drawing runs first to last and hit testing runs last to first, so the
     * topmost sticker wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    /**
     * May point to a sticker no longer in the list, so handling() checks that the list contains it
     * before icons are drawn or hit-tested.
     */
    private Sticker handlingSticker;
    private StickerIcon currentIcon;
    private boolean locked, constrained;
    private OnStickerOperationListener listener;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    /** 0 touch off the stickers, 1 moving a sticker, 2 on an icon. */
    private int mode;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getHandlingSticker() {
        return handlingSticker;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    /** Adds the sticker after those there, lays them out in a row across the middle and hands it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        // Starts from the spare width. With a 1000 px view and stickers 200 and 300 wide, x =
        // (1000 - 500) / 2 = 250, so the row spans 250 to 750. Before layout the width is 0 and x
        // goes negative.
        float x = getWidth();
        for (Sticker s : stickers) {
            x -= s.getWidth();
        }
        x /= 2;
        for (Sticker s : stickers) {
            // Every sticker, earlier ones included, is reset to a plain translation, so any
            // earlier drag or zoom is lost. In the example the first sticker goes to x 250 and the
            // second to 450, each centred vertically.
            s.matrix.setTranslate(x, (getHeight() - s.getHeight()) / 2f);
            x += s.getWidth();
        }
        setHandlingSticker(sticker);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether a moved sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private boolean handling() {
        return handlingSticker != null && stickers.contains(handlingSticker);
    }

    private PointF iconPoint(StickerIcon icon) {
        RectF r = new RectF();
        handlingSticker.matrix.mapRect(r, handlingSticker.getBound());
        // Even gravity takes the left edge, and gravity below 2 takes the top, so 3 is bottom
        // right. mapRect returns an axis-aligned box, so on a rotated sticker the icons sit at the
        // corners of its bounding box.
        return new PointF(icon.gravity % 2 == 0 ? r.left : r.right, icon.gravity < 2 ? r.top : r.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event); // a plain container
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every new gesture so a move never acts on the previous gesture's
                // target.
                mode = 0;
                downX = x;
                downY = y;
                if (!locked && handling()) {
                    for (StickerIcon icon : icons) {
                        PointF p = iconPoint(icon);
                        // The hit radius is half the icon drawable's intrinsic width around the
                        // corner point, and the first icon in list order that is within reach
                        // wins.
                        if (Math.hypot(x - p.x, y - p.y) <= icon.drawable.getIntrinsicWidth() / 2f) {
                            currentIcon = icon;
                            mode = 2;
                            icon.iconEvent.onActionDown(this, event);
                            break;
                        }
                    }
                }
                // Runs only when no icon was hit. The loop condition stops at the first, topmost
                // sticker containing the point, because that sets mode to 1.
                for (int i = stickers.size() - 1; !locked && mode == 0 && i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        handlingSticker = stickers.get(i);
                        // The matrix at touch-down is kept so each move is rebuilt from it plus
                        // the total offset, rather than adding up deltas.
                        downMatrix.set(handlingSticker.matrix);
                        mode = 1;
                        listener.onStickerTouchedDown(handlingSticker);
                    }
                }
                if (mode == 0) {
                    listener.onTouchDown(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Restoring downMatrix first makes the translation the full distance since
                    // touch-down. For example, down at (100,100) and now at (130,90) shifts the
                    // sticker by (30,-10).
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        PointF c = new PointF();
                        handlingSticker.getMappedCenterPoint(c, new float[2], new float[2]);
                        // Clamps the mapped centre to 0..width and 0..height and shifts by the
                        // difference, so a centre at x -20 moves right by 20 onto the edge.
                        handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x,
                                Math.max(0, Math.min(getHeight(), c.y)) - c.y);
                    }
                } else if (mode == 2) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else {
                    listener.onTouchMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Icon and drag gestures end without a callback; only touches off the stickers
                // report the lift.
                if (mode == 0) {
                    listener.onTouchUp(x, y);
                }
                break;
        }
        // Every event redraws and is consumed. Returning true on ACTION_DOWN is what brings the
        // rest of the gesture to this view.
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        // Icons are drawn only under the same membership check the touch code uses, and at the
        // same iconPoint positions.
        if (handling()) {
            for (StickerIcon icon : icons) {
                PointF p = iconPoint(icon);
                // Each icon gets a square of its intrinsic width centred on the corner, so its
                // height is not used.
                int r = icon.drawable.getIntrinsicWidth() / 2;
                icon.drawable.setBounds((int) p.x - r, (int) p.y - r, (int) p.x + r, (int) p.y + r);
                icon.drawable.draw(canvas);
            }
        }
    }
}
