/*
 * Installs a downloaded release: UpdateHelper fetches the file, then an install request is
 * broadcast with the file's absolute path.
 */
package cz.draviria.android.light.impl.philips;

import android.content.Intent;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.helpers.UpdateHelper;

import java.io.File;

import org.apache.cordova.CallbackContext;

class Update
	{
	static void perform(CallbackContext callbackContext, Release params)
		{
		File file = UpdateHelper.download(callbackContext, params);
		// A null file ends the call here, and this method sends no callback at all.
		if (file == null)
			return;

		try
			{
			install(file);
			// Success only means the broadcast was sent. The install itself happens later, in
			// whatever receiver handles the broadcast.
			callbackContext.success();
			}
		catch (Throwable t)
			{
			Logger.e(t);
			callbackContext.error(new ErrorObject(t));
			}
		}

	private static void install(File file)
		{
		Logger.i("Philips", "Requesting APK update");
		final Intent i = new Intent();
		i.setAction("php.intent.action.UPDATE_APK");
		i.putExtra("filePath", file.getAbsolutePath());
		i.putExtra("isAllowDowngrade", true);
		i.addFlags(Philips44Impl.FLAG_RECEIVER_INCLUDE_BACKGROUND);
		i.putExtra("keep", true);
		KiwiApp.ctx.sendBroadcast(i);
		}
	}
