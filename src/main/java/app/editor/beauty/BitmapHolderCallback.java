package app.editor.beauty;

import android.graphics.Bitmap;

public class BitmapHolderCallback implements BeautyFragment.BitmapCallback {
    /**
     * One-element array so the callback can hand a bitmap back to code holding the same array.
     */
    public final Bitmap[] result;

    /**
     * The render task argument is accepted but not kept.
     */
    public BitmapHolderCallback(BeautyFragment.RenderTask renderTask, Bitmap[] result) {
        this.result = result;
    }

    // Stores the delivered bitmap in the caller's one-element holder
    @Override
    public void onBitmapReady(Bitmap resultBitmap) {
        result[0] = resultBitmap;
    }
}
