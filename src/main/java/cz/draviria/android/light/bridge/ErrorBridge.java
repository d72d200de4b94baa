/*
 * Default BridgeInterface that answers every call with a failure: each handler logs its own name
 * at debug level under the tag kiwi, then passes an ErrorObject with message "Test fail" and name
 * Error to the callback's error method. Extra arguments such as url are only logged, and the
 * cordova parameter is not touched. If sending that error throws, the handler falls back to
 * onError on the same callback, which wraps the exception instead. KiwiBridge keeps this class
 * until setInstance is called, so plugin calls made before then fail on the JavaScript side.
 */
package cz.draviria.android.light.bridge;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class ErrorBridge implements KiwiBridge.BridgeInterface
{
    /**
     * Log tag shared by every message this class writes.
     */
    private static final String TAG = "kiwi";

    /**
     * Shared exception path for the plugins' catch blocks and for this class's own handlers; a
     * NullPointerException with no message reaches JavaScript as message "NullPointerException:
     * null" with name Error.
     */
    @Override
    public void onError(CallbackContext callbackContext, Throwable error)
    {
        Log.d(TAG, "ErrorBridge::onError " + error);
        callbackContext.error(new ErrorObject(error));
    }

    /**
     * Reached from the AppManager action finishUpdate; nothing is finished, only the failure is
     * sent.
     */
    @Override
    public void onAppManagerFinishUpdate(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onAppManagerFinishUpdate");

        // The catch covers an error call that throws; onError then sends a second error, built
        // from that exception, on the same callback.
        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from AppManager getUpdateUrl; the callback gets the failure object and no URL.
     */
    @Override
    public void onAppManagerGetUpdateUrl(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onAppManagerGetUpdateUrl");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * url is the first action argument read by AppManager; it only appears in the log line, where
     * a null url prints as null.
     */
    @Override
    public void onAppManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, String url)
    {
        Log.d(TAG, "ErrorBridge::onAppManagerUpdate(" + url + ")");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from AppManager exit; nothing is stopped, the handler only sends the error.
     */
    @Override
    public void onAppManagerExit(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onAppManagerExit");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from DriveManager getAllUnits; no DriveUnit list is built, the callback only gets
     * the error object.
     */
    @Override
    public void onDriveManagerGetAllUnits(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onDriveManagerGetAllUnits");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager getInterfaceVersion and answered with the failure object.
     */
    @Override
    public void onFirmwareManagerGetInterfaceVersion(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerGetInterfaceVersion");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager getManufacturer; like the other firmware getters it logs and
     * rejects.
     */
    @Override
    public void onFirmwareManagerGetManufacturer(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerGetManufacturer");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager getModelName; same log-and-reject path as the other getters.
     */
    @Override
    public void onFirmwareManagerGetModelName(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerGetModelName");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager getSerialNumber; the reply is the failure object.
     */
    @Override
    public void onFirmwareManagerGetSerialNumber(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerGetSerialNumber");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager getVersion; the reply is the failure object.
     */
    @Override
    public void onFirmwareManagerGetVersion(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerGetVersion");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reached from FirmwareManager update after the plugin built release from the size and url
     * fields; the log line concatenates release, so its toString decides what is printed.
     */
    @Override
    public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release release)
    {
        Log.d(TAG, "ErrorBridge::onFirmwareManagerUpdate(" + release + ")");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Memory query; no MemoryInfo is built, and the error object is the only reply.
     */
    @Override
    public void onMemoryManagerGetInfo(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onMemoryManagerGetInfo");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * No NetworkConnection list is built; the callback gets the failure.
     */
    @Override
    public void onNetworkManagerGetAllConnections(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onNetworkManagerGetAllConnections");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * The online check is answered with an error, so callers see a rejection and no boolean value.
     */
    @Override
    public void onNetworkManagerIsOnline(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onNetworkManagerIsOnline");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * timers.length is read before the try, so a null array throws a NullPointerException out of
     * this method instead of reaching onError.
     */
    @Override
    public void onPowerManagerCreateTimers(CordovaInterface cordova, CallbackContext callbackContext, PowerTimer[] timers)
    {
        Log.d(TAG, "ErrorBridge::onPowerManagerCreateTimers(" + timers.length + ")");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Deleting timers is not attempted; only the failure is sent.
     */
    @Override
    public void onPowerManagerDeleteAllTimers(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onPowerManagerDeleteAllTimers");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Boot date query answered with the failure object.
     */
    @Override
    public void onPowerManagerGetBootDate(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onPowerManagerGetBootDate");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Reboot request that only logs and rejects; the device is not touched.
     */
    @Override
    public void onPowerManagerReboot(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onPowerManagerReboot");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Shutdown takes the same log-and-reject path as reboot.
     */
    @Override
    public void onPowerManagerShutdown(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onPowerManagerShutdown");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * No screenshot is taken; the callback gets the failure.
     */
    @Override
    public void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onScreenManagerCreateScreenshot");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Brightness query answered with the failure object.
     */
    @Override
    public void onScreenManagerGetBrightness(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onScreenManagerGetBrightness");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Orientation query answered with the failure object.
     */
    @Override
    public void onScreenManagerGetOrientation(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onScreenManagerGetOrientation");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * orientation is logged through its enum name, e.g. Clockwise90, and is otherwise ignored.
     */
    @Override
    public void onScreenManagerSetOrientation(CordovaInterface cordova, CallbackContext callbackContext, Orientation orientation)
    {
        Log.d(TAG, "ErrorBridge::onScreenManagerSetOrientation(" + orientation + ")");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Temperature query answered with the failure object.
     */
    @Override
    public void onSensorManagerGetTemperature(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onSensorManagerGetTemperature");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Volume query answered with the failure object.
     */
    @Override
    public void onSoundManagerGetVolume(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onSoundManagerGetVolume");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Mute query answered with an error, so no boolean value is sent.
     */
    @Override
    public void onSoundManagerIsMuted(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onSoundManagerIsMuted");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * volume is a float, so the log shows it as Java float text, such as 0.5.
     */
    @Override
    public void onSoundManagerSetVolume(CordovaInterface cordova, CallbackContext callbackContext, float volume)
    {
        Log.d(TAG, "ErrorBridge::onSoundManagerSetVolume(" + volume + ")");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }

    /**
     * Last handler; the time zone query is answered with the same test failure.
     */
    @Override
    public void onTimeManagerGetZone(CordovaInterface cordova, CallbackContext callbackContext)
    {
        Log.d(TAG, "ErrorBridge::onTimeManagerGetZone");

        try
        {
            callbackContext.error(new ErrorObject("Test fail", ErrorObject.ErrorName.Error));
        }
        catch (Exception e)
        {
            onError(callbackContext, e);
        }
    }
}
