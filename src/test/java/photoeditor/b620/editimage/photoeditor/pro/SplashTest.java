/*
 * Drives Splash_Activity under Robolectric against a local AppDataServer whose JSON for this
 * package decides the outcome. A version list with an empty move_to leads to MainActivity, and a
 * package in move_to leads to a non-cancelable install dialog. No entry (a 404) or no active
 * network leads to the retry view. serve() runs before the splash is set up so the "app_data_url"
 * setting already holds the server's URL, and stop() shuts the server after each test.
 */
package photoeditor.b620.editimage.photoeditor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import appdata.AppDataServer;

import com.hd.photoeditor.ads_and_utils.Splash_Activity;
import com.hd.photoeditor.main.activity.MainActivity;

import java.time.Duration;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash asks the app-data server, then opens home, the install dialog or retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Used both to look up the launch intent and as the key the server stores JSON under, since
     * the server matches the package_name query parameter against its keys.
     */
    static final String PKG = "photoeditor.b620.editimage.photoeditor.pro";

    AppDataServer server;

    /** Starts the server holding json for this app (none when null) and points the app at it. */
    void serve(String json) throws Exception {
        Properties data = new Properties();
        if (json != null) {
            data.put(PKG, json);
        }
        server = new AppDataServer(0, data);
        // commit() writes synchronously, so the URL is stored before the activity starts.
        TestApp.app().getSharedPreferences("settings", 0).edit()
                .putString("app_data_url", server.url()).commit();
    }

    @After
    public void stop() {
        // Null only when serve() never ran or failed before assigning.
        if (server != null) {
            server.stop();
        }
    }

    /** Splash_Activity as the launcher starts it, not yet created. */
    static ActivityController<Splash_Activity> launch() {
        // Resolving the launcher intent from the manifest gives the splash the same action and
        // category a home screen would.
        Intent intent = TestApp.app().getPackageManager().getLaunchIntentForPackage(PKG);
        return Robolectric.buildActivity(Splash_Activity.class, intent);
    }

    /** Lets the splash's one-second connectivity check run. */
    static void tick() {
        // The main looper is paused in Robolectric, so this advances its clock by one second and
        // runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void versionNamesAreStoredAndHomeOpens() throws Exception {
        serve("{\"vnames\": [\"1.0\", \"1.1\"], \"move_to\": \"\"}");
        Splash_Activity splash = launch().setup().get();
        // Polls because the HTTP reply arrives on another thread and is handled on the main looper
        // only while await idles it.
        TestApp.await(splash::isFinishing);

        // Passing the query as the message shows what arrived on failure; the api_key value itself
        // is not checked.
        assertTrue(server.lastQuery, server.lastQuery.startsWith("package_name=" + PKG + "&api_key="));
        // Expects the array stored compactly, with the spaces of the served JSON gone.
        assertEquals("[\"1.0\",\"1.1\"]",
                splash.getSharedPreferences("admobad", 0).getString("vnames", null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void packageToMoveToShowsInstallDialogOpeningItsStorePage() throws Exception {
        serve("{\"vnames\": [\"1.0\"], \"move_to\": \"com.example.moved\"}");
        Splash_Activity splash = launch().setup().get();
        // The dialog appears only after the server's reply is handled, so it is waited for rather
        // than read at once.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the dialog non-cancelable, the back press below must leave it showing.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Expects the store URL to be the string resource's prefix followed by the moved package
        // name.
        assertEquals(splash.getString(R.string.playstorurl_front) + "com.example.moved",
                store.getDataString());
        assertFalse(splash.isFinishing());

        // once installed, the same view launches the package instead
        ComponentName moved = new ComponentName("com.example.moved", "com.example.moved.Main");
        // Registering a launcher activity for the package lets getLaunchIntentForPackage resolve
        // it, so the second click opens the app instead of the store.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(splash.getPackageManager()).addActivityIfNotPresent(moved);
        shadowOf(splash.getPackageManager()).addIntentFilterForActivity(moved, filter);
        dialog.findViewById(R.id.update).performClick();
        assertEquals(moved, shadowOf(splash).getNextStartedActivity().getComponent());
    }

    @Test
    public void unknownPackageShowsRetryWhichRestartsSplash() throws Exception {
        // No entry for PKG makes the server answer 404.
        serve(null);
        Splash_Activity splash = launch().setup().get();
        TestApp.await(() -> splash.retryView.getVisibility() == View.VISIBLE);
        // The retry text is read only after the one-second check has run.
        tick();

        assertEquals("Retry", splash.retryText.getText().toString());
        splash.retryButton.performClick();
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(Splash_Activity.class.getName(), again.getComponent().getClassName());
        // Retry restarts by starting a fresh splash and finishing this one.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noActiveNetworkAsksToConnectAndRetryOpensSettings() throws Exception {
        serve(null);
        ActivityController<Splash_Activity> controller = launch();
        Splash_Activity splash = controller.get();
        // Set before setup() so the check made while the activity is created already sees no
        // network; get() returns the not-yet-created instance.
        shadowOf(splash.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        controller.setup();
        // Visible directly after setup, with no await, because no request to the server is needed
        // to reach this state.
        assertEquals(View.VISIBLE, splash.retryView.getVisibility());
        tick();

        assertEquals("Please Connect To Internet", splash.retryText.getText().toString());
        splash.retryButton.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // Unlike the retry case, opening settings keeps the splash alive.
        assertFalse(splash.isFinishing());
    }
}
