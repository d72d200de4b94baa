/*
 * Cordova plugin whose one action, getInfo, is forwarded to the KiwiBridge implementation; any
 * other action name returns false.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class MemoryManager extends CordovaPlugin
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
                case "getInfo":
                    bridge.onMemoryManagerGetInfo(cordova, callbackContext);
                    break;
                default:
                    status = false;
                    break;
            }
        }
        catch (Throwable e)
        {
            // Also catches errors thrown by the handler itself, e.g. from a callback call, and
            // hands them to the same bridge.
            bridge.onError(callbackContext, e);
        }

        return status;
    }
}
