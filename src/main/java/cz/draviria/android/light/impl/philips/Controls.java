/*
 * Translates lock-state requests into SICP commands and reports the outcome through a Cordova
 * callback. Each method builds one command and sends it with SICPClient. Any Throwable is logged
 * and returned as an ErrorObject.
 */
package cz.draviria.android.light.impl.philips;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.philips.SICPPhilipsGetLockStatus;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetLockStatus;

import org.apache.cordova.CallbackContext;

class Controls
	{
	static void getLockStatus(CallbackContext callbackContext, boolean local)
		{
		try
			{
			SICPPhilipsGetLockStatus command = new SICPPhilipsGetLockStatus(local);
			SICPClient.sendCommand(command);
			// Result codes 2, 3, 4 and 7 count as locked, and only 3 and 7 also set exceptPower.
			// So a result of 4 yields locked without the power exemption.
			boolean locked = (command.result == 2) || (command.result == 3) || (command.result == 4) || (command.result == 7);
			boolean exceptPower = (command.result == 3) || (command.result == 7);
			callbackContext.success(new ControlLock(locked, exceptPower).toJSON());
			}
		catch (Throwable t)
			{
			Logger.e(t);
			callbackContext.error(new ErrorObject(t));
			}
		}

	static void setLockStatus(CallbackContext callbackContext, ControlLock params, boolean local)
		{
		// Unlocked sends 1, locked with exceptPower sends 3, and locked without it sends 2. For
		// example, locked=true and exceptPower=false sends 2.
		int status = 1;

		if (params.locked)
			{
			if (params.exceptPower)
				status = 3;
			else
				status = 2;

			}

		try
			{
			SICPPhilipsSetLockStatus command = new SICPPhilipsSetLockStatus(status, local);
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
