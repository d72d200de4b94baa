/*
 * Robolectric tests of MainActivity, the configuration screen. They cover start-up with the
 * default server and device info, and Save downloading and unpacking a widget from a local
 * TestHttpServer. Error dialogs, opening an installed widget, the chain of permission, battery,
 * unknown-sources and offline checks, and a language change through settings are covered too, as
 * are the result codes a running widget sends back. Most tests call allowAll first so the checks
 * pass. Widgets live in the htmlApp folder of the external files directory, which installWidget
 * writes to directly. AsyncTask work is run by hand through
 * ShadowPausedAsyncTask.overrideExecutor, so each test decides when a download runs.
 */
package cz.draviria.android.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.impl.base.BaseBridge;
import cz.draviria.android.light.impl.base.BaseImpl;
import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the archives the tests create; TestHttpServer serves this folder as its root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The application KiwiApp set up for this test; the helpers below reach the same context
     * through RuntimeEnvironment or KiwiApp.ctx.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs without allowAll; it asserts only the fields filled at start and the effect of a power
     * command.
     */
    @Test
    public void startShowsConfigurationAndTakesPowerCommands() {
        Settings.Secure.putString(app.getContentResolver(), "android_id", "5c2a9e41d07b3f68");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // KiwiApp reaches these two only when neither SICPClient nor Su reports support.
        assertTrue(Implementation.getInstance() instanceof BaseImpl);
        assertTrue(KiwiBridge.getInstance() instanceof BaseBridge);
        assertEquals("https://update.vendor.example/player-lighter/lighter-1.wgt", text(activity, R.id.config_server));
        assertEquals("5c2a9e41d07b3f68", text(activity, R.id.config_info_serial));
        assertEquals("1.0.0", text(activity, R.id.config_info_version));

        // A widget of an earlier test would see the command first.
        PowerAlarmReceiver.unregisterWidgetActivity();
        // With no widget registered, the Off command reaches this activity, whose window
        // brightness must drop to 0.
        PowerAlarmReceiver.executeCommand(app, PowerTimer.Command.Off);
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void saveDownloadsUnpacksAndStartsWidgetAcrossRecreate() throws Exception {
        allowAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHttpServer.zip(tmp.newFile("w.wgt"), "index.html", "<p>hello</p>");
        // AsyncTask work lands in this list instead of running, so the download can be started
        // only after the activity has been recreated.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try (TestHttpServer server = new TestHttpServer(tmp.getRoot())) {
            ((TextView) controller.get().findViewById(R.id.config_server)).setText(server.url("w.wgt"));
            controller.get().findViewById(R.id.config_save).performClick();
            // The screen is recreated (say, rotated) while the download runs.
            MainActivity activity = controller.recreate().get();
            // One task is expected, the download and unpack; it runs here on the test thread.
            background.get(0).run();
            // Idling delivers the task's result on the main looper, where the widget is started.
            shadowOf(Looper.getMainLooper()).idle();

            File index = new File(widgetDir(), "index.html");
            assertEquals("<p>hello</p>", new String(Files.readAllBytes(index.toPath())));
            // Unpacking also leaves kiwi-lighter-1.js next to the widget's own files.
            assertTrue(new File(widgetDir(), "kiwi-lighter-1.js").isFile());
            Intent widget = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(WidgetActivity.class.getName(), widget.getComponent().getClassName());
            // The launch URL is the file URL of the unpacked index.html.
            assertEquals("file://" + index.getAbsolutePath(), widget.getStringExtra("launchUrl"));
            // While a widget runs, the configuration is INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_root).getVisibility());
        }
    }

    @Test
    public void saveErrorsShowDialog() throws Exception {
        allowAll();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // An empty address fails as a URL; the dialog text carries the exception's class name.
        save(activity, "");
        assertTrue(dialogMessage().contains("MalformedURLException"));

        try (TestHttpServer server = new TestHttpServer(tmp.getRoot())) {
            // save runs the task synchronously, so the server can close as soon as save returns.
            save(activity, server.url("missing.wgt"));
        }
        assertTrue(dialogMessage().contains("HTTP 404"));
        // After a failed save no widget is started and Save stays visible for another try.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config_save).getVisibility());
    }

    @Test
    public void openStartsWidgetOrToastsAndSplashShowsConfig() throws Exception {
        allowAll();
        // An index.html written before start makes the Open button visible.
        installWidget("<p>old</p>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View open = activity.findViewById(R.id.config_open);
        View config = activity.findViewById(R.id.config_root);

        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Intent widget = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("file://" + new File(widgetDir(), "index.html").getAbsolutePath(), widget.getStringExtra("launchUrl"));
        assertEquals(View.INVISIBLE, config.getVisibility());
        ((ViewGroup) config.getParent()).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, config.getVisibility());

        // With index.html gone, Open shows the no_widget toast and hides itself instead of
        // starting anything.
        new File(widgetDir(), "index.html").delete();
        open.performClick();
        assertEquals(app.getString(R.string.no_widget), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, open.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * The checks come one at a time in a fixed order, permissions, battery optimization, unknown
     * sources, then offline; each warning stays until its condition holds, and a click on Save
     * opens the screen for the current one.
     */
    @Test
    public void checksShowFirstProblemAndFixOpensItsScreen() {
        // Robolectric keeps this one across tests.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Button save = activity.findViewById(R.id.config_save);

        assertWarning(activity, R.string.warning_permissions, "Fix");
        save.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Granting the permission through the result callback moves the screen on to the next
        // check.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertWarning(activity, R.string.warning_battery_optimization, "Fix");
        save.performClick();
        Intent battery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        // A canceled result with the exemption still missing keeps the same warning, so the check
        // is run again on the result, not taken from its code.
        shadow.receiveResult(battery, Activity.RESULT_CANCELED, null);
        assertWarning(activity, R.string.warning_battery_optimization, "Fix");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The result is canceled again, but the exemption now holds, so the next check shows.
        shadow.receiveResult(battery, Activity.RESULT_CANCELED, null);

        assertWarning(activity, R.string.warning_unknown_sources, "Fix");
        save.performClick();
        Intent sources = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, sources.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(sources, Activity.RESULT_CANCELED, null);
        // With every check passed, the warning is INVISIBLE and the button reads Save again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_warning).getVisibility());
        assertEquals("Save", save.getText().toString());

        // No active network plus the connectivity broadcast puts the screen offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Offline keeps the Save label but disables both Save and Open, so nothing can be
        // downloaded or opened.
        assertWarning(activity, R.string.warning_offline, "Save");
        assertFalse(save.isEnabled());
        assertFalse(activity.findViewById(R.id.config_open).isEnabled());
    }

    @Test
    public void menuSettingsLanguageRecreatesInCzech() {
        allowAll();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.config_root)).getChildAt(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's settings item starts SettingsActivity for a result.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_settings));
        Intent settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // The first settings item opens the language dialog; its item 1 is the language the last
        // check expects.
        settings.getListView().performItemClick(null, 0, 0);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(languages).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Choosing a language finishes settings with RESULT_RECREATE.
        assertEquals(SettingsActivity.RESULT_RECREATE, shadowOf(settings).getResultCode());

        shadowOf(activity).receiveResult(settingsIntent, SettingsActivity.RESULT_RECREATE, null);
        // MainActivity answers RESULT_RECREATE by starting itself again with the _restart extra;
        // the new instance must show Czech text.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("_restart", false));
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Uložit", ((Button) recreated.findViewById(R.id.config_save)).getText().toString());
    }

    @Test
    public void widgetResultsConfigShutdownUpdateCrashExit() throws Throwable {
        allowAll();
        installWidget("<p>old</p>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View config = activity.findViewById(R.id.config_root);
        activity.findViewById(R.id.config_open).performClick();
        Intent widget = shadow.getNextStartedActivityForResult().intent;

        // RESULT_CONFIG brings the configuration back into view.
        shadow.receiveResult(widget, MainActivity.RESULT_CONFIG, null);
        assertEquals(View.VISIBLE, config.getVisibility());

        // RESULT_SHUTDOWN drops the window brightness to 0.
        shadow.receiveResult(widget, MainActivity.RESULT_SHUTDOWN, null);
        assertEquals(0f, activity.getWindow().getAttributes().screenBrightness, 0f);

        TestHttpServer.zip(tmp.newFile("u.wgt"), "index.html", "<p>new</p>");
        try (TestHttpServer server = new TestHttpServer(tmp.getRoot())) {
            // The new archive is fetched through the Implementation before RESULT_UPDATE, so the
            // relaunch finds the new content.
            Implementation.getInstance().downloadWidget(server.url("u.wgt"), null);
        }
        shadow.receiveResult(widget, MainActivity.RESULT_UPDATE, null);
        // The relaunch after RESULT_UPDATE waits 2 s: nothing is started at 1999 ms, the widget at
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The launch URL is the same as before, now pointing at the updated index.html.
        assertEquals(widget.getStringExtra("launchUrl"), shadow.getNextStartedActivityForResult().intent.getStringExtra("launchUrl"));
        assertEquals("<p>new</p>", new String(Files.readAllBytes(new File(widgetDir(), "index.html").toPath())));

        // A crash at once relaunches after the rest of 5 s; MainActivity measures the run with
        // System.currentTimeMillis, which Robolectric leaves real in app code, hence the sleep.
        shadow.receiveResult(widget, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.widget_crash), ShadowToast.getTextOfLatestToast());
        // The run lasted well under 5 s, so the relaunch waits for the rest: still nothing at 4 s,
        // the widget at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WidgetActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        // After more than 5 s of real time since the last launch, the next result relaunches the
        // widget without any looper time passing.
        Thread.sleep(5001);
        shadow.receiveResult(widget, 42, null);
        assertEquals(WidgetActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // RESULT_EXIT finishes MainActivity.
        shadow.receiveResult(widget, MainActivity.RESULT_EXIT, null);
        assertTrue(activity.isFinishing());
    }

    /** Passes the permission, battery and unknown-sources checks; other tests use it too. */
    public static void allowAll() {
        Application app = RuntimeEnvironment.getApplication();
        // Each line clears one check: the phone state permission, the battery optimization
        // exemption, and permission to install packages.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /** Types the URL, presses Save and runs the download task to its end. */
    private static void save(MainActivity activity, String url) {
        // Runnable::run makes the download task run inside performClick, so the idle below only
        // has to deliver its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((TextView) activity.findViewById(R.id.config_server)).setText(url);
        activity.findViewById(R.id.config_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File widgetDir() {
        // The folder MainActivity unpacks widgets into and opens them from.
        return new File(KiwiApp.ctx.getExternalFilesDir(null), "htmlApp");
    }

    private static void installWidget(String html) throws Exception {
        widgetDir().mkdirs();
        // Only index.html is written; that file alone is enough for Open to find a widget.
        Files.write(new File(widgetDir(), "index.html").toPath(), html.getBytes());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the newest AlertDialog, so each save has to be checked before the next one shows
        // its own dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Checks the warning's visibility and text together with the label of the save button.
     */
    private static void assertWarning(Activity activity, int warningId, String button) {
        TextView warning = activity.findViewById(R.id.config_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(activity.getString(warningId), warning.getText().toString());
        assertEquals(button, ((Button) activity.findViewById(R.id.config_save)).getText().toString());
    }
}
