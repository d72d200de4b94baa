/*
 * Cordova plugin that maps four app actions onto the bridge held by KiwiBridge; the bridge sends
 * every reply itself, so execute only chooses the handler.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class AppManager extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
    {
        boolean status = true;
        KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try
        {
            switch (action)
            {
                case "finishUpdate":
                    bridge.onAppManagerFinishUpdate(cordova, callbackContext);
                    break;
                case "getUpdateUrl":
                    bridge.onAppManagerGetUpdateUrl(cordova, callbackContext);
                    break;
                case "update":
                    // Throws when args has no first element; the catch then answers through
                    // onError, and execute still returns true.
                    bridge.onAppManagerUpdate(cordova, callbackContext, args.getString(0));
                    break;
                case "exit":
                    bridge.onAppManagerExit(cordova, callbackContext);
                    break;
                default:
                    // Only an unknown action returns false, which Cordova reports to the caller as
                    // an invalid action.
                    status = false;
                    break;
            }
        }
        catch (Throwable e)
        {
            bridge.onError(callbackContext, e);
        }

        return status;
    }
}
