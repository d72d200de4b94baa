/*
 * Asks the display to save a screenshot by broadcasting an intent with a target path, waits a
 * fixed time, then returns the file as a base64 PNG data URI. Errors are reported through the
 * callback, and the method returns right after each one.
 */
package cz.draviria.android.light.impl.philips;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Base64OutputStream;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;

class Screenshot {

	private static final String FILENAME = "philips_screenshot.png";

	/**
	 * Milliseconds waited after the broadcast.
	 */
	private static final int TIMEOUT = 2000;

	static void takeAndWait(CallbackContext callbackCtx) {
		try {
			// Prepare
			File extCacheDir = KiwiApp.ctx.getExternalCacheDir();
			if ((extCacheDir == null) || !extCacheDir.exists()) {
				callbackCtx.error(new ErrorObject("External cache dir unavailable",
						ErrorObject.ErrorName.PathExistsError));
				return;
			}
			File saveFile = new File(extCacheDir, FILENAME);

			// The old file must be gone so that a file present after the wait can only be the new
			// screenshot.
			saveFile.delete();
			if (saveFile.exists()) {
				callbackCtx.error(new ErrorObject("Cannot prepare screenshot file",
						ErrorObject.ErrorName.PathExistsError));
				return;
			}

			// Take screenshot
			Intent intent = new Intent();
			intent.setAction("php.intent.action.TAKE_SCREENSHOT");
			intent.putExtra("filePath", saveFile.getAbsolutePath());
			KiwiApp.ctx.sendBroadcast(intent);

			// A single fixed wait without polling, so a result written later than two seconds is
			// reported as a timeout.
			SystemClock.sleep(TIMEOUT);

			if (!saveFile.exists()) {
				callbackCtx.error(new ErrorObject("Waiting for screenshot timed out",
						ErrorObject.ErrorName.QuotaExceededError));
				return;
			}

			// Read from file
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// NO_WRAP keeps line breaks out of the data URI.
			Base64OutputStream bsos = new Base64OutputStream(bos, Base64.NO_WRAP);

			try (FileInputStream fis = new FileInputStream(saveFile)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = fis.read(buffer)) > 0) {
					bsos.write(buffer, 0, len);
				}
				// Flush the remaining encoded bytes and padding
				bsos.close();
			} catch (IOException e) {
				callbackCtx.error(new ErrorObject(e));
				return;
			}

			String content = bos.toString();
			String picSrc = "data:image/png;base64," + content;
			callbackCtx.success(picSrc);
		} catch (Throwable th) {
			callbackCtx.error(new ErrorObject(th));
		}
	}

}
