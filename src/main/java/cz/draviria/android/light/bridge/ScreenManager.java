/*
 * Receives Cordova calls for screen actions and forwards each one to the shared bridge, along with
 * the Cordova interface and the callback the bridge uses to answer. Only setOrientation reads an
 * argument: it turns the first argument string into an Orientation constant. Any Throwable,
 * including a name that matches no constant, is reported through the bridge's onError and counts
 * as handled. An unknown action returns false.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova plugin adapter for {@link KiwiBridge.BridgeInterface#onScreenManagerCreateScreenshot(CordovaInterface, CallbackContext)}, {@link KiwiBridge.BridgeInterface#onScreenManagerGetBrightness(CordovaInterface, CallbackContext)}, {@link KiwiBridge.BridgeInterface#onScreenManagerGetOrientation(CordovaInterface, CallbackContext)} and {@link KiwiBridge.BridgeInterface#onScreenManagerSetOrientation(CordovaInterface, CallbackContext, Orientation)}.
 */

public class ScreenManager extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        final KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try {
            switch (action) {
                case "createScreenshot":
                {
                    bridge.onScreenManagerCreateScreenshot(cordova, callbackContext);
                    return true;
                }
                case "getBrightness":
                {
                    bridge.onScreenManagerGetBrightness(cordova, callbackContext);
                    return true;
                }
                case "getOrientation":
                {
                    bridge.onScreenManagerGetOrientation(cordova, callbackContext);
                    return true;
                }
                case "setOrientation":
                {
                    // The string must exactly match an Orientation constant name. Otherwise
                    // valueOf throws IllegalArgumentException, which the catch below passes to
                    // onError.
                    Orientation orientation = Orientation.valueOf(args.getString(0));
                    bridge.onScreenManagerSetOrientation(cordova, callbackContext, orientation);
                    return true;
                }
            }
            // A false return makes Cordova treat the action as unsupported.
            return false;

        } catch (Throwable e) {
            bridge.onError(callbackContext, e);
            return true;
        }
    }

}
