/*
 * Performs a firmware update on a pool thread. It downloads the release and installs the file.
 * When the device is not owner-managed, it steers the install confirmation with remote-key
 * commands. The callback gets success, or an error built from any throwable raised after the
 * download.
 */
package cz.draviria.android.light.impl.sony;

import android.app.Activity;
import android.os.SystemClock;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.helpers.UpdateHelper;
import cz.draviria.android.light.kiosk.KioskMode;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.sony.SICPSonySetIRCC;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;

class Update {
    private static final String TAG = "SonyUpdate";

    static void perform(CallbackContext callbackContext, Activity activity, Release release) {
        File updateFile = UpdateHelper.download(callbackContext, release);
        // UpdateHelper.download receives the callback itself, so on a null file nothing more is
        // reported here.
        if (updateFile == null) {
            return;
        }

        try {
            UpdateHelper.install(updateFile, activity);
            // Key presses are sent only without device ownership; they run after install returns
            // and before success is reported.
            if (!KioskMode.isDeviceOwnerSet())
                confirmDialog(activity);
            callbackContext.success();
        } catch (Throwable e) {
            Logger.e(e);
            callbackContext.error(new ErrorObject(e));
        }
    }

    private static void confirmDialog (Activity activity) throws IOException {
        // Waits 500 ms, then sends down, right and confirm with 200 ms gaps; an IOException from
        // any send skips the remaining keys and reaches the catch in perform.
        SystemClock.sleep(500);
        Logger.i(TAG, "Sending down arrow");
        SICPClient.sendCommand(new SICPSonySetIRCC(SICPSonySetIRCC.BUTTON_DOWN));
        SystemClock.sleep(200);
        Logger.i(TAG, "Sending right arrow");
        SICPClient.sendCommand(new SICPSonySetIRCC(SICPSonySetIRCC.BUTTON_RIGHT));
        SystemClock.sleep(200);
        Logger.i(TAG, "Sending ok");
        SICPClient.sendCommand(new SICPSonySetIRCC(SICPSonySetIRCC.BUTTON_CONFIRM));
        Logger.i(TAG, "Hopefully install confirmed");
    }
}
