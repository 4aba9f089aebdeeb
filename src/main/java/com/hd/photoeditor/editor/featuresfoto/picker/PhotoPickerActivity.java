/*
 * Gathers image file paths by walking DCIM and then Pictures under external storage, and shows
 * them as a three-column grid of square thumbnails, or as a centred message when none are found.
 * Tapping a cell sends its path under SELECTED_PHOTOS to MirrorNewActivity when
 * PickerConstants.requestCode is 123, otherwise to EditImageActivity, and closes this picker. The
 * static collect method does the walk, and PickImageActivity reuses it.
 */
package com.hd.photoeditor.editor.featuresfoto.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.core.editor.features.picker.PickerConstants;

import com.hd.photoeditor.editor.mirror.MirrorNewActivity;
import com.hd.photoeditor.main.activity.EditImageActivity;

import java.io.File;
import java.util.ArrayList;

import utils.BitmapUtils;

/** Lists the photos under external storage's DCIM and Pictures folders; a tap opens one. */
public class PhotoPickerActivity extends Activity {

    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Paths in walk order: DCIM's files come before Pictures', and within each folder the order is
     * whatever listFiles returns.
     */
    public final ArrayList<String> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File root = Environment.getExternalStorageDirectory();
        collect(new File(root, Environment.DIRECTORY_DCIM), photos);
        collect(new File(root, Environment.DIRECTORY_PICTURES), photos);
        if (photos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No photos found");
            empty.setGravity(Gravity.CENTER);
            setContentView(empty);
            return;
        }
        // Side of each cell in pixels, a third of the screen width (a 1080 px screen gives 360 px
        // squares); the same value is passed to the decoder.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one; only a new cell needs its size
                // and scale type set.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PhotoPickerActivity.this);
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Each bind replaces the image, so a reused cell never keeps showing its previous
                // photo.
                view.setImageBitmap(BitmapUtils.decode(photos.get(position), size));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoPickerActivity.this, PickerConstants.requestCode == 123
                        ? MirrorNewActivity.class : EditImageActivity.class);
                intent.putExtra(SELECTED_PHOTOS, photos.get(position));
                startActivity(intent);
                // finish takes the picker off the back stack, so Back from the opened screen does
                // not return here.
                finish();
            }
        });
        setContentView(grid);
    }

    /** Adds the image files under dir, its subfolders included, to out. */
    public static void collect(File dir, ArrayList<String> out) {
        // listFiles returns null when dir is missing, unreadable or not a directory, so such a
        // folder adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                out.add(file.getAbsolutePath());
            }
        }
    }
}
