/*
 * Receives Cordova calls for power actions and forwards each one to the bridge returned by
 * KiwiBridge.getInstance(). The Cordova interface and the callback are passed along, so the bridge
 * answers the JavaScript caller itself. Only createTimers reads arguments: it turns every object
 * in the first argument array into a PowerTimer before handing the whole array over. Any Throwable
 * raised while parsing or forwarding goes to the bridge's onError, and the call still counts as
 * handled.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cordova plugin adapter for {@link KiwiBridge.BridgeInterface#onPowerManagerCreateTimers(CordovaInterface, CallbackContext, PowerTimer[])}, {@link KiwiBridge.BridgeInterface#onPowerManagerDeleteAllTimers(CordovaInterface, CallbackContext)}, {@link KiwiBridge.BridgeInterface#onPowerManagerGetBootDate(CordovaInterface, CallbackContext)}, {@link KiwiBridge.BridgeInterface#onPowerManagerReboot(CordovaInterface, CallbackContext)} and {@link KiwiBridge.BridgeInterface#onPowerManagerShutdown(CordovaInterface, CallbackContext)}.
 */

public class PowerManager extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // The bridge is fetched outside the try block so that the catch can report through it. If
        // getInstance itself throws, the exception leaves execute unreported.
        final KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try {
            switch (action) {
                case "createTimers":
                {
                    JSONArray timers = args.getJSONArray(0);
                    int timersLength = timers.length();
                    // One bad entry aborts the whole batch. A missing key or an out-of-range field
                    // throws in the PowerTimer constructor, and then no timers reach the bridge.
                    PowerTimer[] pts = new PowerTimer[timersLength];
                    for (int i = 0; i < timersLength; i++) {
                        JSONObject timer = timers.getJSONObject(i);
                        pts[i] = new PowerTimer(timer);
                    }

                    bridge.onPowerManagerCreateTimers(cordova, callbackContext, pts);
                    return true;
                }
                case "deleteAllTimers":
                {
                    bridge.onPowerManagerDeleteAllTimers(cordova, callbackContext);
                    return true;
                }
                case "getBootDate":
                {
                    bridge.onPowerManagerGetBootDate(cordova, callbackContext);
                    return true;
                }
                case "reboot":
                {
                    bridge.onPowerManagerReboot(cordova, callbackContext);
                    return true;
                }
                case "shutdown":
                {
                    bridge.onPowerManagerShutdown(cordova, callbackContext);
                    return true;
                }
            }
            // A false return tells Cordova that the action name is not handled by this plugin.
            return false;

        } catch (Throwable e) {
            bridge.onError(callbackContext, e);
            // True is returned because the error has already been sent through the callback.
            return true;
        }
    }

}
