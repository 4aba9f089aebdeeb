package com.hd.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.BitmapReadyListener;
import app.sticker.StickerView;

/**
 * The beauty tool's photo: the source image, the GL image view over it and the stickers over
 * both; optionally a brush circle at the finger. Created lazily, so as a plain container it
 * holds only what is added to it.
 */
public class PhotoEditorView extends StickerView {

    private j.a.c.a_2 glView;
    private ImageView sourceView;
    private boolean drawCirclePoint, touching;
    private int circleRadius;
    private float touchX, touchY;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
    }

    /**
     * Creates both children on the first call, the source image first so the GL view is stacked
     * above it. sourceView and glView stay null until this has run.
     */
    public j.a.c.a_2 getGLSurfaceView() {
        if (glView == null) {
            sourceView = new ImageView(getContext());
            addView(sourceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            glView = new j.a.c.a_2(getContext());
            addView(glView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        return glView;
    }

    /** Shows the bitmap, then tells the callback that the GL view may take it. */
    public void loadImage(Bitmap bitmap, j.a.c.a_2.i_2 callback) {
        setImageSource(bitmap);
        callback.a();
    }

    public void setImageSource(Bitmap bitmap) {
        // This call has to come first: it creates sourceView, which the next line would otherwise
        // find null.
        getGLSurfaceView().setImageBitmap(bitmap);
        sourceView.setImageBitmap(bitmap);
    }

    /** Hands the GL view's current image to the listener. */
    public void captureBitmap(BitmapReadyListener listener) {
        // Reads glView directly, so getGLSurfaceView or setImageSource must have run before this.
        listener.onBitmapReady(glView.currentImage());
    }

    public void setDrawCirclePoint(boolean draw) {
        drawCirclePoint = draw;
        invalidate();
    }

    /**
     * No invalidate here: a new radius shows on the next redraw, which the next touch event
     * triggers.
     */
    public void setCircleRadius(int radius) {
        circleRadius = radius;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // DOWN, MOVE and pointer events keep the circle shown; only UP or CANCEL hide it, though
        // the position still updates on them.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        touchX = event.getX();
        touchY = event.getY();
        // Redraws before the children see the event, so the circle follows the finger even when a
        // sticker consumes the touch.
        invalidate();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the circle lies above the photo, the GL view and the
        // stickers.
        super.dispatchDraw(canvas);
        if (drawCirclePoint && touching) {
            canvas.drawCircle(touchX, touchY, circleRadius, circlePaint);
        }
    }
}
