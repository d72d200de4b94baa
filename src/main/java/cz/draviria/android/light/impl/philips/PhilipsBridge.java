/*
 * Overrides two bridge hooks so the firmware update and the screenshot run on Cordova's thread
 * pool instead of the calling thread. Each task reports its own result through the callback.
 */
package cz.draviria.android.light.impl.philips;

import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.BaseBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class PhilipsBridge extends BaseBridge {

	@Override
	public void onFirmwareManagerUpdate(CordovaInterface cordova, final CallbackContext callbackCtx,
										final Release release) {
		cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				UpdateApk.perform(callbackCtx, release);
			}
		});
	}

	@Override
	public void onScreenManagerCreateScreenshot(CordovaInterface cordova, final CallbackContext callbackCtx) {
		// The screenshot task sleeps two seconds, which would otherwise hold the caller.
		cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Screenshot.takeAndWait(callbackCtx);
			}
		});
	}

}
