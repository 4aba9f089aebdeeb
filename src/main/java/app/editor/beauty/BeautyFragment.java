/*
 * Reshapes a photo in a full-screen dialog: sourceBitmap is loaded into a PhotoEditorView, a
 * CGEDeformFilterWrapper is built for it, and the tool buttons place marker stickers that show
 * where to deform. Moving the two-way degree bar rebuilds the deformation around every sticker,
 * starting from a restored filter, in the way currentMode selects. Touch drags push pixels along
 * the drag path instead. Each tool switch runs RenderTask, which captures the view's output, makes
 * it the new image source and restores the filter. Save does the same, then passes the bitmap to
 * bitmapCallback and dismisses. sourceBitmap must be set before the view is created, and
 * bitmapCallback before Save.
 */
package app.editor.beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.BitmapReadyListener;
import app.sticker.Sticker;
import app.sticker.StickerIcon;
import app.sticker.StickerView;
import app.sticker.ZoomSticker;
import app.sticker.event.ZoomStickerController;

import com.hd.photoeditor.ads_and_utils.ApplicationClass;
import com.hd.photoeditor.editor.filterscolor.DegreeSeekBar;
import com.hd.photoeditor.view.PhotoEditorView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

import photoeditor.b620.editimage.photoeditor.pro.R;

@SuppressWarnings("ALL")
public class BeautyFragment extends DialogFragment {

    /**
     * Radius used for the circle in waist mode; it is cast to int when passed to
     * photoEditorView.setCircleRadius.
     */
    public float circleRadius;
    /**
     * Selects what the degree bar does: 7 for the boobs tool, 3 for waist, 9 for hip and 4 for
     * face. onScroll handles only 7, 9 and 4, so in waist mode moving the bar does nothing. It
     * starts at 7, but no stickers exist until a tool is tapped.
     */
    public int currentMode = 7;
    public ViewGroup contentContainer;
    public SeekBar smoothSeekBar;
    public TextView boobsLabel, waistLabel, seatLabel, faceLabel;
    public DegreeSeekBar dsBoobsWaist;
    public LinearLayout magicLayout;
    public RelativeLayout boobsWrap, waistWrap, hipWrap, faceWrap;
    public RelativeLayout resetWaistLayout, loadingView;
    public ImageView boobsIcon, waistIcon, seatIcon, faceIcon;
    public List<ToolItem> toolItems;
    /**
     * The previous touch point, so that each move deforms from the last position to the new one
     * rather than from where the drag began.
     */
    public float lastTouchX, lastTouchY;
    public j.a.c.a_2 glSurfaceView;
    /**
     * Null until DeformInitTask succeeds, and null again after onDestroyView; every deform
     * runnable checks it, so without a filter those runnables do nothing.
     */
    public CGEDeformFilterWrapper deformFilter;
    public PhotoEditorView photoEditorView;
    /**
     * Receives the final bitmap when Save is used. It must be set by the caller, because
     * onPostExecute calls it without a null check.
     */
    public BeautyFragment.BitmapCallback bitmapCallback;
    @SuppressLint("WrongThread")
    public final void renderPreview() {
        new RenderTask().execute();
    }
    /**
     * Captures what the editor view currently shows. onPreExecute and onPostExecute run on the UI
     * thread, and doInBackground waits off it. With saveAfter set, the result is also delivered
     * through bitmapCallback and the dialog closes.
     */
    public class RenderTask extends AsyncTask<Void, Void, Bitmap> {
        public boolean saveAfter;
        public final BeautyFragment fragment = BeautyFragment.this;
        @SuppressLint("WrongThread")
        @Override
        protected Bitmap doInBackground(final Void... voids) {
            // A one-element array, because the anonymous listener can only capture effectively
            // final locals but must hand back a value.
            Bitmap[] bitmapRef = {null};
            photoEditorView.captureBitmap(new BitmapReadyListener() {
                @Override
                public void onBitmapReady(Bitmap bm) {
                    bitmapRef[0] = bm;
                }
            });
            // Wait until the view has delivered the rendered bitmap
            while (bitmapRef[0] == null) {
                // An interrupt is only logged; the loop keeps polling every 100 ms, so a non-null
                // bitmap is the only way the wait ends.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmapRef[0];
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the dialog while the capture runs, so no new deform can be queued
            // partway through; the flag is cleared again in onPostExecute.
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The captured bitmap, which holds the edits made so far, becomes the editor's source,
            // and the filter is restored just below, so later deforms start from that result.
            photoEditorView.setImageSource(bitmap);
            loadingView.setVisibility(View.GONE);
            // The flag is cleared inside a try, and any exception is ignored, so a dialog or
            // window that is no longer available does not stop the rest of this method.
            try {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception ignored) {
            }
            glSurfaceView.a(true, new Runnable() {
                @Override
                public void run() {
                    deformFilter.restore();
                }
            });
            // Only the task built with RenderTask(true) from the Save button reaches this; tool
            // switches use the no-argument constructor, so saveAfter stays false.
            if (saveAfter) {
                bitmapCallback.onBitmapReady(bitmap);
                dismiss();
            }
            // Runs after every capture, on tool switches and on Save alike.
            ApplicationClass.showInterstitialAd(getContext(), null);
        }

        public RenderTask() {
        }

        public RenderTask(boolean b) {
            this.saveAfter = b;
        }
    }
    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These must be set before the content is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0);

        View rootView = inflater.inflate(R.layout.beauty_layout, container, false);

        // The two-way bar is the main control. Its range here is only initial, because each tool
        // sets its own: -30..30 for boobs and hip, -15..15 for face.
        dsBoobsWaist = rootView.findViewById(R.id.intensityTwoDirection);
        dsBoobsWaist.setDegreeRange(-20, 20);

        photoEditorView = rootView.findViewById(R.id.photoEditorView);
        glSurfaceView = photoEditorView.getGLSurfaceView();
        loadingView = rootView.findViewById(R.id.loadingView);

        boobsIcon = rootView.findViewById(R.id.boobs);
        boobsWrap = rootView.findViewById(R.id.wrapBoobs);
        boobsWrap.setOnClickListener(toolClickListener);
        boobsLabel = rootView.findViewById(R.id.tvBoobs);

        waistIcon = rootView.findViewById(R.id.waist);
        waistWrap = rootView.findViewById(R.id.wrapWaist);
        waistWrap.setOnClickListener(toolClickListener);
        waistLabel = rootView.findViewById(R.id.tvWaist);

        resetWaistLayout = rootView.findViewById(R.id.resetWaist);
        resetWaistLayout.setOnClickListener(toolClickListener);

        seatIcon = rootView.findViewById(R.id.seat);
        hipWrap = rootView.findViewById(R.id.wrapHip);
        hipWrap.setOnClickListener(toolClickListener);
        seatLabel = rootView.findViewById(R.id.tvSeat);

        faceIcon = rootView.findViewById(R.id.face);
        faceWrap = rootView.findViewById(R.id.wrapFace);
        faceWrap.setOnClickListener(toolClickListener);
        faceLabel = rootView.findViewById(R.id.tvFace);

        magicLayout = rootView.findViewById(R.id.magicLayout);
        contentContainer = rootView.findViewById(android.R.id.content);

        smoothSeekBar = rootView.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(smoothChangeListener);

        toolItems = new ArrayList<>();
        // The order of the list fixes the indexes that highlightTool uses: 0 boobs, 1 waist, 2
        // seat (hip), 3 face.
        toolItems.add(new BeautyFragment.ToolItem(boobsIcon, boobsLabel, R.drawable.boobs, R.drawable.boobs_selected));
        toolItems.add(new BeautyFragment.ToolItem(waistIcon, waistLabel, R.drawable.waist, R.drawable.waist_selected));
        toolItems.add(new BeautyFragment.ToolItem(seatIcon, seatLabel, R.drawable.seat, R.drawable.seat_selected));
        toolItems.add(new BeautyFragment.ToolItem(faceIcon, faceLabel, R.drawable.beauty_face, R.drawable.beauty_face_selected));

        dsBoobsWaist.setScrollingListener( new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScroll(int degrees) {
                // The values read into width and height are passed with every deform call below.
                // They are read on each scroll, not cached.
                j.a.b.a_2 renderViewport = glSurfaceView.getRenderViewport();
                float width = renderViewport.c;
                float height = renderViewport.d;
                // All three modes first call restore and then apply |degrees| steps, so the total
                // effect depends only on the bar's current value and not on how many scroll events
                // arrived. At 0 only restore runs.
                if (currentMode == 7) { // boobs
                    glSurfaceView.b(true, new Runnable() {
                        @Override
                        public void run() {
                            if (deformFilter != null) {
                                deformFilter.restore();

                                // Each step grows (degrees > 0) or shrinks (degrees < 0) the area
                                // around the sticker's mapped center, using half its width as the
                                // radius and 0.03 as the strength. At +5 there are five bloat
                                // calls per sticker; at -3 there are three wrinkle calls.
                                for (Sticker s : photoEditorView.getStickers()) {
                                    // mappedCenter is set in onScrollStart, so a scroll must begin
                                    // before this runs. Every sticker is cast to ZoomSticker.
                                    PointF point = ((ZoomSticker) s).mappedCenter;
                                    Log.i("CURRENT", degrees + "");
                                    for (int k = 0; k < Math.abs(degrees); ++k) {
                                        if (degrees > 0) {
                                            deformFilter.bloatDeform(point.x, point.y, width, height, s.getWidth() / 2, 0.03f);
                                        } else if (degrees < 0) {
                                            deformFilter.wrinkleDeform(point.x, point.y, width, height, s.getWidth() / 2, 0.03f);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else if (currentMode == 9) { // hip
                    glSurfaceView.b(true, new Runnable() {
                        public void run() {
                            if (deformFilter != null) {
                                deformFilter.restore();
                                // The raw List cast lets the loop treat every sticker as a
                                // ZoomSticker; any other sticker type would throw a
                                // ClassCastException here.
                                for (ZoomSticker s : (List<ZoomSticker>) (List) photoEditorView.getStickers()) {
                                    final PointF point = s.mappedCenter;
                                    final RectF rectF = new RectF();
                                    // rectF receives the sticker's bound mapped through its
                                    // matrix, so the left and right edges are in view coordinates.
                                    s.matrix.mapRect(rectF, s.getBound());
                                    // Each step moves both sides horizontally at the center's
                                    // height by 40 px, with radius m_initialBmWidth and strength
                                    // 0.01. With left 100 and right 300, a positive degree pushes
                                    // 280 to 320 and 120 to 80 (outward); a negative one reverses
                                    // both (inward).
                                    for (int k = 0; k < Math.abs(degrees); ++k) {
                                        if (degrees > 0) {
                                            Log.e("mylog", "run: ");
                                            deformFilter.forwardDeform(rectF.right - 20, point.y, rectF.right + 20, point.y, width, height, s.m_initialBmWidth, 0.01f);
                                            deformFilter.forwardDeform(rectF.left + 20, point.y, rectF.left - 20, point.y, width, height, s.m_initialBmWidth, 0.01f);
                                        } else {
                                            Log.e("mylog", "run:222 ");
                                            deformFilter.forwardDeform(rectF.right + 20, point.y, rectF.right - 20, point.y, width, height, s.m_initialBmWidth, 0.01f);
                                            deformFilter.forwardDeform(rectF.left - 20, point.y, rectF.left + 20, point.y, width, height, s.m_initialBmWidth, 0.01f);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                else if (currentMode == 4) { // face
                    glSurfaceView.b(true, new Runnable() {
                        public void run() {
                            if (deformFilter != null){
                                deformFilter.restore();
                                for(ZoomSticker s : (List<ZoomSticker>) (List) photoEditorView.getStickers()){
                                    final PointF point = s.mappedCenter;
                                    final RectF rectF = new RectF();
                                    s.matrix.mapRect(rectF, s.getBound());
                                    // Integer division: a m_initialBmWidth of 181 gives a radius
                                    // of 90.
                                    int radius = s.m_initialBmWidth/2;

                                    // These are three points down each side of the mapped bound.
                                    // With left 100, right 300, top 50, bottom 250 and center x
                                    // 200: midX_1 is 150, midX_1_1 is 125, midY_1 is 150, midY_1_1
                                    // is 100, midX_2 is 250 and midX_2_2 is 275.
                                    float midX_1 = (rectF.left + point.x) / 2;
                                    float midX_1_1 = rectF.left + (midX_1 - rectF.left)/2;

                                    float midY_1 = (rectF.bottom + rectF.top) / 2;
                                    float midY_1_1 = rectF.top + (midY_1 - rectF.top)/2;

                                    float midX_2 = (rectF.right + point.x) / 2;
                                    float midX_2_2 = rectF.right - (rectF.right - midX_2)/2;

                                    // On each step, every point moves horizontally by radius, with
                                    // strength growing from 0.002 at the top corners to 0.007 at
                                    // mid height. Positive degrees pull the right points left and
                                    // the left points right (narrowing). Negative degrees push
                                    // them outward.
                                    for(int k=0; k<Math.abs(degrees); ++k) {
                                        if (degrees > 0) {
                                            deformFilter.forwardDeform(rectF.right, rectF.top, rectF.right-radius, rectF.top, width, height, s.m_initialBmWidth, 0.002f);
                                            deformFilter.forwardDeform(midX_2_2, midY_1_1, midX_2_2-radius, midY_1_1, width, height, s.m_initialBmWidth, 0.005f);
                                            deformFilter.forwardDeform(midX_2, midY_1, midX_2-radius, midY_1, width, height, s.m_initialBmWidth, 0.007f);

                                            deformFilter.forwardDeform(rectF.left, rectF.top, rectF.left+radius, rectF.top, width, height, s.m_initialBmWidth, 0.002f);
                                            deformFilter.forwardDeform(midX_1_1, midY_1_1, midX_1_1+radius, midY_1_1, width, height, s.m_initialBmWidth, 0.005f);
                                            deformFilter.forwardDeform(midX_1, midY_1, midX_1+radius, midY_1, width, height, s.m_initialBmWidth, 0.007f);
                                        } else {
                                            deformFilter.forwardDeform(rectF.right, rectF.top, rectF.right + radius, rectF.top, width, height, s.m_initialBmWidth, 0.002f);
                                            deformFilter.forwardDeform(midX_2_2, midY_1_1, midX_2_2 + radius, midY_1_1, width, height, s.m_initialBmWidth, 0.005f);
                                            deformFilter.forwardDeform(midX_2, midY_1, midX_2 + radius, midY_1, width, height, s.m_initialBmWidth, 0.007f);

                                            deformFilter.forwardDeform(rectF.left, rectF.top, rectF.left-radius, rectF.top, width, height, s.m_initialBmWidth, 0.002f);
                                            deformFilter.forwardDeform(midX_1_1, midY_1_1, midX_1_1-radius, midY_1_1, width, height, s.m_initialBmWidth, 0.005f);
                                            deformFilter.forwardDeform(midX_1, midY_1, midX_1-radius, midY_1, width, height, s.m_initialBmWidth, 0.007f);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onScrollStart() {
                // Fixes, once per drag, the values onScroll reads: the deform width and the
                // sticker's center in view coordinates. Doing it here keeps them constant while
                // the bar moves.
                for (ZoomSticker s : (List<ZoomSticker>) (List) photoEditorView.getStickers()){
                    final RectF rectF = s.getBound();
                    // Types 0, 1 and 4 (boobs and face stickers) use left+right of the bound, and
                    // type 2 (hip) uses top+bottom. For a bound of (0,0,180,120) that gives 180
                    // and 120. Any other type keeps its previous value.
                    if (s.type == 0 || s.type == 1 || s.type == 4){
                        s.m_initialBmWidth = (int) (rectF.left + rectF.right);
                    }else if (s.type == 2){
                        s.m_initialBmWidth = (int) (rectF.top + rectF.bottom);
                    }

                    // The center is taken from the sticker and then mapped into the same pointF,
                    // which becomes mappedCenter for the deform calls.
                    PointF pointF = new PointF();
                    s.getCenterPoint(pointF);
                    s.getMappedCenterPoint(pointF, new float[2], new float[2]);
                    s.mappedCenter = pointF;
                }
            }

            @Override
            public void onScrollEnd() {
                // Asks for one more frame once the bar stops, so the last set of deforms is drawn.
                glSurfaceView.requestRender();
            }
        });

        // Both handles get their own ZoomStickerController and are passed to the view together.
        StickerIcon zoomSticker = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp), 3, "ZOOM");
        zoomSticker.iconEvent = new ZoomStickerController();

        StickerIcon zoomSticker1 = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp), 2, "ZOOM");
        zoomSticker1.iconEvent = new ZoomStickerController();

        photoEditorView.setIcons(Arrays.asList(zoomSticker, zoomSticker1));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setConstrained(true);
        photoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onTouchDown(float x, float y) {
                lastTouchX = x;
                lastTouchY = y;
            }

            // This listener does not check currentMode: each move deforms from the previous point
            // to the current one, with radius 200 and strength 0.02.
            public void onTouchMove(final float x, final float y) {
                j.a.b.a_2 renderViewport = glSurfaceView.getRenderViewport();
                final float width = renderViewport.c;
                final float height = renderViewport.d;
                // Capture the start point now; the runnable runs later on the GL thread
                final float startX = lastTouchX;
                final float startY = lastTouchY;
                glSurfaceView.b(true, new Runnable() {
                    public void run() {
                        if (deformFilter != null) {
                            deformFilter.forwardDeform(startX, startY, x, y, width, height, 200.0F, 0.02F);
                        }
                    }
                });
                // Updated only after the runnable has captured startX and startY, so the next move
                // continues from here.
                lastTouchX = x;
                lastTouchY = y;
            }

            public void onTouchUp(float x, float y) {
            }

            public void onTouchCanceled() {
            }

            public void onStickerAdded(Sticker sticker) {
            }

            public void onStickerClicked(Sticker sticker) {
            }

            public void onStickerDeleted(Sticker sticker) {
            }

            public void onStickerDragFinished(Sticker sticker) {
            }

            public void onStickerTouchedDown(Sticker sticker) {
                // Hides the loading view as soon as a sticker is touched.
                loadingView.setVisibility(View.GONE);
            }

            public void onStickerZoomFinished(Sticker sticker) {
            }

            public void onStickerFlipped(Sticker sticker) {
            }

            public void onStickerDoubleTapped(Sticker sticker) {
            }
        });
        compareButton = rootView.findViewById(R.id.compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Holding the button hides the
                // GL layer so the view underneath shows through for comparison. Returning true on
                // down keeps the rest of the gesture coming to this listener.
                switch(event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0.0F);
                        return true;
                    case MotionEvent.ACTION_UP:
                        photoEditorView.getGLSurfaceView().setAlpha(1.0F);
                        return false;
                    default:
                        return true;
                }
            }
        });
        // Save runs the capture with saveAfter set, so bitmapCallback and dismiss happen only once
        // the capture has finished.
        rootView.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                (new RenderTask(true)).execute();
            }
        });
        rootView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                dismiss();
            }
        });
        // sourceBitmap is read here and in DeformInitTask, so it must be assigned before the view
        // is created. The filter is built only after the image has loaded.
        photoEditorView.loadImage(sourceBitmap, new j.a.c.a_2.i_2() {
            public void a() {
                glSurfaceView.setImageBitmap(sourceBitmap);
                glSurfaceView.queueEvent(new DeformInitTask(BeautyFragment.this));
            }
        });
        // Above Android M, the editor view is resized to the render viewport and centred. The task
        // is posted, so it runs after onCreateView returns rather than inline.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            photoEditorView.post(new RunCenterViewTask(this));
        }

        // The controls start hidden; tapping a tool shows the controls that tool needs.
        dsBoobsWaist.setVisibility(View.GONE);
        resetWaistLayout.setVisibility(View.GONE);
        magicLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the filter and setting the field to null makes any deform runnable that runs
        // later skip its work.
        if (deformFilter != null) {
            deformFilter.release(true);
            deformFilter = null;
        }
        glSurfaceView.b();
        glSurfaceView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Here the window becomes full size with a black background, replacing the transparent
            // background set in onCreateView.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The retained instance keeps sourceBitmap, bitmapCallback and the other fields across
        // configuration changes instead of losing them with a new fragment.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Sets the dialog window's animation style before it is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Creates the deform filter from sourceBitmap. It uses the outer fragment's fields; the stored
     * beautyFragment is not read in run.
     */
    class DeformInitTask implements Runnable {
        BeautyFragment beautyFragment;

        public DeformInitTask(BeautyFragment beautyFragment) {
            this.beautyFragment = beautyFragment;
        }

        @Override
        public void run() {
            String params = "";
            deformFilter = new CGEDeformFilterWrapper();
            // On success, the wrapper's config becomes the view's filter. On failure the field
            // goes back to null, so every deform and restore runnable skips its work.
            if (deformFilter.init(params, sourceBitmap)) {
                Log.i("CURRENT", "==========INIT SUCCESS");
                glSurfaceView.setFilterWithConfig(deformFilter.getConfig());
            } else {
                deformFilter = null;
                Log.i("CURRENT", "==========INIT FAILED");
            }
        }
    }

    /**
     * Gives the editor view the size of the render viewport, truncated to whole pixels, and
     * centres it in its RelativeLayout parent.
     */
    class RunCenterViewTask implements Runnable {
        BeautyFragment beautyFragment;

        public RunCenterViewTask(BeautyFragment beautyFragment) {
            this.beautyFragment = beautyFragment;
        }

        @Override
        public void run() {
            centerPreviewView(beautyFragment);
        }

        private void centerPreviewView(BeautyFragment beautyFragment) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) beautyFragment.glSurfaceView.getRenderViewport().c, (int) beautyFragment.glSurfaceView.getRenderViewport().d);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoEditorView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pairs one tool's icon and label with the drawables for its normal and selected state.
     */
    public class ToolItem {
        public int unselectedRes;
        public int selectedRes;
        public ImageView icon;
        public TextView label;

        public ToolItem(ImageView icon, TextView label, int unselectedRes, int selectedRes) {
            this.unselectedRes = unselectedRes;
            this.selectedRes = selectedRes;
            this.icon = icon;
            this.label = label;
        }
    }

    /**
     * Marks one tool by its index in toolItems with the selected drawable and the accent colour,
     * and resets all the others. An index outside 0..3 leaves every tool unselected.
     */
    public final void highlightTool(int tabIndex) {
        for (int i = 0; i < toolItems.size(); i++) {
            BeautyFragment.ToolItem item;
            if (i == tabIndex) {
                item = toolItems.get(i);
                item.icon.setImageResource(item.selectedRes);
                item.label.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                item = toolItems.get(i);
                item.icon.setImageResource(item.unselectedRes);
                item.label.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public SeekBar.OnSeekBarChangeListener smoothChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Acts only when the thumb is released, not on every change. Progress 0 sends an empty
            // config; any other value fills the {0} slot, so 35 gives "@beautify face 1 35 640".
            if (smoothSeekBar.getProgress() == 0) {
                glSurfaceView.setFilterWithConfig("");
            } else {
                String config = "@beautify face 1 {0} 640";
                // The progress is turned into a String first, because MessageFormat would format
                // an int with locale grouping, giving "1,000" rather than "1000".
                glSurfaceView.setFilterWithConfig(MessageFormat.format(config, smoothSeekBar.getProgress() + ""));
            }
        }
    };

    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tool case does the same steps in order: show its one-time hint, commit the
            // current edits with renderPreview, set up the controls, set currentMode, reset the
            // bar to 0, and replace the stickers.
            switch (view.getId()) {
                case R.id.wrapBoobs: {
                        // The hint is shown only while its key is unset or true. The dialog cannot
                        // be cancelled, so only its Done button writes false and stops it from
                        // showing again.
                        SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                        if(preferences.getBoolean("first_boob",true)){
                            View dialog= LayoutInflater.from(getContext()).inflate(R.layout.boobs_instruction, contentContainer,false);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setView(dialog);
                            AlertDialog alertDialog = builder.create();
                            dialog.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("first_boob",false);
                                    editor.apply();
                                }
                            });
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        }

                    renderPreview();
                    dsBoobsWaist.setVisibility(View.VISIBLE);
                    dsBoobsWaist.setDegreeRange(-30, 30);

                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);

                    highlightTool(0);
                    magicLayout.setVisibility(View.GONE);
                    currentMode = 7;
                    // Resetting the bar to 0 means the first scroll with the new tool starts from
                    // no deformation.
                    dsBoobsWaist.setCurrentDegrees(0);
                    // The list from getStickers is cleared before the boob stickers of types 0 and
                    // 1 are added, so markers from the previous tool do not get deformed.
                    photoEditorView.getStickers().clear();
                    photoEditorView.addSticker(new ZoomSticker(getContext(), 0, getResources().getDrawable(R.drawable.circle)));
                    photoEditorView.addSticker(new ZoomSticker(getContext(), 1, getResources().getDrawable(R.drawable.circle)));
                    ApplicationClass.showInterstitialAd(getContext(),null);


                        break;
                    }

                    case R.id.wrapWaist: {
                        SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                        // The key here is "first_waise"; markWaistHintSeen writes the same key, so
                        // both must keep that spelling.
                        if(preferences.getBoolean("first_waise",true)){
                            View dialog= LayoutInflater.from(getContext()).inflate(R.layout.waise_instruction, contentContainer,false);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setView(dialog);
                            AlertDialog alertDialog = builder.create();
                            dialog.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("first_waise",false);
                                    editor.apply();
                                }
                            });


                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        }
                        renderPreview();
                        highlightTool(1);
                        magicLayout.setVisibility(View.GONE);
                        // Waist mode has no stickers and no degree bar. It turns on the circle
                        // drawing and shows the reset button instead.
                        photoEditorView.setHandlingSticker(null);

                        photoEditorView.setDrawCirclePoint(true);

                        resetWaistLayout.setVisibility(View.VISIBLE);
                        dsBoobsWaist.setVisibility(View.GONE);
                        currentMode = 3;
                        dsBoobsWaist.setCurrentDegrees(0);
                        // The value from this helper call is stored as a float and cast to int for
                        // setCircleRadius.
                        circleRadius = d.i.b.b.a0.d_2.a(getContext(), 20);

                        photoEditorView.setCircleRadius((int) circleRadius);
                        photoEditorView.getStickers().clear();
                        ApplicationClass.showInterstitialAd(getContext(),null);

                    break;
                    }


                case R.id.wrapHip: {
                    SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                    if(preferences.getBoolean("first_hip",true)){
                        View dialog= LayoutInflater.from(getContext()).inflate(R.layout.hip_instruction, contentContainer,false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialog);
                        AlertDialog alertDialog = builder.create();
                        dialog.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("first_hip",false);
                                editor.apply();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    }
                    renderPreview();
                    dsBoobsWaist.setVisibility(View.VISIBLE);
                    dsBoobsWaist.setDegreeRange(-30, 30);

                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);

                    highlightTool(2);
                    dsBoobsWaist.setCurrentDegrees(0);
                    currentMode = 9;
                    photoEditorView.getStickers().clear();
                    // Hip mode uses one type 2 sticker, whose top+bottom becomes the deform radius
                    // in onScrollStart.
                    photoEditorView.addSticker(new ZoomSticker(getContext() , 2, getResources().getDrawable(R.drawable.hip_1)));
                    ApplicationClass.showInterstitialAd(getContext(),null);
                    break;
                }

                case R.id.wrapFace: {
                    SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                    if(preferences.getBoolean("first_face",true)){
                        View dialog= LayoutInflater.from(getContext()).inflate(R.layout.chin_instruction, contentContainer,false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialog);
                        AlertDialog alertDialog = builder.create();
                        dialog.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                SharedPreferences preferences=getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("first_face",false);
                                editor.apply();

                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    }
                    renderPreview();
                    dsBoobsWaist.setVisibility(View.VISIBLE);
                    // The face range is narrower than the others because each face step makes six
                    // forwardDeform calls.
                    dsBoobsWaist.setDegreeRange(-15, 15);

                    resetWaistLayout.setVisibility(View.GONE);
                    photoEditorView.setDrawCirclePoint(false);

                    highlightTool(3);
                    currentMode = 4;
                    magicLayout.setVisibility(View.GONE);
                    dsBoobsWaist.setCurrentDegrees(0);
                    photoEditorView.getStickers().clear();
                    // A single type 4 sticker marks the face area deformed in mode 4.
                    photoEditorView.addSticker(new ZoomSticker(getContext(), 4, getResources().getDrawable(R.drawable.chin)));
                    ApplicationClass.showInterstitialAd(getContext(),null);
                    break;
                }

                // This button is visible only in waist mode. It restores the filter and redraws,
                // dropping every deformation not yet captured by renderPreview.
                case R.id.resetWaist:
                    glSurfaceView.a(true, new Runnable() {
                        @Override
                        public void run() {
                            if (deformFilter != null) {
                                deformFilter.restore();
                                glSurfaceView.requestRender();
                            }
                        }
                    });
                    break;

            }
        }
    };

    /**
     * Input image, assigned from outside. It is read in onCreateView and DeformInitTask, and
     * replaced in the view after each capture.
     */
    public Bitmap sourceBitmap;
    public ImageView compareButton;

    /**
     * Receives the saved bitmap from RenderTask.onPostExecute, which runs on the UI thread.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    // The waist, hip and face hints' Done, as the boob hint's: dismiss and store them as seen.
    public static void markWaistHintSeen(BeautyFragment fragment, AlertDialog dialog) {
        markHintSeen(fragment, dialog, "first_waise");
    }

    public static void markHipHintSeen(BeautyFragment fragment, AlertDialog dialog) {
        markHintSeen(fragment, dialog, "first_hip");
    }

    public static void markFaceHintSeen(BeautyFragment fragment, AlertDialog dialog) {
        markHintSeen(fragment, dialog, "first_face");
    }

    /**
     * Dismisses the hint dialog, then writes false under key in the same preferences file the tool
     * cases read, so that hint is not shown again.
     */
    static void markHintSeen(BeautyFragment fragment, AlertDialog dialog, String key) {
        dialog.dismiss();
        fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }
}
