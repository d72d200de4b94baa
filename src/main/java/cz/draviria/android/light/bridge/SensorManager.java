/*
 * Receives the Cordova call for the temperature action and forwards it to the shared bridge with
 * the callback. Any Throwable is reported through onError, and any other action name returns
 * false.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova plugin adapter for {@link KiwiBridge.BridgeInterface#onSensorManagerGetTemperature(CordovaInterface, CallbackContext)}.
 */

public class SensorManager extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        final KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try {
            switch (action) {
                case "getTemperature":
                {
                    bridge.onSensorManagerGetTemperature(cordova, callbackContext);
                    return true;
                }
            }
            // False tells Cordova that the action is not handled here.
            return false;

        } catch (Throwable e) {
            bridge.onError(callbackContext, e);
            return true;
        }
    }

}
