/*
 * Runnable that creates a deform filter sized to the source bitmap and scaled to fit the render
 * viewport, saves it on the fragment, and installs it on the image handler.
 */
package app.editor.beauty;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public final class DeformApplyTask implements Runnable {
  public final BeautyFragment fragment;

  public DeformApplyTask(BeautyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    float newSubWidth = fragment.sourceBitmap.getWidth();
    float newSubHeight = fragment.sourceBitmap.getHeight();
    // The scale only shrinks: 2000x1000 with c and d both 1000 gives ratio 0.5, so 1000x500; a
    // ratio of 1 or more keeps the source size.
    float ratio = Math.min(fragment.glSurfaceView.getRenderViewport().c / newSubWidth, fragment.glSurfaceView.getRenderViewport().d / newSubHeight);
    if (ratio < 1.0f) {
      newSubWidth *= ratio;
      newSubHeight *= ratio;
    }
    fragment.deformFilter = CGEDeformFilterWrapper.create((int) newSubWidth, (int) newSubHeight, 10.0f);
    if (fragment.deformFilter != null) {
      fragment.deformFilter.setUndoSteps(200);
      CGEImageHandler handler = fragment.glSurfaceView.getImageHandler();
      handler.setFilterWithAddres(fragment.deformFilter.getNativeAddress());
      handler.processFilters();
    }
  }
}
