/*
 * Full-screen crop dialog: newInstance stores the bitmap and result callback and shows the
 * fragment, onCreateView builds the ratio list and tool buttons, and onViewCreated loads the
 * bitmap into the crop view. Picking a ratio in the adapter calls back into onRatioSelected, which
 * sets the crop view's mode. Save runs SaveCropTask, which shows a loading overlay, crops off the
 * main thread, then hands the bitmap to the callback and dismisses. cropView and loadingView are
 * assigned in onCreateView and used by each later step.
 */
package photoeditor.crop.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.hd.photoeditor.ads_and_utils.ApplicationClass;
import com.isseiaoki.simplecropview.CropImageView;

import photoeditor.b620.editimage.photoeditor.pro.R;
import photoeditor.crop.dialog.ratio.AspectRatioAdapter;
import photoeditor.crop.dialog.ratio.AspectRatioAdapter.RatioSelectListener;

public class CropDialogFragment extends DialogFragment implements RatioSelectListener {

    public CropImageView cropView;
    public CropResultCallback callback;
    public RelativeLayout loadingView;
    public Bitmap sourceBitmap;

    /**
     * Fields are set directly instead of through arguments; setRetainInstance in onCreate keeps
     * this same instance across configuration changes, so they persist.
     */
    public static CropDialogFragment newInstance(AppCompatActivity activity,
                                                 CropResultCallback callback,
                                                 Bitmap sourceBitmap) {
        CropDialogFragment dialogFragment = new CropDialogFragment();
        dialogFragment.sourceBitmap = sourceBitmap;
        dialogFragment.callback = callback;
        dialogFragment.show(activity.getSupportFragmentManager(), "CropDialogFragment");
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the window's content is set, which is why it sits at the
        // start of onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View rootView = inflater.inflate(R.layout.crop_layout, container, false);

        AspectRatioAdapter ratioAdapter = new AspectRatioAdapter();
        ratioAdapter.listener = this;
        RecyclerView ratioRecyclerView = rootView.findViewById(R.id.fixed_ratio_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioRecyclerView.setLayoutManager(layoutManager);
        ratioRecyclerView.setAdapter(ratioAdapter);

        cropView = rootView.findViewById(R.id.crop_view);
        // Free mode matches the adapter's initial selection, position 0, the 10:10 entry.
        cropView.setCropMode(CropImageView.c_2.FREE);

        rootView.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                cropView.a(CropImageView.d_2.ROTATE_90D);
                // Each rotate or flip tap also calls ApplicationClass.showAd.
                ApplicationClass.showAd(getContext(), null);
            }
        });
        rootView.findViewById(R.id.h_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                cropView.b();
                ApplicationClass.showAd(getContext(), null);
            }
        });
        rootView.findViewById(R.id.v_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.c();
                ApplicationClass.showAd(getContext(), null);
            }
        });

        rootView.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task per tap, since an AsyncTask instance can execute only once.
                new SaveCropTask().execute();
            }
        });

        loadingView = rootView.findViewById(R.id.loadingView);
        // Hidden until a save starts; setLoading toggles it.
        loadingView.setVisibility(View.GONE);

        rootView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView returns, so cropView is already assigned here.
        cropView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().getWindow().getAttributes().windowAnimations = photoeditor.b620.editimage.photoeditor.pro.R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, hence the check before
        // sizing the window to full screen on black.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    /**
     * true sets FLAG_NOT_TOUCHABLE on the host activity's window and shows the overlay; false
     * clears the flag and hides it, so a true call must be followed by a false.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRatioSelected(d.q.a.a_2 ratio) {
        // 10:10 marks the free-form entry
        if (ratio.a == 10 && ratio.b == 10) {
            cropView.setCropMode(CropImageView.c_2.FREE);
        } else {
            // Any other entry becomes a fixed ratio, for example 16:9 calls cropView.b(16, 9).
            cropView.b(ratio.a, ratio.b);
        }
    }

    /**
     * Called on the main thread from SaveCropTask.onPostExecute with the cropped bitmap.
     */
    public interface CropResultCallback {
        void onCropResult(Bitmap croppedBitmap);
    }

    /**
     * Inner class, so it reads the fragment's cropView and callback and calls setLoading and
     * dismiss directly.
     */
    public class SaveCropTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @SuppressLint("WrongThread")
        @Override
        public Bitmap doInBackground(Void... voids) {
            // Runs on a worker thread; the lint suppression covers calling the view's crop method
            // from here.
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap croppedCaptureImage) {
            // Touches are unblocked first, then the result is delivered, then the dialog dismisses
            // and an ad shows; callback comes from newInstance.
            setLoading(false);
            callback.onCropResult(croppedCaptureImage);
            dismiss();
            ApplicationClass.showAd(getContext(), null);
        }
    }


}
