/*
 * BenQ device profile that supplies the BenQ bridge, allows restart and auto-start, and hides only
 * the desktop preference. Reboot and power state are both requested by broadcasting a SET_DEVICE
 * intent through the app context; the functionType extra picks the action.
 */
package cz.draviria.android.light.impl.benq;

import android.content.Intent;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;

public class Benq44Impl extends Base44Impl {

    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Benq44Bridge();
    }

    @Override
    public boolean canRestartDevice() {
        return true;
    }

    @Override
    public void restart() {
        Logger.i("BenQ", "Requesting reboot");
        // functionType 3 is sent for a reboot, and this request has no behavior extra.
        final Intent intent = new Intent("com.benq.remotesetting.action.SET_DEVICE");
        intent.putExtra("functionType", 3);
        // requestID is the current time in milliseconds, so two requests get the same id only if
        // they are sent within the same millisecond.
        intent.putExtra("requestID", System.currentTimeMillis());
        KiwiApp.ctx.sendBroadcast(intent);
    }

    @Override
    public boolean shouldAutoStart() {
        return true;
    }

    @Override
    public void setSleepMode(boolean unattendedSleep) {

        Logger.i("BenQ", "Requesting power state " + (unattendedSleep ? "Off" : "On"));

        final Intent intent = new Intent("com.benq.remotesetting.action.SET_DEVICE");
        intent.putExtra("functionType", 1); // 1 = power state
        // Example: unattendedSleep true sends behavior 0, logged as Off; false sends 1, logged as
        // On.
        intent.putExtra("behavior", unattendedSleep ? 0 : 1);
        intent.putExtra("requestID", System.currentTimeMillis());
        KiwiApp.ctx.sendBroadcast(intent);
    }

    @Override
    public boolean hasPreference(final int id) {
        // Returns true for every preference id except pref_key_prefDesktop.
        return R.string.pref_key_prefDesktop != id;
    }
}
