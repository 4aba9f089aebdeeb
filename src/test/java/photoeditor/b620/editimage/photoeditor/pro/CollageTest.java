/*
 * Runs the home screen's scrapbook and collage tiles through the photo picker into CollageActivity
 * under Robolectric. It checks the pick limits, the panel's piece groups, one-finger dragging and
 * two-finger rotation with snapping, and the grid templates. The helpers write test photos, tap
 * picker cells and press Done, and build single- or multi-pointer MotionEvents. turn drives a
 * rotation, and red and blue classify pixels of drawn shots.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import app.collage.scrap.LayoutPiece;
import app.collage.scrap.layout.GridTemplateLayout;
import app.collage.scrap.layout.ShapeLayout;

import com.hd.photoeditor.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.hd.photoeditor.editor.scrapbook.CollageActivity;
import com.hd.photoeditor.editor.scrapbook.CollageActivity.ScrapbookPanel;
import com.hd.photoeditor.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Scrapbook and collage: home tile, multi-pick, the panel's pieces, rotation snapping, templates. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /** Home's tile with storage granted, then the picker it opens. */
    static PickImageActivity picker(int tile) throws Exception {
        TestApp.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        TestApp.idle();
        // next returns the activity that main started.
        return TestApp.next(main);
    }

    static void pick(PickImageActivity picker, int... positions) {
        for (int p : positions) {
            picker.photoGrid.getChildAt(p).performClick();
        }
        picker.findViewById(R.id.btnDone).performClick();
    }

    static CollageActivity open(int tile, int photos) throws Exception {
        int[] positions = new int[photos];
        for (int i = 0; i < photos; i++) {
            // Each photo is 200x100, and the first n grid cells are picked.
            TestApp.photo("DCIM", i + ".jpg", 200, 100);
            positions[i] = i;
        }
        PickImageActivity picker = picker(tile);
        pick(picker, positions);
        return TestApp.next(picker);
    }

    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Builds an event with n pointers whose ids equal their index; the trailing arguments are
        // meta state 0, button state 0, x and y precision 1, then device id, edge flags, source
        // and flags, all 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Second finger 100 px right of the first, then turned clockwise by the given degrees. */
    static void turn(ScrapbookPanel panel, float x, float y, double degrees) {
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // Pointer index 1 is packed into the action's index bits, so the panel sees a second
        // finger go down 100 px right of the first.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 100, y));
        double r = Math.toRadians(degrees);
        // Moves the second finger onto a circle of radius 100 at the given angle; screen y grows
        // downward, so a positive angle turns clockwise, and 90 puts it at x, y + 100.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + (float) (100 * Math.cos(r)), y + (float) (100 * Math.sin(r))));
    }

    static boolean red(int c) {
        // A pixel counts as red with red above 200 and blue below 60; blue is the mirror test.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    static boolean blue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    @Test
    public void multiPickNeedsTwoToNineAndOpensCollage() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            photos.add(TestApp.photo("DCIM/Camera", i + ".jpg", 40, 40).getPath());
        }
        photos.add(TestApp.photo("Pictures", "x.png", 40, 40).getPath());
        PickImageActivity picker = picker(R.id.iv_scrapbook);
        // Ten photos in two folders are all listed together.
        assertEquals(10, picker.photos.size());
        assertTrue(picker.photos.containsAll(photos));

        pick(picker, 0);
        // A single pick gives the toast and starts nothing.
        assertEquals("Select at least 2 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        pick(picker, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // With cell 0 still picked, nine more make ten. The tenth is refused with a toast and
        // stays unselected, and Done passes the nine picks as the KEY_PATHS extra.
        assertEquals("You can select up to 9 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(9, picker.selected.size());
        assertFalse(picker.selected.contains(picker.photos.get(9)));
        CollageActivity collage = TestApp.next(picker);
        assertEquals(picker.selected, collage.getIntent().getStringArrayListExtra(CollageActivity.KEY_PATHS));
        assertTrue(collage.panel.scrapbook);
        // Scrapbook mode builds one group with one piece per photo.
        assertEquals(9, collage.panel.pieceGroups.get(0).pieces.length);
    }

    @Test
    public void scrapbookDragsAndTurnsTheTouchedPiece() throws Exception {
        CollageActivity collage = open(R.id.iv_scrapbook, 2);
        ScrapbookPanel panel = collage.panel;
        assertEquals(1, panel.pieceGroups.size());
        assertNull(collage.templateStrip);
        LayoutPiece piece = panel.pieceGroups.get(0).pieces[0];
        float x = piece.x, y = piece.y;

        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // A one-finger move drags the touched piece by the same offset, and selectedPieceIndex
        // records which piece was hit.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y + 20));
        assertEquals(0, panel.selectedPieceIndex);
        assertEquals(x + 30, piece.x, 0.01);
        assertEquals(y + 20, piece.y, 0.01);

        turn(panel, piece.x, piece.y, 88);
        // An 88-degree clockwise turn lands at -90, so the rotation's sign is opposite to the
        // screen angle and the 2-degree gap is snapped away.
        assertEquals(-90, piece.rotation, 0.01);
        assertTrue(panel.snapped);
        // Turned a quarter clockwise: the red left half is now on top.
        Bitmap shot = TestApp.shot(panel);
        assertTrue(red(shot.getPixel((int) piece.x, (int) piece.y - 20)));
        assertTrue(blue(shot.getPixel((int) piece.x, (int) piece.y + 20)));

        // A down in the bottom-left corner, away from the pieces, clears the selection to -1.
        panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, panel.getHeight() - 1));
        assertEquals(-1, panel.selectedPieceIndex);
    }

    @Test
    public void collageFillsTheTemplateChosenInTheStrip() throws Exception {
        CollageActivity collage = open(R.id.iv_collage, 3);
        ScrapbookPanel panel = collage.panel;
        assertFalse(panel.scrapbook);
        // Rebuilds the grid templates at the panel's size to compare each piece's cell.
        ArrayList<ShapeLayout> templates = new GridTemplateLayout(panel.getWidth(), panel.getHeight()).layouts;
        assertEquals(10, panel.pieceGroups.size());
        LayoutPiece[] pieces = panel.pieceGroups.get(3).pieces;
        assertEquals(10, pieces.length);
        for (int i = 0; i < 10; i++) {
            assertEquals(Arrays.toString(templates.get(3).points.get(i)), Arrays.toString(pieces[i].cell));
            // Three photos fill ten cells in turn: cell i takes photo i % 3, so cells 0, 3, 6 and
            // 9 share one bitmap.
            assertSame(pieces[i % 3].bitmap, pieces[i].bitmap);
        }
        assertNotSame(pieces[0].bitmap, pieces[1].bitmap);

        collage.templateStrip.getChildAt(3).performClick();
        assertEquals(3, panel.currentGroupIndex);
        // The first cell is a quarter of each side; the photo fills it, red left of blue.
        Bitmap shot = TestApp.shot(panel);
        // w is a quarter of the width and h an eighth of the height; sampling at w/8 and 7w/8
        // stays inside the first cell.
        int w = panel.getWidth() / 4, h = panel.getHeight() / 8;
        assertTrue(red(shot.getPixel(w / 8, h)));
        assertTrue(blue(shot.getPixel(w * 7 / 8, h)));
    }

    /** Within 4 degrees of 0, 90, -90 or 180 the piece snaps; a right angle holds a small turn. */
    @Test
    public void rotationSnapsToRightAngles() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ScrapbookPanel panel = new ScrapbookPanel(TestApp.app(), new ArrayList<>(Arrays.asList(photo)), true);
        panel.layout(0, 0, 400, 400);
        LayoutPiece piece = panel.pieceGroups.get(0).pieces[0];
        // Each case is start rotation, finger angle and expected rotation, where rotation moves by
        // minus the angle. 10 - 8 = 2 snaps to 0, 0 - 30 = -30 stays, -30 - 57 = -87 snaps to -90,
        // and 170 + 7 = 177 snaps to 180. 0 - 5 = -5 lies outside the 4-degree window.
        float[][] cases = {{10, 8, 0}, {0, 3, 0}, {0, 30, -30}, {-30, 57, -90}, {80, -7, 90}, {170, -7, 180}, {-175, 5, -180}, {0, 5, -5}};
        for (float[] c : cases) {
            piece.rotation = c[0];
            turn(panel, piece.x, piece.y, c[1]);
            assertEquals(Arrays.toString(c), c[2], piece.rotation, 0.01);
        }
        // normalizeAngle folds 350 to -10 and returns -180 as 180.
        assertEquals(-10, panel.normalizeAngle(350), 0);
        assertEquals(180, panel.normalizeAngle(-180), 0);
    }

    @Test
    public void gridTemplatesAreTenTemplatesOfTenQuads() {
        ArrayList<ShapeLayout> layouts = new GridTemplateLayout(900, 1200).layouts;
        assertEquals(10, layouts.size());
        // At 900x1200, template 0's first cell is the top-left rectangle, 450 wide and 300 tall.
        assertEquals("[PointF(0.0, 0.0), PointF(450.0, 0.0), PointF(450.0, 300.0), PointF(0.0, 300.0)]",
                Arrays.toString(layouts.get(0).points.get(0)));
        for (int t = 0; t < 10; t++) {
            ShapeLayout layout = layouts.get(t);
            assertEquals(10, layout.points.size());
            // Only template 1 has edges, ten of them.
            assertEquals(t == 1 ? 10 : 0, layout.edges.size());
            double area = 0;
            for (PointF[] q : layout.points) {
                double a = 0;
                for (int i = 0; i < 4; i++) {
                    // Shoelace formula: half the cross-product sum over the four corners is the
                    // quad's signed area, and abs makes it independent of winding.
                    a += (q[i].x * q[(i + 1) % 4].y - q[(i + 1) % 4].x * q[i].y) / 2;
                }
                area += Math.abs(a);
            }
            // The cells' areas add up to the whole size.
            assertEquals(900 * 1200, area, 5);
        }
        for (int i = 0; i < 10; i++) {
            // Each edge of template 1 refers to the cell with its own index, 0 to 9.
            assertEquals(i, layouts.get(1).edges.get(i).cell);
        }
    }
}
