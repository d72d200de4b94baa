/*
 * Configures PelroTro devices on top of Base44Impl. It supplies PelroTroBridge for bridge calls
 * and switches display sleep through the vendor power service. It opts out of the watchdog service
 * and into the alternative settings gesture.
 */
package cz.draviria.android.light.impl.pelrotro;

import com.pelrotro.vsapi.VSContext;
import com.pelrotro.vsapicompat.VSPowerManager;
import com.pelrotro.vsapicompat.VSServiceManagerCompat;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;

/**
 * Implementation for PelroTro devices.
 */
public class PelroTroImpl extends Base44Impl {
    private static final String TAG = "PelroTroImpl";

    /**
     * Returns PelroTro bridge, that contains overrides for specific operations.
     */
    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new PelroTroBridge();
    }


    /**
     * Goes to sleep, disables screen.
     */
    @Override
    public void setSleepMode(boolean off) {
        Logger.i(TAG, "Setting SICP power state to " + (off ? "Off" : "On"));

        // A new thread per call lets setSleepMode return before the power state changes. Failures
        // are only logged and never reach the caller.
        new Thread(() -> {
            try {
                VSPowerManager powerManager = (VSPowerManager) VSServiceManagerCompat.getService(KiwiApp.ctx, VSContext.VS_POWER_SERVICE);
                powerManager.goToSleepMode(off);
            } catch (Throwable e) {
                Logger.e(e);
            }
        }).start();
    }


    @Override
    public boolean shouldRegisterWatchdogService() {
        // Returning false makes WatchdogJob.shouldRun false, so WatchdogService is neither started
        // nor stopped on these devices.
        return false;
    }

    @Override
    public boolean useAltGesture() {
        return true;
    }
}
