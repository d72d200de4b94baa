package cz.draviria.android.light.impl.sony.EZImpl;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.impl.sony.SonyImpl;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.sony.SICPSonySetPowerState;

/**
 * Sony EZ implementation.
 * Sleep mode is set directly via SICP.
 */
public class SonyEZImpl extends SonyImpl {

//region fields

    private static final String TAG = "SonyEZImpl";

//endregion

//region override methods

    @Override
    public boolean canWriteSysSettings(){
        return false;
    }

    /**
     * Restarts the app instead of the device.
     */
    @Override
    public void restart(){
        // On this model the restart relaunches the app and leaves the device running.
        Logger.i(TAG, "Requesting app restart");
        KiwiApp.restart();
    }

    /**
     * Sets sleep mode via SICP on a background thread.
     */
    @Override
    public void setSleepMode(boolean sleep){
        Logger.i("SonyEZ", "Requesting power state " + (sleep ? "Off" : "On"));

        // The SICP exchange runs on its own thread so the caller is not blocked, and errors are
        // only logged.
        new Thread(() -> {
            try {
                // A true argument selects the POWER_OFF argument string and false selects
                // POWER_ON.
                String state = sleep ? SICPSonySetPowerState.POWER_OFF : SICPSonySetPowerState.POWER_ON;
                SICPSonySetPowerState cmd = new SICPSonySetPowerState(state);
                SICPClient.sendCommand(cmd);
            } catch (Throwable e) {
                Logger.e(e);
            }
        }).start();
    }
//endregion

}
