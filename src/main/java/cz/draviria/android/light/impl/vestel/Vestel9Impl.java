/*
 * Platform description that supplies its SICP-based bridge, uses the alternative gesture and
 * switches sleep mode by sending a power-state command.
 */
package cz.draviria.android.light.impl.vestel;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.vestel.SICPVestelPowerState;

public class Vestel9Impl extends Base44Impl {
    private static final String TAG = "Vestel9Impl";

    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Vestel9Bridge();
    }

    @Override
    public void setSleepMode(boolean sleep) {
        Logger.i(TAG, "Setting SICP power state to " + (sleep ? "Off" : "On"));
        // The command is sent on a new thread, so setSleepMode returns immediately; failures are
        // only logged, and callers never learn whether the change took effect.
        new Thread(() -> {
            try {
                SICPClient.sendCommand(new SICPVestelPowerState(sleep));
            } catch (Throwable t) {
                Logger.e(t);
            }
        }).start();
    }

    @Override
    public boolean useAltGesture() {
        return true;
    }
}
