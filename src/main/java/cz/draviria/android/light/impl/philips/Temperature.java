/*
 * Reads the temperature with one SICP command and passes its result to the Cordova callback. Any
 * Throwable is logged and returned as an ErrorObject.
 */
package cz.draviria.android.light.impl.philips;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.philips.SICPPhilipsGetTemperature;

import org.apache.cordova.CallbackContext;

class Temperature
	{
	static void get(CallbackContext callbackContext)
		{
		try
			{
			SICPPhilipsGetTemperature command = new SICPPhilipsGetTemperature();
			SICPClient.sendCommand(command);
			callbackContext.success(command.result);
			}
		catch (Throwable t)
			{
			Logger.e(t);
			callbackContext.error(new ErrorObject(t));
			}
		}
	}
