// Stand-in for the page indicator library's view.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of count white dots. */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (count * 16 * d), widthMeasureSpec),
                resolveSize((int) (16 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 16 * getResources().getDisplayMetrics().density;
        float x = (getWidth() - count * step + step) / 2;
        for (int i = 0; i < count; i++) {
            // Every dot is drawn alike in this stub, unlike the library's view, which marks the
            // selected page with its own color.
            canvas.drawCircle(x + i * step, getHeight() / 2f, step / 4, paint);
        }
    }
}
