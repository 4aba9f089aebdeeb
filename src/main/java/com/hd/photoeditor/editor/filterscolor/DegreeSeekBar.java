/*
 * Keeps degrees clamped to [min, max], which defaults to -45 to 45, and draws one tick per whole
 * degree with a marker and a label at the current value. Each drag is measured from the down
 * position against the value saved at that moment, so rounding does not accumulate across moves.
 * The ScrollingListener hears start on down, each change of value during moves, and end on up or
 * cancel.
 */
package com.hd.photoeditor.editor.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scale of whole degrees across its width with a marker at the current one. A drag moves the
 * current degrees by the distance dragged (the whole width spans the range), kept in the range.
 */
public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    /**
     * startDegrees and downX are captured on ACTION_DOWN and read by every move that follows.
     */
    private int min = -45, max = 45, degrees, startDegrees;
    private float downX;
    private ScrollingListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        // Re-clamps the current value, so narrowing the range pulls it inside: 40 becomes 30 when
        // the range is set to 0 to 30.
        setCurrentDegrees(degrees);
    }

    public void setCurrentDegrees(int degrees) {
        this.degrees = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startDegrees = degrees;
                listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                int d = degrees;
                // Pixels dragged times degrees per pixel: with a range of 90 and a width of 900, a
                // 150 px drag to the right adds round(15.0) = 15 degrees.
                setCurrentDegrees(startDegrees + Math.round((event.getX() - downX) * (max - min) / getWidth()));
                // onScroll fires only when the clamped value changes, so movement within one
                // degree, or beyond either end, is silent.
                if (d != degrees) {
                    listener.onScroll(degrees);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd();
                break;
        }
        // Claims every touch so that the gesture's later events keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // step is pixels per degree; the range -45 to 45 across 900 px gives 10 px.
        float step = (float) getWidth() / (max - min), h = getHeight();
        for (int d = min; d <= max; d++) {
            float x = (d - min) * step;
            // Every fifth degree, including 0 and negatives such as -5, gets a taller tick (from
            // 0.7 of the height up to 0.45) than the others (up to 0.6).
            canvas.drawLine(x, h * 0.7f, x, d % 5 == 0 ? h * 0.45f : h * 0.6f, paint);
        }
        float x = (degrees - min) * step;
        canvas.drawCircle(x, h * 0.7f, h * 0.1f, paint);
        canvas.drawText(String.valueOf(degrees), x, h * 0.35f, paint);
    }
}
