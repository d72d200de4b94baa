/*
 * Device hooks for this display: restart by broadcasting a reboot intent action, always
 * auto-start, and sleep mode by sending a SICP power command from a background thread.
 */
package cz.draviria.android.light.impl.philips;

import android.content.Intent;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.impl.base.BaseImpl;
import cz.draviria.android.light.impl.philips.sicp.SICPClient;
import cz.draviria.android.light.impl.philips.sicp.SICPPowerStateOff;
import cz.draviria.android.light.impl.philips.sicp.SICPPowerStateOn;

public class PhilipsImpl extends BaseImpl {

	@Override
	public void restart() {
		Intent intent = new Intent();
		intent.setAction("php.intent.action.REBOOT");
		KiwiApp.ctx.sendBroadcast(intent);
	}

	@Override
	public boolean shouldAutoStart() {
		return true;
	}

	@Override
	public void setSleepMode(final boolean sleep) {
		// A new thread per call keeps the command off the caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sleep true sends power-off and false sends power-on; failures are only
					// logged because no result is returned.
					SICPClient.sendCommand(sleep ? new SICPPowerStateOff() : new SICPPowerStateOn());
				} catch (Throwable th) {
					Logger.e(th);
				}
			}
		}).start();
	}

}
