/*
 * Shows a photo as a mirrored composite and lets the user pick a layout, a 3D overlay and an
 * output aspect ratio, then hands the result to EditImageActivity. onCreate decodes the file named
 * by the SELECTED_PHOTOS extra into sourceBitmap and then builds the inner MirrorEditView. That
 * view reads the bitmap, the outer flip matrices and ratioWidth/ratioHeight directly, so the
 * bitmap must be loaded and the ratio fields set before any layout runs. Clicks go through
 * myClickHandler, which changes the view's selectedIndex, showOverlay or the ratio, rebuilds the
 * layout and highlights the matching button, while showPanel drives the ViewFlipper that holds the
 * control panels. Dragging on the view slides the photo crop of the current tile, and saving
 * renders the selected tile at an export size into a new bitmap placed in
 * EditImageActivity.pendingBitmap.
 */
package com.hd.photoeditor.editor.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.editorkit.core.activity.BaseActivity;
import com.editorkit.core.mirror.model.TileLayer;
import com.hd.photoeditor.ads_and_utils.ApplicationClass;
import com.hd.photoeditor.main.activity.EditImageActivity;
import com.hd.photoeditor.view.PhotoEditorView;
import com.toolkit.android.common.utils.DpUtils;

import f.a.a.e_2;

import java.io.File;

import photoeditor.b620.editimage.photoeditor.pro.R;

/**
 * The activity owns everything the inner view reads without parameters: sourceBitmap and
 * overlayBitmap, the screen size, the four flip matrices, offsetY and the ratio pair. Each button
 * array is looked up on first use and reused after that.
 */
public class MirrorNewActivity extends BaseActivity {

    /**
     * When non-null, onDraw and exportCroppedBitmap draw this bitmap in place of sourceBitmap,
     * while the tile crops still come from the size of sourceBitmap, which the view read once in
     * its constructor.
     */
    public Bitmap overlayBitmap;
    /*Loading and storage*/
    public Bitmap sourceBitmap;
    /*Views*/
    public MirrorEditView mirrorView;
    /**
     * Container from the inflated layout that receives mirrorView through addView in onCreate.
     */
    public PhotoEditorView editorView;
    /**
     * showPanel uses its children as follows: 0 for mirror layouts, 1 for 3D effects, 2 for
     * ratios, 3 shared by effect, frame and adjust, and 4 for the main menu.
     */
    public ViewFlipper flipper;
    /**
     * Loaded in onCreate; showPanel always pairs slideInLeft with slideOutRight and slideInRight
     * with slideOutLeft, so both panels move the same way.
     */
    public Animation slideInLeft;
    public Animation slideInRight;
    public Animation slideOutLeft;
    public Animation slideOutRight;
    /*Screen size*/
    public int screenHeight;
    /**
     * Screen size in pixels, used as the layout area for every rect; onTouchEvent also splits
     * touches into left/right and top/bottom halves of it.
     */
    public int screenWidth;
    /*Button arrays*/
    public View[] footerButtons;
    /**
     * Null until the matching select method first runs, then filled with views looked up by id, so
     * later calls skip findViewById.
     */
    public ImageView[] menuButtons;
    public Button[] ratioButtons;
    public ImageView[] effectButtons;
    /**
     * Each count is the length its select method allocates and loops over; effectCount matches the
     * 24 entries of effectResIds, and menuCount matches the mirror buttons, which select tiles 0
     * to 14.
     */
    public int effectCount = 24;
    public int menuCount = 15;
    public int ratioCount = 11;



    /**
     * Asks before leaving: Yes finishes the activity and drops the edit, No only closes the
     * dialog. Neither path saves anything.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure exit?");
        builder.setMessage("Discard Editing!");

        final DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MirrorNewActivity.this.finish();
                dialog.dismiss();
            }
        };

        builder.setPositiveButton("Yes", yesListener);
        final DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };

        builder.setNegativeButton("No", noListener);


        builder.show();
    }

    /**
     * Clearing both animations first makes the jump to child 4 instant instead of sliding, and -1
     * removes every footer highlight. The next showPanel call that switches panels sets the
     * animations again.
     */
    public void resetToMenu() {
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
        flipper.setDisplayedChild(4);
        highlightFooterButton(-1);
    }

    /*Selects an effect and loads its bitmap in a buffer*/
    public final void loadMirrorEffect(int id) {
        // id is a 3D button position from 0 to 23 and indexes effectResIds and effectButtons, so a
        // value outside that range throws. Setting showOverlay makes onDraw and the export draw
        // effectBitmap over the tiles.
        mirrorView.showOverlay = true;
        // Pick the tile layout that goes with this effect
        if (id > 15 && id < 20) {
            mirrorView.selectedIndex = (id);
        } else if (id > 19) {
            mirrorView.selectedIndex = id - 4;
        } else {
            if (id % 2 == 0) {
                mirrorView.selectedIndex = (0);
            } else {
                mirrorView.selectedIndex = (1);
            }
        }

        // Rebuilds rects and tiles for the new selection without posting a redraw, because the
        // redraw is posted only after the overlay bitmap has been decoded.
        mirrorView.refreshLayout(screenWidth, screenHeight, false);

        // Consecutive ids share a drawable, so buttons 0 and 1, for example, show the same overlay
        // over tiles 0 and 1.
        int drawableId = effectResIds[id];

        Log.e("MirrorNewActivity", "loadInBitmap");
        // effectBitmap is kept between effect picks as a decode buffer, so switching effects can
        // decode into the same memory instead of allocating each time.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With no live buffer, a bounds-only decode reads the drawable's pixel size without
        // loading pixels, and a mutable ARGB_8888 bitmap of exactly that size is created to
        // receive the decode.
        if (mirrorView.effectBitmap == null || mirrorView.effectBitmap.isRecycled()) {
            options.inJustDecodeBounds = true;
            options.inMutable = true;
            BitmapFactory.decodeResource(getResources(), drawableId, options);
            mirrorView.effectBitmap = Bitmap.createBitmap(
                    options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
        }
        // The second pass does the real decode into the buffer. inBitmap reuse needs a mutable
        // target of a compatible size, and an inSampleSize of 1 keeps the decode at full size so
        // it matches the buffer made from the same bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inBitmap = mirrorView.effectBitmap;
        try {
            mirrorView.effectBitmap = BitmapFactory
                    .decodeResource(getResources(), drawableId, options);
        } catch (Exception e) {
            // BitmapFactory throws when the buffer cannot be reused; the old buffer is then
            // recycled and the drawable is decoded into a fresh bitmap with default options.
            Log.e("MirrorNewActivity", e.toString());
            if (mirrorView.effectBitmap != null && !mirrorView.effectBitmap.isRecycled()) {
                mirrorView.effectBitmap.recycle();
            }
            mirrorView.effectBitmap = BitmapFactory.decodeResource(
                    getResources(), drawableId);
        }

        // postInvalidate only queues a redraw, so it runs after both the new layout and the new
        // bitmap are in place.
        mirrorView.postInvalidate();

        // Array order follows button_3d_1 to button_3d_24, so index i is the button for effect id
        // i.
        if (effectButtons == null) {
            effectButtons = new ImageView[effectCount];
            effectButtons[0] = (ImageView) findViewById(R.id.button_3d_1);
            effectButtons[1] = (ImageView) findViewById(R.id.button_3d_2);
            effectButtons[2] = (ImageView) findViewById(R.id.button_3d_3);
            effectButtons[3] = (ImageView) findViewById(R.id.button_3d_4);
            effectButtons[4] = (ImageView) findViewById(R.id.button_3d_5);
            effectButtons[5] = (ImageView) findViewById(R.id.button_3d_6);
            effectButtons[6] = (ImageView) findViewById(R.id.button_3d_7);
            effectButtons[7] = (ImageView) findViewById(R.id.button_3d_8);
            effectButtons[8] = (ImageView) findViewById(R.id.button_3d_9);
            effectButtons[9] = (ImageView) findViewById(R.id.button_3d_10);
            effectButtons[10] = (ImageView) findViewById(R.id.button_3d_11);
            effectButtons[11] = (ImageView) findViewById(R.id.button_3d_12);
            effectButtons[12] = (ImageView) findViewById(R.id.button_3d_13);
            effectButtons[13] = (ImageView) findViewById(R.id.button_3d_14);
            effectButtons[14] = (ImageView) findViewById(R.id.button_3d_15);
            effectButtons[15] = (ImageView) findViewById(R.id.button_3d_16);
            effectButtons[16] = (ImageView) findViewById(R.id.button_3d_17);
            effectButtons[17] = (ImageView) findViewById(R.id.button_3d_18);
            effectButtons[18] = (ImageView) findViewById(R.id.button_3d_19);
            effectButtons[19] = (ImageView) findViewById(R.id.button_3d_20);
            effectButtons[20] = (ImageView) findViewById(R.id.button_3d_21);
            effectButtons[21] = (ImageView) findViewById(R.id.button_3d_22);
            effectButtons[22] = (ImageView) findViewById(R.id.button_3d_23);
            effectButtons[23] = (ImageView) findViewById(R.id.button_3d_24);
        }
        // Every effect button goes back to white before the chosen one turns blue, so only one
        // stays highlighted.
        for (int i = 0; i < effectCount; i++)
            effectButtons[i].setBackgroundColor(getResources().getColor(R.color.white));
        effectButtons[id].setBackgroundColor(getResources().getColor(R.color.mid_blue));
    }

    /*Selects a flip button*/
    public final void selectMirrorButton(int id) {
        // id is a tile index from 0 to 14; button_mN sits at index N-1, which matches the
        // selectedIndex that myClickHandler sets for that button.
        if (menuButtons == null) {
            menuButtons = new ImageView[menuCount];
            menuButtons[0] = (ImageView) findViewById(R.id.button_m1);
            menuButtons[1] = (ImageView) findViewById(R.id.button_m2);
            menuButtons[2] = (ImageView) findViewById(R.id.button_m3);
            menuButtons[3] = (ImageView) findViewById(R.id.button_m4);
            menuButtons[4] = (ImageView) findViewById(R.id.button_m5);
            menuButtons[5] = (ImageView) findViewById(R.id.button_m6);
            menuButtons[6] = (ImageView) findViewById(R.id.button_m7);
            menuButtons[7] = (ImageView) findViewById(R.id.button_m8);
            menuButtons[8] = (ImageView) findViewById(R.id.button_m9);
            menuButtons[9] = (ImageView) findViewById(R.id.button_m10);
            menuButtons[10] = (ImageView) findViewById(R.id.button_m11);
            menuButtons[11] = (ImageView) findViewById(R.id.button_m12);
            menuButtons[12] = (ImageView) findViewById(R.id.button_m13);
            menuButtons[13] = (ImageView) findViewById(R.id.button_m14);
            menuButtons[14] = (ImageView) findViewById(R.id.button_m15);
        }
        // Every mirror button is reset to the white background before the selected one is marked
        // blue.
        for (int i = 0; i < menuCount; i++)
            menuButtons[i].setBackgroundResource(R.color.white);
        menuButtons[id].setBackgroundResource(R.color.mid_blue);
    }

    /*Selects a ratio button*/
    public final void selectRatioButton(int id) {
        // Index order is 1:1, 2:1, 1:2, 3:2, 2:3, 4:3, 3:4, 4:5, 5:7, 16:9, 9:16, the same order
        // in which myClickHandler passes indexes for each ratio button.
        if (ratioButtons == null) {
            ratioButtons = new Button[ratioCount];
            ratioButtons[0] = (Button) findViewById(R.id.button11);
            ratioButtons[1] = (Button) findViewById(R.id.button21);
            ratioButtons[2] = (Button) findViewById(R.id.button12);
            ratioButtons[3] = (Button) findViewById(R.id.button32);
            ratioButtons[4] = (Button) findViewById(R.id.button23);
            ratioButtons[5] = (Button) findViewById(R.id.button43);
            ratioButtons[6] = (Button) findViewById(R.id.button34);
            ratioButtons[7] = (Button) findViewById(R.id.button45);
            ratioButtons[8] = (Button) findViewById(R.id.button57);
            ratioButtons[9] = (Button) findViewById(R.id.button169);
            ratioButtons[10] = (Button) findViewById(R.id.button916);
        }
        // Each ratio button gets the selector drawable back, then the chosen one gets the pressed
        // drawable so it stays visibly selected.
        for (int i = 0; i < ratioCount; i++)
            ratioButtons[i].setBackgroundResource(R.drawable.collage_ratio_bg_selector);
        ratioButtons[id].setBackgroundResource(R.drawable.collage_ratio_bg_press);
    }

    /*Shows a menu panel*/
    public void showPanel(int position) {
        // Highlights the mirror footer first. Each later branch except position 0 replaces this
        // highlight, position 7 clears it with -1, and a position of 6 or above 7 leaves only this
        // highlight.
        highlightFooterButton(0);
        // Read once before any switch, so each branch compares against the panel that was showing
        // when the call started. Returning early skips both the animation setup and
        // setDisplayedChild.
        int panelIndex = flipper.getDisplayedChild();
        // On first display a ViewFlipper is already on child 0, so the showPanel(0) call in
        // onCreate only sets the footer highlight.
        if (position == 0) {// mirror
            if (panelIndex == 0)
                return;
            flipper.setInAnimation(slideInLeft);
            flipper.setOutAnimation(slideOutRight);
            flipper.setDisplayedChild(0);
        }
        if (position == 1) {// 3d
            highlightFooterButton(1);
            if (panelIndex == 1)
                return;
            // Coming from child 0 the new panel enters from the right; coming from any other child
            // it enters from the left.
            if (panelIndex == 0) {
                flipper.setInAnimation(slideInRight);
                flipper.setOutAnimation(slideOutLeft);
            } else {
                flipper.setInAnimation(slideInLeft);
                flipper.setOutAnimation(slideOutRight);
            }
            flipper.setDisplayedChild(1);
        }
        if (position == 2) {// ratio
            highlightFooterButton(2);
            if (panelIndex == 2)
                return;
            if (panelIndex == 0) {
                flipper.setInAnimation(slideInRight);
                flipper.setOutAnimation(slideOutLeft);
            } else {
                flipper.setInAnimation(slideInLeft);
                flipper.setOutAnimation(slideOutRight);
            }
            flipper.setDisplayedChild(2);
        }
        if (position == 3) {// effect
            highlightFooterButton(3);
            if (panelIndex == 3)
                return;
            // From child 0 or 2 the effect panel slides in from the right, otherwise from the
            // left.
            if (panelIndex == 0 || panelIndex == 2) {
                flipper.setInAnimation(slideInRight);
                flipper.setOutAnimation(slideOutLeft);
            } else {
                flipper.setInAnimation(slideInLeft);
                flipper.setOutAnimation(slideOutRight);
            }
            flipper.setDisplayedChild(3);
        }

        // Frame shows child 3, the same panel as effect. When child 3 is already showing nothing
        // moves, so switching between effect, frame and adjust only changes the footer highlight.
        if (position == 4) {// frame
            highlightFooterButton(4);
            if (panelIndex == 3) {
                return;
            }
            // The panel enters from the left only when the flipper is on child 5; from any other
            // child it enters from the right.
            if (panelIndex == 5) {
                flipper.setInAnimation(slideInLeft);
                flipper.setOutAnimation(slideOutRight);
            } else {
                flipper.setInAnimation(slideInRight);
                flipper.setOutAnimation(slideOutLeft);
            }
            flipper.setDisplayedChild(3);
        }
        // Adjust also targets child 3 and always enters from the right.
        if (position == 5) {// adjust

            highlightFooterButton(5);
            if (panelIndex == 3) {
                return;
            }
            flipper.setInAnimation(slideInRight);
            flipper.setOutAnimation(slideOutLeft);
            flipper.setDisplayedChild(3);
        }

        // The main menu is child 4, and the footer highlight is cleared because no tool is active
        // there.
        if (position == 7) {// main menu
            highlightFooterButton(-1);
            if (panelIndex == 4)
                return;
            flipper.setInAnimation(slideInRight);
            flipper.setOutAnimation(slideOutLeft);
            flipper.setDisplayedChild(4);
        }
    }

    /*Sets a footer button selected*/
    public final void highlightFooterButton(int i) {
        // Stored so onBackPressed can read which footer tool was last selected; -1 means none.
        footerSelection = i;
        // Slots follow the showPanel positions: 0 mirror, 1 3D, 2 ratio, 3 effect, 4 frame, 5
        // adjust. That is why slots 2 and 3 are filled out of line order.
        if (footerButtons == null) {
            footerButtons = new View[6];
            footerButtons[0] = findViewById(R.id.button_mirror);
            footerButtons[1] = findViewById(R.id.button_mirror_3d);
            footerButtons[3] = findViewById(R.id.button_mirror_effect);
            footerButtons[2] = findViewById(R.id.button_mirror_ratio);
            footerButtons[4] = findViewById(R.id.button_mirror_frame);
            footerButtons[5] = findViewById(R.id.button_mirror_adj);

        }
        for (int n = 0; n < footerButtons.length; n++)
            footerButtons[n].setBackgroundResource(R.drawable.collage_footer_button);
        // Valid i runs from -1 to 5. A value of -1 leaves every button unselected, and a value
        // above 5 throws on the array.
        if (i >= 0) {
            footerButtons[i].setBackgroundResource(R.drawable.border_bottom);
        }

    }

    /*Main click handler*/
    public void myClickHandler(View target) {
        // Dispatches on the clicked view's id. It has the public void method(View) signature that
        // Android's XML onClick attribute calls.
        int id = target.getId();
        // dirty is cleared on every click, whatever the id.
        mirrorView.dirty = false;
        // Save renders the current tile at export size and hands the bitmap over through the
        // static EditImageActivity.pendingBitmap. It then flags this with the isbitmap extra,
        // starts the editor and finishes this screen.
        if (id == R.id.button_save_mirror_image) {
            EditImageActivity.pendingBitmap = mirrorView.exportCroppedBitmap(screenWidth, screenHeight);
            Intent returnIntent = new Intent(getApplicationContext(), EditImageActivity.class);
            returnIntent.putExtra("isbitmap", true);
            startActivity(returnIntent);
            finish();

        } else if (id == R.id.closeScreen) {
            showExitDialog();
        } else if (id == R.id.button_mirror) {
            showPanel(0);
            ApplicationClass.showAd(MirrorNewActivity.this, null);
        } else if (id == R.id.button_mirror_frame) {
            showPanel(4);
        } else if (id == R.id.button_mirror_ratio) {
            ApplicationClass.showAd(MirrorNewActivity.this, null);
            showPanel(2);
        } else if (id == R.id.button_mirror_effect) {
            showPanel(3);
        } else if (id == R.id.button_mirror_adj) {
            showPanel(5);
        } else if (id == R.id.button_mirror_3d) {// 3d menu
            showPanel(1);
            ApplicationClass.showAd(MirrorNewActivity.this, null);
        } else if (id == R.id.button_3d_1) {
            loadMirrorEffect(0);
        } else if (id == R.id.button_3d_2) {
            loadMirrorEffect(1);
        } else if (id == R.id.button_3d_3) {
            loadMirrorEffect(2);
        } else if (id == R.id.button_3d_4) {
            loadMirrorEffect(3);
        } else if (id == R.id.button_3d_5) {
            loadMirrorEffect(4);
        } else if (id == R.id.button_3d_6) {
            loadMirrorEffect(5);
        } else if (id == R.id.button_3d_7) {
            loadMirrorEffect(6);
        } else if (id == R.id.button_3d_8) {
            loadMirrorEffect(7);
        } else if (id == R.id.button_3d_9) {
            loadMirrorEffect(8);
        } else if (id == R.id.button_3d_10) {
            loadMirrorEffect(9);
        } else if (id == R.id.button_3d_11) {
            loadMirrorEffect(10);
        } else if (id == R.id.button_3d_12) {
            loadMirrorEffect(11);
        } else if (id == R.id.button_3d_13) {
            loadMirrorEffect(12);
        } else if (id == R.id.button_3d_14) {
            loadMirrorEffect(13);
        } else if (id == R.id.button_3d_15) {
            loadMirrorEffect(14);
        } else if (id == R.id.button_3d_16) {
            loadMirrorEffect(15);
        } else if (id == R.id.button_3d_17) {
            loadMirrorEffect(16);
        } else if (id == R.id.button_3d_18) {
            loadMirrorEffect(17);
        } else if (id == R.id.button_3d_19) {
            loadMirrorEffect(18);
        } else if (id == R.id.button_3d_20) {
            loadMirrorEffect(19);
        } else if (id == R.id.button_3d_21) {
            loadMirrorEffect(20);
        } else if (id == R.id.button_3d_22) {
            loadMirrorEffect(21);
        } else if (id == R.id.button_3d_23) {
            loadMirrorEffect(22);
        } else if (id == R.id.button_3d_24) {
            loadMirrorEffect(23);
        } else if (id == R.id.button11) {
            ratioWidth = 1;
            ratioHeight = 1;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(0);
        } else if (id == R.id.button21) {
            ratioWidth = 2;
            ratioHeight = 1;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(1);
        } else if (id == R.id.button12) {
            ratioWidth = 1;
            ratioHeight = 2;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(2);
        } else if (id == R.id.button32) {
            ratioWidth = 3;
            ratioHeight = 2;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(3);
        } else if (id == R.id.button23) {
            ratioWidth = 2;
            ratioHeight = 3;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(4);
        } else if (id == R.id.button43) {
            ratioWidth = 4;
            ratioHeight = 3;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(5);
        } else if (id == R.id.button34) {
            ratioWidth = 3;
            ratioHeight = 4;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(6);
        } else if (id == R.id.button45) {
            ratioWidth = 4;
            ratioHeight = 5;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(7);
        } else if (id == R.id.button57) {
            ratioWidth = 5;
            ratioHeight = 7;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(8);
        } else if (id == R.id.button169) {
            ratioWidth = 16;
            ratioHeight = 9;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(9);
        } else if (id == R.id.button916) {
            ratioWidth = 9;
            ratioHeight = 16;
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectRatioButton(10);
        }
        // This is a separate if chain. Mirror button ids never match any id in the chain above, so
        // at most one branch of the two chains runs per click.
        if (id == R.id.button_m1) {
            // Mirror buttons pick tiles 0 to 14 directly and hide the 3D overlay, which
            // loadMirrorEffect turns on.
            mirrorView.selectedIndex = (0);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(0);
        } else if (id == R.id.button_m2) {
            mirrorView.selectedIndex = (1);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(1);
        } else if (id == R.id.button_m3) {
            mirrorView.selectedIndex = (2);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(2);
        } else if (id == R.id.button_m4) {
            mirrorView.selectedIndex = (3);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(3);
        } else if (id == R.id.button_m5) {
            mirrorView.selectedIndex = (4);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(4);
        } else if (id == R.id.button_m6) {
            mirrorView.selectedIndex = (5);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(5);
        } else if (id == R.id.button_m7) {
            mirrorView.selectedIndex = (6);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(6);
        } else if (id == R.id.button_m8) {
            mirrorView.selectedIndex = (7);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(7);
        } else if (id == R.id.button_m9) {
            mirrorView.selectedIndex = (8);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(8);
        } else if (id == R.id.button_m10) {
            mirrorView.selectedIndex = (9);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(9);
        } else if (id == R.id.button_m11) {
            mirrorView.selectedIndex = (10);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(10);
        } else if (id == R.id.button_m12) {
            mirrorView.selectedIndex = (11);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(11);
        } else if (id == R.id.button_m13) {
            mirrorView.selectedIndex = (12);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(12);
        } else if (id == R.id.button_m14) {
            mirrorView.selectedIndex = (13);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(13);
        } else if (id == R.id.button_m15) {
            mirrorView.selectedIndex = (14);
            mirrorView.showOverlay = (false);
            mirrorView.refreshLayout(screenWidth, screenHeight, true);
            selectMirrorButton(14);
        }

    }

    /*Back key handler*/
    @Override
    public void onBackPressed() {
        // Every branch on any panel other than the main menu returns there without animation,
        // whatever footerSelection holds; only on child 4 does back ask to exit.
        if (flipper.getDisplayedChild() == 3) {
            if (footerSelection == 4) {
                resetToMenu();
            } else if (footerSelection == 5) {
                resetToMenu();
            } else {
                resetToMenu();
            }
        } else if (flipper.getDisplayedChild() != 4) {
            resetToMenu();
        } else {
            showExitDialog();
        }
    }
    /**
     * Set by highlightFooterButton; -1 means no footer tool.
     */
    public int footerSelection = -1;
    /* Predefined 3D bitmap resources */
    public int[] effectResIds = new int[]{
            R.drawable.mirror_3d_14, R.drawable.mirror_3d_14,
            R.drawable.mirror_3d_10, R.drawable.mirror_3d_10,
            R.drawable.mirror_3d_11, R.drawable.mirror_3d_11,
            R.drawable.mirror_3d_4, R.drawable.mirror_3d_4,
            R.drawable.mirror_3d_3, R.drawable.mirror_3d_3,
            R.drawable.mirror_3d_1, R.drawable.mirror_3d_1,
            R.drawable.mirror_3d_6, R.drawable.mirror_3d_6,
            R.drawable.mirror_3d_13, R.drawable.mirror_3d_13,
            R.drawable.mirror_3d_15, R.drawable.mirror_3d_15,
            R.drawable.mirror_3d_15, R.drawable.mirror_3d_15,
            R.drawable.mirror_3d_16, R.drawable.mirror_3d_16,
            R.drawable.mirror_3d_16, R.drawable.mirror_3d_16};
    /**
     * Extra vertical shift added to the computed top in all three layout methods, so it moves
     * every layout together.
     */
    public int offsetY = 0;
    /**
     * updateMatrices resets it to x' = w - x, a mirror across the vertical centre of a w-wide
     * area; with w = 1080, x = 200 maps to 880.
     */
    public Matrix flipXMatrix = new Matrix();
    /**
     * Mirror across the horizontal centre, y' = h - y; with h = 1920, y = 420 maps to 1500.
     */
    public Matrix flipYMatrix = new Matrix();
    /**
     * Mirrors both axes at once: (x, y) maps to (w - x, h - y), a half turn about the centre of
     * the area.
     */
    public Matrix flipXYMatrix = new Matrix();
    /**
     * Passed to some tiles by initTiles but not touched by updateMatrices; a new Matrix starts as
     * the identity.
     */
    public Matrix scaleMatrix = new Matrix();
    /*Aspect ratio of the output*/
    public float ratioWidth = 16;
    public float ratioHeight = 16;
    /**
     * Written to and read from the instance state bundle under the key show_text.
     */
    public boolean showText = false;

    /**
     * Order matters here. The photo is decoded before the view is built, because MirrorEditView's
     * constructor reads sourceBitmap's size, and the screen size is read first because it sizes
     * every layout.
     */
    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        Log.e("MrrorNewActivity", "onCreate");

        String photoPath = getIntent().getStringExtra("SELECTED_PHOTOS");


        File imgFile;
        BitmapFactory.Options options = new BitmapFactory.Options();
        imgFile = new File(photoPath);
        // Decodes at the photo's full resolution with default options; the source crops and drag
        // limits are in these pixel coordinates.
        sourceBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        // A null result means the file could not be decoded. The activity shows a message and
        // finishes, and returning here keeps the view from being built without a bitmap.
        if (sourceBitmap == null) {
            e_2.a(MirrorNewActivity.this, "Could not load the photo, please use another GALLERY app!", Toast.LENGTH_SHORT, true).show();
            finish();
            return;
        }


        /* Reads screen size */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();

        // The Display getters serve only as a fallback when the metrics report a zero or negative
        // size.
        if (screenWidth <= 0) {
            screenWidth = deviceWidth;
        }
        if (screenHeight <= 0) {
            screenHeight = deviceHeight;
        }

        /* Creates view */

        mirrorView = new MirrorEditView(this, screenWidth, screenHeight);

        // The content is inflated after mirrorView is built, and the view is added into the editor
        // container a few lines below.
        setContentView(R.layout.activity_mirror_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The header back button reuses onBackPressed, so it follows the same return-to-menu-first
        // rule.
        findViewById(R.id.back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editorView = (PhotoEditorView) findViewById(R.id.layout_mirror_activity);
        editorView.addView(mirrorView);
        /*Bring to front what must be shown on top*/
        flipper = (ViewFlipper) findViewById(R.id.mirror_view_flipper);
        // mirrorView is added after the layout is inflated, so it would sit above the other
        // children. Bringing the flipper, footer and header to the front keeps the controls on top
        // of the drawing.
        flipper.bringToFront();
        findViewById(R.id.mirror_footer).bringToFront();
        /*Loads animations*/
        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        findViewById(R.id.mirror_header).bringToFront();
        // The animations are loaded above because showPanel sets them on the flipper whenever it
        // switches panels.
        showPanel(0);
        // Below API 26 the window is told not to resize for the soft keyboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }



    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        // Restore state members from saved instance
        this.showText = savedInstanceState.getBoolean("show_text");
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // The key matches the one read back in onRestoreInstanceState.
        state.putBoolean("show_text", showText);
        super.onSaveInstanceState(state);
    }

    /**
     * Draws the selected TileLayer several times through mirror matrices to form the composite,
     * and lets the user slide the crop by dragging. Three layout methods compute screen rects
     * (side-by-side halves with four vertical strips, stacked halves, and a two-by-two grid), each
     * with a matching source crop in photo pixels. initTiles then builds all twenty tiles from
     * them. As an inner class it reads the activity's bitmaps, flip matrices, ratio and offsetY
     * directly.
     */
    public class MirrorEditView extends View {
        /*Tile layouts*/
        public TileLayer layerMatrixC;
        public TileLayer tileLeftBottom;
        public TileLayer tileRightBottom;
        public TileLayer tileStripNear;
        public TileLayer tileCenterFull;
        public TileLayer tileStripTop;
        public TileLayer tileTopRightHalf;
        public TileLayer tileMiddleLeft;
        public TileLayer tileStripMiddle;
        public TileLayer tileCenterTop;
        public TileLayer tileCenterRight;
        public TileLayer tileCenterBottom;
        public TileLayer tileBottomRightHalf;
        public TileLayer tileLeftTop;
        public TileLayer tileRightTop;
        public TileLayer tileTopLeftHalf;
        public TileLayer tileSideRight;
        public TileLayer tileSideLeft;
        public TileLayer tileStripFar;
        /**
         * Pointer position at the last handled event, so each ACTION_MOVE applies only the
         * distance moved since the previous one.
         */
        public float touchX;
        public float touchY;
        /*Source rects inside the photo*/
        public RectF rectLeftPanel;
        public RectF rectVerticalPanel;
        public RectF rectCenterPanel;
        public RectF rectRightPanel;
        /*Destination rects on screen*/
        public RectF rectTopLeft;
        /**
         * Side-by-side halves set by layoutHalfRects; rectHorizontalClip spans both.
         */
        public RectF rectLeftHalf;
        /**
         * rectLeftClip is the top half and rectRightClip the bottom half of the stacked layout set
         * by layoutStripRects, and rectCenterHalf spans both.
         */
        public RectF rectLeftClip;
        public RectF rectTopRight;
        public RectF rectHorizontalClip;
        public RectF rectRightHalf;
        public RectF rectCenterHalf;
        public RectF rectRightClip;
        public RectF rectCenterClip;
        public RectF rectBottomLeft;
        public RectF rectBottomRight;
        /**
         * Four equal vertical strips, left to right, across the side-by-side area set by
         * layoutHalfRects.
         */
        public RectF rectStripTop;
        public RectF rectStripMiddle;
        public RectF rectStripLower;
        public RectF rectStripBottom;
        /**
         * Crop-axis numbers from the layouts, passed into the TileLayers. leftTileType is 1 for a
         * sideways crop or 5 for a vertical one, rightTileType is 0 for vertical or 6 for
         * sideways, and centerTileType is 1 for sideways or 0 for vertical. The same numbers
         * appear in onTouchEvent's mode tests that choose the drag axis.
         */
        public int leftTileType;
        public int rightTileType;
        public int centerTileType;
        /**
         * Decode buffer for the current 3D overlay, reused by loadMirrorEffect; it is drawn
         * stretched over the tile's totalRect while showOverlay is set.
         */
        public Bitmap effectBitmap;
        /**
         * Drawn last, over the overlay and across the same totalRect, whenever it is set and not
         * recycled.
         */
        public Bitmap frameBitmap;
        /*Flags and indexes*/
        public boolean dirty;
        /**
         * Set on ACTION_DOWN: flipHorizontal is true when the touch started left of the screen's
         * centre, and flipVertical likewise when it started above it.
         */
        public boolean flipHorizontal;
        public boolean flipVertical;
        /**
         * Index into tiles, 0 to 19; the mirror buttons set 0 to 14 and loadMirrorEffect sets 0, 1
         * or 16 to 19.
         */
        public int selectedIndex = 0;
        public boolean showOverlay = false;
        /*Paints, styles and matrices*/
        public int backgroundColor = R.color.background;
        /**
         * Reset to identity by updateMatrices; onDraw uses it as the screen transform, and
         * initTiles passes it to tiles as the unmirrored matrix.
         */
        public final Matrix drawMatrix = new Matrix();
        public Paint tilePaint = new Paint();

        /**
         * Scratch matrices reused by drawTiledBitmap so that no Matrix is allocated per frame.
         */
        public Matrix layerMatrixA = new Matrix();
        public Matrix layerMatrixB = new Matrix();
        public Matrix layerMatrixC2 = new Matrix();

        /**
         * Twenty slots filled by initTiles in a fixed order that the mirror and effect buttons
         * index into.
         */
        public TileLayer[] tiles = new TileLayer[20];
        public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Size of sourceBitmap, read once at construction; all source crops and drag limits use
         * these values.
         */
        public int photoWidth;
        public int photoHeight;


        /**
         * Reads sourceBitmap, so the activity must have decoded it first, then runs the same
         * layout steps as refreshLayout with w and h as the screen size.
         */
        public MirrorEditView(Context context, int w, int h) {
            super(context);

            photoWidth = sourceBitmap.getWidth();
            photoHeight = sourceBitmap.getHeight();
            updateMatrices(w, h);
            layoutHalfRects(w, h);
            layoutStripRects(w, h);
            layoutQuarterRects(w, h);
            initTiles();

            tilePaint.setAntiAlias(true);
            tilePaint.setFilterBitmap(true);
            tilePaint.setDither(true);
            bgPaint.setColor(getResources().getColor(R.color.bg));
        }

        /**
         * Recomputes the matrices and all rects for a w-by-h area and rebuilds every tile.
         * initTiles must run last because it reads the rects and matrices the earlier steps set,
         * and passing false lets the caller post the redraw itself.
         */
        public final void refreshLayout(int w, int h, boolean postInvalidate) {
            updateMatrices(w, h);
            layoutHalfRects(w, h);
            layoutStripRects(w, h);
            layoutQuarterRects(w, h);
            initTiles();

            if (postInvalidate) {
                postInvalidate();
            }
        }

        /**
         * Rebuilds the three mirror matrices for a w-by-h area: scaling by -1 on an axis and then
         * translating by the size puts the mirrored area back on 0 to w or 0 to h. With w = 1080,
         * x = 0 goes to 1080 and x = 1080 goes to 0.
         */
        public final void updateMatrices(int w, int h) {
            drawMatrix.reset();
            flipXMatrix.reset();
            flipXMatrix.postScale(-1, 1);
            flipXMatrix.postTranslate(w, 0);
            flipYMatrix.reset();
            flipYMatrix.postScale(1, -1);
            flipYMatrix.postTranslate(0, h);
            flipXYMatrix.reset();
            flipXYMatrix.postScale(-1, -1);
            flipXYMatrix.postTranslate(w, h);
        }

        /*Two tiles side by side and four vertical strips*/
        public final void layoutHalfRects(int w, int h) {
            // Example with w = 1080, h = 1920 and ratio 1:1: scaledHeight is 1080, which fits, so
            // each half is 540 wide from x = 0 with top = 420. That gives a left half of (0, 420,
            // 540, 1500) and a right half of (540, 420, 1080, 1500).
            float width = w;
            float ratioH = MirrorNewActivity.this.ratioHeight;
            float ratioW = MirrorNewActivity.this.ratioWidth;
            float scaledHeight = ratioH / ratioW * width;
            float halfWidth = width / 2.0f;
            float height = h;
            float srcLeft = 0.0f;
            float tileWidth;
            float left;
            // When the area is too tall for the screen, it is fitted to the screen height and
            // centred. For ratio 1:2 on 1080 by 1920, scaledHeight 2160 exceeds 1920, so each half
            // becomes 480 wide, starting at x = 60.
            if (scaledHeight > height) {
                tileWidth = ratioW / ratioH * height / 2.0f;
                left = halfWidth - tileWidth;
                scaledHeight = height;
            } else {
                tileWidth = halfWidth;
                left = 0.0f;
            }
            // offsetY is never changed from 0, so the layout is vertically centred.
            float top = (height - scaledHeight) / 2.0f + offsetY;
            float srcRight = photoWidth;
            float srcBottom = photoHeight;
            float middle = tileWidth + left;
            float bottom = scaledHeight + top;
            rectLeftHalf = new RectF(left, top, middle, bottom);
            float right = tileWidth + middle;
            rectRightHalf = new RectF(middle, top, right, bottom);
            rectHorizontalClip = new RectF(left, top, right, bottom);
            leftTileType = 1;
            float srcTop;
            // Crop the photo so that two copies side by side keep the ratio
            if (photoHeight * ratioW <= ratioH * 2.0f * photoWidth) {
                srcLeft = (photoWidth - ratioW / ratioH * photoHeight / 2.0f) / 2.0f;
                srcRight = ratioW / ratioH * photoHeight / 2.0f + srcLeft;
                srcTop = 0.0f;
            } else {
                srcTop = (photoHeight - ratioH / ratioW * (photoWidth * 2)) / 2.0f;
                srcBottom = ratioH / ratioW * (photoWidth * 2) + srcTop;
                leftTileType = 5;
            }
            rectLeftPanel = new RectF(srcLeft, srcTop, srcRight, srcBottom);
            // The left half of the side-by-side crop keeps the aspect of one strip; in the example
            // above it is (1250, 0, 2000, 3000) for 270-wide strips.
            rectRightPanel = new RectF(srcLeft, srcTop, (srcRight - srcLeft) / 2.0f + srcLeft, srcBottom);

            // Strips are half a tile wide, so four of them exactly cover both halves; in the
            // example each strip is 270 wide.
            float stripWidth = tileWidth / 2.0f;
            float firstRight = stripWidth + left;
            rectStripTop = new RectF(left, top, firstRight, bottom);
            float secondRight = stripWidth + firstRight;
            rectStripMiddle = new RectF(firstRight, top, secondRight, bottom);
            float thirdRight = stripWidth + secondRight;
            rectStripLower = new RectF(secondRight, top, thirdRight, bottom);
            rectStripBottom = new RectF(thirdRight, top, stripWidth + thirdRight, bottom);
        }

        /*Two tiles one above the other*/
        public final void layoutStripRects(int w, int h) {
            // Example with w = 1080, h = 1920 at 1:1: tileHeight is 540 and both tiles fit, so top
            // = 420, the top tile is (0, 420, 1080, 960) and the bottom tile is (0, 960, 1080,
            // 1500).
            float width = w;
            float ratioH = MirrorNewActivity.this.ratioHeight;
            float ratioW = MirrorNewActivity.this.ratioWidth;
            float tileHeight = ratioH / ratioW * width / 2.0f;
            float height = h;
            float srcTop = 0.0f;
            float tileWidth;
            float left;
            // If the two stacked tiles are taller than the screen, they are fitted to its height
            // and centred horizontally.
            if (tileHeight * 2.0f > height) {
                tileWidth = ratioW / ratioH * height;
                left = (width - tileWidth) / 2.0f;
                tileHeight = height / 2.0f;
            } else {
                tileWidth = width;
                left = 0.0f;
            }
            float top = (height - tileHeight * 2.0f) / 2.0f + offsetY;
            float right = tileWidth + left;
            float middle = tileHeight + top;
            rectLeftClip = new RectF(left, top, right, middle);
            float bottom = tileHeight + middle;
            rectRightClip = new RectF(left, middle, right, bottom);
            rectCenterHalf = new RectF(left, top, right, bottom);

            float srcRight = photoWidth;
            float srcBottom = photoHeight;
            rightTileType = 0;
            float srcLeft;
            // Crop the photo so that two stacked copies keep the ratio
            if (ratioW * 2.0f * photoHeight > photoWidth * ratioH) {
                srcTop = (photoHeight - ratioH / ratioW * photoWidth / 2.0f) / 2.0f;
                srcBottom = ratioH / ratioW * photoWidth / 2.0f + srcTop;
                srcLeft = 0.0f;
            } else {
                srcLeft = (photoWidth - ratioW / ratioH * (photoHeight * 2)) / 2.0f;
                srcRight = ratioW / ratioH * (photoHeight * 2) + srcLeft;
                rightTileType = 6;
            }
            rectVerticalPanel = new RectF(srcLeft, srcTop, srcRight, srcBottom);
        }

        /*Four tiles in a two by two grid*/
        public final void layoutQuarterRects(int w, int h) {
            // Each cell is half the area in each direction; at w = 1080, h = 1920 and 1:1 the
            // cells are 540 square with top = 420, so the grid spans (0, 420, 1080, 1500).
            float width = w;
            float ratioH = MirrorNewActivity.this.ratioHeight;
            float ratioW = MirrorNewActivity.this.ratioWidth;
            float tileHeight = ratioH / ratioW * width / 2.0f;
            float halfWidth = width / 2.0f;
            float height = h;
            float srcLeft = 0.0f;
            float tileWidth;
            float left;
            // When two rows would exceed the screen height, each row takes half the height and the
            // cell width follows the ratio, with the grid centred horizontally.
            if (tileHeight * 2.0f > height) {
                tileWidth = ratioW / ratioH * height / 2.0f;
                left = halfWidth - tileWidth;
                tileHeight = height / 2.0f;
            } else {
                tileWidth = halfWidth;
                left = 0.0f;
            }
            float top = (height - tileHeight * 2.0f) / 2.0f + offsetY;
            float srcRight = photoWidth;
            float srcBottom = photoHeight;
            float middleX = tileWidth + left;
            float middleY = tileHeight + top;
            rectTopLeft = new RectF(left, top, middleX, middleY);
            float right = tileWidth + middleX;
            rectTopRight = new RectF(middleX, top, right, middleY);
            float bottom = tileHeight + middleY;
            rectBottomLeft = new RectF(left, middleY, middleX, bottom);
            rectBottomRight = new RectF(middleX, middleY, right, bottom);
            rectCenterClip = new RectF(left, top, right, bottom);

            float srcTop;
            // Each cell shows a whole copy, so the crop uses the plain ratio. A 4000 by 3000 photo
            // at 1:1 gives 3000 <= 4000, a 3000-wide crop from srcLeft 500 to 3500, with type 1.
            if (photoHeight * ratioW <= photoWidth * ratioH) {
                srcLeft = (photoWidth - ratioW / ratioH * photoHeight) / 2.0f;
                srcRight = ratioW / ratioH * photoHeight + srcLeft;
                centerTileType = 1;
                srcTop = 0.0f;
            } else {
                srcTop = (photoHeight - ratioH / ratioW * photoWidth) / 2.0f;
                srcBottom = ratioH / ratioW * photoWidth + srcTop;
                centerTileType = 0;
            }
            rectCenterPanel = new RectF(srcLeft, srcTop, srcRight, srcBottom);
        }

        /**
         * Creates a new TileLayer for every layout from the current rects, matrices and crop
         * types, then files them into tiles. Each one gets a leading 4 or 2, a source crop,
         * destination rects, mirror matrices, a crop number and the clip area; drawTiledBitmap
         * draws the last two copies only when a tile's type is 4.
         */
        public final void initTiles() {
            layerMatrixC = new TileLayer(4, rectCenterPanel, rectTopLeft, rectTopLeft, rectBottomLeft, rectBottomLeft, flipXMatrix, drawMatrix, flipXMatrix, centerTileType, rectCenterClip);
            tileCenterRight = new TileLayer(4, rectCenterPanel, rectTopLeft, rectBottomRight, rectTopLeft, rectBottomRight, flipXMatrix, flipXMatrix, drawMatrix, centerTileType, rectCenterClip);
            tileBottomRightHalf = new TileLayer(4, rectCenterPanel, rectBottomLeft, rectTopRight, rectBottomLeft, rectTopRight, flipXMatrix, flipXMatrix, drawMatrix, centerTileType, rectCenterClip);
            tileSideLeft = new TileLayer(4, rectCenterPanel, rectTopLeft, rectTopLeft, rectTopLeft, rectTopLeft, flipXMatrix, flipYMatrix, flipXYMatrix, centerTileType, rectCenterClip);
            // These ternaries change the crop number for tiles anchored on cells other than the
            // top-left: a sideways crop (1) can become 4 and a vertical crop (0) can become 3, the
            // values for which onTouchEvent reverses the drag.
            tileStripFar = new TileLayer(4, rectCenterPanel, rectTopRight, rectTopRight, rectTopRight, rectTopRight, flipXMatrix, flipYMatrix, flipXYMatrix, centerTileType == 0 ? 0 : 4, rectCenterClip);
            tileLeftBottom = new TileLayer(4, rectCenterPanel, rectBottomLeft, rectBottomLeft, rectBottomLeft, rectBottomLeft, flipXMatrix, flipYMatrix, flipXYMatrix, centerTileType == 1 ? 1 : 3, rectCenterClip);
            tileRightBottom = new TileLayer(4, rectCenterPanel, rectBottomRight, rectBottomRight, rectBottomRight, rectBottomRight, flipXMatrix, flipYMatrix, flipXYMatrix, centerTileType == 0 ? 3 : 4, rectCenterClip);

            tileLeftTop = new TileLayer(2, rectLeftPanel, rectLeftHalf, rectLeftHalf, flipXMatrix, leftTileType, rectHorizontalClip);
            // The same remapping applies to the side-by-side right half, where 1 becomes 4 while 0
            // and 5 pass through. The stacked bottom half two lines below turns 0 into 3 and keeps
            // 1 and 6.
            tileRightTop = new TileLayer(2, rectLeftPanel, rectRightHalf, rectRightHalf, flipXMatrix, leftTileType == 0 ? 0 : leftTileType == 5 ? 5 : 4, rectHorizontalClip);
            tileTopLeftHalf = new TileLayer(2, rectVerticalPanel, rectLeftClip, rectLeftClip, flipYMatrix, rightTileType, rectCenterHalf);
            tileSideRight = new TileLayer(2, rectVerticalPanel, rectRightClip, rectRightClip, flipYMatrix, rightTileType == 1 ? 1 : rightTileType == 6 ? 6 : 3, rectCenterHalf);
            tileStripNear = new TileLayer(2, rectLeftPanel, rectLeftHalf, rectRightHalf, scaleMatrix, leftTileType, rectHorizontalClip);
            tileCenterFull = new TileLayer(2, rectVerticalPanel, rectLeftClip, rectRightClip, scaleMatrix, rightTileType, rectCenterHalf);
            tileStripTop = new TileLayer(2, rectLeftPanel, rectLeftHalf, rectLeftHalf, flipXYMatrix, leftTileType, rectHorizontalClip);
            tileTopRightHalf = new TileLayer(2, rectVerticalPanel, rectLeftClip, rectLeftClip, flipXYMatrix, rightTileType, rectCenterHalf);

            // The four-strip layouts take rectRightPanel as their crop and the strip rects as
            // destinations, all clipped to the side-by-side area.
            tileMiddleLeft = new TileLayer(4, rectRightPanel, rectStripTop, rectStripLower, rectStripLower, rectStripTop, drawMatrix, flipXMatrix, flipXMatrix, leftTileType, rectHorizontalClip);
            tileStripMiddle = new TileLayer(4, rectRightPanel, rectStripMiddle, rectStripBottom, rectStripMiddle, rectStripBottom, drawMatrix, flipXMatrix, flipXMatrix, leftTileType, rectHorizontalClip);
            tileCenterTop = new TileLayer(4, rectRightPanel, rectStripTop, rectStripMiddle, rectStripMiddle, rectStripTop, drawMatrix, flipXMatrix, flipXMatrix, leftTileType, rectHorizontalClip);
            tileCenterBottom = new TileLayer(4, rectRightPanel, rectStripBottom, rectStripLower, rectStripLower, rectStripBottom, drawMatrix, flipXMatrix, flipXMatrix, leftTileType, rectHorizontalClip);

            // The slot order defines what selectedIndex means: slots 0 to 14 belong to the mirror
            // buttons, and loadMirrorEffect uses slots 0, 1 and 16 to 19.
            tiles[0] = tileLeftTop;
            tiles[1] = tileRightTop;
            tiles[2] = tileTopLeftHalf;
            tiles[3] = tileSideRight;
            tiles[4] = tileSideLeft;
            tiles[5] = tileStripFar;
            tiles[6] = tileLeftBottom;
            tiles[7] = tileRightBottom;
            tiles[8] = tileStripNear;
            tiles[9] = tileCenterFull;
            tiles[10] = tileStripTop;
            tiles[11] = tileTopRightHalf;
            tiles[12] = layerMatrixC;
            tiles[13] = tileCenterRight;
            tiles[14] = tileBottomRightHalf;
            tiles[15] = tileSideRight;
            tiles[16] = tileMiddleLeft;
            tiles[17] = tileStripMiddle;
            tiles[18] = tileCenterTop;
            tiles[19] = tileCenterBottom;
        }

        /**
         * Re-lays out everything at an export size, puts back the user's crop, and draws the tile
         * copies, overlay and frame into a fresh bitmap trimmed to the selected tile's totalRect.
         */
        @SuppressLint("WrongThread")
        public final Bitmap exportCroppedBitmap(int w, int h) {
            // The export side is capped at 1080 and also at the square root of a fortieth of
            // DpUtils.getMemorySize(). scale maps the shorter screen side to that size, so with
            // the cap at 1080 on a 1080 by 1920 screen the scale is 1.0.
            int maxSize = (int) (Math.sqrt(DpUtils.getMemorySize() / 40.0));
            float upperScale = maxSize > 1080 ? 1080 : maxSize;

            float scale = upperScale / Math.min(w, h);

            Log.e("MirrorNewActivity", "upperScale" + upperScale);
            Log.e("MirrorNewActivity", "scale" + scale);

            // Ratios taller than they are wide shrink the scale by width over height. At 9:16 a
            // scale of 1.0 becomes 0.5625, so a 1080 by 1920 area becomes about 608 by 1080.
            if (MirrorNewActivity.this.ratioHeight > MirrorNewActivity.this.ratioWidth) {
                scale = scale * MirrorNewActivity.this.ratioWidth / MirrorNewActivity.this.ratioHeight;
            }

            // Guards a zero or negative scale by falling back to screen size; for example, a
            // reported memory size of 0 gives maxSize 0 and therefore scale 0.
            if (scale <= 0.0f) {
                scale = 1.0f;
            }

            Log.e("MirrorNewActivity", "scale" + scale);

            w = Math.round(w * scale);
            h = Math.round(h * scale);

            /*Keep the crop the user dragged to*/
            RectF backupClipRect = tiles[selectedIndex].clipRect;
            // Rebuilds the layout at the export size. Source crops depend only on photo size and
            // ratio, so the crop saved above still fits the new tile.
            updateMatrices(w, h);
            layoutHalfRects(w, h);
            layoutStripRects(w, h);
            layoutQuarterRects(w, h);
            initTiles();

            int btmWidth = Math.round(mirrorView.tiles[mirrorView.selectedIndex].totalRect.width());
            int btmHeight = Math.round(mirrorView.tiles[mirrorView.selectedIndex].totalRect.height());
            // Odd sizes are made even by dropping one pixel, so 1081 becomes 1080.
            btmWidth = btmWidth % 2 == 1 ? btmWidth - 1 : btmWidth;
            btmHeight = btmHeight % 2 == 1 ? btmHeight - 1 : btmHeight;
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1080 export uses about 4.7 MB.
            Bitmap btm = Bitmap.createBitmap(btmWidth, btmHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(btm);
            Matrix flipMatrix = new Matrix();

            Log.e("MirrorNewActivity", "btmWidth " + btmWidth);
            Log.e("MirrorNewActivity", "btmHeight " + btmHeight);

            // flipMatrix only translates. The layout is centred in the w-by-h area, so shifting by
            // half the unused width and height moves it to the bitmap's origin; if totalRect is
            // 1080 by 1080 inside 1080 by 1920, the shift is (0, -420).
            flipMatrix.postTranslate(-(w - btmWidth) / 2.0f, -(h - btmHeight) / 2.0f);

            TileLayer tile = tiles[selectedIndex];
            // Restores the dragged crop into the new tile and rounds it into srcRect, which
            // drawTiledBitmap uses as the source.
            tile.clipRect.set(backupClipRect);
            tile.clipRect.round(tile.srcRect);
            if (overlayBitmap == null) {
                drawTiledBitmap(canvas, sourceBitmap, tile, flipMatrix);
            } else {
                drawTiledBitmap(canvas, overlayBitmap, tile, flipMatrix);
            }

            // The overlay and frame are stretched over totalRect with the same shift, and they are
            // drawn after the photo copies so they sit on top.
            if (showOverlay && effectBitmap != null && !effectBitmap.isRecycled()) {
                canvas.setMatrix(flipMatrix);
                canvas.drawBitmap(effectBitmap, null, tiles[selectedIndex].totalRect, tilePaint);
            }

            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.setMatrix(flipMatrix);
                canvas.drawBitmap(frameBitmap, null, tiles[selectedIndex].totalRect, tilePaint);
            }


            return btm;
        }


        /**
         * Paints the background, then the copies of the selected tile, then the overlay and frame,
         * all through the identity drawMatrix.
         */
        @Override
        @SuppressLint("ResourceAsColor")
        public void onDraw(Canvas canvas) {
            canvas.drawColor(getResources().getColor(backgroundColor));

            if (overlayBitmap == null) {
                drawTiledBitmap(canvas, sourceBitmap, tiles[selectedIndex], drawMatrix);
            } else {
                drawTiledBitmap(canvas, overlayBitmap, tiles[selectedIndex], drawMatrix);
            }

            if (showOverlay && effectBitmap != null && !effectBitmap.isRecycled()) {
                canvas.setMatrix(drawMatrix);
                canvas.drawBitmap(effectBitmap, null, tiles[selectedIndex].totalRect, tilePaint);
            }

            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.setMatrix(drawMatrix);
                canvas.drawBitmap(frameBitmap, null, tiles[selectedIndex].totalRect, tilePaint);
            }


            super.onDraw(canvas);
        }

        /**
         * Only ACTION_MOVE changes the crop; ACTION_DOWN records the start point and which screen
         * halves it fell in, and every event posts a redraw. Returning true keeps the rest of the
         * gesture's events coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cx = event.getX();
            float cy = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Integer halves of the screen size; the half where the touch starts decides
                    // whether the drag is reversed for mirrored copies.
                    flipHorizontal = cx < screenWidth / 2;
                    flipVertical = cy < screenHeight / 2;
                    touchX = cx;
                    touchY = cy;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drag the source crop along the axis the current layout mirrors
                    RectF clipRect = tiles[selectedIndex].clipRect;
                    float offsetX = cx - touchX;
                    float offsetY = cy - touchY;
                    // Modes 1, 4 and 6 slide the crop sideways. Mode 4 reverses the delta, and
                    // starting on the left half reverses it again except in mode 6, so a 30-pixel
                    // move right in mode 1 from the left half moves the crop 30 left.
                    if (tiles[selectedIndex].mode == 1
                            || tiles[selectedIndex].mode == 4
                            || tiles[selectedIndex].mode == 6) {
                        if (tiles[selectedIndex].mode == 4)
                            offsetX *= -1;
                        if (flipHorizontal && tiles[selectedIndex].mode != 6) {
                            offsetX *= -1;
                        }
                        // The finger's screen distance is applied as photo pixels without scaling,
                        // then clamped to the photo. With a clip from 1250 to 2750 on a 4000-wide
                        // photo, a delta of 1300 is cut to 1250, giving 2500 to 4000.
                        if (clipRect.left + offsetX < 0)
                            offsetX = -clipRect.left;
                        if (clipRect.right + offsetX >= photoWidth)
                            offsetX = photoWidth
                                    - clipRect.right;
                        clipRect.left += offsetX;
                        clipRect.right += offsetX;
                    } else if (tiles[selectedIndex].mode == 0
                            || tiles[selectedIndex].mode == 3
                            || tiles[selectedIndex].mode == 5) {
                        // Modes 0, 3 and 5 slide vertically under the same rules: mode 3 reverses
                        // the delta, a start on the top half reverses it again except in mode 5,
                        // and the crop stays within 0 to photoHeight.
                        if (tiles[selectedIndex].mode == 3)
                            offsetY *= -1;
                        if (flipVertical && tiles[selectedIndex].mode != 5) {
                            offsetY *= -1;
                        }
                        if (clipRect.top + offsetY < 0)
                            offsetY = -clipRect.top;
                        if (clipRect.bottom + offsetY >= photoHeight)
                            offsetY = photoHeight
                                    - clipRect.bottom;
                        clipRect.top += offsetY;
                        clipRect.bottom += offsetY;
                    }
                    // srcRect is what drawing reads, so the moved float clip is rounded into it
                    // immediately.
                    tiles[selectedIndex].clipRect.round(tiles[selectedIndex].srcRect);
                    touchX = cx;
                    touchY = cy;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            postInvalidate();
            return true;
        }

        /**
         * Draws one copy straight into dstRect and a second into dstRectB through matrixA; for
         * type 4 it draws two more into dstRectC and dstRectD through matrixB and matrixC. The
         * drawMatrix parameter hides the field of the same name: onDraw passes the field, and the
         * export passes its shift.
         */
        public final void drawTiledBitmap(Canvas drawCanvas, Bitmap currentBitmap,
                                          TileLayer tile, Matrix drawMatrix) {
            drawCanvas.setMatrix(drawMatrix);
            drawCanvas.drawBitmap(currentBitmap, tile.srcRect, tile.dstRect, tilePaint);

            // Copying into a scratch matrix leaves tile.matrixA unchanged. postConcat applies the
            // tile's mirror first and the outer transform after it, so the export shift moves the
            // mirrored copies along with the rest of the layout.
            layerMatrixA.set(tile.matrixA);
            layerMatrixA.postConcat(drawMatrix);

            drawCanvas.setMatrix(layerMatrixA);
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                drawCanvas.drawBitmap(currentBitmap, tile.srcRect, tile.dstRectB, tilePaint);
            }
            if (tile.type == 4) {
                layerMatrixB.set(tile.matrixB);
                layerMatrixB.postConcat(drawMatrix);

                drawCanvas.setMatrix(layerMatrixB);
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    drawCanvas.drawBitmap(currentBitmap, tile.srcRect, tile.dstRectC, tilePaint);
                }
                layerMatrixC2.set(tile.matrixC);
                layerMatrixC2.postConcat(drawMatrix);

                drawCanvas.setMatrix(layerMatrixC2);
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    drawCanvas.drawBitmap(currentBitmap, tile.srcRect, tile.dstRectD, tilePaint);
                }
            }

        }


    }
}
