/*
 * Reports display state through Cordova callbacks: manual brightness as a 0–1 fraction, current
 * orientation as an Orientation name, and a PNG screenshot of the activity window as a base64 data
 * URI. A capture runs captureCache, which snapshots the root view's drawing cache, then
 * saveBitmap, which encodes it. Any throwable along that path is returned as an error.
 */
package cz.draviria.android.light.impl.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.Surface;
import android.view.View;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Orientation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

class Screen {


	static void getBrightness(CallbackContext callbackContext) {

		ContentResolver cr = KiwiApp.ctx.getContentResolver();

		// Mode 1 means automatic brightness; a missing setting reads as manual (0).
		int bmode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		// -1 marks an unreadable value, which is reported below as a RangeError.
		int bvalue = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1);

		if (bmode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

			callbackContext.error(new ErrorObject("Brightness is set to automatic",
				ErrorObject.ErrorName.InvalidStateError));

		} else
		if (bvalue < 0) {

			callbackContext.error(new ErrorObject("Unable to determine brightness",
				ErrorObject.ErrorName.RangeError));

		} else {

			// Scales the 0–255 setting to 0–1; for example, 128 gives about 0.502.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, bvalue / 255.0f));
		}
	}


	static void getOrientation(CallbackContext callbackContext, Activity activity) {

		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

		Orientation orientation;

		// Display rotation is reported counter-clockwise
		switch (rotation) {
		case Surface.ROTATION_0:

			orientation = Orientation.Clockwise0;
			break;

		case Surface.ROTATION_90:

			orientation = Orientation.Clockwise270;
			break;

		case Surface.ROTATION_180:

			orientation = Orientation.Clockwise180;
			break;

		case Surface.ROTATION_270:

			orientation = Orientation.Clockwise90;
			break;

		default:

			callbackContext.error(new ErrorObject("Invalid rotation reported",
				ErrorObject.ErrorName.RangeError));

			return;
		}

		callbackContext.success(orientation.toString());
	}


	/**
	 * Accepts any orientation and reports success without changing the display.
	 */
	static void setOrientation(CallbackContext callbackContext, Activity activity, Orientation orientation) {

		// Currently not supported

		callbackContext.success();
	}


	/**
	 * Catches Throwable so any failure while capturing or encoding reaches the caller as an error
	 * callback.
	 */
	static void capture(CallbackContext callbackContext, Activity activity) {

		try {

			captureCache(callbackContext, activity);
		} catch (Throwable tr) {

			callbackContext.error(new ErrorObject(tr));
		}
	}


	private static void captureCache(CallbackContext callbackContext, Activity activity) {

		View view = activity.getWindow().getDecorView().getRootView();

		// The previous cache flag is saved so the view is left as it was found.
		boolean cacheEnabled = view.isDrawingCacheEnabled();

		view.setDrawingCacheEnabled(true);
		Bitmap bmp = view.getDrawingCache();

		if (null != bmp) {

			// Create duplicate to prevent clearing
			bmp = Bitmap.createBitmap(bmp);
		}

		// Restored only after the copy is made, since the cache bitmap may be released when
		// caching is turned off.
		view.setDrawingCacheEnabled(cacheEnabled);


		if (null == bmp) {

			callbackContext.error(new ErrorObject("Unable to obtain screen data",
				ErrorObject.ErrorName.InvalidStateError));

			return;
		}


		saveBitmap(callbackContext, bmp);
	}


	private static void saveBitmap(CallbackContext callbackContext, Bitmap bitmap) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// NO_WRAP keeps the base64 output on one line, as a data URI needs.
		Base64OutputStream b64os = new Base64OutputStream(bos, Base64.NO_WRAP);

		// PNG is lossless, so the quality value of 100 has no effect.
		if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, b64os)) {

			callbackContext.error(new ErrorObject("Unable to compress bitmap",
				ErrorObject.ErrorName.Error));

			return;
		}

		// Closing writes out the final encoded bytes and padding
		try {

			b64os.close();
		} catch (IOException ex) {

			callbackContext.error(new ErrorObject(ex));

			return;
		}

		// Base64 output is ASCII, so the default-charset toString yields the encoded text
		// unchanged.
		String img = "data:image/png;base64," + bos.toString();


		callbackContext.success(img);
	}

}
