/*
 * Shows the images saved in the app's folder on external storage as a two-column grid. onCreate
 * rebuilds the static savedPaths list from the folder listing, and the adapter reads that list for
 * its item count and for each cell's image. Each cell wires detail, share, set-as and delete
 * listeners built from the adapter and the cell position. The empty-state label follows
 * CreationStore.creations rather than savedPaths, and leaving through back shows an interstitial
 * before finishing.
 */
package com.hd.photoeditor.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.core.ads.AdLoader;
import app.photo.core.screens.BaseActivity;
import app.photo.core.screens.creation.CreationStore;
import app.creation.dialog.DeleteClickListener;
import app.photo.core.screens.creation.DetailClickListener;
import app.creation.dialog.ShareClickListener;
import app.creation.dialog.WallpaperClickListener;

import d.f.a.j_2;

import java.io.File;
import java.util.ArrayList;

import photoeditor.b620.editimage.photoeditor.pro.R;

public class MyCreationActivity extends BaseActivity {

    public RecyclerView creationGrid;
    public ImageView backButton;
    /**
     * Static, so it is shared with anything else holding this list, such as the CreationStore
     * built in onCreate; it keeps its contents between launches until onCreate clears it.
     */
    public static ArrayList<String> savedPaths = new ArrayList<>();
    public CreationAdapter creationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        initBase();
        setContentView(R.layout.activity_my_creation);

        /** To Keep the screen on */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CardView ads = findViewById(R.id.ads);
        AdLoader adLoader=new AdLoader(this);
        adLoader.loadAd(ads);


        if (CreationStore.creations.size() == 0)
            findViewById(R.id.text_noimage).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.text_noimage).setVisibility(View.GONE);

        creationGrid = findViewById(R.id.grid_crea);
        creationGrid.setLayoutManager(new GridLayoutManager(this, 2));

        // The store is built with the shared list before that list is cleared and refilled below.
        new CreationStore(this, savedPaths);

        savedPaths.clear();


        // listFiles returns null when the folder is missing or cannot be read, and that case
        // leaves savedPaths empty.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/B620 - Editor");
        File[] files = folder.listFiles();
        if (CreationStore.creations.size() == 0)
            findViewById(R.id.text_noimage).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.text_noimage).setVisibility(View.GONE);
        if (files != null) {

            // Newest entries last in the folder listing come first
            for (int i = files.length; --i >= 0; ) {
                // The listing is walked from its last index down to zero, so the grid shows it in
                // reverse.
                String path = files[i].toString();
                File file = new File(path);
                Log.d("" + file.length(), "" + file.length());
                // Files of 1024 bytes or less are logged and skipped; for example a 900-byte
                // photo.png is left out, while a 50 KB photo.png is added.
                if (file.length()<=1024)
                {
                    Log.e("Invalid Image", "Delete Image");
                }else{
                    // The match is on a substring anywhere in the path, not only on the ending.
                    if (path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg")) {
                        savedPaths.add(path);
                    }
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }

        // The adapter is created after savedPaths is filled, so the first layout already has the
        // full count.
        creationAdapter = new CreationAdapter();
        creationGrid.setAdapter(creationAdapter);

        backButton = findViewById(R.id.back_click_iv);
        backButton.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The label is set again on each resume from the store's current creation count.
        if (CreationStore.creations.size() == 0)
            findViewById(R.id.text_noimage).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.text_noimage).setVisibility(View.GONE);

    }

    /**
     * Binds savedPaths to grid cells; getItemCount reads the static list, so any change to it
     * needs the adapter to be notified.
     */
    public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MyCreationActivity activity = MyCreationActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreationViewHolder(getLayoutInflater().inflate(R.layout.item_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CreationViewHolder creationViewHolder = (CreationViewHolder) holder;

            // The image for this cell's path is loaded into detailImage; the same request is built
            // and applied once more below.
            j_2 requestBuilder =
                    d.f.a.b_2.a(MyCreationActivity.this)
                            .a(savedPaths.get(position))
                            .a();
            requestBuilder.a(creationViewHolder.detailImage);
            // Each listener gets the adapter and the position at bind time, and does not track
            // later moves of the item.
            creationViewHolder.detailImage.setOnClickListener(new DetailClickListener(this, position));
            creationViewHolder.shareImage.setOnClickListener(new ShareClickListener(this, position));

            creationViewHolder.setAsImage.setOnClickListener(new WallpaperClickListener(this, position));

            creationViewHolder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));

            j_2 requestBuilder2 =
                    d.f.a.b_2.a(MyCreationActivity.this)
                            .a(savedPaths.get(position))
                            .a();
            requestBuilder2.a(creationViewHolder.detailImage);

        }

        @Override
        public int getItemCount() {
            return savedPaths.size();
        }

        public class CreationViewHolder extends RecyclerView.ViewHolder {
            public ImageView detailImage;

            public ImageView deleteImage;
            public ImageView setAsImage;
            public ImageView shareImage;

            public CreationViewHolder(View itemView) {
                super(itemView);
                detailImage = itemView.findViewById(R.id.Iv_details_img);

                deleteImage = itemView.findViewById(R.id.Iv_deledt_img_list);
                shareImage = itemView.findViewById(R.id.Iv_share_img_list);
                setAsImage = itemView.findViewById(R.id.Iv_set_as_img_list);
            }
        }
    }

    /**
     * Shows the interstitial and then finishes, the same as the back key.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showExitAd(MyCreationActivity.this);
            finish();
        }
    }

    /**
     * Has the media scanner index the file first, because the share intent needs the content URI
     * that the scan returns in its callback.
     */
    public void shareScannedImage(final String shareText, final String mediaStoragePath) {
        MediaScannerConnection.scanFile(this, new String[]{mediaStoragePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
            }
        });

    }

    /**
     * Decodes the file as ARGB_8888, stores the bitmap as a new media store entry, and offers it
     * to "set as" targets through an ATTACH_DATA chooser.
     */
    public final void setImageAs(String filePath) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The decoded file is inserted into the media store as a new copy. The "set as" target
        // then reads that copy. There is no copy when the file does not decode or the store
        // refuses it.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(filePath, bmpFactoryOptions), "title", null);
        // A null path means the bitmap could not be stored, so no chooser is shown.
        if (path == null) return;
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Uses the adManager the activity gets from BaseActivity; the caller finishes the screen after
     * this returns.
     */
    public static void showExitAd(final MyCreationActivity activity) {
        activity.adManager.showInterstitial();
    }

    /**
     * Back does not call super; it shows the interstitial and then finishes this activity itself.
     */
    @Override
    public void onBackPressed() {
        showExitAd(this);
        this.finish();
    }
}
