/*
 * Controls the device by passing shell command strings to Su.exec. It uses them for reboot, screen
 * power and the global ntp_server setting.
 */
package cz.draviria.android.light.impl.root;

import android.content.Context;
import android.os.PowerManager;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;

public class Root44Impl extends Base44Impl
	{
	@Override
	public KiwiBridge.BridgeInterface getBridge()
		{
		return new Root44Bridge();
		}

	@Override
	public boolean canRestartDevice()
		{
		return true;
		}

	@Override
	public void restart()
		{
		Su.exec("reboot");
		}

	@Override
	public void setSleepMode(boolean enabled)
		{
		Logger.i("Root", "Setting power state to " + (enabled ? "Off" : "On"));

		PowerManager powerManager = (PowerManager) KiwiApp.ctx.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null)
			{
			Logger.e(new NullPointerException("PowerManager unavailable"));
			return;
			}

		boolean powerStatus = powerManager.isScreenOn();
		// Acts only when the request matches the current screen state, for example sleep while the
		// screen is on. The same key event is sent in both directions, so it works as a toggle.
		if (enabled != powerStatus)
			return;

		Su.exec("input keyevent 26");
		}

	@Override
	public boolean canSetSystemNtpServer()
		{
		return true;
		}

	@Override
	public void setSystemNtpServer(String server)
		{
		if ((server == null) || server.length() == 0)
			Su.exec("settings delete global ntp_server");
		else
			Su.exec("settings put global ntp_server " + shellQuote(server));
		}

	private static String shellQuote(String value)
		{
		// Each single quote becomes '\'' and the whole value is wrapped in single quotes, so a'b
		// becomes 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
		}
	}
