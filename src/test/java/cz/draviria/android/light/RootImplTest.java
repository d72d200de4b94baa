/*
 * Tests RootImpl and RootBridge by reading the su command log after each call: sleep mode,
 * screenshot, reboot, firmware update through pm install, and temperature. Each test starts with
 * the root implementation and bridge installed and an empty log, and plugin actions are called
 * through PluginCall as the widget's JavaScript calls them.
 */
package cz.draviria.android.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;

import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.root.RootBridge;
import cz.draviria.android.light.impl.root.RootImpl;
import cz.draviria.android.light.stubs.ScreenshotDisplay;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Scanner;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The rooted device's implementation and bridge on the su stand-in (stubs/su), which logs every
 * command to $SU_LOG. Su.isSupported() looks at a device path, so the tests set them in here.
 */
@RunWith(RobolectricTestRunner.class)
public class RootImplTest {

    /**
     * new File(null) throws a NullPointerException, so the whole class needs SU_LOG set in the
     * environment.
     */
    private static final File SU_LOG = new File(System.getenv("SU_LOG"));

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setRoot() {
        // Installed before each test, replacing whatever KiwiApp chose at start.
        Implementation.setInstance(new RootImpl());
        KiwiBridge.setInstance(new RootBridge());
        // Each test reads the log from empty; log treats a missing file as empty.
        SU_LOG.delete();
    }

    @Test
    public void sleepModeSendsPowerKeyOnlyWhenScreenDiffers() throws Exception {
        PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        ShadowPowerManager shadow = shadowOf(pm);
        // With the screen on, setSleepMode(false) sends nothing and setSleepMode(true) sends one
        // key event; with it off, the pair is reversed.
        for (boolean screenOn : new boolean[] {true, false}) {
            shadow.setIsInteractive(screenOn);
            // Cleared on each pass so the second pass sees only its own commands.
            SU_LOG.delete();
            Implementation.getInstance().setSleepMode(!screenOn); // the screen is so already
            assertEquals("", log());
            Implementation.getInstance().setSleepMode(screenOn);
            assertEquals("input keyevent 26\n", log());
        }
    }

    @Test
    public void screenshotAndRebootRunThroughSu() throws Exception {
        WidgetActivity widget = PluginCall.widget();
        PluginResult r = new PluginCall(widget, "ScreenManager", "createScreenshot", new JSONArray()).await();
        // The answer is a data URL whose base64 body must equal ScreenshotDisplay.PNG.
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(ScreenshotDisplay.PNG), r.getStrMessage());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "root_screenshot.png");
        // The screenshot is taken by screencap into root_screenshot.png in the app's cache
        // directory.
        assertEquals("screencap -p " + png.getAbsolutePath() + "\n", log());

        // The reboot gives no answer, so there is no await; the loop polls the log up to 500 times
        // at 10 ms, about 5 s.
        new PluginCall(widget, "PowerManager", "reboot", new JSONArray()); // the device reboots: no answer
        for (int i = 0; i < 500 && !log().endsWith("reboot\n"); i++) {
            Thread.sleep(10);
        }
        // The leading newline requires an earlier command, the screencap, before reboot.
        assertTrue(log().endsWith("\nreboot\n"));
    }

    @Test
    public void updateInstallsApkOrAnswersInstallersLastLine() throws Exception {
        // app.apk is a zip holding an empty AndroidManifest.xml; bad.apk is plain text.
        TestHttpServer.zip(tmp.newFile("app.apk"), "AndroidManifest.xml", "");
        Files.write(tmp.newFile("bad.apk").toPath(), "not an apk".getBytes());
        // Both downloads are written to update.apk in the external cache directory.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "update.apk");
        WidgetActivity widget = PluginCall.widget();
        try (TestHttpServer server = new TestHttpServer(tmp.getRoot())) {
            PluginResult r = update(widget, server.url("app.apk"));
            assertEquals(PluginResult.Status.OK.ordinal(), r.getStatus());
            // The install runs as pm install -t -r on the downloaded file.
            assertEquals("pm install -t -r " + apk.getAbsolutePath() + "\n", log());

            r = update(widget, server.url("bad.apk"));
            assertEquals(PluginResult.Status.ERROR.ordinal(), r.getStatus());
            // The error message is the exception's name followed by the installer's last line;
            // newlines are stripped before comparing.
            assertEquals("IllegalStateException: Failure [INSTALL_FAILED_INVALID_APK]",
                    new JSONObject(r.getMessage()).getString("message").replace("\n", ""));
        }
    }

    @Test
    public void temperatureFromHwmonOrNotReadable() throws Exception {
        // The test takes whichever branch the host allows: a readable hwmon file must be answered
        // with its integer, otherwise the answer is a NotReadableError.
        File hwmon = new File("/sys/class/hwmon/hwmon1/temp1_input");
        PluginResult r = new PluginCall(PluginCall.widget(), "SensorManager", "getTemperature", new JSONArray()).await();
        if (hwmon.canRead()) {
            try (Scanner s = new Scanner(hwmon)) {
                assertEquals(String.valueOf(s.nextInt()), r.getMessage());
            }
        } else {
            assertEquals("NotReadableError", new JSONObject(r.getMessage()).getString("name"));
        }
    }

    private static PluginResult update(WidgetActivity widget, String url) throws Exception {
        // Only size and url are set on the release, which the update action takes as its first
        // argument.
        JSONObject release = new JSONObject().put("size", 100).put("url", url);
        return new PluginCall(widget, "FirmwareManager", "update", new JSONArray().put(release)).await();
    }

    private static String log() throws Exception {
        // A missing log, after the delete with no command since, reads as empty.
        return SU_LOG.exists() ? new String(Files.readAllBytes(SU_LOG.toPath())) : "";
    }
}
