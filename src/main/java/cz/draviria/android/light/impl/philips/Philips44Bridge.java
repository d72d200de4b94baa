/*
 * Routes Cordova bridge calls for locks, firmware update, screenshot, temperature and volume to
 * Philips handlers. Each handler runs on the Cordova thread pool, so the SICP exchange happens off
 * the calling thread and the callback is completed later from the pool thread. Lock and
 * temperature calls first ask the current platform whether it has the feature; if not, they fall
 * back to the Base44Bridge behavior. Update, screenshot and volume calls are dispatched without
 * such a check. The boolean passed to Controls separates local locks from remote ones.
 */
package cz.draviria.android.light.impl.philips;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;
import cz.draviria.android.light.sicp.philips.SICPPlatform;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class Philips44Bridge extends Base44Bridge
	{
	@Override
	public void onControlManagerGetLocalLock(CordovaInterface cordova, CallbackContext callbackContext)
		{
		// The cast requires Implementation.getInstance() to be a Philips44Impl; any other
		// implementation throws ClassCastException here. The same holds for every capability check
		// below.
		SICPPlatform platform = ((Philips44Impl) Implementation.getInstance()).getPlatform();
		if (!platform.hasLocking())
			{
			super.onControlManagerGetLocalLock(cordova, callbackContext);
			return;
			}

		// Controls.getLockStatus completes this callback later with either the ControlLock JSON or
		// an ErrorObject.
		cordova.getThreadPool().execute(() -> Controls.getLockStatus(callbackContext, true));
		}

	@Override
	public void onControlManagerGetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext)
		{
		SICPPlatform platform = ((Philips44Impl) Implementation.getInstance()).getPlatform();
		if (!platform.hasLocking())
			{
			super.onControlManagerGetRemoteLock(cordova, callbackContext);
			return;
			}

		cordova.getThreadPool().execute(() -> Controls.getLockStatus(callbackContext, false));
		}

	@Override
	public void onControlManagerSetLocalLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock params)
		{
		SICPPlatform platform = ((Philips44Impl) Implementation.getInstance()).getPlatform();
		if (!platform.hasLocking())
			{
			super.onControlManagerSetLocalLock(cordova, callbackContext, params);
			return;
			}

		// The lambda captures params, and setLockStatus reads it only when the pool thread runs.
		cordova.getThreadPool().execute(() -> Controls.setLockStatus(callbackContext, params, true));
		}

	@Override
	public void onControlManagerSetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock params)
		{
		SICPPlatform platform = ((Philips44Impl) Implementation.getInstance()).getPlatform();
		if (!platform.hasLocking())
			{
			super.onControlManagerSetRemoteLock(cordova, callbackContext, params);
			return;
			}

		cordova.getThreadPool().execute(() -> Controls.setLockStatus(callbackContext, params, false));
		}

	@Override
	public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release params)
		{
		// No platform check comes before the update, and Update.perform reports success as soon as
		// the install broadcast has been sent.
		cordova.getThreadPool().execute(() -> Update.perform(callbackContext, params));
		}

	@Override
	public void onScreenManagerCreateScreenshot(CordovaInterface cordova, CallbackContext callbackContext)
		{
		cordova.getThreadPool().execute(() -> Screenshot.takeAndWait(callbackContext));
		}

	@Override
	public void onSensorManagerGetTemperature(CordovaInterface cordova, CallbackContext callbackContext)
		{
		SICPPlatform platform = ((Philips44Impl) Implementation.getInstance()).getPlatform();
		if (!platform.hasTemperatureSensor())
			{
			super.onSensorManagerGetTemperature(cordova, callbackContext);
			return;
			}

		cordova.getThreadPool().execute(() -> Temperature.get(callbackContext));
		}

	@Override
	public void onSoundManagerGetVolume(CordovaInterface cordova, CallbackContext callbackContext)
		{
		cordova.getThreadPool().execute(() -> Volume.get(callbackContext));
		}

	@Override
	public void onSoundManagerSetVolume(CordovaInterface cordova, CallbackContext callbackContext, float params)
		{
		cordova.getThreadPool().execute(() -> Volume.set(callbackContext, params));
		}
	}
