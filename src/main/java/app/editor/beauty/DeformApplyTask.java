package app.editor.beauty;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public final class DeformApplyTask implements Runnable {
  public final BeautyFragment editor;

  public DeformApplyTask(BeautyFragment editor) {
    this.editor = editor;
  }

  @Override
  public final void run() {
    BeautyFragment e = editor;
    // Start from the full bitmap size and shrink only when it exceeds the viewport, so a small
    // image is never upscaled.
    float newSubWidth = e.sourceBitmap.getWidth();
    float newSubHeight = e.sourceBitmap.getHeight();
    // The smaller of the two ratios keeps the aspect; e.g. 4000x3000 into 1000x1000 gives 0.25, so
    // 1000x750.
    float ratio = Math.min(e.glSurfaceView.getRenderViewport().c / newSubWidth, e.glSurfaceView.getRenderViewport().d / newSubHeight);
    if (ratio < 1.0f) {
      newSubWidth *= ratio;
      newSubHeight *= ratio;
    }
    e.deformFilter = CGEDeformFilterWrapper.create((int) newSubWidth, (int) newSubHeight, 10.0f);
    if (e.deformFilter != null) {
      e.deformFilter.setUndoSteps(200);
      CGEImageHandler handler = e.glSurfaceView.getImageHandler();
      handler.setFilterWithAddres(e.deformFilter.getNativeAddress());
      handler.processFilters();
    }
  }
}
