/*
 * Drives the editor's Beauty tool under Robolectric. Each test opens the editor on a 400x300
 * photo, clicks the Beauty tool and looks up the fragment, then acts through touches and clicks.
 * It checks the strokes on the fragment's deform filter, the stickers on the photo view, label
 * colours and icons, and the GL view's filter string and alpha. Clicks go through settle, which
 * waits while the loading view is shown, so assertions see the state after the render task.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import app.editor.beauty.BeautyFragment;
import app.sticker.Sticker;
import com.hd.photoeditor.main.activity.EditImageActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.wysaid.nativePort.CGEDeformFilterWrapper.Stroke;

/** The beauty dialog's jobs, from the editor's Beauty tool; judged by what reaches the renderer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {

    EditImageActivity editor;
    BeautyFragment f;
    Bitmap photo;

    @Before
    public void open() throws Exception {
        TestApp.grantStorage();
        Intent intent = new Intent(TestApp.app(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", TestApp.photo("DCIM", "b.jpg", 400, 300).getPath());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tool button is clicked.
        editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        photo = editor.photo;
        editor.findViewById(R.id.tool_beauty).performClick();
        // Lets the queued fragment transaction run so the fragment is attached before it is looked
        // up by tag.
        TestApp.idle();
        f = (BeautyFragment) editor.getSupportFragmentManager().findFragmentByTag("BeautyFragment");
    }

    static MotionEvent ev(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the action is a raw MotionEvent code, 0
        // down, 1 up, 2 move.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    static void touch(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is sent as down (0), the last as up (1) and any between as move (2);
            // with a single pair only a down is sent, and six values give down, move, up.
            v.dispatchTouchEvent(ev(i == 0 ? 0 : i == xy.length - 2 ? 1 : 2, xy[i], xy[i + 1]));
        }
    }

    /** Clicks the view, then lets the render task finish. */
    void click(int id) throws Exception {
        f.getView().findViewById(id).performClick();
        settle();
    }

    void settle() throws Exception {
        // Always sleeps at least once, then keeps polling while the loading view is visible, up to
        // 500 rounds of 10 ms (about 5 s), idling the main looper each round so posted results are
        // delivered.
        for (int i = 0; i < 500 && (i == 0 || f.loadingView.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
    }

    /** Drags the degree bar by `degrees` steps of a bar spanning `range`. */
    void drag(int degrees, int range) {
        float x = f.dsBoobsWaist.getWidth() / 2f;
        // Starts at the bar's middle, moves by degrees/range of its width and comes back to the
        // middle; for example 5 steps of 60 on a 600 px bar moves 50 px right.
        touch(f.dsBoobsWaist, x, 5, x + degrees * f.dsBoobsWaist.getWidth() / (float) range, 5, x, 5);
    }

    List<Stroke> strokes() {
        return f.deformFilter.strokes;
    }

    static float[] center(Sticker s) {
        float[] c = {s.getWidth() / 2f, s.getHeight() / 2f};
        // Maps the sticker's local center through its matrix into view coordinates, the frame the
        // strokes' points are compared in.
        s.matrix.mapPoints(c);
        return c;
    }

    static float[] head(Stroke s) {
        // The first four values of a stroke, which these tests compare as its start and end
        // points.
        return Arrays.copyOf(s.v, 4);
    }

    @Test
    public void eachToolShowsItsHintUntilDone() throws Exception {
        int[] tools = {R.id.wrapBoobs, R.id.wrapWaist, R.id.wrapHip, R.id.wrapFace};
        String[] keys = {"first_boob", "first_waise", "first_hip", "first_face"};
        // For each tool the first click shows a hint. Done closes it and stores false under that
        // tool's key. A second click must open no new dialog, so the latest dialog is still the
        // same one.
        for (int i = 0; i < 4; i++) {
            click(tools[i]);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing());
            hint.findViewById(R.id.btnDone).performClick();
            assertFalse(hint.isShowing());
            assertFalse(editor.getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).getBoolean(keys[i], true));
            click(tools[i]);
            assertSame(hint, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void boobsBloatOrWrinkleAtEachCircle() throws Exception {
        click(R.id.wrapBoobs);
        assertEquals(editor.getColor(R.color.colorAccent), f.boobsLabel.getCurrentTextColor());
        assertEquals(Color.WHITE, f.faceLabel.getCurrentTextColor());
        assertEquals(R.drawable.boobs_selected, shadowOf(f.boobsIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.seat, shadowOf(f.seatIcon.getDrawable()).getCreatedFromResId());
        List<Sticker> circles = f.photoEditorView.getStickers();
        assertEquals(2, circles.size());
        String[] kinds = {"bloat", "wrinkle"};
        for (int sign = 0; sign < 2; sign++) {
            // Sign 0 drags +5 steps and expects bloat strokes; sign 1 drags -10 and expects
            // wrinkle strokes.
            drag(sign == 0 ? 5 : -10, 60);
            assertEquals(10, strokes().size());
            for (int i = 0; i < 10; i++) {
                assertEquals(kinds[sign], strokes().get(i).kind);
                // Five strokes per circle: i/5 sends strokes 0-4 to the first circle's center and
                // 5-9 to the second's.
                assertArrayEquals(center(circles.get(i / 5)), Arrays.copyOf(strokes().get(i).v, 2), 0.01f);
            }
        }
        drag(5, 60);
        assertTrue(strokes().isEmpty());
    }

    @Test
    public void hipPushesItsSideEdgesOutOrIn() throws Exception {
        click(R.id.wrapHip);
        assertEquals(1, f.photoEditorView.getStickers().size());
        Sticker hip = f.photoEditorView.getStickers().get(0);
        RectF r = new RectF();
        hip.matrix.mapRect(r, hip.getBound());
        float y = r.centerY();
        drag(3, 60);
        assertEquals(6, strokes().size());
        // Strokes sit 20 px either side of the hip sticker's mapped right and left edges at its
        // vertical center; the positive drag points the right one outward, and the -6 drag below
        // reverses it.
        assertArrayEquals(new float[]{r.right - 20, y, r.right + 20, y}, head(strokes().get(0)), 0.01f);
        assertArrayEquals(new float[]{r.left + 20, y, r.left - 20, y}, head(strokes().get(1)), 0.01f);
        drag(-6, 60);
        assertEquals(6, strokes().size());
        assertArrayEquals(new float[]{r.right + 20, y, r.right - 20, y}, head(strokes().get(0)), 0.01f);
        assertEquals("forward", strokes().get(5).kind);
    }

    @Test
    public void faceGivesSixStrokesAStepWithinFifteen() throws Exception {
        click(R.id.wrapFace);
        assertEquals(1, f.photoEditorView.getStickers().size());
        drag(20, 30);
        // Twenty steps on a 30-wide bar give 90 strokes, which is 15 x 6.
        assertEquals(90, strokes().size());
        drag(-16, 30);
        assertEquals(6, strokes().size());
    }

    @Test
    public void waistDrawsWhereTheFingerDragsAndResets() throws Exception {
        click(R.id.wrapWaist);
        // Waist hides the degree bar and adds no stickers; strokes come straight from finger moves
        // on the photo view.
        assertEquals(View.GONE, f.dsBoobsWaist.getVisibility());
        assertTrue(f.photoEditorView.getStickers().isEmpty());
        View view = f.photoEditorView;
        view.dispatchTouchEvent(ev(0, 50, 60));
        view.dispatchTouchEvent(ev(2, 80, 90));
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // A pixel one radius to the right of the finger must be bright and the finger point itself
        // dark, so a ring rather than a filled disc is drawn at the touch.
        assertTrue(Color.green(shot.getPixel(80 + (int) f.circleRadius, 90)) > 200);
        assertTrue(Color.green(shot.getPixel(80, 90)) < 50);
        j.a.b.a_2 vp = f.glSurfaceView.getRenderViewport();
        assertEquals(1, strokes().size());
        // One move gives one stroke: start 50,60, end 80,90, then the render viewport's c and d,
        // then 200 and 0.02.
        assertArrayEquals(new float[]{50, 60, 80, 90, vp.c, vp.d, 200, 0.02f}, strokes().get(0).v, 0.0001f);
        // The up ends the touch before Reset, which must clear every stroke.
        view.dispatchTouchEvent(ev(1, 80, 90));
        click(R.id.resetWaist);
        assertTrue(strokes().isEmpty());
    }

    @Test
    public void smoothBarSetsTheBeautifyFilter() {
        SeekBar bar = f.smoothSeekBar;
        // 35% of the track inside the bar's padding; a down and up at the same x set progress 35,
        // and touching at 0 clears the config to empty.
        float x = bar.getPaddingLeft() + 0.35f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, x, 5, x, 5);
        assertEquals("@beautify face 1 35 640", f.glSurfaceView.filterConfig);
        touch(bar, 0, 5, 0, 5);
        assertEquals("", f.glSurfaceView.filterConfig);
    }

    @Test
    public void compareHidesTheGlLayerWhileHeld() {
        f.compareButton.dispatchTouchEvent(ev(0, 5, 5));
        // While the compare button is held, the GL layer is invisible, so the source image under
        // it shows; releasing restores full alpha.
        assertEquals(0f, f.glSurfaceView.getAlpha(), 0);
        f.compareButton.dispatchTouchEvent(ev(1, 5, 5));
        assertEquals(1f, f.glSurfaceView.getAlpha(), 0);
    }

    @Test
    public void switchingBakesAndSaveHandsTheImageBack() throws Exception {
        click(R.id.wrapBoobs);
        drag(5, 60);
        // Clicked without settle, so the ten strokes are still present right after the switch;
        // settle then lets the bake finish and the list empties.
        f.getView().findViewById(R.id.wrapHip).performClick();
        assertEquals(10, strokes().size());
        settle();
        assertTrue(strokes().isEmpty());
        click(R.id.imgSave);
        // Save hands the editor a different Bitmap object with the same pixels, and the fragment
        // is removed.
        assertNotSame(photo, editor.photo);
        assertTrue(photo.sameAs(editor.photo));
        assertFalse(f.isAdded());
    }

    @Test
    public void closeHandsNothingBack() throws Exception {
        click(R.id.imgClose);
        // Close leaves the editor holding the very same bitmap object.
        assertSame(photo, editor.photo);
        assertFalse(f.isAdded());
    }

    @Test
    public void strokesFollowAStickerMovedOrZoomedByTouch() throws Exception {
        click(R.id.wrapBoobs);
        View view = f.photoEditorView;
        Sticker circle = f.photoEditorView.getStickers().get(0);
        float[] c = center(circle);
        // A touch from the circle's center drags it by 30,20; the next stroke starts at the moved
        // center.
        touch(view, c[0], c[1], c[0] + 30, c[1] + 20, c[0] + 30, c[1] + 20);
        drag(1, 60);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 20}, Arrays.copyOf(strokes().get(0).v, 2), 0.01f);
        touch(view, c[0] + 30, c[1] + 20, -500, c[1] + 20, -500, c[1] + 20);
        // Dragging to x -500 leaves the center at x 0, so the sticker's center is held inside the
        // view.
        assertEquals(0, center(circle)[0], 0.01f);

        click(R.id.wrapHip);
        Sticker hip = f.photoEditorView.getStickers().get(0);
        c = center(hip);
        touch(view, c[0], c[1], c[0], c[1] - 60, c[0], c[1] - 60);
        RectF r = new RectF();
        hip.matrix.mapRect(r, hip.getBound());
        // Dragging from the hip sticker's bottom-right corner zooms it; the right stroke then
        // starts 20 px inside the zoomed right edge.
        touch(view, r.right, r.bottom, r.right + 30, r.bottom + 40, r.right + 30, r.bottom + 40);
        RectF zoomed = new RectF();
        hip.matrix.mapRect(zoomed, hip.getBound());
        assertTrue(zoomed.width() > r.width());
        drag(1, 60);
        assertEquals(zoomed.right - 20, strokes().get(0).v[0], 0.01f);
    }
}
