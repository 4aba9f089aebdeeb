/*
 * Covers the photo picker and the mirror editor, both reached from home screen tiles with storage
 * granted. The test photo is 600x400: green on top, red at the bottom left and blue at the bottom
 * right, so the samples show how each layout repeats and flips the crop. Mirror controls are
 * looked up by resource name built from a prefix and a suffix, and each one's mark is read from
 * the colour its background draws at the bottom edge. shot() renders the mirror view at screen
 * size, and at() samples it at fractions of the selected tile's output rectangle.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.editorkit.core.mirror.model.TileLayer;
import com.hd.photoeditor.editor.featuresfoto.picker.PhotoPickerActivity;
import com.hd.photoeditor.editor.mirror.MirrorNewActivity;
import com.hd.photoeditor.main.activity.EditImageActivity;
import com.hd.photoeditor.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The picker and the mirror editor, from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MirrorTest {

    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;
    /**
     * Suffixes of the ratio button ids ("button" + suffix), in the order the ratio tests click
     * them.
     */
    static final String[] RATIOS = {"11", "21", "12", "32", "23", "43", "34", "45", "57", "169", "916"};
    /**
     * Both set by open(); view is the editor's drawing surface, read by shot() and tile().
     */
    MirrorNewActivity mirror;
    MirrorNewActivity.MirrorEditView view;

    /** 600x400: top half green, bottom half left red and right blue. */
    static File photo(String name) throws Exception {
        File file = TestApp.photo("DCIM", name, 600, 400);
        // A decoded image is not mutable, so it is copied before drawing; the clip limits the
        // green fill to the top 200 rows, and the result is written back over the same file.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 600, 200);
        canvas.drawColor(GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Home -> tile (storage granted) -> the picker. */
    static PhotoPickerActivity picker(int tile) throws Exception {
        TestApp.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        TestApp.idle();
        return TestApp.next(main);
    }

    static View content(PhotoPickerActivity picker) {
        return ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(PhotoPickerActivity picker, File photo) {
        // The grid child at the photo's index in the picker's list is used as-is, so every photo
        // must be on screen without scrolling.
        int at = picker.photos.indexOf(photo.getPath());
        GridView grid = (GridView) content(picker);
        grid.performItemClick(grid.getChildAt(at), at, at);
    }

    void open() throws Exception {
        File photo = photo("a.jpg");
        PhotoPickerActivity picker = picker(R.id.iv_mirror);
        tap(picker, photo);
        mirror = TestApp.next(picker);
        view = mirror.mirrorView;
    }

    int id(String name) {
        // getIdentifier returns 0 for an unknown name, and the findViewById that follows then
        // finds nothing.
        return mirror.getResources().getIdentifier(name, "id", mirror.getPackageName());
    }

    void click(String name) {
        mirror.findViewById(id(name)).performClick();
        TestApp.idle();
    }

    Bitmap shot() {
        // Sized to the activity's screen size, not to the view's own size.
        Bitmap bitmap = Bitmap.createBitmap(mirror.screenWidth, mirror.screenHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    TileLayer tile() {
        return view.tiles[view.selectedIndex];
    }

    /** The pixel at a fraction of the output area. */
    int at(Bitmap shot, float fx, float fy) {
        RectF r = tile().totalRect;
        // For example, fx 0.5 and fy 0.04 sample the horizontal centre, 4% down from the top of
        // the output area.
        return shot.getPixel((int) (r.left + fx * r.width()), (int) (r.top + fy * r.height()));
    }

    static boolean near(int a, int b) {
        // The channel differences are summed and must stay under 60; (235, 10, 10) is near red
        // with a total of 40.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    /** The colour the view's background draws at its bottom edge (where border_bottom's line is). */
    static int mark(View v) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // A new drawable from the constant state is bounded to 48x48 without changing the button's
        // own; (24, 46) is 2 px above its bottom edge.
        Drawable background = v.getBackground().getConstantState().newDrawable();
        background.setBounds(0, 0, 48, 48);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 46);
    }

    void assertMarked(String prefix, String[] names, int on, int marked, int unmarked) {
        // Passing -1 as on expects every button to be unmarked.
        for (int i = 0; i < names.length; i++) {
            assertColor(i == on ? marked : unmarked, mark(mirror.findViewById(id(prefix + names[i]))));
        }
    }

    static String[] numbers(int count) {
        String[] names = new String[count];
        // Builds "1" up to the count, for the numbered button ids.
        for (int i = 0; i < count; i++) names[i] = "" + (i + 1);
        return names;
    }

    /**
     * Suffixes of the footer button ids; the empty suffix is the mirror panel's own button.
     */
    static final String[] FOOTER = {"", "_3d", "_ratio", "_effect", "_frame", "_adj"};
    static final int PINK = 0xffe91e63, GREY = 0xff37474f, MID_BLUE = 0xff42a5f5;

    void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Sent through the activity, so the touches reach the mirror view the same way a real
        // finger would; the steps are 10 ms apart.
        mirror.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        mirror.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        mirror.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void pickerListsThePhotosAndATapOpensTheMirror() throws Exception {
        File a = photo("a.jpg");
        File b = TestApp.photo("Pictures/trip", "b.png", 60, 40);
        TestApp.photo("Music", "c.jpg", 60, 40);
        new File(a.getParent(), "notes.txt").createNewFile();
        PhotoPickerActivity picker = picker(R.id.iv_mirror);
        // The photo in Pictures/trip is listed, while the one in Music and the text file are not,
        // leaving two items.
        assertEquals(2, ((GridView) content(picker)).getAdapter().getCount());
        assertTrue(picker.photos.contains(b.getPath()));
        tap(picker, a);
        mirror = TestApp.next(picker);
        // On this route SELECTED_PHOTOS is a single path string, and the picker finishes once it
        // hands off.
        assertEquals(a.getPath(), mirror.getIntent().getStringExtra("SELECTED_PHOTOS"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerFromTheEditTileOpensTheEditor() throws Exception {
        File a = photo("a.jpg");
        PhotoPickerActivity picker = picker(R.id.iv_edit);
        tap(picker, a);
        EditImageActivity editor = TestApp.next(picker);
        assertEquals(a.getPath(), editor.getIntent().getStringExtra("SELECTED_PHOTOS"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerWithoutPhotosSaysSo() throws Exception {
        // With no photos, the content root is a text view instead of a grid.
        assertEquals("No photos found", ((TextView) content(picker(R.id.iv_mirror))).getText().toString());
    }

    @Test
    public void mirrorOpensOnTheMirrorPanel() throws Exception {
        open();
        assertEquals(0, mirror.flipper.getDisplayedChild());
        assertMarked("button_mirror", FOOTER, 0, PINK, GREY);
        // The screen opens on flipper child 0, and the top strip above the tiles shows the
        // background colour.
        assertColor(mirror.getResources().getColor(R.color.background), shot().getPixel(mirror.screenWidth / 2, 2));
    }

    @Test
    public void aPhotoThatDoesNotDecodeToastsAndCloses() throws Exception {
        File bad = new File(photo("a.jpg").getParent(), "bad.jpg");
        // An empty file, which the mirror cannot decode.
        new FileOutputStream(bad).close();
        PhotoPickerActivity picker = picker(R.id.iv_mirror);
        tap(picker, bad);
        mirror = TestApp.next(picker);
        assertEquals("Could not load the photo, please use another GALLERY app!", ShadowToast.getTextOfLatestToast());
        assertTrue(mirror.isFinishing());
    }

    /** The colours (R, G, B or ?) at the centres of a 4x4 grid over the output area. */
    String grid(Bitmap shot) {
        String colours = "";
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Samples the centres of a 4x4 grid (fractions 0.125, 0.375, 0.625, 0.875) and
                // writes 16 letters row by row; "GGGGGGGGRBBRRBBR" means the top two rows are
                // green and each lower row reads R B B R.
                int c = at(shot, x / 4f + 0.125f, y / 4f + 0.125f);
                colours += near(RED, c) ? "R" : near(GREEN, c) ? "G" : near(BLUE, c) ? "B" : "?";
            }
        }
        return colours;
    }

    @Test
    public void mirrorButtonsDrawTheirLayoutsAndMarkThemselves() throws Exception {
        open();
        String[] names = numbers(15);
        // m1 mirrors left/right, m3 top/bottom, m5 into four corners, m9 repeats side by side
        String[] grids = {"GGGGGGGGRBBRRBBR", "GGGGGGGGBRRBBRRB", "GGGGRRBBRRBBGGGG", "RRBBGGGGGGGGRRBB",
                "GGGGRBBRRBBRGGGG", "GGGGBRRBBRRBGGGG", "RBBRGGGGGGGGRBBR", "BRRBGGGGGGGGBRRB",
                "GGGGGGGGRBRBRBRB", "GGGGRRBBGGGGRRBB", "GGBRGGBRRBGGRBGG", "GGGGRRBBBBRRGGGG",
                "GGGGRBBRGGGGRBBR", "GGGGRBBRGGGGBRRB", "GGGGBRRBGGGGRBBR"};
        for (int i = 0; i < 15; i++) {
            // Button i selects tile index i and becomes the only marked button.
            click("button_m" + names[i]);
            assertEquals(i, view.selectedIndex);
            assertMarked("button_m", names, i, MID_BLUE, Color.WHITE);
            assertEquals(grids[i], grid(shot()));
        }
    }

    @Test
    public void threeDButtonsDrawTheirEffectOverTheTiles() throws Exception {
        open();
        click("button_mirror_3d");
        String[] names = numbers(24);
        for (int i = 0; i < 24; i++) {
            click("button_3d_" + names[i]);
            assertTrue(view.showOverlay);
            assertMarked("button_3d_", names, i, MID_BLUE, Color.WHITE);
            // With the overlay hidden, the pixel near the top must change, which shows the 3D
            // effect is drawn there; the overlay is then switched back on for the next button.
            int ring = at(shot(), 0.5f, 0.04f);
            view.showOverlay = false;
            assertFalse(near(ring, at(shot(), 0.5f, 0.04f)));
            view.showOverlay = true;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ratioButtonsShapeTheOutputArea() throws Exception {
        open();
        click("button_mirror_ratio");
        int background = mirror.getResources().getColor(R.color.background);
        for (int i = 0; i < RATIOS.length; i++) {
            click("button" + RATIOS[i]);
            assertMarked("button", RATIOS, i, PINK, 0xff455a64);
            Bitmap shot = shot();
            int w = 0, h = 0;
            // Counts the pixels that differ from the background along the middle row and the
            // middle column, giving the drawn width and height.
            for (int x = 0; x < shot.getWidth(); x++) w += shot.getPixel(x, shot.getHeight() / 2) != background ? 1 : 0;
            for (int y = 0; y < shot.getHeight(); y++) h += shot.getPixel(shot.getWidth() / 2, y) != background ? 1 : 0;
            assertEquals(mirror.ratioWidth / mirror.ratioHeight, w / (float) h, 0.02f);
        }
        // A two-row layout fits the 720x1280 view too
        click("button12");
        // Width 640 is half of 1280, and (720 - 640) / 2 = 40 centres it.
        click("button_m3");
        assertEquals(new RectF(40, 0, 680, 1280), tile().totalRect);
    }

    @Test
    public void draggingPansTheCropWithinThePhoto() throws Exception {
        open();
        int y = mirror.screenHeight / 2;
        // The crop starts 200 px wide and centred (200 to 400) over the full 400 px height. A drag
        // 50 left and 30 down moves it to 150-350 and ignores the vertical part, so the sampled
        // point turns from blue to red.
        assertEquals(200, tile().srcRect.left);
        assertColor(BLUE, at(shot(), 0.3f, 0.75f));
        drag(250, y, 200, y + 30);
        assertEquals(new RectF(150, 0, 350, 400), tile().clipRect);
        assertColor(RED, at(shot(), 0.3f, 0.75f));
    }

    @Test
    public void panIsClampedAtThePhotoEdgesAlongTheLayoutAxis() throws Exception {
        open();
        int x = mirror.screenWidth * 3 / 4, y = mirror.screenHeight * 3 / 4;
        // Drags of 1000 px stop at the photo's edges: 0-200 on one side, 400-600 on the other.
        drag(x, y, x - 1000, y);
        assertEquals(new RectF(0, 0, 200, 400), tile().clipRect);
        drag(x, y, x + 1000, y);
        assertEquals(new RectF(400, 0, 600, 400), tile().clipRect);
        // The top/bottom layout pans up and down only
        click("button_m3");
        // Here the crop is the full 600 px width and 300 px high; it stops at 100-400 and 0-300,
        // and the 50 px sideways move is ignored.
        drag(x, y, x + 50, y + 1000);
        assertEquals(new RectF(0, 100, 600, 400), tile().clipRect);
        drag(x, y, x, y - 1000);
        assertEquals(new RectF(0, 0, 600, 300), tile().clipRect);
    }

    @Test
    public void footerSwitchesPanelsAndBackAsksBeforeLeaving() throws Exception {
        open();
        // The panel index for each footer button: the last three all show child 3. The loop runs
        // backwards so that it ends on the mirror button.
        int[] panels = {0, 1, 2, 3, 3, 3};
        for (int i = 5; i >= 0; i--) {
            click("button_mirror" + FOOTER[i]);
            assertEquals(panels[i], mirror.flipper.getDisplayedChild());
            assertMarked("button_mirror", FOOTER, i, PINK, GREY);
        }
        // back_id shows child 4 and leaves no footer button marked.
        click("back_id");
        assertEquals(4, mirror.flipper.getDisplayedChild());
        assertMarked("button_mirror", FOOTER, -1, PINK, GREY);
        mirror.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure exit?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button only closes the dialog; the positive one, reached from closeScreen,
        // finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing());
        assertFalse(mirror.isFinishing());
        click("closeScreen");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(mirror.isFinishing());
    }

    @Test
    public void saveOpensTheEditorWithTheMirroredImage() throws Exception {
        open();
        click("button_save_mirror_image");
        assertTrue(mirror.isFinishing());
        EditImageActivity editor = TestApp.next(mirror);
        assertTrue(editor.getIntent().getBooleanExtra("isbitmap", false));
        Bitmap out = editor.photo;
        // The export is 1080x1080. Row 810 lies in the bottom quarter, and the column centres 135,
        // 405, 675 and 945 read R B B R.
        assertEquals(1080, out.getWidth());
        assertEquals(1080, out.getHeight());
        int[] row = {RED, BLUE, BLUE, RED};
        for (int i = 0; i < 4; i++) {
            assertColor(row[i], out.getPixel(i * 270 + 135, 810));
        }
    }

    @Test
    public void exportIsEvenSizedInTheChosenRatio() throws Exception {
        open();
        for (String ratio : RATIOS) {
            click("button" + ratio);
            // For every ratio the export has even width and height, matches the ratio to within
            // 0.01, and has a long side above 700 and at most 1080.
            Bitmap out = view.exportCroppedBitmap(mirror.screenWidth, mirror.screenHeight);
            assertEquals(0, out.getWidth() % 2);
            assertEquals(0, out.getHeight() % 2);
            assertEquals(mirror.ratioWidth / mirror.ratioHeight, out.getWidth() / (float) out.getHeight(), 0.01f);
            int longSide = Math.max(out.getWidth(), out.getHeight());
            assertTrue(ratio + " " + longSide, longSide > 700 && longSide <= 1080);
        }
    }
}
