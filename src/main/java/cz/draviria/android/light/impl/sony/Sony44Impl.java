/*
 * Describes this device platform's capabilities. It supplies its bridge and reports that it can
 * reboot, auto-starts and uses the alternative gesture. Reboot and sleep requests become broadcast
 * intents.
 */
package cz.draviria.android.light.impl.sony;

import android.content.Intent;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;

public class Sony44Impl extends Base44Impl {
    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Sony44Bridge();
    }

    @Override
    public boolean canRestartDevice() {
        return true;
    }

    @Override
    public void restart() {
        Logger.i("Sony", "Requesting reboot");
        KiwiApp.ctx.sendBroadcast(new Intent("com.sony.dtv.b2b.intent.action.REBOOT"));
    }

    @Override
    public boolean shouldAutoStart() {
        return true;
    }

    @Override
    public void setSleepMode(boolean sleep) {
        Logger.i("Sony", "Requesting power state " + (sleep ? "Off" : "On"));
        // A sleep value of true selects the power-off action and false selects power-on; the
        // broadcast is fire-and-forget, so no result is checked.
        KiwiApp.ctx.sendBroadcast(new Intent(sleep ? "com.sony.dtv.b2b.intent.action.POWER_OFF" : "com.sony.dtv.b2b.intent.action.POWER_ON"));
    }

    @Override
    public boolean hasPreference(int id) {
        // Every preference is offered except the desktop one.
        return id != R.string.pref_key_prefDesktop;
    }

    @Override
    public boolean useAltGesture() {
        return true;
    }
}
