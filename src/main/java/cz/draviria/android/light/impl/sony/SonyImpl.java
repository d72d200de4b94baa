package cz.draviria.android.light.impl.sony;

import android.content.Intent;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.sony.SICPSonyGetMacAddress;

/**
 * Sony implementation upon Base44Impl.
 */
public class SonyImpl extends Base44Impl {
    //region Implementation methods

    /**
     * Returns whether device is able to restart.
     */
    @Override
    public boolean canRestartDevice() {
        return true;
    }

    /**
     * Returns an instance of bridge for Sony devices.
     */
    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new SonyBridge();
    }

    /**
     * Returns the MAC address.
     */
    @Override
    public String getMacAddress(String interfaceName) {
        // Any failure in building or sending the command is logged and reported as null instead of
        // being thrown.
        try {
            SICPSonyGetMacAddress cmd = new SICPSonyGetMacAddress(interfaceName);
            SICPClient.sendCommand(cmd);
            // Stays null when the device replies with an all-F payload, so callers must handle a
            // missing address.
            return cmd.macAddress;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * Returns whether given resource preference is supported
     */
    @Override
    public boolean hasPreference(int pref) {
        // Every preference is supported except the desktop one.
        return pref != R.string.pref_key_prefDesktop;
    }

    /**
     * Restarts the device.
     */
    @Override
    public void restart() {
        Logger.i("Sony", "Requesting reboot");
        // Reboot is only requested by broadcast; nothing here confirms that the device acted on
        // it.
        KiwiApp.ctx.sendBroadcast(new Intent("com.sony.dtv.b2b.intent.action.REBOOT"));
    }

    /**
     * Does stuff to trigger device sleep.
     */
    @Override
    public void setSleepMode(boolean off) {
        Logger.i("Sony", "Requesting power state " + (off ? "Off" : "On"));

        // A true argument maps to the power-off action and false to power-on.
        String action = off ? "com.sony.dtv.b2b.intent.action.POWER_OFF"
                : "com.sony.dtv.b2b.intent.action.POWER_ON";
        KiwiApp.ctx.sendBroadcast(new Intent(action));
    }

    /**
     * Returns whether the app should start automatically
     */
    @Override
    public boolean shouldAutoStart() {
        return true;
    }

    /**
     * Returns whether device should start watchdog service
     */
    @Override
    public boolean shouldRegisterWatchdogService() {
        return false;
    }

    /**
     * Returns whether should use alternative gesture to access settings
     */
    @Override
    public boolean useAltGesture() {
        return true;
    }
}
