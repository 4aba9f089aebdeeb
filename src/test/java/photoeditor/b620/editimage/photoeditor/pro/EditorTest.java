/*
 * Drives the photo editor under Robolectric the way a user reaches it: a generated 600x400 photo,
 * storage granted, the home screen's Edit tile, the picker's first grid item, then the editor
 * activity. Most tests start with open(), which stores that activity in the shared editor field;
 * tool() then clicks a tool button and finds the fragment the editor shows under a tag. The tests
 * check whether the editor's photo field was replaced or kept. Every helper that clicks also idles
 * the main looper, so posted work and fragment transactions finish before any assertion. The blur
 * test calls BitmapUtils directly, with no activity.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.instagram.InstagramDialog;
import com.hd.photoeditor.editor.featuresfoto.addtext.TextEditorDialogFragment;
import com.hd.photoeditor.main.activity.EditImageActivity;
import com.hd.photoeditor.main.activity.MainActivity;
import com.hd.photoeditor.main.activity.MyCreationActivity;
import com.isseiaoki.simplecropview.CropImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import photoeditor.crop.dialog.CropDialogFragment;
import utils.BitmapUtils;

/** The editor's jobs, from the home screen's Edit tile through the picker. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Set only by open(); tool() and marked() read it, so both need open() to have run first or
     * they throw on null.
     */
    EditImageActivity editor;

    /** Home -> Edit tile -> picker -> tap the photo. */
    EditImageActivity open() throws Exception {
        // The assertions below expect this photo's left half to be red and its right half blue.
        // Storage is granted before the home screen is built, so the Edit tile goes straight to
        // the picker instead of to a permission request.
        TestApp.photo("DCIM", "a.jpg", 600, 400);
        TestApp.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_edit));
        Activity picker = TestApp.next(main);
        // With photos present, the picker's content root is a grid, and position 0 is the single
        // photo written above.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid, 0, 0);
        // TestApp.next returns the activity the picker started; the assignment both records it for
        // later helpers and returns it.
        return editor = TestApp.next(picker);
    }

    <T> T tool(int id, String tag) {
        // The cast is unchecked, so a wrong tag gives null, and a wrong type fails with a
        // ClassCastException where the caller assigns the result.
        click(editor.findViewById(id));
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View item(RecyclerView list, int position) {
        // Scrolling and idling first binds a holder for the position;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the itemView access would then throw.
        list.scrollToPosition(position);
        TestApp.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    /**
     * Each colour channel may differ by at most 39 and alpha is ignored; for example 0xFFD82010
     * counts as near red, with differences of 39, 32 and 16.
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    static void assertHalves(Bitmap b, int left, int right) {
        // The samples sit at 1/8 and 7/8 of the width on the middle row, away from the seam where
        // scaling blends red into blue; on a 600x400 bitmap they are (75, 200) and (525, 200).
        assertTrue(near(b.getPixel(b.getWidth() / 8, b.getHeight() / 2), left));
        assertTrue(near(b.getPixel(b.getWidth() * 7 / 8, b.getHeight() / 2), right));
    }

    boolean marked(RecyclerView list, int position, int selectedIcon) {
        // Tells selected from unselected by comparing a single pixel at (4, 4) with the same pixel
        // of the selected icon. This works only if the selected and plain icons differ at that
        // point and the item is an ImageView holding a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) item(list, position)).getDrawable()).getBitmap();
        return shown.getPixel(4, 4) == BitmapFactory.decodeResource(editor.getResources(), selectedIcon).getPixel(4, 4);
    }

    @Test
    public void editorShowsThePhotoAndSavesItWhereMyCreationsListsIt() throws Exception {
        open();
        // The photo field keeps the decoded image at full size, not the size it is drawn at on
        // screen.
        assertEquals(600, editor.photo.getWidth());
        Bitmap shown = TestApp.shot(editor.photoView);
        assertTrue(near(shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2), Color.RED));
        assertTrue(near(shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2), Color.BLUE));
        click(editor.findViewById(R.id.tool_save));
        // The save button writes into this folder on external storage, and one save must leave
        // exactly one file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "B620 - Editor").listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(400, written.getHeight());
        assertHalves(written, Color.RED, Color.BLUE);
        // Setting up the creations screen fills its static savedPaths list, which must then hold
        // only the file just written.
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        assertEquals(Arrays.asList(saved[0].getPath()), MyCreationActivity.savedPaths);
    }

    @Test
    public void editorOpensAListOrThePendingBitmap() throws Exception {
        String path = TestApp.photo("DCIM", "b.jpg", 60, 40).getPath();
        // The picker's route: SELECTED_PHOTOS holds a list of path strings, and the editor loads
        // the first one, which is 60 px wide.
        Intent list = new Intent().putExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(path)));
        assertEquals(60, Robolectric.buildActivity(EditImageActivity.class, list).setup().get().photo.getWidth());
        // The bitmap route: when isbitmap is true, the editor takes the static pendingBitmap
        // object itself, as assertSame shows, rather than decoding a file.
        EditImageActivity.pendingBitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        Intent mirror = new Intent().putExtra("isbitmap", true);
        assertSame(EditImageActivity.pendingBitmap, Robolectric.buildActivity(EditImageActivity.class, mirror).setup().get().photo);
    }

    @Test
    public void cropHandsBackThePixelsUnderTheChosenFrame() throws Exception {
        open();
        Bitmap before = editor.photo;
        CropDialogFragment crop = tool(R.id.tool_crop, "CropDialogFragment");
        // Closing the crop dialog discards the crop, so the very same bitmap object stays in the
        // editor.
        click(crop.getView().findViewById(R.id.imgClose));
        assertSame(before, editor.photo);

        crop = tool(R.id.tool_crop, "CropDialogFragment");
        RecyclerView ratios = crop.getView().findViewById(R.id.fixed_ratio_list);
        // Ratio item 0 starts out selected and item 2 does not; after item 2 is clicked the marks
        // swap and the frame takes a 4:3 shape.
        assertTrue(marked(ratios, 0, R.drawable.crop_free_click));
        assertTrue(!marked(ratios, 2, R.drawable.ratio_4_3_click));
        click(item(ratios, 2));
        assertTrue(marked(ratios, 2, R.drawable.ratio_4_3_click) && !marked(ratios, 0, R.drawable.crop_free_click));
        assertEquals(4 / 3f, crop.cropView.frame.width() / crop.cropView.frame.height(), 0.01);
        // Item 1 then yields a 400x400 result from the 600x400 photo, which is the largest square
        // that fits its height.
        click(item(ratios, 1));
        click(crop.getView().findViewById(R.id.imgSave));
        // Saving completes off the click, so the test polls until the editor's photo is a
        // different object.
        TestApp.await(() -> editor.photo != before);
        assertEquals(400, editor.photo.getWidth());
        assertEquals(400, editor.photo.getHeight());
        assertSame(editor.photo, ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap());
        assertTrue(crop.isRemoving() || !crop.isAdded());
    }

    @Test
    public void cropFrameMovesAndResizesInRatioRotateAndFlipsMirror() throws Exception {
        open();
        CropDialogFragment crop = tool(R.id.tool_crop, "CropDialogFragment");
        CropImageView view = crop.cropView;
        view.b(1, 1);
        // The points are given in bitmap pixels and mapped through the image matrix plus padding
        // into view touch coordinates. The first pair drags from the photo's centre to its left
        // edge; the second pulls the corner at (400, 400) in by 100 across and 50 up.
        Matrix m = new Matrix(view.getImageMatrix());
        m.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        float[] p = {300, 200, 0, 200, 400, 400, 300, 350};
        m.mapPoints(p);
        drag(view, p[0], p[1], p[2], p[3]);
        // After the move the frame's left edge is at the image's left edge, so the cropped pixel
        // at (280, 200) falls in the red half.
        assertEquals(0, view.frame.left, 0.5);
        assertTrue(near(view.getCroppedBitmap().getPixel(280, 200), Color.RED));
        drag(view, p[4], p[5], p[6], p[7]);
        // Both sides end at 300 even though the finger moved 100 one way and 50 the other, so the
        // resize keeps the frame square.
        assertEquals(300, view.frame.width(), 0.5);
        assertEquals(300, view.frame.height(), 0.5);

        click(crop.getView().findViewById(R.id.rotate));
        // Rotating turns the 600x400 image into one 400 wide, with red at the top (y 100) and blue
        // at the bottom (y 500).
        assertEquals(400, view.bitmap.getWidth());
        assertTrue(near(view.bitmap.getPixel(200, 100), Color.RED) && near(view.bitmap.getPixel(200, 500), Color.BLUE));
        // The vertical flip swaps top and bottom, so blue is now at y 100. A second rotation and a
        // horizontal flip then leave blue on the left and red on the right.
        click(crop.getView().findViewById(R.id.v_flip));
        assertTrue(near(view.bitmap.getPixel(200, 100), Color.BLUE));
        click(crop.getView().findViewById(R.id.rotate));
        click(crop.getView().findViewById(R.id.h_flip));
        assertHalves(view.bitmap, Color.BLUE, Color.RED);
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        // Down, one move and up, all with the same event time, so the view sees one jump from the
        // first point to the second.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void squareComposesRatioBackgroundAndBorder() throws Exception {
        open();
        InstagramDialog square = tool(R.id.tool_square, "InstagramDialog");
        View root = square.getView();
        FrameLayout wrap = square.instagramWrap;
        // The square frame starts square; ratio item 7 makes it fill the ratio area's height, with
        // its width 9/16 of that height to within 1 px.
        assertEquals(wrap.getWidth(), wrap.getHeight());
        click(item(square.ratioList, 7));
        assertEquals(square.ratioLayout.getHeight(), wrap.getHeight());
        assertEquals(wrap.getHeight() * 9 / 16, wrap.getWidth(), 1);

        click(root.findViewById(R.id.background));
        // Background item 0 shows the blur view; at a quarter of the width, the top row shows a
        // strongly red blurred copy of the photo's red half.
        click(item(square.backgroundList, 0));
        assertEquals(View.VISIBLE, square.blurView.getVisibility());
        Bitmap blurred = TestApp.shot(wrap);
        assertTrue(Color.red(blurred.getPixel(wrap.getWidth() / 4, 2)) > 150);
        // Items 13 and 9 are plain colours that hide the blur; each colour is read at the top
        // middle, above the photo.
        click(item(square.backgroundList, 13));
        assertEquals(View.GONE, square.blurView.getVisibility());
        assertTrue(near(TestApp.shot(wrap).getPixel(wrap.getWidth() / 2, 2), Color.parseColor("#26A69A")));
        click(item(square.backgroundList, 9));
        assertTrue(near(TestApp.shot(wrap).getPixel(wrap.getWidth() / 2, 2), Color.parseColor("#4CAF50")));

        click(root.findViewById(R.id.border));
        ((SeekBar) root.findViewById(R.id.paddingInsta)).setProgress(10);
        // A border progress of 10 becomes a 10 px margin on the photo view, and colour item 1 adds
        // 3 px of padding around it.
        assertEquals(10, ((FrameLayout.LayoutParams) square.photoView.getLayoutParams()).leftMargin);
        RecyclerView colors = root.findViewById(R.id.rv_colors);
        click(item(colors, 1));
        assertEquals(3, square.photoView.getPaddingLeft());
        // Background, then the border colour as a frame, then the photo
        RectF photo = new RectF(square.photoView.getDrawable().getBounds());
        // The drawable's bounds are mapped through the image matrix and then shifted by the view's
        // position plus its 3 px padding, so the rectangle is where the photo's pixels sit inside
        // wrap. Five pixels above it is the background colour; two pixels above it is the border
        // colour.
        square.photoView.getImageMatrix().mapRect(photo);
        photo.offset(square.photoView.getLeft() + 3, square.photoView.getTop() + 3);
        Bitmap framed = TestApp.shot(wrap);
        assertTrue(near(framed.getPixel((int) photo.centerX(), (int) photo.top - 5), Color.parseColor("#4CAF50")));
        assertTrue(near(framed.getPixel((int) photo.centerX(), (int) photo.top - 2), Color.WHITE));
        click(item(colors, 0));
        // Colour item 0 removes the border by setting the padding back to 0.
        assertEquals(0, square.photoView.getPaddingLeft());

        Bitmap before = editor.photo;
        Bitmap shown = TestApp.shot(wrap);
        click(root.findViewById(R.id.imgSave));
        TestApp.await(() -> editor.photo != before);
        assertEquals(wrap.getWidth(), editor.photo.getWidth());
        assertEquals(wrap.getHeight(), editor.photo.getHeight());
        // The frame as shown: the column over the photo's red and blue halves is not blurred
        for (int y = 0; y < shown.getHeight(); y++) {
            // Each row of the saved image's middle column must match the frame as it was shown, so
            // the save renders wrap at its own size, including the background and the photo.
            assertTrue(near(editor.photo.getPixel(shown.getWidth() / 2, y), shown.getPixel(shown.getWidth() / 2, y)));
        }
        assertTrue(!square.isAdded());
    }

    @Test
    public void textDrawsTheTypedTextInTheChosenColour() throws Exception {
        open();
        Bitmap before = editor.photo;
        TextEditorDialogFragment text = tool(R.id.tool_text, "TextEditorDialogFragment");
        // colorPicker item 8 is the colour that the row scan below looks for.
        text.editText.setText("HELLO");
        text.colorPicker.setCurrentItem(8);
        click(text.doneButton);
        assertNotSame(before, editor.photo);
        int green = 0, w = editor.photo.getWidth();
        for (int x = 0; x < w; x++) {
            // Row 200 is the middle of the 400-high photo; more than 20 pixels of the chosen
            // colour along it show that the text was drawn there.
            green += near(editor.photo.getPixel(x, 200), Color.parseColor("#4CAF50")) ? 1 : 0;
        }
        assertTrue(green > 20);
    }

    @Test
    public void textBackKeyOrEmptyTextChangesNothing() throws Exception {
        open();
        Bitmap before = editor.photo;
        TextEditorDialogFragment text = tool(R.id.tool_text, "TextEditorDialogFragment");
        text.editText.setText("HELLO");
        // The back key is sent before the input method gets it, and that alone closes the dialog
        // without applying the typed text.
        text.editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
        assertTrue(!text.isAdded());
        text = tool(R.id.tool_text, "TextEditorDialogFragment");
        // Done with empty text also closes the dialog, and the editor keeps its original bitmap.
        click(text.doneButton);
        assertTrue(!text.isAdded());
        assertSame(before, editor.photo);
    }

    @Test
    public void blurMixesNeighboursIntoANewBitmap() {
        // A 6x3 image whose left three columns are red and right three are blue, so the blur meets
        // one seam between columns 2 and 3.
        Bitmap source = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                source.setPixel(x, y, Color.RED);
            }
        }
        Bitmap blurred = BitmapUtils.blur(source);
        assertNotSame(source, blurred);
        assertEquals(Color.RED, source.getPixel(2, 1));
        assertEquals(Color.RED, blurred.getPixel(0, 1));
        // 170 = (255 + 255 + 0) / 3 and 85 = 255 / 3, which match averaging columns 1 to 3. The
        // outer columns 0 and 5 stay pure, and the source is left untouched.
        assertEquals(Color.rgb(170, 0, 85), blurred.getPixel(2, 1));
        assertEquals(Color.rgb(85, 0, 170), blurred.getPixel(3, 1));
        assertEquals(Color.BLUE, blurred.getPixel(5, 1));
    }
}
