/*
 * Downloads a release APK into a prepared file and broadcasts an intent asking the device to
 * install it from that path.
 */
package cz.draviria.android.light.impl.philips;

import android.content.Intent;

import cz.draviria.android.light.DownloadHelper;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;

import java.io.File;

import org.apache.cordova.CallbackContext;

class UpdateApk {

	private static final String DOWNLOAD_FILENAME = "update.apk";

	static void perform(CallbackContext callbackCtx, Release release) {
		try {
			// The release size is passed to prepareFile along with the file name.
			File updateApk = DownloadHelper.prepareFile(DOWNLOAD_FILENAME, release.size);

			DownloadHelper.get(release.url, updateApk, null);

			install(updateApk);
		} catch (Throwable th) {
			callbackCtx.error(new ErrorObject(th));
			return;
		}
		// Success means the install broadcast was sent, not that the installation finished.
		callbackCtx.success();
	}

	private static void install(File apk) {
		Intent intent = new Intent();
		intent.setAction("php.intent.action.UPDATE_APK");
		intent.putExtra("filePath", apk.getAbsolutePath());
		intent.putExtra("keep", true);
		KiwiApp.ctx.sendBroadcast(intent);
	}

}
