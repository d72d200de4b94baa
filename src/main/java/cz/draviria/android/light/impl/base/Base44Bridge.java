/*
 * Maps each bridge call from the web side to a helper in this package, passing the Cordova
 * callback context so the helper can answer it. Widget download, firmware update, network listing
 * and screenshots are handed to Cordova's thread pool. Setting orientation is posted to the UI
 * thread, and the other calls run on the calling thread. Control locking and mute are rejected at
 * once with NotSupportedError. The interface version, firmware version and time zone are answered
 * directly, and no state is kept between calls.
 */
package cz.draviria.android.light.impl.base;

import android.app.Activity;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.FileTransferRequest;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.bridge.Orientation;
import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.downloader.DownloadQueue;

import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class Base44Bridge implements KiwiBridge.BridgeInterface {
    @Override
    public void onError(CallbackContext callbackContext, Throwable err) {
        Logger.e(err);
        callbackContext.error(new ErrorObject(err));
    }

    @Override
    public void onAppManagerExit(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.requestExit(callbackContext, cordova.getActivity());
    }

    @Override
    public void onAppManagerFinishUpdate(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.requestUpdate(callbackContext, cordova.getActivity());
    }

    @Override
    public void onAppManagerGetUpdateUrl(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.getUpdateUrl(callbackContext);
    }

    @Override
    public void onAppManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, String url) {
        // Download and unpack run on a pool thread. This method therefore returns before the
        // callback is answered, and the answer comes from that thread.
        cordova.getThreadPool().execute(() -> Widget.downloadAndUnpack(callbackContext, url));
    }

    @Override
    public void onControlManagerGetLocalLock(CordovaInterface cordova, CallbackContext callbackContext) {
        // All four lock methods reject with NotSupportedError and keep no lock state.
        callbackContext.error(new ErrorObject("Control locking not supported", ErrorObject.ErrorName.NotSupportedError));
    }

    @Override
    public void onControlManagerGetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext) {
        callbackContext.error(new ErrorObject("Control locking not supported", ErrorObject.ErrorName.NotSupportedError));
    }

    @Override
    public void onControlManagerSetLocalLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock desiredLock) {
        callbackContext.error(new ErrorObject("Control locking not supported", ErrorObject.ErrorName.NotSupportedError));
    }

    @Override
    public void onControlManagerSetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock desiredLock) {
        callbackContext.error(new ErrorObject("Control locking not supported", ErrorObject.ErrorName.NotSupportedError));
    }

    @Override
    public void onDriveManagerGetAllUnits(CordovaInterface cordova, CallbackContext callbackContext) {
        Drives.list(callbackContext);
    }

    @Override
    public void onFileTransferManagerDownload(CordovaInterface cordova, CallbackContext callbackContext, FileTransferRequest request) {
        // This only queues the request; DownloadQueue answers the callback later.
        DownloadQueue.addRequest(callbackContext, request);
    }

    @Override
    public void onFirmwareManagerGetInterfaceVersion(CordovaInterface cordova, CallbackContext callbackContext) {
        // A fixed interface version string is reported to the script side.
        callbackContext.success("0.11.0");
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
        // A fixed string is returned as the firmware version; nothing is read from the device.
        callbackContext.success("9afa41fd-dev");
    }

    @Override
    public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release info) {
        // The activity is read now on the calling thread and passed along with the release to the
        // pool task.
        cordova.getThreadPool().execute(() -> Update.perform(callbackContext, cordova.getActivity(), info));
    }

    @Override
    public void onMemoryManagerGetInfo(CordovaInterface cordova, CallbackContext callbackContext) {
        Memory.getInfo(callbackContext);
    }

    @Override
    public void onNetworkManagerGetAllConnections(CordovaInterface cordova, CallbackContext callbackContext) {
        // Listing network interfaces also runs off the calling thread.
        cordova.getThreadPool().execute(() -> Network.listInterfaces(callbackContext));
    }

    @Override
    public void onPowerManagerCreateTimers(CordovaInterface cordova, CallbackContext callbackContext, PowerTimer[] timers) {
        // The whole timer array is passed to Scheduler in one call.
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
        // Restart and shutdown are only requests handed to Widget along with the activity.
        Widget.requestRestart(callbackContext, cordova.getActivity());
    }

    @Override
    public void onPowerManagerShutdown(CordovaInterface cordova, CallbackContext callbackContext) {
        Widget.requestShutdown(callbackContext, cordova.getActivity());
    }

    @Override
    public void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext callbackContext) {
        // The screenshot runs on a pool thread, with the activity captured on the calling thread.
        cordova.getThreadPool().execute(() -> Screen.capture(callbackContext, cordova.getActivity()));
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
    public void onScreenManagerSetOrientation(CordovaInterface cordova, CallbackContext callbackContext, Orientation orientation) {
        // Orientation is applied inside runOnUiThread on the activity, and the callback is
        // answered from there.
        Activity activity = cordova.getActivity();
        activity.runOnUiThread(() ->
            Screen.setOrientation(callbackContext, activity, orientation)
        );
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
        // Mute state cannot be read here, so the call is rejected.
        callbackContext.error(new ErrorObject("Mute function not present", ErrorObject.ErrorName.NotSupportedError));
    }

    @Override
    public void onSoundManagerSetVolume(CordovaInterface cordova, CallbackContext callbackContext, float volume) {
        Volume.set(callbackContext, volume);
    }

    @Override
    public void onTimeManagerGetZone(CordovaInterface cordova, CallbackContext callbackContext) {
        // Answers with the ID of the default time zone, such as "Europe/Prague".
        callbackContext.success(TimeZone.getDefault().getID());
    }
}
