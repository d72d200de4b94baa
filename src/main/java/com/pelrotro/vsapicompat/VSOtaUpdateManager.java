/*
 * Singleton wrapper over the platform OTA update service, created once with double-checked locking
 * and bound to the service in its constructor. Update mode passes in both directions by enum name
 * between its own OtaUpdateMode and the service's, and MCU updates are forwarded with the caller's
 * handler and callback.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

public class VSOtaUpdateManager {
    private com.pelrotro.vsapi.VSOtaUpdateManager otaManager;
    private static volatile VSOtaUpdateManager sOtaManager;

    VSOtaUpdateManager(Context context){
        setVsService(context);
    }

    public static VSOtaUpdateManager getInstance(Context context) {
        if (sOtaManager == null) {
            synchronized (VSOtaUpdateManager.class) {
                if (sOtaManager == null) {
                    sOtaManager = new VSOtaUpdateManager(context);
                }
            }
        }
        return sOtaManager;
    }

    public void setVsService(Context context) {
        otaManager = (com.pelrotro.vsapi.VSOtaUpdateManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_OTA_SERVICE);
    }

    @Deprecated
    public void setOtaUpdateMode(OtaUpdateMode mode) {
        com.pelrotro.vsapi.VSOtaUpdateManager.OtaUpdateMode updateMode =
                Utils.enumMapping(mode, com.pelrotro.vsapi.VSOtaUpdateManager.OtaUpdateMode.class);

        // A mode with no same-named service constant is skipped without an error.
        if(updateMode != null) {
            otaManager.setOtaUpdateMode(updateMode);
        }
    }

    @Deprecated
    public OtaUpdateMode getOtaUpdateMode() {
        // Returns null when the service reports a mode with no same-named constant here.
        return Utils.enumMapping(otaManager.getOtaUpdateMode(), OtaUpdateMode.class);
    }

    public void updateMcu(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IMcuUpdateCallback callback) {
        otaManager.updateMcu(handler, callback);
    }

    @Deprecated
    public enum OtaUpdateMode {
        MANUAL,SCHEDULE,POWER_OFF,REBOOT
    }
}
