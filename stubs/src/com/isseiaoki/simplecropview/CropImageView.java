// Stand-in for SimpleCropView's CropImageView (shrunk member names): an ImageView showing the
// image under a crop frame that the user drags to move and pulls by a corner to resize.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Crop modes: a free frame, or one of the ratio given to b(int,int). */
    public enum c_2 { FREE, CUSTOM }

    /** Rotations, clockwise. */
    public enum d_2 {
        /**
         * The library's crop-mode enum also offers fixed ratios, square and circle modes, while
         * this stub knows only a free frame and a custom ratio.
         */
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        public final int degrees;

        d_2(int degrees) {
            this.degrees = degrees;
        }
    }

    public Bitmap bitmap;
    /** The crop frame in image pixels. */
    public RectF frame = new RectF();
    public c_2 mode = c_2.FREE;
    public int ratioX = 1, ratioY = 1;
    /** What a drag changes: a corner 0..3 (top-left, top-right, bottom-left, bottom-right), 4 the whole frame, -1 nothing. */
    public int dragged = -1;
    public float lastX, lastY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(c_2 mode) {
        this.mode = mode;
        resetFrame();
    }

    public void b(int x, int y) {
        ratioX = x;
        ratioY = y;
        setCropMode(c_2.CUSTOM);
    }

    public void a(d_2 rotation) {
        Matrix m = new Matrix();
        m.setRotate(rotation.degrees);
        transform(m);
    }

    public void b() {
        Matrix m = new Matrix();
        m.setScale(-1, 1);
        transform(m);
    }

    public void c() {
        Matrix m = new Matrix();
        m.setScale(1, -1);
        transform(m);
    }

    public Bitmap getCroppedBitmap() {
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private void transform(Matrix m) {
        if (bitmap != null) {
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
        }
    }

    /** Free: the whole image; a ratio: the largest centred rect of that ratio. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float fw = w, fh = h;
        if (mode == c_2.CUSTOM) {
            float scale = Math.min(w / ratioX, h / ratioY);
            fw = ratioX * scale;
            fh = ratioY * scale;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    /** Image pixels to view pixels. */
    private Matrix viewMatrix() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    /**
     * The library also draws corner handles and guide lines according to its show modes, while
     * this stub draws only the dimmed surround and a white frame border.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix m = viewMatrix();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF f = new RectF();
        m.mapRect(image);
        m.mapRect(f, frame);
        canvas.save();
        canvas.clipOutRect(f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        viewMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float reach = inverse.mapRadius(24 * getResources().getDisplayMetrics().density);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = frame.contains(p[0], p[1]) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    float cx = i % 2 == 0 ? frame.left : frame.right, cy = i < 2 ? frame.top : frame.bottom;
                    if (Math.abs(p[0] - cx) < reach && Math.abs(p[1] - cy) < reach) {
                        dragged = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    frame.offset(Math.max(-frame.left, Math.min(w - frame.right, p[0] - lastX)),
                            Math.max(-frame.top, Math.min(h - frame.bottom, p[1] - lastY)));
                } else if (dragged >= 0) {
                    // The opposite corner stays; the frame keeps its ratio unless free.
                    boolean left = dragged % 2 == 0, top = dragged < 2;
                    float ax = left ? frame.right : frame.left, ay = top ? frame.bottom : frame.top;
                    float maxW = left ? ax : w - ax, maxH = top ? ay : h - ay;
                    float fw = Math.min(maxW, Math.max(reach, Math.abs(p[0] - ax)));
                    float fh = Math.min(maxH, Math.max(reach, Math.abs(p[1] - ay)));
                    if (mode == c_2.CUSTOM) {
                        fh = fw * ratioY / ratioX;
                        if (fh > maxH) {
                            fh = maxH;
                            fw = fh * ratioX / ratioY;
                        }
                    }
                    frame.set(left ? ax - fw : ax, top ? ay - fh : ay, left ? ax : ax + fw, top ? ay : ay + fh);
                }
                invalidate();
                break;
            default:
                dragged = -1;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
