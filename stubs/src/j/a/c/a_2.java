// Stand-in for the GPU image renderer's GL image view under its shrunk name. The renderer is not
// rebuilt: this is a plain View showing its image fitted in the middle. It runs queued and
// GL-thread work at once on the calling thread, keeps the filter config it is given (readable
// as filterConfig) and hands back a copy of its current image.
package j.a.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

public class a_2 extends View {

    /** Called once the image is loaded. */
    public interface i_2 {
        void a();
    }

    public String filterConfig;
    private Bitmap image;
    private final CGEImageHandler handler = new CGEImageHandler();

    public a_2(Context context) {
        super(context);
    }

    /** The fitted image rect in this view. */
    public j.a.b.a_2 getRenderViewport() {
        int w = getWidth(), h = getHeight();
        if (image == null || w == 0 || h == 0) {
            return new j.a.b.a_2(0, 0, w, h);
        }
        float s = Math.min((float) w / image.getWidth(), (float) h / image.getHeight());
        int cw = Math.round(image.getWidth() * s), ch = Math.round(image.getHeight() * s);
        return new j.a.b.a_2((w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    public CGEImageHandler getImageHandler() {
        return handler;
    }

    /**
     * Runs r at once on the calling thread; GLSurfaceView's queueEvent runs it later on the GL
     * thread.
     */
    public void queueEvent(Runnable r) {
        r.run();
    }

    public void a(boolean render, Runnable r) {
        r.run();
        if (render) requestRender();
    }

    public void b(boolean render, Runnable r) {
        a(render, r);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        requestRender();
    }

    public void requestRender() {
        postInvalidate();
    }

    /** Releases the image. */
    public void b() {
        image = null;
    }

    public void onPause() {
    }

    /** A copy of the image as now shown. */
    public Bitmap currentImage() {
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            j.a.b.a_2 v = getRenderViewport();
            canvas.drawBitmap(image, null, new Rect(v.a, v.b, v.a + v.c, v.b + v.d), null);
        }
    }
}
