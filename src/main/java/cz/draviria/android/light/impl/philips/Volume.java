/*
 * Gets and sets the volume with single SICP commands and answers the Cordova callback. Any
 * Throwable is logged and returned as an ErrorObject.
 */
package cz.draviria.android.light.impl.philips;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.philips.SICPPhilipsGetVolume;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetVolume;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

class Volume
	{
	static void get(CallbackContext callbackContext)
		{
		try
			{
			SICPPhilipsGetVolume command = new SICPPhilipsGetVolume();
			SICPClient.sendCommand(command);
			// get answers with an OK PluginResult that carries command.result, while set answers
			// with an empty success().
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, command.result));
			}
		catch (Throwable t)
			{
			Logger.e(t);
			callbackContext.error(new ErrorObject(t));
			}
		}

	static void set(CallbackContext callbackContext, float params)
		{
		try
			{
			// The float goes to the command unchanged, and no range check happens here.
			SICPPhilipsSetVolume command = new SICPPhilipsSetVolume(params);
			SICPClient.sendCommand(command);
			callbackContext.success();
			}
		catch (Throwable t)
			{
			Logger.e(t);
			callbackContext.error(new ErrorObject(t));
			}
		}
	}
