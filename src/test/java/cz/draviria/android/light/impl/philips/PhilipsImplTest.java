/*
 * Checks the Philips paths: restart and sleep through a broadcast and SICP messages to the
 * display, firmware update handing the downloaded APK over by broadcast, and screenshots answered
 * by a registered ScreenshotDisplay receiver. One SicpDisplay is opened before all tests and
 * closed after them; its received list collects the messages it gets, which nextReceived polls for
 * since they may arrive after the triggering call returns. lastBroadcast reads the newest intent
 * the application has sent.
 */
package cz.draviria.android.light.impl.philips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.MainActivity;
import cz.draviria.android.light.MainActivityTest;
import cz.draviria.android.light.PluginCall;
import cz.draviria.android.light.R;
import cz.draviria.android.light.TestHttpServer;
import cz.draviria.android.light.WidgetActivity;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.stubs.ScreenshotDisplay;
import cz.draviria.android.light.stubs.SicpDisplay;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhilipsImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static so it exists before the tests start and lives across all of them.
     */
    private static SicpDisplay display;

    /** Runs before Robolectric creates KiwiApp for each test, so KiwiApp finds the display. */
    @BeforeClass
    public static void startDisplay() throws Exception {
        display = new SicpDisplay();
    }

    @AfterClass
    public static void stopDisplay() throws Exception {
        display.close();
    }

    @Test
    public void restartResultRebootsAndSleepsThroughSicp() throws Exception {
        // The Philips implementation and bridge must be the ones selected; the later checks depend
        // on it.
        assertTrue(Implementation.getInstance() instanceof PhilipsImpl);
        assertTrue(KiwiBridge.getInstance() instanceof PhilipsBridge);
        // Messages left by earlier tests are dropped, so nextReceived sees only this test's.
        display.received.clear();
        MainActivityTest.allowAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.config_server)).setText("kiwi://debug");
        main.findViewById(R.id.config_save).performClick();
        Intent widget = shadowOf(main).getNextStartedActivityForResult().intent;
        // Handing back RESULT_RESTART must send the reboot broadcast, set the window brightness to
        // 0 and send the display a power-off message.
        shadowOf(main).receiveResult(widget, MainActivity.RESULT_RESTART, null);
        assertEquals("php.intent.action.REBOOT", lastBroadcast().getAction());
        assertEquals(0, main.getWindow().getAttributes().screenBrightness, 0);
        assertArrayEquals(new byte[] {6, 1, 0, 24, 1, 30}, nextReceived()); // SICPPowerStateOff
        // Leaving sleep mode sends the display the power-on message.
        Implementation.getInstance().setSleepMode(false);
        assertArrayEquals(new byte[] {6, 1, 0, 24, 2, 29}, nextReceived()); // SICPPowerStateOn
    }

    @Test
    public void updateHandsDownloadedApkToDisplay() throws Exception {
        Files.write(tmp.newFile("app.apk").toPath(), "apk".getBytes());
        try (TestHttpServer server = new TestHttpServer(tmp.getRoot())) {
            // size 3 matches the three bytes of the served file.
            JSONObject release = new JSONObject().put("size", 3).put("url", server.url("app.apk"));
            PluginResult r = new PluginCall(PluginCall.widget(), "FirmwareManager", "update", new JSONArray().put(release)).await();
            assertEquals(PluginResult.Status.OK.ordinal(), r.getStatus());
        }
        // The APK is written as update.apk in the external cache, the path the broadcast names in
        // filePath.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "update.apk");
        Intent intent = lastBroadcast();
        assertEquals("php.intent.action.UPDATE_APK", intent.getAction());
        assertEquals(apk.getAbsolutePath(), intent.getStringExtra("filePath"));
        // keep must be sent as true; the false default makes a missing extra fail.
        assertTrue(intent.getBooleanExtra("keep", false));
        assertEquals("apk", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void screenshotAnswersDisplaysPngOrQuotaExceeded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetActivity widget = PluginCall.widget();
        ScreenshotDisplay screenshots = ScreenshotDisplay.register(app);
        PluginResult r = new PluginCall(widget, "ScreenManager", "createScreenshot", new JSONArray()).await();
        // A registered ScreenshotDisplay answers its PNG, which the plugin returns as a base64
        // data URL.
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(ScreenshotDisplay.PNG), r.getStrMessage());

        app.unregisterReceiver(screenshots);
        // With the receiver gone, the call must wait at least 2000 ms of uptime before failing
        // with QuotaExceededError.
        long start = SystemClock.uptimeMillis();
        r = new PluginCall(widget, "ScreenManager", "createScreenshot", new JSONArray()).await();
        assertEquals("QuotaExceededError", new JSONObject(r.getMessage()).getString("name"));
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }

    private static Intent lastBroadcast() {
        List<Intent> intents = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the last one recorded.
        return intents.get(intents.size() - 1);
    }

    /** The next message the display received, waiting up to 5 s for it. */
    private static byte[] nextReceived() throws InterruptedException {
        // At most 500 polls of 10 ms, giving the 5 s limit; the loop stops as soon as a message is
        // there.
        for (int i = 0; i < 500 && display.received.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return display.received.remove(0);
    }
}
