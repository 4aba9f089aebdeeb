/*
 * Runnable that restores the fragment's current deform filter and asks the surface view to redraw;
 * when no filter exists yet it does nothing.
 */
package app.editor.beauty;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class DeformRestoreTask implements Runnable {
    public final BeautyFragment.RenderTask owner;

    public DeformRestoreTask(BeautyFragment.RenderTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CGEDeformFilterWrapper deformFilter = owner.fragment.deformFilter;
        if (deformFilter != null) {
            deformFilter.restore();
            owner.fragment.glSurfaceView.requestRender();
        }
    }
}
