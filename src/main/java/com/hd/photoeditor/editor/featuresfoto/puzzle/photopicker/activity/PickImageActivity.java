/*
 * Builds in code a bar with a running count and a Done button above a four-column grid of every
 * photo found under DCIM and Pictures, newest first. photos and selected hold paths; toggle edits
 * selected, refreshes the count and rebinds the whole grid so each frame follows the selection.
 * done checks the lower limit, then opens CollageActivity with a copy of selected and passes the
 * caller's "request" extra through unchanged. The limits come from intent extras and default to 1
 * and 9.
 */
package com.hd.photoeditor.editor.featuresfoto.puzzle.photopicker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.core.screens.BaseActivity;

import com.hd.photoeditor.editor.featuresfoto.picker.PhotoPickerActivity;
import com.hd.photoeditor.editor.scrapbook.CollageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import photoeditor.b620.editimage.photoeditor.pro.R;

import utils.BitmapUtils;

/**
 * Lists the photos under external storage's DCIM and Pictures folders; taps pick between
 * KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE of them, and Done opens CollageActivity with their
 * paths, passing on the extra "request" (1000 means scrapbook).
 */
public class PickImageActivity extends BaseActivity {

    /**
     * Every path found, sorted once in onCreate; grid positions index into this list.
     */
    public ArrayList<String> photos = new ArrayList<>();
    /**
     * Chosen paths in tap order, never duplicated because toggle removes a path that is already
     * present; this is the order CollageActivity receives.
     */
    public ArrayList<String> selected = new ArrayList<>();
    public int min, max;
    public TextView countView;
    public RecyclerView photoGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the extras missing, the allowed range is 1 to 9 photos.
        min = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        max = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        File root = Environment.getExternalStorageDirectory();
        PhotoPickerActivity.collect(new File(root, Environment.DIRECTORY_DCIM), photos);
        PhotoPickerActivity.collect(new File(root, Environment.DIRECTORY_PICTURES), photos);
        // Newest first.
        Collections.sort(photos, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // The arguments are swapped (b before a), so the larger lastModified sorts first;
                // a missing file reads as 0 and sinks to the end.
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout bar = new LinearLayout(this);
        countView = new TextView(this);
        countView.setTextSize(18);
        countView.setPadding(24, 0, 24, 0);
        // Width 0 with weight 1 lets the count fill the bar and pushes Done to the right end.
        bar.addView(countView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setId(R.id.btnDone);
        done.setText(R.string.collage_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(done);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        photoGrid = new RecyclerView(this);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 4));
        photoGrid.setAdapter(new PhotoAdapter());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(photoGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // Shows zero out of max before any tap.
        showCount();
    }

    public void showCount() {
        // collage_count is formatted with the selected count and then max, for example 3 and 9.
        countView.setText(getString(R.string.collage_count, selected.size(), max));
    }

    /** Selects or deselects the photo; a selection past max is refused with a toast. */
    public void toggle(String path) {
        // A selected path can always be removed, even at the cap; only additions are limited, so
        // with max 9 a tenth tap shows the toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= max) {
            Toast.makeText(this, getString(R.string.collage_max, max), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        showCount();
        // Rebinds every cell rather than just one, since the tapped position is not passed in.
        photoGrid.getAdapter().notifyDataSetChanged();
    }

    public void done() {
        // Below min, shows the toast and stays on this screen; with min 2 and one photo chosen,
        // nothing opens.
        if (selected.size() < min) {
            Toast.makeText(this, getString(R.string.collage_min, min), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, CollageActivity.class);
        // Passes a new list built from selected rather than selected itself.
        intent.putStringArrayListExtra(CollageActivity.KEY_PATHS, new ArrayList<>(selected));
        // An absent extra is passed on as 0; CollageActivity treats only 1000 as scrapbook mode.
        intent.putExtra("request", getIntent().getIntExtra("request", 0));
        // This picker is not finished, so Back from the collage returns here with the selection
        // intact.
        startActivity(intent);
    }

    /** Square thumbnails; a selected one is framed in the accent colour. */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(PickImageActivity.this);
            // Row height is a quarter of the screen width, matching the four columns so the cells
            // are square; a 1080 px screen gives 270 px.
            int side = getResources().getDisplayMetrics().widthPixels / 4;
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, side));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding of a sixteenth of the side (16 px at 270) leaves a band where the background
            // shows, and that band is the selection frame.
            view.setPadding(side / 16, side / 16, side / 16, side / 16);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = photos.get(position);
            ImageView view = (ImageView) holder.itemView;
            // Decodes at the row height fixed in onCreateViewHolder.
            view.setImageBitmap(BitmapUtils.decode(path, view.getLayoutParams().height));
            // Sets or clears the frame on every bind, since holders are reused for other paths.
            view.setBackgroundColor(selected.contains(path) ? getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
            // A new listener per bind captures this row's path.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
