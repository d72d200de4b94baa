/*
 * Implements every bridge callback by delegating to small helper classes in this package: Widget,
 * Drives, Device, Update, Memory, Network, Scheduler, Power, Screen, Sensors and Volume. Each
 * helper answers through the CallbackContext it receives. Downloads, firmware updates, interface
 * listing and screenshots are handed to Cordova's thread pool, and setting the orientation is
 * posted to the activity's UI thread. All other calls run on the thread that called the plugin's
 * execute. The two version getters and the time-zone getter answer directly here.
 */
package cz.draviria.android.light.impl.base;

import android.app.Activity;

import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.bridge.Orientation;
import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.bridge.Release;

import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

/**
 * Plugin adapters reach this class through KiwiBridge.getInstance(), and they route any Throwable
 * into onError.
 */
public class BaseBridge implements KiwiBridge.BridgeInterface {

    @Override
    public void onError(CallbackContext callbackContext, Throwable tr) {
        // Errors are always wrapped in an ErrorObject before being sent back through the callback.
        callbackContext.error(new ErrorObject(tr));
    }

    @Override
    public void onAppManagerExit(final CordovaInterface cordova, final CallbackContext callbackContext) {
        Widget.requestExit(callbackContext, cordova.getActivity());
    }

    @Override
    public void onAppManagerFinishUpdate(final CordovaInterface cordova, final CallbackContext callbackContext) {
        Widget.requestUpdate(callbackContext, cordova.getActivity());
    }

    @Override
    public void onAppManagerGetUpdateUrl(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.getUpdateUrl(callbackContext);
    }

    @Override
    public void onAppManagerUpdate(final CordovaInterface cordova, final CallbackContext callbackContext, final String url) {
        // The download and unpack run on Cordova's thread pool, so execute returns at once. The
        // callback is answered later from the worker thread.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Widget.downloadAndUnpack(callbackContext, url);
            }
        });
    }

    @Override
    public void onDriveManagerGetAllUnits(CordovaInterface cordova, CallbackContext callbackContext) {
        Drives.list(callbackContext);
    }

    @Override
    public void onFirmwareManagerGetInterfaceVersion(CordovaInterface cordova, CallbackContext callbackContext) {
        // The interface version is a fixed string, not read from the device.
        callbackContext.success("1.0.0");
    }

    @Override
    public void onFirmwareManagerGetManufacturer(CordovaInterface cordova, CallbackContext callbackContext) {
        Device.getManufacturer(callbackContext);
    }

    @Override
    public void onFirmwareManagerGetModelName(CordovaInterface cordova, CallbackContext callbackContext) {
        Device.getModel(callbackContext);
    }

    @Override
    public void onFirmwareManagerGetSerialNumber(CordovaInterface cordova, CallbackContext callbackContext) {
        Device.getSerial(callbackContext);
    }

    @Override
    public void onFirmwareManagerGetVersion(CordovaInterface cordova, CallbackContext callbackContext) {
        // The firmware version is the same fixed string, not queried from the system.
        callbackContext.success("1.0.0");
    }

    @Override
    public void onFirmwareManagerUpdate(final CordovaInterface cordova, final CallbackContext callbackContext, final Release release) {
        // The update runs on the thread pool. The activity is looked up inside the worker, when
        // the task runs, rather than at call time.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Update.perform(callbackContext, cordova.getActivity(), release);
            }
        });
    }

    @Override
    public void onMemoryManagerGetInfo(CordovaInterface cordova, CallbackContext callbackContext) {
        Memory.getInfo(callbackContext);
    }

    @Override
    public void onNetworkManagerGetAllConnections(final CordovaInterface cordova, final CallbackContext callbackContext) {
        // Interface listing runs on the thread pool, off the calling thread. The callback is
        // answered from the worker.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Network.listInterfaces(callbackContext);
            }
        });
    }

    @Override
    public void onNetworkManagerIsOnline(CordovaInterface cordova, CallbackContext callbackContext) {
        Network.isConnected(callbackContext);
    }

    @Override
    public void onPowerManagerCreateTimers(CordovaInterface cordova, CallbackContext callbackContext, PowerTimer[] timers) {
        Scheduler.add(callbackContext, timers);
    }

    @Override
    public void onPowerManagerDeleteAllTimers(CordovaInterface cordova, CallbackContext callbackContext) {
        Scheduler.flush(callbackContext);
    }

    @Override
    public void onPowerManagerGetBootDate(CordovaInterface cordova, CallbackContext callbackContext) {
        Power.getBootTime(callbackContext);
    }

    @Override
    public void onPowerManagerReboot(CordovaInterface cordova, CallbackContext callbackContext) {
        // A reboot request is forwarded to Widget with the current activity. Widget's
        // requestRestart decides how the request is carried out.
        Widget.requestRestart(callbackContext, cordova.getActivity());
    }

    @Override
    public void onPowerManagerShutdown(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.requestShutdown(callbackContext, cordova.getActivity());
    }

    @Override
    public void onScreenManagerCreateScreenshot(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The screenshot is taken on a pool thread, with the activity passed in for the
                // capture.
                Screen.capture(callbackContext, cordova.getActivity());
            }
        });
    }

    @Override
    public void onScreenManagerGetBrightness(CordovaInterface cordova, CallbackContext callbackContext) {
        Screen.getBrightness(callbackContext);
    }

    @Override
    public void onScreenManagerGetOrientation(CordovaInterface cordova, CallbackContext callbackContext) {
        Screen.getOrientation(callbackContext, cordova.getActivity());
    }

    @Override
    public void onScreenManagerSetOrientation(final CordovaInterface cordova, final CallbackContext callbackContext, final Orientation orientation) {
        final Activity activity = cordova.getActivity();
        // The orientation change is posted to the activity's UI thread, so the callback is
        // answered from there after execute has already returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Screen.setOrientation(callbackContext, activity, orientation);
            }
        });
    }

    @Override
    public void onSensorManagerGetTemperature(CordovaInterface cordova, CallbackContext callbackContext) {
        Sensors.getTemperature(callbackContext);
    }

    @Override
    public void onSoundManagerGetVolume(CordovaInterface cordova, CallbackContext callbackContext) {
        Volume.get(callbackContext);
    }

    @Override
    public void onSoundManagerIsMuted(CordovaInterface cordova, CallbackContext callbackContext) {
        Volume.isMuted(callbackContext);
    }

    @Override
    public void onSoundManagerSetVolume(CordovaInterface cordova, CallbackContext callbackContext, float volume) {
        Volume.set(callbackContext, volume);
    }

    @Override
    public void onTimeManagerGetZone(CordovaInterface cordova, CallbackContext callbackContext) {
        // The reply is the ID of the JVM's default time zone, for example "UTC".
        callbackContext.success(TimeZone.getDefault().getID());
    }

}
