/*
 * Overrides only firmware update and screenshot, running the root-package Update and Screenshot on
 * the Cordova thread pool. Every other bridge call keeps the Base44Bridge behavior.
 */
package cz.draviria.android.light.impl.root;

import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class Root44Bridge extends Base44Bridge
	{
	@Override
	public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release params)
		{
		cordova.getThreadPool().execute(() -> Update.perform(callbackContext, params));
		}

	@Override
	public void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext callbackContext)
		{
		cordova.getThreadPool().execute(() -> Screenshot.take(callbackContext));
		}
	}
