/*
 * Checks the home screen: the banner pager and its dots, the tiles that need storage permission,
 * the links for rating and more apps, sharing, the back dialog and the update prompt. JUnit builds
 * a new test object for each test, so each one gets its own set-up MainActivity from the field
 * initializer. Activities started by the screen are read back in order from Robolectric's shadow,
 * with permission requests skipped. Tests that need storage grant it before clicking; the others
 * check what is asked for instead and that nothing opens.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.photo.core.editor.features.picker.utils.StoragePermissions;

import com.hd.photoeditor.editor.featuresfoto.picker.PhotoPickerActivity;
import com.hd.photoeditor.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.hd.photoeditor.main.activity.MainActivity;
import com.hd.photoeditor.main.activity.MyCreationActivity;

import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, from MainActivity as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The web store address for the app's package, taken from SplashTest.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=" + SplashTest.PKG;

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    void click(int id) {
        main.findViewById(id).performClick();
        TestApp.idle();
    }

    /** A finger drawn from right to left over most of the view, then the pager's settling. */
    static void swipeLeft(View view) {
        // Nine events 20 ms apart: the first is DOWN and the last UP. x steps from 0.9 to 0.1 of
        // the width, so on a 1000 px view the touches run 900, 800, down to 100.
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), y = view.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, w * (0.9f - i * 0.1f), y, 0));
        }
        for (int i = 0; i < 4; i++) {
            // Each shot draws the root view, which lets the pager's computeScroll advance the
            // settle; four 400 ms steps give it 1.6 s to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            TestApp.shot(view.getRootView());
        }
    }

    /** The colour the screen shows near the view's top left corner. */
    static int shown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The location in the window plus a 2 px inset puts the sample just inside the view's top
        // left corner on the screen image.
        return TestApp.shot(view.getRootView()).getPixel(at[0] + 2, at[1] + 2);
    }

    int corner(int drawable) {
        // Compared with shown() for exact equality, so the banner must be drawn unscaled at that
        // corner.
        return BitmapFactory.decodeResource(main.getResources(), drawable).getPixel(2, 2);
    }

    /** The activity started next, past the system's permission dialogs. */
    Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Recurses past permission-request intents and returns null once nothing else was started.
        return intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? next() : intent;
    }

    IntentForResult picked(Class<?> type, int requestCode) {
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Removes the next result-expecting start from the queue and checks its target class and
        // request code.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    void assertPhotoPicker(int requestCode) {
        Bundle extras = picked(PhotoPickerActivity.class, requestCode).intent.getExtras();
        assertEquals(1, extras.getInt("MAX_COUNT"));
        // The defaults of true make the checks fail if the extras are missing, not only if they
        // are true.
        assertFalse(extras.getBoolean("PREVIEW_ENABLED", true));
        assertFalse(extras.getBoolean("SHOW_CAMERA", true));
        assertEquals(requestCode, extras.getInt("requestcode"));
    }

    void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void bannerLoopsSixBannersOverSixDots() {
        Bitmap dots = TestApp.shot(main.findViewById(R.id.pageIndicatorView));
        int count = 0;
        boolean in = false;
        for (int x = 0; x < dots.getWidth(); x++) {
            // Counts a dot each time the middle row goes from transparent to opaque (alpha above
            // 128); alphas 0, 255, 255, 0, 255 count as two.
            boolean dot = Color.alpha(dots.getPixel(x, dots.getHeight() / 2)) > 128;
            count += dot && !in ? 1 : 0;
            in = dot;
        }
        assertEquals(6, count);
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] banners = {R.drawable.banner_2, R.drawable.banner_3, R.drawable.banner_4,
                R.drawable.banner_5, R.drawable.banner_6, R.drawable.banner_1, R.drawable.banner_2};
        assertEquals(corner(R.drawable.banner_1), shown(pager));
        for (int banner : banners) {
            swipeLeft(pager);
            assertEquals(corner(banner), shown(pager));
        }
    }

    @Test
    public void editAsksForWriteThenOpensThePicker() throws Exception {
        click(R.id.iv_edit);
        // Without storage permission the Edit tile first starts an activity that asks for write
        // access.
        Activity asking = TestApp.next(main);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        TestApp.grantStorage();
        // A result of 0 is PERMISSION_GRANTED; the asking activity then finishes, and the picker
        // opens with request code 12.
        asking.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertTrue(asking.isFinishing());
        assertPhotoPicker(12);
    }

    @Test
    public void deniedWriteOpensNothing() throws Exception {
        click(R.id.iv_mirror);
        Activity asking = TestApp.next(main);
        // -1 is PERMISSION_DENIED: the asker finishes and nothing else is started.
        asking.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        assertTrue(asking.isFinishing());
        assertNull(next());
    }

    @Test
    public void writeWithoutReadAsksForStorageAndOpensNothing() {
        // With write granted but not the full storage set, the home screen asks for
        // StoragePermissions itself, with request code 2, and starts nothing.
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(R.id.iv_edit);
        assertNull(next());
        assertArrayEquals(StoragePermissions.permissions,
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void mirrorOpensThePickerFor123() {
        TestApp.grantStorage();
        click(R.id.iv_mirror);
        assertPhotoPicker(123);
    }

    @Test
    public void scrapbookAndCollageOpenTheMultiPicker() {
        TestApp.grantStorage();
        click(R.id.iv_scrapbook);
        // Both tiles open the multi-picker with request code 1001 and limits of 2 to 9 images;
        // only the scrapbook adds the request extra of 1000.
        Intent scrapbook = picked(PickImageActivity.class, 1001).intent;
        assertEquals(9, scrapbook.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(2, scrapbook.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(1000, scrapbook.getIntExtra("request", 0));
        click(R.id.iv_collage);
        Intent collage = picked(PickImageActivity.class, 1001).intent;
        assertEquals(9, collage.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(2, collage.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertFalse(collage.hasExtra("request"));
    }

    @Test
    public void myCreationOpensWithStorage() {
        TestApp.grantStorage();
        click(R.id.iv_mycreation);
        assertEquals(MyCreationActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myCreationWithoutStorageAsksAndOpensNothing() {
        click(R.id.iv_mycreation);
        assertNull(next());
        assertArrayEquals(StoragePermissions.permissions,
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void rateMoreAndShare() throws Exception {
        click(R.id.iv_rate);
        assertView(next(), "market://details?id=" + SplashTest.PKG);
        // Rate opens the market scheme and More the store's developer page, neither needing
        // storage; Share is clicked only after storage is granted.
        click(R.id.iv_more);
        assertView(next(), "https://play.google.com/store/apps/developer?id=Example+Studio");
        TestApp.grantStorage();
        click(R.id.iv_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be readable through the resolver and decode to the same width as
        // the banner drawable.
        try (InputStream in = main.getContentResolver().openInputStream(image)) {
            assertEquals(BitmapFactory.decodeResource(main.getResources(), R.drawable.banner).getWidth(),
                    BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** A media store that takes no new image, as on a full device. */
    public static class FullMediaStore extends ContentProvider {
        /**
         * Every query returns null and every insert returns no Uri, so nothing can be stored
         * through it.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void shareSaysSoWhenTheMediaStoreTakesNoBanner() {
        // Registered under the media store's authority, so the share's insert gets no Uri; the app
        // then shows a toast and starts nothing.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        TestApp.grantStorage();
        click(R.id.iv_share);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Sorry, Not able to Share!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAMarketApp() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web store intent can be resolved, and checkActivities makes starting an intent
        // with no resolver fail, so rating falls back to the web address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        click(R.id.iv_rate);
        assertView(next(), STORE);
    }

    Dialog back() {
        main.onBackPressed();
        TestApp.idle();
        // Returns the dialog shown last, which is the one back just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsRateUsUntilRatedThenCancel() {
        Dialog dialog = back();
        assertTrue(dialog.isShowing());
        // Before rating, the dialog shows the rate button and hides the cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateus).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
        dialog.findViewById(R.id.rateus).performClick();
        assertFalse(dialog.isShowing());
        // Rating closes the dialog, stores rate = true in that preference file and opens the
        // market.
        assertTrue(main.getSharedPreferences("israteus", 0).getBoolean("rate", false));
        assertView(next(), "market://details?id=" + SplashTest.PKG);
        dialog = back();
        // Once rated, back shows the cancel button in place of the rate button, and the image
        // still opens the market.
        assertEquals(View.GONE, dialog.findViewById(R.id.rateus).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_button).getVisibility());
        dialog.findViewById(R.id.img).performClick();
        assertView(next(), "market://details?id=" + SplashTest.PKG);
    }

    @Test
    public void rateUsExitGoesHomeAndCloseDismisses() {
        back().findViewById(R.id.exit).performClick();
        // Exit starts the launcher's home intent; Cancel on a new dialog only dismisses it.
        Intent home = next();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        Dialog dialog = back();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    MainActivity resumeWith(String versions) {
        if (versions != null) {
            // commit() writes at once, so the activity built next reads the version list; passing
            // null leaves it unset.
            main.getSharedPreferences("admobad", 0).edit().putString("vnames", versions).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anUnlistedVersionPromptsAnUpdateThatOpensTheStore() {
        // A list holding only "2.0" makes the new screen show an alert, and its positive button
        // opens the web store.
        main = resumeWith("[\"2.0\"]");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertView(next(), STORE);
    }

    @Test
    public void aListedOrMissingVersionListPromptsNothing() {
        resumeWith(null);
        // No alert follows for a missing list or for one holding "1.0" and "1.1"; each test starts
        // with no earlier dialog recorded.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        resumeWith("[\"1.0\",\"1.1\"]");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
