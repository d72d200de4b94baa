/*
 * Reads and sets the music stream volume as a fraction from 0 to 1, and reports whether that
 * stream is muted. Each method fetches the audio service itself and answers NotFoundError when it
 * is missing.
 */
package cz.draviria.android.light.impl.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

class Volume {


	static void get(CallbackContext callbackContext) {

		AudioManager audioMgr = (AudioManager)
			KiwiApp.ctx.getSystemService(Context.AUDIO_SERVICE);

		if (null == audioMgr) {

			callbackContext.error(new ErrorObject("Audio unavailable",
				ErrorObject.ErrorName.NotFoundError));

			return;
		}


		int maxv = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int minv = 0;
		int curv = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);


		// A stream with no volume steps reports full volume instead of dividing by zero.
		if (maxv == minv) {

			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 1.0f));
		} else {

			float range = maxv - minv;
			float cur = curv - minv;

			// For example, 7 of 15 steps gives about 0.467.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cur / range));
		}
	}


	static void isMuted(CallbackContext callbackContext) {

		AudioManager audioMgr = (AudioManager)
			KiwiApp.ctx.getSystemService(Context.AUDIO_SERVICE);

		if (null == audioMgr) {

			callbackContext.error(new ErrorObject("Audio unavailable",
				ErrorObject.ErrorName.NotFoundError));

			return;
		}


		// The mute flag exists only from Android M. On older versions, and when the stream is not
		// flagged, muted means volume 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (audioMgr.isStreamMute(AudioManager.STREAM_MUSIC)) {

				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));

				return;
			}
		}


		int curv = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, curv == 0));
	}


	static void set(CallbackContext callbackContext, float value) {

		AudioManager audioMgr = (AudioManager)
			KiwiApp.ctx.getSystemService(Context.AUDIO_SERVICE);

		if (null == audioMgr) {

			callbackContext.error(new ErrorObject("Audio unavailable",
				ErrorObject.ErrorName.NotFoundError));

			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// Devices with fixed volume reject changes, so this answers InvalidStateError instead
			// of setting the volume.
			if (audioMgr.isVolumeFixed()) {

				callbackContext.error(new ErrorObject("Audio is being fixed by the device",
					ErrorObject.ErrorName.InvalidStateError));

				return;
			}
		}


		int maxv = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int minv = 0;

		int range = maxv - minv;

		// Rounds to the nearest step: 0.5 with 15 steps gives 7.5, which rounds to 8.
		int val = Math.round(minv + range * value);


		// Flags 0 change the volume without showing UI or playing a sound.
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, val, 0);

		callbackContext.success();
	}

}
