/*
 * Receives Cordova calls for sound actions and forwards each one to the shared bridge together
 * with the callback that carries the answer. setVolume is the only action with an argument.
 * Throwables, such as a missing or non-numeric argument, go to onError and count as handled.
 * Unknown actions return false.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova plugin adapter for {@link KiwiBridge.BridgeInterface#onSoundManagerGetVolume(CordovaInterface, CallbackContext)}, {@link KiwiBridge.BridgeInterface#onSoundManagerIsMuted(CordovaInterface, CallbackContext)} and {@link KiwiBridge.BridgeInterface#onSoundManagerSetVolume(CordovaInterface, CallbackContext, float)}.
 */

public class SoundManager extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        final KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try {
            switch (action) {
                case "getVolume":
                {
                    bridge.onSoundManagerGetVolume(cordova, callbackContext);
                    return true;
                }
                case "isMuted":
                {
                    bridge.onSoundManagerIsMuted(cordova, callbackContext);
                    return true;
                }
                case "setVolume":
                {
                    // The first argument is read as a double and narrowed to float, which can lose
                    // precision beyond float range. A missing argument throws JSONException, and
                    // that reaches onError.
                    float volume = (float)args.getDouble(0);
                    bridge.onSoundManagerSetVolume(cordova, callbackContext, volume);
                    return true;
                }
            }
            return false;

        } catch (Throwable e) {
            bridge.onError(callbackContext, e);
            return true;
        }
    }

}
