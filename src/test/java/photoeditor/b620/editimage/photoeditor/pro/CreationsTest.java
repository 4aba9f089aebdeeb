/*
 * Opens My Creation from the home tile with storage granted, over image files written into the
 * "B620 - Editor" folder. It checks the two-column grid, the full-screen viewer, the share, set-as
 * and delete dialogs, back handling and which files are listed. The media scanner shadow answers
 * each scan at once with a content URI built from the file name, so share intents can be checked.
 * tap clicks a view in the first cell, reads the latest alert dialog and can press one of its
 * buttons.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.photoeditor.main.activity.MainActivity;
import com.hd.photoeditor.main.activity.MyCreationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My Creation screen's jobs, from the home tile, over the "B620 - Editor" folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreationsTest.Scanner.class)
public class CreationsTest {

    /**
     * The folder the screen lists; the share text is also expected to start with this name.
     */
    static final String DIR = "B620 - Editor";

    /** Stands in for the OS media scanner: reports the file as scanned under content://media/NAME. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener l) {
            // Calls back at once with only the first path, so the URI ends in that file's name, as
            // the share test expects.
            l.onScanCompleted(paths[0], Uri.parse("content://media/" + new File(paths[0]).getName()));
        }
    }

    static MyCreationActivity open() throws Exception {
        TestApp.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_mycreation).performClick();
        // next returns the activity that main started.
        return TestApp.next(main);
    }

    static RecyclerView grid(MyCreationActivity a) {
        // Idles first so the loaded rows are laid out before children are read.
        TestApp.idle();
        return a.findViewById(R.id.grid_crea);
    }

    /** Taps view id of the first cell; returns the dialog it opened after tapping button (or none). */
    static Dialog tap(MyCreationActivity a, int id, int button) {
        grid(a).getChildAt(0).findViewById(id).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Button 0 means open only; Dialog.BUTTON_POSITIVE and BUTTON_NEGATIVE are negative
        // constants, so 0 never names a button.
        if (button != 0) d.getButton(button).performClick();
        // Idles after the press so work it posts, such as a list refresh or activity start, has
        // run.
        TestApp.idle();
        return d;
    }

    @Test
    public void listsImagesInTwoColumns() throws Exception {
        TestApp.photo(DIR, "a.jpg", 400, 300);
        TestApp.photo(DIR, "b.png", 400, 300);
        MyCreationActivity a = open();
        RecyclerView g = grid(a);
        assertEquals(2, ((GridLayoutManager) g.getLayoutManager()).getSpanCount());
        assertEquals(2, g.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView v = g.getChildAt(i).findViewById(R.id.Iv_details_img);
            // Width 400 shows each cell holds the photo decoded at its full size.
            assertEquals(400, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
        }
        assertEquals(View.GONE, a.findViewById(R.id.text_noimage).getVisibility());
    }

    @Test
    public void tappingImageShowsItFullScreen() throws Exception {
        TestApp.photo(DIR, "a.jpg", 400, 300);
        MyCreationActivity a = open();
        grid(a).getChildAt(0).findViewById(R.id.Iv_details_img).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The viewer dialog's window must carry FLAG_FULLSCREEN.
        assertNotEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView v = (ImageView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(300, ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void shareYesScansAndSendsNoOnlyCloses() throws Exception {
        TestApp.photo(DIR, "a.jpg", 400, 300);
        MyCreationActivity a = open();
        // Negative closes the dialog and starts no activity.
        assertFalse(tap(a, R.id.Iv_share_img_list, Dialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a, R.id.Iv_share_img_list, Dialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("B620 - Editor"));
        // The stream is the URI the scanner callback produced for a.jpg.
        assertEquals(Uri.parse("content://media/a.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperYesInsertsAndOpensSetAsChooserNoOnlyCloses() throws Exception {
        File file = TestApp.photo(DIR, "a.jpg", 400, 300);
        MyCreationActivity a = open();
        assertFalse(tap(a, R.id.Iv_set_as_img_list, Dialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a, R.id.Iv_set_as_img_list, Dialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent set = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals("content", set.getData().getScheme());
        assertEquals("image/*", set.getType());
        // A file that no longer decodes gives the media store nothing: no chooser, no crash
        new FileOutputStream(file).close();
        tap(a, R.id.Iv_set_as_img_list, Dialog.BUTTON_POSITIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteYesRemovesFileAndCellNoKeepsIt() throws Exception {
        TestApp.photo(DIR, "a.jpg", 400, 300);
        TestApp.photo(DIR, "b.jpg", 400, 300);
        MyCreationActivity a = open();
        tap(a, R.id.Iv_deledt_img_list, Dialog.BUTTON_NEGATIVE);
        assertEquals(2, grid(a).getChildCount());
        // Read before deleting: savedPaths backs the grid, and index 0 is the tapped cell.
        File first = new File(MyCreationActivity.savedPaths.get(0));
        tap(a, R.id.Iv_deledt_img_list, Dialog.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, grid(a).getChildCount());
        // No toast while an image remains; the next delete empties the grid and shows "No Images
        // Found".
        assertNull(ShadowToast.getLatestToast());
        tap(a, R.id.Iv_deledt_img_list, Dialog.BUTTON_POSITIVE);
        assertEquals(0, grid(a).getChildCount());
        assertEquals("No Images Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIconAndBackKeyFinish() throws Exception {
        MyCreationActivity a = open();
        a.findViewById(R.id.back_click_iv).performClick();
        assertTrue(a.isFinishing());
        MyCreationActivity b = open();
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }

    @Test
    public void listsOnlyImageFilesOver1KbLastListedFirst() throws Exception {
        TestApp.photo(DIR, "big.jpg", 400, 300);
        TestApp.photo(DIR, "big.png", 400, 300);
        File folder = TestApp.photo(DIR, "big.jpeg", 400, 300).getParentFile();
        // A 40x30 photo stays at or under 1024 bytes, so it is left out despite its jpg extension.
        assertTrue(TestApp.photo(DIR, "small.jpg", 40, 30).length() <= 1024);
        TestApp.photo(DIR, "big.webp", 400, 300);
        // The 2 KB text file passes the size rule but not the extension rule; big.webp is left out
        // as well.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write(new byte[2048]);
        }
        MyCreationActivity a = open();
        List<String> expected = new ArrayList<>();
        for (File f : folder.listFiles()) {
            // add(0) reverses the directory listing order, which savedPaths must match.
            if (f.getName().matches("big\\.(jpg|png|jpeg)")) expected.add(0, f.getPath());
        }
        assertEquals(3, expected.size());
        assertEquals(expected, MyCreationActivity.savedPaths);
        assertEquals(3, grid(a).getAdapter().getItemCount());
    }

    @Test
    public void noImagesShowsTextOnceResumed() throws Exception {
        TestApp.photo(DIR, "small.jpg", 40, 30);
        MyCreationActivity a = open();
        // With only a file that is too small, nothing is listed, so the no-image text is visible.
        assertEquals(0, grid(a).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_noimage).getVisibility());
    }
}
