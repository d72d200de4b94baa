/*
 * Cordova plugin with one action, getAllUnits, forwarded to the KiwiBridge implementation, which
 * must answer the callback.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class DriveManager extends CordovaPlugin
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
                case "getAllUnits":
                    bridge.onDriveManagerGetAllUnits(cordova, callbackContext);
                    break;
                default:
                    status = false;
                    break;
            }
        }
        catch (Throwable e)
        {
            // Status stays true here: the exception counts as a handled action whose reply is the
            // error sent by onError.
            bridge.onError(callbackContext, e);
        }

        return status;
    }
}
