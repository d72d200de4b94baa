/*
 * Static holder for the single BridgeInterface that the Cordova plugin classes call into. Each
 * plugin's execute reads getInstance once, dispatches the action to one interface method and
 * passes any thrown exception to onError on that same object. Until setInstance is called the
 * holder keeps an ErrorBridge, so every action fails with an error reply. The plugins return true
 * without sending a result themselves, so an implementation must finish the callback, with success
 * or error, in every method.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class KiwiBridge
{
    // Fallback that rejects every call until a real implementation is set
    private static BridgeInterface mInstance = new ErrorBridge();

    public static final String INTERFACE_VERSION = "1.0.0";

    /**
     * Argument parsing happens in the plugins before these methods are called, e.g.
     * FirmwareManager turns its JSON argument into a Release; onError also receives exceptions
     * raised by that parsing.
     */
    public interface BridgeInterface
    {
        void onError(CallbackContext callbackContext, Throwable error);
        void onAppManagerFinishUpdate(CordovaInterface cordova, CallbackContext callbackContext);
        void onAppManagerGetUpdateUrl(CordovaInterface cordova, CallbackContext callbackContext);
        void onAppManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, String url);
        void onAppManagerExit(CordovaInterface cordova, CallbackContext callbackContext);
        void onDriveManagerGetAllUnits(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerGetInterfaceVersion(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerGetManufacturer(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerGetModelName(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerGetSerialNumber(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerGetVersion(CordovaInterface cordova, CallbackContext callbackContext);
        void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release release);
        void onMemoryManagerGetInfo(CordovaInterface cordova, CallbackContext callbackContext);
        void onNetworkManagerGetAllConnections(CordovaInterface cordova, CallbackContext callbackContext);
        void onNetworkManagerIsOnline(CordovaInterface cordova, CallbackContext callbackContext);
        void onPowerManagerCreateTimers(CordovaInterface cordova, CallbackContext callbackContext, PowerTimer[] timers);
        void onPowerManagerDeleteAllTimers(CordovaInterface cordova, CallbackContext callbackContext);
        void onPowerManagerGetBootDate(CordovaInterface cordova, CallbackContext callbackContext);
        void onPowerManagerReboot(CordovaInterface cordova, CallbackContext callbackContext);
        void onPowerManagerShutdown(CordovaInterface cordova, CallbackContext callbackContext);
        void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext callbackContext);
        void onScreenManagerGetBrightness(CordovaInterface cordova, CallbackContext callbackContext);
        void onScreenManagerGetOrientation(CordovaInterface cordova, CallbackContext callbackContext);
        void onScreenManagerSetOrientation(CordovaInterface cordova, CallbackContext callbackContext, Orientation orientation);
        void onSensorManagerGetTemperature(CordovaInterface cordova, CallbackContext callbackContext);
        void onSoundManagerGetVolume(CordovaInterface cordova, CallbackContext callbackContext);
        void onSoundManagerIsMuted(CordovaInterface cordova, CallbackContext callbackContext);
        void onSoundManagerSetVolume(CordovaInterface cordova, CallbackContext callbackContext, float volume);
        void onTimeManagerGetZone(CordovaInterface cordova, CallbackContext callbackContext);
    }

    /**
     * implementation must be non-null: plugins call it inside their try and again in their catch,
     * so null would throw a NullPointerException out of execute. A replacement affects only calls
     * that read getInstance afterwards.
     */
    public static void setInstance(BridgeInterface implementation)
    {
        mInstance = implementation;
    }

    /**
     * Read at the start of every plugin execute call; one call keeps the object it read even if
     * setInstance runs meanwhile.
     */
    public static BridgeInterface getInstance()
    {
        return mInstance;
    }
}
