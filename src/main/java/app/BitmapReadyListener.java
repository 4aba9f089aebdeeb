/*
 * Callback that receives a finished Bitmap once it is ready.
 */
package app;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
