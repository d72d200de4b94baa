/*
 * Drives each JavaScript plugin through real calls against Robolectric's shadowed system services.
 * setUp builds a resumed WidgetActivity with the test page as launch URL; answer sends one call
 * through PluginCall and waits for its PluginResult, while ok and error also assert the status and
 * unpack the value or the error name. Tests that end the widget read the result code it set
 * through assertFinished. Some tests change shared state first, such as a served folder, a system
 * setting or a shadow's value, and then check how the plugin's answer follows it.
 */
package cz.draviria.android.light.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Surface;
import android.view.WindowManager;

import cz.draviria.android.light.MainActivity;
import cz.draviria.android.light.PluginCall;
import cz.draviria.android.light.TestHttpServer;
import cz.draviria.android.light.WidgetActivity;
import cz.draviria.android.light.helpers.UpdateHelper;
import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * The JavaScript API: each plugin as WidgetActivity's plugin manager finds it under its service
 * name, its answers caught by a CallbackContext.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /**
     * Each test gets its own folder, removed after the test, for files served over HTTP such as
     * widget zips and APKs.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Passed as the launch URL; without that extra the activity finishes at once.
     */
    private static final String URL = "file:///android_asset/www/test.html";

    /**
     * Kept so a test can send new intents to the same activity or, as powerTimers does, replace
     * it.
     */
    private ActivityController<WidgetActivity> mController;
    private WidgetActivity mActivity;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetActivity.class);
        // setup() drives the activity through create, start and resume to visible before any call
        // is made.
        mController = Robolectric.buildActivity(WidgetActivity.class, intent.putExtra(WidgetActivity.EXTRA_LAUNCHURL, URL)).setup();
        mActivity = mController.get();
    }

    private PluginResult answer(String service, String action, String args) throws Exception {
        // The arguments are given as JSON text and parsed into the array the plugin receives.
        return new PluginCall(mActivity, service, action, new JSONArray(args)).await();
    }

    /** Answers the value of a successful call ("OK" for none). */
    private Object ok(String service, String action, String args) throws Exception {
        PluginResult result = answer(service, action, args);
        // The plugin's message is the assertion text, so a wrong status shows what the plugin
        // answered.
        assertEquals(result.getMessage(), PluginResult.Status.OK.ordinal(), result.getStatus());
        // Wrapping the message in brackets lets JSONArray parse any JSON value, then get(0)
        // unwraps it; for example the message true becomes Boolean.TRUE, as the isOnline checks
        // compare.
        return new JSONArray("[" + result.getMessage() + "]").get(0);
    }

    /** Answers the error name of a failed call. */
    private String error(String service, String action, String args) throws Exception {
        PluginResult result = answer(service, action, args);
        assertEquals(result.getMessage(), PluginResult.Status.ERROR.ordinal(), result.getStatus());
        // An error message is a JSON object whose name field holds the error name, such as
        // NotFoundError.
        return new JSONObject(result.getMessage()).getString("name");
    }

    private void assertFinished(int result) {
        assertTrue(mActivity.isFinishing());
        // Robolectric keeps the last code given to setResult; the tests expect 1 for exit, 3 for
        // finishUpdate, 4 for reboot and 5 for shutdown.
        assertEquals(result, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void appManager() throws Exception {
        // A minimal widget: a zip with one index.html entry, served as widget.wgt.
        TestHttpServer.zip(new File(mFolder.getRoot(), "widget.wgt"), "index.html", "<html></html>");
        try (TestHttpServer server = new TestHttpServer(mFolder.getRoot())) {
            String url = server.url("widget.wgt");
            // Before any update succeeds, getUpdateUrl answers a fixed default URL.
            assertEquals("https://update.vendor.example/player-lighter/lighter-1.wgt", ok("AppManager", "getUpdateUrl", "[]"));
            // finishUpdate before a successful update fails with InvalidStateError.
            assertEquals("InvalidStateError", error("AppManager", "finishUpdate", "[]"));
            // The server answers 404 for a file it lacks, which the plugin reports as a plain
            // Error.
            assertEquals("Error", error("AppManager", "update", "['" + server.url("missing.wgt") + "']"));
            assertEquals("OK", ok("AppManager", "update", "['" + url + "']"));
            // After a successful update, getUpdateUrl answers the URL the widget was downloaded
            // from.
            assertEquals(url, ok("AppManager", "getUpdateUrl", "[]"));
        }
        // finishUpdate is called after the server has stopped, and it ends the widget with 3.
        ok("AppManager", "finishUpdate", "[]");
        assertFinished(3);
        // exit on the already finishing activity replaces the result with 1.
        ok("AppManager", "exit", "[]");
        assertFinished(1);
    }

    @Test
    public void driveManager() throws Exception {
        File cache = mActivity.getExternalCacheDir();
        // Marking the cache directory's storage as mounted makes it listed as a second, external
        // unit.
        ShadowEnvironment.setExternalStorageState(cache, Environment.MEDIA_MOUNTED);
        JSONArray units = (JSONArray) ok("DriveManager", "getAllUnits", "[]");
        assertEquals(2, units.length());
        // The first unit is the data directory, typed Internal.
        assertEquals(Environment.getDataDirectory().getAbsolutePath(), units.getJSONObject(0).getString("id"));
        assertEquals("Internal", units.getJSONObject(0).getString("type"));
        JSONObject external = units.getJSONObject(1);
        assertEquals(cache.getAbsolutePath(), external.getString("id"));
        assertEquals("External", external.getString("type"));
        // The external unit's total is the cache directory's total space.
        assertEquals(cache.getTotalSpace(), external.getLong("total"));
        // used is derived: total minus free.
        assertEquals(external.getLong("total") - external.getLong("free"), external.getLong("used"));
        // Emulated storage is the internal one again
        ShadowEnvironment.setExternalStorageEmulated(cache, true);
        // With the storage emulated, only the internal unit remains.
        assertEquals(1, ((JSONArray) ok("DriveManager", "getAllUnits", "[]")).length());
    }

    @Test
    public void firmwareManager() throws Exception {
        assertEquals("1.0.0", ok("FirmwareManager", "getInterfaceVersion", "[]"));
        assertEquals(android.os.Build.MANUFACTURER, ok("FirmwareManager", "getManufacturer", "[]"));
        assertEquals(android.os.Build.MODEL, ok("FirmwareManager", "getModelName", "[]"));
        assertEquals("1.0.0", ok("FirmwareManager", "getVersion", "[]"));
        // Robolectric's Android has no serial; a device's Android ID is the last source
        assertEquals("NotFoundError", error("FirmwareManager", "getSerialNumber", "[]"));
        // Once an Android ID is set, the serial number is that ID.
        Settings.Secure.putString(mActivity.getContentResolver(), "android_id", "5c2a9e41d07b3f68");
        assertEquals("5c2a9e41d07b3f68", ok("FirmwareManager", "getSerialNumber", "[]"));

        // Three bytes, matching the size of 3 given in each release object below.
        Files.write(new File(mFolder.getRoot(), "app.apk").toPath(), new byte[] {1, 2, 3});
        try (TestHttpServer server = new TestHttpServer(mFolder.getRoot())) {
            // A download that gets 404 makes update fail with Error.
            assertEquals("Error", error("FirmwareManager", "update", "[{size: 3, url: '" + server.url("missing.apk") + "'}]"));
            assertEquals("OK", ok("FirmwareManager", "update", "[{size: 3, url: '" + server.url("app.apk") + "'}]"));
        }
        PackageInstaller installer = mActivity.getPackageManager().getPackageInstaller();
        // The successful update opened an installer session; the first one listed is the one
        // completed below.
        int session = installer.getAllSessions().get(0).getSessionId();
        // The installer answers WidgetActivity, which hands the answer to UpdateHelper
        shadowOf(installer).setSessionSucceeds(session);
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateHelper.SESSION_CALLBACK_ACTION, callback.getAction());
        assertEquals(WidgetActivity.class.getName(), callback.getComponent().getClassName());
        Intent confirm = new Intent("confirm");
        // A pending-user-action status carries the system's confirmation intent in EXTRA_INTENT;
        // delivering it through newIntent makes the activity start that intent, checked by its
        // action.
        mController.newIntent(new Intent(UpdateHelper.SESSION_CALLBACK_ACTION)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        assertEquals("confirm", shadowOf(mActivity).getNextStartedActivity().getAction());
    }

    @Test
    public void memoryManager() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2048 and 512 shifted by 20 bits give 2048 MiB total and 512 MiB available, so used must
        // be 2048 − 512 = 1536 MiB.
        info.totalMem = 2048L << 20;
        info.availMem = 512L << 20;
        shadowOf((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        JSONObject memory = (JSONObject) ok("MemoryManager", "getInfo", "[]");
        assertEquals(2048L << 20, memory.getLong("total"));
        assertEquals(512L << 20, memory.getLong("free"));
        assertEquals(1536L << 20, memory.getLong("used"));
    }

    @Test
    public void networkManager() throws Exception {
        JSONArray connections = (JSONArray) ok("NetworkManager", "getAllConnections", "[]");
        for (int i = 0; i < connections.length(); i++) {
            // Each MAC must be six upper-case hex pairs joined by colons; the loop checks nothing
            // if no connection is listed.
            assertTrue(connections.getJSONObject(i).getString("mac").matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
            assertTrue(connections.getJSONObject(i).getString("type").matches("Ethernet|Wifi"));
        }
        // Robolectric's default active network counts as online; with the active network set to
        // null, isOnline answers false.
        assertEquals(true, ok("NetworkManager", "isOnline", "[]"));
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(false, ok("NetworkManager", "isOnline", "[]"));
    }

    @Test
    public void powerManager() throws Exception {
        // The boot date comes as ISO 8601 text in UTC with milliseconds.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long boot = iso.parse((String) ok("PowerManager", "getBootDate", "[]")).getTime();
        // The boot time should be now minus the elapsed realtime; one second of slack covers the
        // time between the call and this line.
        assertEquals(System.currentTimeMillis() - SystemClock.elapsedRealtime(), boot, 1000);
        ok("PowerManager", "reboot", "[]");
        assertFinished(4);
        ok("PowerManager", "shutdown", "[]");
        assertFinished(5);
    }

    @Test
    public void screenManager() throws Exception {
        // The answer must be a data URL with the PNG media type and a fixed base64 start.
        assertTrue(((String) ok("ScreenManager", "createScreenshot", "[]")).startsWith("data:image/png;base64,iVBORw0KGgo"));
        ContentResolver resolver = mActivity.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 51);
        // A brightness of 51 on the 0–255 scale is answered as 51 / 255 = 0.2.
        assertEquals(0.2, ((Number) ok("ScreenManager", "getBrightness", "[]")).doubleValue(), 1e-6);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Once the brightness mode is automatic, getBrightness fails with InvalidStateError.
        assertEquals("InvalidStateError", error("ScreenManager", "getBrightness", "[]"));
        assertEquals("Clockwise0", ok("ScreenManager", "getOrientation", "[]"));
        shadowOf(mActivity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Display rotation 90 is answered as Clockwise270, so the names run the other way round
        // from Surface rotations.
        assertEquals("Clockwise270", ok("ScreenManager", "getOrientation", "[]"));
        assertEquals("OK", ok("ScreenManager", "setOrientation", "['Clockwise90']"));
    }

    @Test
    public void sensorManager() throws Exception {
        // Before a temperature sensor is added, the call fails with NotFoundError.
        assertEquals("NotFoundError", error("SensorManager", "getTemperature", "[]"));
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(sensors).addSensor(sensor);
        // The call is created before the event is sent and awaited only afterwards, so the event
        // reaches the plugin's listener.
        PluginCall call = new PluginCall(mActivity, "SensorManager", "getTemperature", new JSONArray());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {21.6f}).build());
        // The reading of 21.6 is answered rounded to the whole number 22.
        assertEquals("22", call.await().getMessage());
        // After answering, the plugin has no sensor listener left registered.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void soundManager() throws Exception {
        AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // The music stream's maximum index; setVolume(0.5) must give round(max × 0.5), so a
        // maximum of 15 would give round(7.5) = 8.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals("OK", ok("SoundManager", "setVolume", "[0.5]"));
        assertEquals(Math.round(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // getVolume answers the rounded index over the maximum, not the requested 0.5.
        double volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) max;
        assertEquals(volume, ((Number) ok("SoundManager", "getVolume", "[]")).doubleValue(), 1e-6);
        assertEquals(false, ok("SoundManager", "isMuted", "[]"));
        // Volume 0 counts as muted.
        ok("SoundManager", "setVolume", "[0]");
        assertEquals(true, ok("SoundManager", "isMuted", "[]"));
    }

    @Test
    public void timeManager() throws Exception {
        assertEquals(TimeZone.getDefault().getID(), ok("TimeManager", "getZone", "[]"));
    }

    @Test
    public void badArgumentsAndUnknownActions() throws Exception {
        // hour 24 is out of range, so createTimers fails with Error.
        assertEquals("Error", error("PowerManager", "createTimers", "[[{day: 0, hour: 24, minute: 0, second: 0, command: 'On'}]]"));
        // Only quarter turns name an orientation.
        assertEquals("Error", error("ScreenManager", "setOrientation", "['Clockwise45']"));
        // setVolume without a value, update without a URL and a release without url all fail with
        // Error.
        assertEquals("Error", error("SoundManager", "setVolume", "[]"));
        assertEquals("Error", error("AppManager", "update", "[]"));
        assertEquals("Error", error("FirmwareManager", "update", "[{size: 3}]"));
        for (String service : new String[] {"AppManager", "DriveManager", "FirmwareManager", "MemoryManager",
                "NetworkManager", "PowerManager", "ScreenManager", "SensorManager", "SoundManager", "TimeManager"}) {
            // An unknown action makes execute answer false rather than send an error result, for
            // every service listed.
            assertFalse(service, PluginCall.execute(mActivity, service, "unknown", new JSONArray(), new CallbackContext("test", null)));
        }
    }

    /**
     * createTimers sets the next timer as an exact alarm; its Off finishes the widget with 5, which
     * puts MainActivity to sleep; On wakes MainActivity, which starts the widget again;
     * deleteAllTimers cancels the alarm.
     */
    @Test
    public void powerTimers() throws Exception {
        // htmlApp/index.html is created in the external files folder before onOpenClicked, which
        // then starts a widget activity.
        File index = new File(mActivity.getExternalFilesDir(null), "htmlApp/index.html");
        assertTrue(index.getParentFile().mkdirs() && index.createNewFile());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onOpenClicked(null);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        // The widget is rebuilt from the intent MainActivity started, so its result can be handed
        // back to MainActivity below.
        mController = Robolectric.buildActivity(WidgetActivity.class, started).setup();
        mActivity = mController.get();

        // The timer set is static: timers of earlier tests in this process are gone first
        ok("PowerManager", "deleteAllTimers", "[]");
        // day 2 is Tuesday in Calendar numbering, where Sunday is 1, so the alarm must fall on a
        // Tuesday at 10:30 local time.
        ok("PowerManager", "createTimers", "[[{day: 2, hour: 10, minute: 30, second: 0, command: 'Off'}]]");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.isAllowWhileIdle());
        // WINDOW_EXACT as the window length marks an exact alarm rather than an inexact window.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.TUESDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(10 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The next Tuesday 10:30 is at most a week away; 8 days leaves slack.
        assertTrue(wait > 0 && wait <= 8 * 24 * 3600 * 1000L);

        // Firing the Off alarm and running the looper makes the widget finish with 5.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertFinished(5);
        // The widget's result is handed to MainActivity by hand, as Robolectric's activities do
        // not pass it on.
        shadowOf(main.get()).receiveResult(started, 5, null);
        // Sleep sets the window brightness to 0.
        assertEquals(0, main.get().getWindow().getAttributes().screenBrightness, 0);
        // The widget is destroyed before the alarm count is read.
        mController.pause().stop().destroy();
        // The alarm for the next week is set again
        assertEquals(1, alarms.getScheduledAlarms().size());

        // An explicit broadcast to PowerAlarmReceiver with the On command acts as an On alarm
        // firing.
        mActivity.sendBroadcast(new Intent(mActivity, PowerAlarmReceiver.class).putExtra(PowerAlarmReceiver.EXTRA_COMMAND, "On"));
        shadowOf(Looper.getMainLooper()).idle();
        // Waking restores the brightness override to none, handing brightness back to the system.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.get().getWindow().getAttributes().screenBrightness, 0);
        assertEquals(WidgetActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        ok("PowerManager", "deleteAllTimers", "[]");
        // deleteAllTimers also cancels the scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
