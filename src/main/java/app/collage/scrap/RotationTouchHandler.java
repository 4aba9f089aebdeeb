/*
 * Turns two-finger touch input into rotation of the selected collage piece. onTouchEvent records
 * pointer ids on down events and captures both start positions when the second finger lands. On
 * each move it compares the current finger-to-finger angle with that start angle. It writes the
 * result to the panel reached through the listener, snapping the piece to right angles within 4
 * degrees, and then redraws the panel. Up and cancel events clear the stored ids so later moves
 * stop rotating.
 */
package app.collage.scrap;

import android.view.MotionEvent;

import com.hd.photoeditor.editor.scrapbook.CollageActivity;
import com.hd.photoeditor.editor.scrapbook.CollageActivity.ScrapbookPanel.ScrapbookPanelListener;

/**
 * Rotation gesture handler.
 *
 */
public class RotationTouchHandler {

    /**
     * Read through a cast to ScrapbookPanelListener in onTouchEvent; its panel holds the pieces
     * and the rotation state.
     */
    public RotationListener listener;
    /**
     * INVALID_POINTER_ID means that finger is not down; moves rotate only while both ids are set.
     */
    public int firstPointerId = MotionEvent.INVALID_POINTER_ID;
    public int secondPointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Captured when the second finger lands and not updated during moves, so each move measures
     * the total turn since that moment, not the change since the last event.
     */
    public float secondX, secondY;
    public float firstX, firstY;
    /**
     * Latest gesture angle in degrees, folded into the range -180 to 180.
     */
    public float angle;

    public RotationTouchHandler(RotationListener listener){
        this.listener = listener;
    }

    /**
     * Always returns true, so every event counts as consumed; events of one gesture update shared
     * fields and must arrive in order.
     */
    public boolean onTouchEvent(MotionEvent evt) {
        switch (evt.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = evt.getPointerId(evt.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each further finger overwrites this id, so a third finger takes over from the
                // second.
                secondPointerId = evt.getPointerId(evt.getActionIndex());
                int fPI = evt.findPointerIndex(firstPointerId);
                int sPI = evt.findPointerIndex(secondPointerId);
                int count = evt.getPointerCount();

                // Both ids must map to live pointer indices; otherwise the second id is dropped
                // and moves do nothing until another finger lands.
                if (fPI >= 0 && fPI < count && sPI >= 0 && sPI < count) {
                    firstX = evt.getX(fPI);
                    firstY = evt.getY(fPI);
                    secondX = evt.getX(sPI);
                    secondY = evt.getY(sPI);
                } else {
                    secondPointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstPointerId != MotionEvent.INVALID_POINTER_ID && secondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    final int fipi = evt.findPointerIndex(firstPointerId);
                    final int sipi = evt.findPointerIndex(secondPointerId);
                    // This is the local declared under ACTION_POINTER_DOWN, in scope because all
                    // cases share one switch block; it must be assigned here before it is read.
                    count = evt.getPointerCount();

                    if (fipi >= 0 && fipi < count && sipi >= 0 && sipi < count) {
                        final float firstNowX = evt.getX(fipi);
                        final float firstNowY = evt.getY(fipi);
                        final float secondNowX = evt.getX(sipi);
                        final float secondNowY = evt.getY(sipi);

                        final float startAngle = (float) Math.atan2(secondY - firstY, secondX - firstX);
                        final float nowAngle = (float) Math.atan2(secondNowY - firstNowY, secondNowX - firstNowX);

                        // Degrees of start minus now, then folded into -180 to 180: a start of 170
                        // and a now of -170 give 340, which the check below turns into -20.
                        float angle = ((float) Math.toDegrees(startAngle - nowAngle)) % 360;
                        if (angle < -180.f) {
                            angle += 360.0f;
                        }
                        this.angle = angle > 180.f ? angle - 360.0f : angle;
                        if (listener != null) {
                            // Only a ScrapbookPanelListener works here, since the cast throws
                            // ClassCastException for any other listener type.
                            ScrapbookPanelListener panelListener = (ScrapbookPanelListener) listener;
                            CollageActivity.ScrapbookPanel panel = panelListener.panel;
                            // A negative index leaves every piece untouched.
                            if (panel.selectedPieceIndex >= 0) {
                                float newAngle = this.angle;
                                LayoutPiece[] pieces = panel.pieceGroups.get(panel.currentGroupIndex).pieces;
                                // The selected piece is re-read from the current group on every
                                // move.
                                panel.selectedPiece = pieces[panel.selectedPieceIndex];
                                // The block below runs unless the piece already sits at 0, 90, -90
                                // or ±180 and the gesture has moved under 4 degrees since
                                // lastAngle; in that case only snapped is set, so the piece holds
                                // on that angle.
                                float pieceAngle = panel.normalizeAngle(panel.selectedPiece.rotation);
                                // Snap the piece to a right angle when within 4 degrees of it.
                                if (pieceAngle != 0.0f && pieceAngle != 90.0f && pieceAngle != 180.0f
                                        && pieceAngle != -180.0f && pieceAngle != -90.0f
                                        || !(Math.abs(panel.lastAngle - newAngle) < 4.0f)) {
                                    // Each branch tests pieceAngle - lastAngle + newAngle against
                                    // 0, 90, 180, -180 and -90 in turn, and on a hit sets newAngle
                                    // so that sum lands exactly on the target. Example: piece 88,
                                    // lastAngle 0, newAngle 1 gives 89; that is within 4 of 90, so
                                    // newAngle becomes 2.
                                    if (Math.abs(pieceAngle - panel.lastAngle + newAngle) < 4.0f) {
                                        newAngle = panel.lastAngle - pieceAngle;
                                        panel.snapped = true;
                                    } else if (Math.abs(90.0f - (pieceAngle - panel.lastAngle + newAngle)) < 4.0f) {
                                        newAngle = panel.lastAngle + 90.0f - pieceAngle;
                                        panel.snapped = true;
                                    } else if (Math.abs(180.0f - (pieceAngle - panel.lastAngle + newAngle)) < 4.0f) {
                                        newAngle = panel.lastAngle + 180.0f - pieceAngle;
                                        panel.snapped = true;
                                    } else if (Math.abs(-180.0f - (pieceAngle - panel.lastAngle + newAngle)) < 4.0f) {
                                        newAngle = panel.lastAngle - 180.0f - pieceAngle;
                                        panel.snapped = true;
                                    } else if (Math.abs(-90.0f - (pieceAngle - panel.lastAngle + newAngle)) < 4.0f) {
                                        newAngle = panel.lastAngle - 90.0f - pieceAngle;
                                        panel.snapped = true;
                                    } else {
                                        // No target is near, so the raw gesture angle is applied
                                        // unchanged.
                                        panel.snapped = false;
                                    }
                                    // Only the change since the previous move is applied, and
                                    // lastAngle then keeps the new value for the next event; with
                                    // lastAngle 0 and newAngle 2 the piece gets rotate(-2).
                                    panel.selectedPiece.rotate(panel.lastAngle - newAngle);
                                    panel.lastAngle = newAngle;
                                    // Redraws the panel and also requests a new layout pass.
                                    panel.invalidate();
                                    panel.requestLayout();
                                } else {
                                    panel.snapped = true;
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Whichever finger lifts, only the second id is cleared, which stops rotation
                // until a new finger lands.
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_UP:
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            // Both ids are cleared, so no later move rotates until new down events arrive.
            case MotionEvent.ACTION_CANCEL:
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /**
     * Rotation listener.
     */
    public interface RotationListener {

    }
}
