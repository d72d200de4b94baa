/*
 * Cordova plugin forwarding getAllConnections and isOnline to the KiwiBridge implementation;
 * neither action reads args, so extra arguments are ignored.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class NetworkManager extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
    {
        boolean status = true;
        KiwiBridge.BridgeInterface bridge = KiwiBridge.getInstance();

        try
        {
            // A null action makes this switch throw inside the try, so it is answered through
            // onError instead of returning false.
            switch (action)
            {
                case "getAllConnections":
                    bridge.onNetworkManagerGetAllConnections(cordova, callbackContext);
                    break;
                case "isOnline":
                    bridge.onNetworkManagerIsOnline(cordova, callbackContext);
                    break;
                default:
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
