/*
 * Loads one bitmap into photo and photoView, either from the static pendingBitmap when the intent
 * flag "isbitmap" is true or by decoding the SELECTED_PHOTOS extra at size 2048, and finishes with
 * a toast when there is no bitmap. Five tool buttons share onClick. The crop, beauty, square and
 * text tools open dialogs that receive the current photo and call back into this activity, and
 * every callback goes through setPhoto, so photo is always what the next tool gets and what Save
 * writes.
 */
package com.hd.photoeditor.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.editor.beauty.BeautyFragment;
import app.instagram.InstagramDialog;
import app.photo.core.screens.BaseActivity;
import com.hd.photoeditor.editor.featuresfoto.addtext.TextEditorDialogFragment;
import photoeditor.b620.editimage.photoeditor.pro.R;
import photoeditor.crop.dialog.CropDialogFragment;
import utils.BitmapUtils;

/**
 * Shows one photo (the SELECTED_PHOTOS path, or the first of a list; with "isbitmap" the
 * pendingBitmap) and its tools; each tool's result replaces the photo, Save writes it as a JPEG
 * into the app's folder on external storage.
 */
public class EditImageActivity extends BaseActivity implements View.OnClickListener,
        CropDialogFragment.CropResultCallback, BeautyFragment.BitmapCallback,
        InstagramDialog.SaveCallback, TextEditorDialogFragment.TextEditor {

    /**
     * Static hand-off used instead of an extra when "isbitmap" is set.
     */
    public static Bitmap pendingBitmap;

    public Bitmap photo;
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase();
        setContentView(R.layout.activity_edit_image);
        photoView = findViewById(R.id.edit_photo);
        for (int id : new int[]{R.id.tool_crop, R.id.tool_beauty, R.id.tool_square, R.id.tool_text, R.id.tool_save}) {
            findViewById(id).setOnClickListener(this);
        }
        Bitmap bitmap = pendingBitmap;
        if (!getIntent().getBooleanExtra("isbitmap", false)) {
            // Accepts either a single path or a list of paths and takes the list's first entry;
            // PhotoPickerActivity passes a single String.
            Object selected = getIntent().getExtras().get("SELECTED_PHOTOS");
            bitmap = BitmapUtils.decode(selected instanceof List ? (String) ((List<?>) selected).get(0) : (String) selected, 2048);
        }
        // A null bitmap from either source closes the screen.
        if (bitmap == null) {
            Toast.makeText(this, "Cannot open the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setPhoto(bitmap);
    }

    /**
     * The single place that swaps the photo, keeping the field and the view in step.
     */
    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tool_crop) {
            CropDialogFragment.newInstance(this, this, photo);
        } else if (id == R.id.tool_beauty) {
            BeautyFragment beauty = new BeautyFragment();
            // The dialog works on the current photo, including earlier edits.
            beauty.sourceBitmap = photo;
            beauty.bitmapCallback = this;
            beauty.show(getSupportFragmentManager(), "BeautyFragment");
        } else if (id == R.id.tool_square) {
            InstagramDialog square = new InstagramDialog();
            // The blurred backdrop below comes from a copy with each side divided by 8 and never
            // less than 1 px: a 4000×3000 photo gives 500×375, and sides under 8 px become 1
            // rather than 0.
            square.photoBitmap = photo;
            // A small copy, blurred, looks strongly blurred once stretched behind the photo.
            square.blurBitmap = BitmapUtils.blur(Bitmap.createScaledBitmap(photo,
                    Math.max(1, photo.getWidth() / 8), Math.max(1, photo.getHeight() / 8), true));
            square.saveCallback = this;
            square.show(getSupportFragmentManager(), "InstagramDialog");
        } else if (id == R.id.tool_text) {
            TextEditorDialogFragment.show(this, this);
        } else if (id == R.id.tool_save) {
            save();
        }
    }

    public void save() {
        // Uses a folder named after the app_name string at the storage root; mkdirs returns false
        // when the folder already exists, and a folder that cannot be used surfaces as the
        // IOException below.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        folder.mkdirs();
        // The millisecond timestamp in the name keeps successive saves apart.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether the write succeeds or fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 95 out of 100.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCropResult(Bitmap croppedBitmap) {
        setPhoto(croppedBitmap);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        setPhoto(bitmap);
    }

    @Override
    public void onImageSaved(Bitmap resultBitmap) {
        setPhoto(resultBitmap);
    }

    /** Draws the text centred on a copy of the photo, its size a tenth of the photo's width. */
    @Override
    public void onTextDone(String text, int color) {
        // Draws on a mutable ARGB_8888 copy, so the current photo stays unchanged until setPhoto
        // swaps in the result.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(result.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline centres the glyph box vertically; ascent is negative, so with a height of
        // 1000, an ascent of -90 and a descent of 25, the baseline is (1000 + 90 - 25) / 2 =
        // 532.5.
        new Canvas(result).drawText(text, result.getWidth() / 2f,
                (result.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        setPhoto(result);
    }
}
