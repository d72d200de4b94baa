/*
 * Adapts the base implementation to Philips displays. The platform is worked out once from
 * Build.MODEL when the object is built, and it then decides the reported name, the gesture mode
 * and which bridge features Philips44Bridge offers. Reboot goes out as a broadcast, while power
 * changes and input-source queries go through SICPClient.
 */
package cz.draviria.android.light.impl.philips;

import android.content.Intent;
import android.os.Build;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.philips.SICPPhilipsGetInputSource;
import cz.draviria.android.light.sicp.philips.SICPPhilipsPowerStateOff;
import cz.draviria.android.light.sicp.philips.SICPPhilipsPowerStateOn;
import cz.draviria.android.light.sicp.philips.SICPPlatform;

public class Philips44Impl extends Base44Impl
	{
	/**
	 * Shared with Update, so the reboot broadcast and the update broadcast carry the same flag.
	 */
	static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

	private final SICPPlatform mPlatform = SICPPlatform.fromModel(Build.MODEL);

	SICPPlatform getPlatform()
		{
		return mPlatform;
		}

	@Override
	public String getName()
		{
		// The platform string is lowercased and joined to the base name with a hyphen.
		return super.getName() + "-" + mPlatform.toString().toLowerCase();
		}

	@Override
	public KiwiBridge.BridgeInterface getBridge()
		{
		return new Philips44Bridge();
		}

	@Override
	public boolean canRestartDevice()
		{
		return true;
		}

	@Override
	public void restart()
		{
		Logger.i("Philips", "Requesting device reboot");
		final Intent i = new Intent();
		i.setAction("php.intent.action.REBOOT");
		i.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
		KiwiApp.ctx.sendBroadcast(i);
		}

	@Override
	public boolean shouldAutoStart()
		{
		return true;
		}

	@Override
	public void setSleepMode(boolean enabled)
		{
		Logger.i("Philips", "Setting SICP power state to " + (enabled ? "Off" : "On"));
		// The SICP command runs on a new thread, so the caller does not wait. Failures are only
		// logged, and the caller is never told about them.
		new Thread(() -> {
			try
				{
				if (enabled)
					SICPClient.sendCommand(new SICPPhilipsPowerStateOff());
				else
					SICPClient.sendCommand(new SICPPhilipsPowerStateOn());
				}
			catch (Throwable t)
				{
				Logger.e(t);
				}
		}).start();
		}

	@Override
	public boolean hasPreference(int preference)
		{
		if (preference == R.string.pref_key_prefDesktop)
			return false;

		return true;
		}

	@Override
	public boolean useAltGesture()
		{
		// Every platform except ANDROID uses the alternate gesture.
		return mPlatform != SICPPlatform.ANDROID;
		}

	@Override
	public boolean canEndScreenSaver()
		{
		if (super.canEndScreenSaver() == false)
			return false;

		boolean external;

		// Unlike setSleepMode, this query runs on the calling thread. If it throws, the screen
		// saver may end; otherwise it may end only when the input source is not external.
		try
			{
			SICPPhilipsGetInputSource sicp = new SICPPhilipsGetInputSource();
			SICPClient.sendCommand(sicp);
			external = sicp.external;
			}
		catch (Exception e)
			{
			// don't log
			return true;
			}

		return external == false;
		}
	}
