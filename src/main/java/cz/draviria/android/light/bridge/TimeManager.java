/*
 * Receives the Cordova call for the time-zone action and forwards it to the shared bridge with the
 * callback. Any Throwable is reported through onError, and other action names return false.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova plugin adapter for {@link KiwiBridge.BridgeInterface#onTimeManagerGetZone(CordovaInterface, CallbackContext)}.
 */

public class TimeManager extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        final KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try {
            switch (action) {
                case "getZone":
                {
                    bridge.onTimeManagerGetZone(cordova, callbackContext);
                    return true;
                }
            }
            // False tells Cordova that the action is unsupported.
            return false;

        } catch (Throwable e) {
            bridge.onError(callbackContext, e);
            return true;
        }
    }

}
