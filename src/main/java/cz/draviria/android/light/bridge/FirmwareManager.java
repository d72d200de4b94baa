/*
 * Cordova plugin that routes six firmware actions to the KiwiBridge implementation; only update
 * takes an argument, which it parses into a Release before the call.
 */
package cz.draviria.android.light.bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirmwareManager extends CordovaPlugin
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
                case "getInterfaceVersion":
                    bridge.onFirmwareManagerGetInterfaceVersion(cordova, callbackContext);
                    break;
                case "getManufacturer":
                    bridge.onFirmwareManagerGetManufacturer(cordova, callbackContext);
                    break;
                case "getModelName":
                    bridge.onFirmwareManagerGetModelName(cordova, callbackContext);
                    break;
                case "getSerialNumber":
                    bridge.onFirmwareManagerGetSerialNumber(cordova, callbackContext);
                    break;
                case "getVersion":
                    bridge.onFirmwareManagerGetVersion(cordova, callbackContext);
                    break;
                case "update":
                    // The first argument must be a JSON object with an int size and a string url;
                    // e.g. size 2048 and url u give new Release(2048, u).
                    JSONObject releaseJson = args.getJSONObject(0);
                    // A missing key or a non-numeric size throws JSONException before the bridge
                    // is called, so the reply comes from onError instead of
                    // onFirmwareManagerUpdate.
                    Release release = new Release(releaseJson.getInt("size"), releaseJson.getString("url"));
                    bridge.onFirmwareManagerUpdate(cordova, callbackContext, release);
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
