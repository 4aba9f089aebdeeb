/*
 * Decodes each path from KEY_PATHS at size 1024, builds a ScrapbookPanel over the bitmaps, and
 * adds a horizontal template strip below it only outside scrapbook mode. The panel rebuilds its
 * PieceGroup list in onSizeChanged, so nothing is laid out until the view has a size.
 * currentGroupIndex picks the group that is drawn and touched, while selectedPieceIndex and
 * selectedPiece track the framed piece and are kept in step with that group's own selected index.
 */
package com.hd.photoeditor.editor.scrapbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.scrap.LayoutPiece;
import app.collage.scrap.PieceGroup;
import app.collage.scrap.RotationTouchHandler;
import app.collage.scrap.TemplateAdapter;
import app.collage.scrap.layout.GridTemplateLayout;
import app.collage.scrap.layout.ShapeLayout;
import app.photo.core.screens.BaseActivity;

import java.util.ArrayList;

import utils.BitmapUtils;

/**
 * Shows the picked photos (extra KEY_PATHS) on a ScrapbookPanel: as free pieces when the extra
 * "request" is 1000 (scrapbook), otherwise in the cells of a template chosen from a strip below.
 */
public class CollageActivity extends BaseActivity {

    public static final String KEY_PATHS = "KEY_PATHS";

    public ScrapbookPanel panel;
    public RecyclerView templateStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (String path : getIntent().getStringArrayListExtra(KEY_PATHS)) {
            // The bitmaps keep the order of the KEY_PATHS list, and the pieces index into them in
            // that order.
            photos.add(BitmapUtils.decode(path, 1024));
        }
        // Only exactly 1000 turns on scrapbook mode; an absent extra reads as 0.
        panel = new ScrapbookPanel(this, photos, getIntent().getIntExtra("request", 0) == 1000);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!panel.scrapbook) {
            templateStrip = new RecyclerView(this);
            templateStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            templateStrip.setAdapter(new TemplateAdapter(panel));
            root.addView(templateStrip, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setContentView(root);
    }

    /**
     * Draws the pieces of the current group. One finger selects the piece under it and drags it;
     * two fingers turn the selected piece through RotationTouchHandler.
     */
    public static class ScrapbookPanel extends View {

        public ArrayList<Bitmap> photos;
        public boolean scrapbook;
        /**
         * Holds one group in scrapbook mode, and one group per template from GridTemplateLayout
         * otherwise.
         */
        public ArrayList<PieceGroup> pieceGroups = new ArrayList<>();
        /**
         * Index into pieceGroups; it is kept across resizes and clamped to the rebuilt list.
         */
        public int currentGroupIndex;
        /**
         * -1 means nothing is selected, which goes together with a null selectedPiece.
         */
        public int selectedPieceIndex = -1;
        public LayoutPiece selectedPiece;
        public float lastAngle;
        public boolean snapped;
        public RotationTouchHandler rotationHandler = new RotationTouchHandler(new ScrapbookPanelListener(this));
        /**
         * Position at the previous event, used as the base for the next move's offset.
         */
        public float touchX, touchY;
        public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ScrapbookPanel(Context context, ArrayList<Bitmap> photos, boolean scrapbook) {
            super(context);
            this.photos = photos;
            this.scrapbook = scrapbook;
            framePaint.setStyle(Paint.Style.STROKE);
            // A stroke of 3 dp: 3 times the density, so 9 px at density 3.
            framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            framePaint.setColor(Color.YELLOW);
        }

        /** Scrapbook: one group of free pieces; collage: one group per template at this size. */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Groups are rebuilt from scratch at every size, so moves and selections made before a
            // resize are lost.
            pieceGroups.clear();
            int n = photos.size();
            if (scrapbook) {
                LayoutPiece[] pieces = new LayoutPiece[n];
                for (int i = 0; i < n; i++) {
                    Bitmap b = photos.get(i);
                    // Pieces alternate between 35% and 65% of the width and step down evenly: with
                    // 3 photos they sit at 1/4, 2/4 and 3/4 of the height. The scale makes a
                    // photo's longer side half the view's shorter side, so a 1000 px photo on an
                    // 800×1200 view gets 400/1000 = 0.4.
                    pieces[i] = new LayoutPiece(b, w * (i % 2 == 0 ? 0.35f : 0.65f), h * (i + 1f) / (n + 1),
                            Math.min(w, h) * 0.5f / Math.max(b.getWidth(), b.getHeight()));
                }
                pieceGroups.add(new PieceGroup(pieces));
            } else {
                for (ShapeLayout layout : new GridTemplateLayout(w, h).layouts) {
                    LayoutPiece[] pieces = new LayoutPiece[layout.points.size()];
                    for (int i = 0; i < pieces.length; i++) {
                        // A template with more cells than photos repeats them: with 2 photos and 3
                        // cells, cell 2 gets photo 0.
                        pieces[i] = new LayoutPiece(photos.get(i % n), layout.points.get(i));
                    }
                    pieceGroups.add(new PieceGroup(pieces));
                }
            }
            // Clamps the kept index to the last group of the new list.
            showGroup(Math.min(currentGroupIndex, pieceGroups.size() - 1));
        }

        public void showGroup(int index) {
            currentGroupIndex = index;
            // Reads the selection stored on the group, so returning to a template brings back its
            // framed piece.
            selectedPieceIndex = pieceGroups.get(index).getSelectedIndex();
            selectedPiece = selectedPieceIndex < 0 ? null : pieceGroups.get(index).pieces[selectedPieceIndex];
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (pieceGroups.isEmpty()) {
                return;
            }
            // Pieces are drawn in array order, so later ones sit on top; hit testing in
            // onTouchEvent walks the other way to match.
            for (LayoutPiece piece : pieceGroups.get(currentGroupIndex).pieces) {
                piece.draw(canvas, paint);
            }
            if (selectedPiece != null) {
                // A piece with a clip path is framed by that path; otherwise its bitmap bounds,
                // mapped through its matrix, form the frame.
                Path frame = selectedPiece.clip;
                if (frame == null) {
                    frame = new Path();
                    frame.addRect(0, 0, selectedPiece.bitmap.getWidth(), selectedPiece.bitmap.getHeight(), Path.Direction.CW);
                    frame.transform(selectedPiece.matrix());
                }
                canvas.drawPath(frame, framePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            PieceGroup group = pieceGroups.get(currentGroupIndex);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    selectedPieceIndex = -1;
                    // Walks from the topmost piece down and stops at the first hit, so where
                    // pieces overlap, the one drawn last wins.
                    for (int i = group.pieces.length - 1; i >= 0 && selectedPieceIndex < 0; i--) {
                        if (group.pieces[i].contains(event.getX(), event.getY())) {
                            selectedPieceIndex = i;
                        }
                    }
                    // Also stored on the group so showGroup can restore it; a miss clears it to
                    // -1.
                    group.selectedIndex = selectedPieceIndex;
                    selectedPiece = selectedPieceIndex < 0 ? null : group.pieces[selectedPieceIndex];
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastAngle = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One finger only: while two are down, the piece does not slide and only the
                    // rotation handler acts.
                    if (event.getPointerCount() == 1 && selectedPiece != null) {
                        // Offset from the previous event: with touchX at 100 and the new x at 112,
                        // the piece moves 12 px right.
                        selectedPiece.x += event.getX() - touchX;
                        selectedPiece.y += event.getY() - touchY;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays down carries on the drag from where it is.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    touchX = event.getX(stay);
                    touchY = event.getY(stay);
                    rotationHandler.onTouchEvent(event);
                    // Returns before the shared tail so the lifted finger's position does not
                    // overwrite touchX and touchY.
                    return true;
            }
            // getX() reads pointer 0, so the base for the next move follows the first finger.
            touchX = event.getX();
            touchY = event.getY();
            // The handler sees every event after the panel has updated its own state.
            rotationHandler.onTouchEvent(event);
            invalidate();
            return true;
        }

        /** Folds degrees into (-180, 180]. */
        public float normalizeAngle(float angle) {
            // Java's % keeps the sign, so -190 stays -190 here and then becomes 170, while 540
            // becomes 180 and stays 180.
            angle %= 360;
            if (angle > 180) {
                angle -= 360;
            } else if (angle <= -180) {
                angle += 360;
            }
            return angle;
        }

        /** Hands the panel to RotationTouchHandler, which reads and turns its selected piece. */
        public static class ScrapbookPanelListener implements RotationTouchHandler.RotationListener {

            /**
             * Set once, from the panel's rotationHandler field initializer.
             */
            public ScrapbookPanel panel;

            public ScrapbookPanelListener(ScrapbookPanel panel) {
                this.panel = panel;
            }
        }
    }
}
