/*
 * Singleton wrapper that reports whether the device has Ethernet, Wi-Fi or PC modules by asking
 * the platform hardware service fetched in its constructor; getInstance creates it once with
 * double-checked locking and ignores the context on later calls.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSHwManager {
    com.pelrotro.vsapi.VSHwManager hwManager;
    private static volatile VSHwManager sHwManager;

    VSHwManager(Context context){
        setVsService(context);
    }

    public static VSHwManager getInstance(Context context) {
        if (sHwManager == null) {
            synchronized (VSHwManager.class) {
                if (sHwManager == null) {
                    sHwManager = new VSHwManager(context);
                }
            }
        }
        return sHwManager;
    }

    /**
     * Reassigns the service object that the three query methods read.
     */
    public void setVsService(Context context) {
        hwManager = (com.pelrotro.vsapi.VSHwManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_HW_SERVICE);
    }

    // Ethernet
    public boolean hasEthernetModule() {
        return hwManager.hasEthernetModule();
    }

    public boolean hasWifiModule() {
        return hwManager.hasWifiModule();
    }

    public boolean hasPCModule() {
        return hwManager.hasPCModule();
    }
}
