/*
 * Shows a full-screen dialog where a photo is framed inside a resizable wrapper, with a blurred
 * copy behind it, and the framed result is captured as a bitmap. The caller fills photoBitmap,
 * blurBitmap and saveCallback before the view is built. Three tabs switch between the ratio list,
 * the background list and the padding controls. Each of them reshapes or repaints instagramWrap.
 * Saving snapshots instagramWrap's drawing cache, copies it in SaveBitmapTask, passes the copy to
 * saveCallback and dismisses.
 */
package app.instagram;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;

import app.color.ColorAdapter;
import app.color.ColorSelectListener;
import photoeditor.crop.dialog.ratio.AspectRatioAdapter;
import d.i.b.b.a0.d_2;
import d.q.a.a_2;
import photoeditor.b620.editimage.photoeditor.pro.R;

/**
 * Acts as the listener for its own ratio, background and colour adapters, so each adapter callback
 * lands on a method here and changes the shared instagramWrap or photoView.
 */
public class InstagramDialog extends DialogFragment implements AspectRatioAdapter.RatioSelectListener, BackgroundAdapter.BackgroundListener, ColorSelectListener {

    public ImageView photoView;
    public ImageView blurView;
    /**
     * Read once in onCreateView, so it must be set before the dialog is shown; onDestroy only
     * drops this reference and does not recycle it.
     */
    public Bitmap photoBitmap;
    /**
     * Recycled in onDestroy, so the dialog takes ownership of this bitmap and the caller must not
     * reuse it afterwards.
     */
    public Bitmap blurBitmap;
    /**
     * Called from SaveBitmapTask.onPostExecute, so it must be set before the save button can be
     * pressed.
     */
    public SaveCallback saveCallback;
    public FrameLayout instagramWrap;
    public RecyclerView ratioList;
    public RecyclerView backgroundList;
    public TextView backgroundTab;
    public RelativeLayout loadingView;
    public TextView ratioTab;
    public ConstraintLayout ratioLayout; //divide image based on scale
    public TextView borderTab;
    public LinearLayout paddingLayout;

    // sets the dialog's window animation
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the bitmap and callback fields across configuration
        // changes, which the dialog cannot rebuild on its own.
        setRetainInstance(true);
    }


    /**
     * Show/Hide the loading view during processing.
     *
     * @param show true is show.
     */
    public void setLoadingVisible(boolean show) {
        if (show) {
            try {
                // The touch-blocking flag goes on the host activity's window, so taps cannot reach
                // the activity while a save runs; only this show path swallows exceptions.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the blur pixels right away; photoBitmap is only dereferenced because it
        // still belongs to the caller.
        blurBitmap.recycle();
        blurBitmap = null;
        photoBitmap = null;
    }

    // makes the dialog fill the screen on a black background
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPhotoBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; fully
        // transparent "#00000000" takes the else branch, so no empty frame is drawn.
        photoView.setBackgroundColor(Color.parseColor(color));
        if (!color.equals("#00000000")) {
            // Any visible colour gets a padding derived by d_2.a from 3, so the background colour
            // shows as a thin frame around the photo.
            int padding = d_2.a(getContext(), 3);
            photoView.setPadding(padding, padding, padding, padding);
        } else {
            photoView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before any content is added to the window, which is why it comes
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View root = inflater.inflate(R.layout.insta_layout, container, false);

        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(true);
        // Ratio picks come back through onRatioSelected on this dialog.
        aspectRatioAdapter.listener = this;

        loadingView = root.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        ratioList = root.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(aspectRatioAdapter);

        backgroundList = root.findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new BackgroundAdapter(getContext(), this));
        // The ratio list is the panel shown first, so the background list and padding layout start
        // hidden.
        backgroundList.setVisibility(View.GONE);

        ratioTab = root.findViewById(R.id.ratio);
        // Each tab shows its own panel, hides the other two, gives itself the accent colour and
        // bottom border, and clears the other tabs' styling. The tab fields it touches are
        // assigned later in this method but are set before any click can arrive.
        ratioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                paddingLayout.setVisibility(View.GONE);
                ratioTab.setTextColor(getResources().getColor(R.color.colorAccent));
                ratioTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                backgroundTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                borderTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        backgroundTab = root.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                paddingLayout.setVisibility(View.GONE);
                backgroundTab.setTextColor(getResources().getColor(R.color.colorAccent));
                backgroundTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                ratioTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                borderTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                ratioTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        paddingLayout = root.findViewById(R.id.instagramPadding);
        paddingLayout.setVisibility(View.GONE);

        borderTab = root.findViewById(R.id.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paddingLayout.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);
                borderTab.setTextColor(getResources().getColor(R.color.colorAccent));
                borderTab.setBackground(getResources().getDrawable(R.drawable.border_bottom));
                backgroundTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                ratioTab.setTextColor(getResources().getColor(R.color.text_color_edit));
                backgroundTab.setBackgroundResource(0);
                ratioTab.setBackgroundResource(0);
            }
        });

        RecyclerView colorList = root.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        // Colour picks come back through this dialog's ColorSelectListener method,
        // setPhotoBackgroundColor.
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), this, true);
        colorList.setAdapter(colorAdapter);

        SeekBar seekBar = root.findViewById(R.id.paddingInsta);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives zero margin; higher progress shrinks the photo inside
                // instagramWrap by the derived amount on all four sides. The cast needs
                // photoView's parent to be a FrameLayout.
                int padding = d_2.a(getContext(), progress);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                params.setMargins(padding, padding, padding, padding);
                photoView.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        photoView = root.findViewById(R.id.instagramPhoto);
        // adjustViewBounds lets the ImageView keep the bitmap's proportions inside the margins set
        // by the seek bar.
        photoView.setImageBitmap(photoBitmap);
        photoView.setAdjustViewBounds(true);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ratioLayout = root.findViewById(R.id.ratioLayout);
        blurView = root.findViewById(R.id.blurView);
        blurView.setImageBitmap(blurBitmap);
        instagramWrap = root.findViewById(R.id.wrapInstagram);
        // The wrapper starts as a square as wide as the screen.
        instagramWrap.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.x));

        // Setting new layout params drops the old constraints, so all four sides are pinned again
        // to centre the wrapper in ratioLayout.
        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(instagramWrap.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);

        root.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the cache off and on again throws away any earlier snapshot, so
                // getDrawingCache captures the current background, ratio and padding.
                instagramWrap.setDrawingCacheEnabled(false);
                instagramWrap.setDrawingCacheEnabled(true);
                new SaveBitmapTask().execute(instagramWrap.getDrawingCache(false));
            }
        });

        return root;
    }

    @Override
    public void onRatioSelected(a_2 aspectRatio) {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int[] widthHeight = new int[2];

        int height = ratioLayout.getHeight();
        if (aspectRatio.b > aspectRatio.a) {
            int width = (int) (height * aspectRatio.a());
            if (width < size.x) {
                widthHeight[0] = width;
                widthHeight[1] = height;
            } else {
                widthHeight[0] = size.x;
                widthHeight[1] = (int) (widthHeight[0] / aspectRatio.a());
            }
        } else {
            int width = size.x;
            height = (int) (width / aspectRatio.a());
            if (height > ratioLayout.getHeight()) {
                widthHeight[1] = ratioLayout.getHeight();
                widthHeight[0] = (int) (widthHeight[1] * aspectRatio.a());
            } else {
                widthHeight[0] = size.x;
                widthHeight[1] = height;
            }
        }

        // A new LayoutParams object replaces the old one, so the centring constraints below must
        // be reapplied.
        instagramWrap.setLayoutParams(new ConstraintLayout.LayoutParams(widthHeight[0], widthHeight[1]));

        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(instagramWrap.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(instagramWrap.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);
    }


    /**
     * A colour item leaves blurView's visibility unchanged. "Blur" only shows blurView and keeps
     * the wrapper's current background. Any other item sets a drawable resource and hides
     * blurView.
     */
    public void applyBackgroundItem(BackgroundAdapter.BackgroundItem backgroundItem) {
        if (backgroundItem.color)
            instagramWrap.setBackgroundColor(backgroundItem.value);
        else {
            if (backgroundItem.name.equals("Blur")) {
                blurView.setVisibility(View.VISIBLE);
            } else {
                instagramWrap.setBackgroundResource(backgroundItem.value);
                blurView.setVisibility(View.GONE);
            }
        }

        // The wrapper is redrawn so the new background appears before the next capture.
        instagramWrap.invalidate();
    }


    /**
     * Shows the loading overlay on the UI thread, copies the captured bitmap off it, then hides
     * the overlay, hands the copy to saveCallback, drops the drawing cache and dismisses, in that
     * order.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Bitmap[] params) {
            // A copy is returned, and the captured one is recycled here. The captured bitmap
            // must not be used again after this point.
            Bitmap result = params[0].copy(Bitmap.Config.ARGB_8888, false);
            params[0].recycle();
            params[0] = null;

            return result;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            setLoadingVisible(false);
            // The callback gets the copy from doInBackground, which the dialog does not recycle,
            // so the receiver owns it.
            saveCallback.onImageSaved(resultBitmap);
            instagramWrap.destroyDrawingCache();
            dismiss();
        }

        @Override
        public void onPreExecute() {
            setLoadingVisible(true);
        }
    }

    /**
     * Implemented by the caller; it receives the framed image just before the dialog closes.
     */
    public interface SaveCallback {
        void onImageSaved(Bitmap resultBitmap);
    }
}
