/*
 * Runs the whole start from the manifest's launcher activity through to MainActivity, with
 * AppDataServer on a free port serving the packages read from stubs/backend/app-data.properties.
 * Each activity reached goes through show(), which prints its class name and the texts of its
 * shown TextViews in tree order. It then writes a PNG of the window to a screens folder beside the
 * temp directory. The splash is followed by waiting until it finishes, then building the activity
 * it last started with TestApp.next.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appdata.AppDataServer;

import com.hd.photoeditor.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, as a device runs it: the app-data server stand-in on a free port with its data
 * file, the manifest's launcher activity, then every activity reached until the splash hands
 * over. Each one's name and on-screen texts are printed and its screenshot is written to
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startReachesHome() throws Exception {
        Properties data = new Properties();
        // A relative path, resolved against the working directory the tests run in.
        try (FileReader in = new FileReader("stubs/backend/app-data.properties")) {
            data.load(in);
        }
        AppDataServer server = new AppDataServer(0, data);
        // The finally block stops the server even when an assertion fails.
        try {
            TestApp.app().getSharedPreferences("settings", 0).edit()
                    .putString("app_data_url", server.url()).commit();
            Intent launch = TestApp.app().getPackageManager()
                    .getLaunchIntentForPackage(TestApp.app().getPackageName());
            // The class comes from the resolved launch intent, so whichever activity the manifest
            // marks as launcher is the one built.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                    launch).setup().get();
            show(activity);
            Activity splash = activity;
            TestApp.await(splash::isFinishing);
            activity = TestApp.next(splash);
            // Runs work the new activity posted during setup, so the screenshot and texts reflect
            // it.
            TestApp.idle();
            show(activity);
            assertEquals(MainActivity.class, activity.getClass());
        } finally {
            server.stop();
        }
    }

    /** Prints the activity's name and visible texts and writes its screenshot. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println(name + ": " + texts);
        Bitmap shot = TestApp.shot(root);
        // Placed in the parent of java.io.tmpdir; mkdirs does nothing if the folder already
        // exists.
        File dir = new File(new File(System.getProperty("java.io.tmpdir")).getParentFile(), "screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Subclasses of TextView such as buttons count too, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
