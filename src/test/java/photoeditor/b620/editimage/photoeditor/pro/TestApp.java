package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: permissions, input photos, and following the app's own intents. */
public final class TestApp {

    /**
     * Only static helpers; no instances.
     */
    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        // Granted through the shadow, so no permission dialog appears.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until nothing is left due now. */
    public static void idle() {
        // Tasks posted with a delay that is not yet due stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG of w x h, left half red and right half blue, written into external storage's dir. */
    public static File photo(String dir, String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Blue fills the whole image; then the clip limits red to the left half. For w = 101,
        // columns 0 to 49 turn red and 50 to 100 stay blue.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so colours near the red-blue edge are not exact.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper until done holds (work from other threads is answered on it). */
    public static void await(BooleanSupplier done) throws Exception {
        // At most 500 rounds of 20 ms, about ten seconds. The sleep gives other threads time to
        // post their answers.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checks once more after the last round; fails with "timed out" if done still does not
        // hold.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the view draws, as a screenshot. */
    public static Bitmap shot(View view) {
        // The view must be laid out first; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The activity that `from` started last, created and shown with the intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // Each call takes the intent off the queue, so a second call gives the one before it, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        // Unchecked cast: if T does not match the started class, the caller gets a
        // ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
