/*
 * Installs a BenQ firmware release. It downloads the APK through UpdateHelper and starts
 * installation, then sends simulated remote-control D-pad presses over SICP to confirm the install
 * prompt, and finally reports to the Cordova callback. The arrow key that is sent depends on the
 * current display rotation.
 */
package cz.draviria.android.light.impl.benq;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Surface;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.helpers.UpdateHelper;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.benq.SICPBenqSetRemoteButton;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;

class Update {

    private static final String TAG = "BenQUpdate";

    static void perform(CallbackContext callbackContext, Activity activity, Release release) {

        final File downloadedApk = UpdateHelper.download(callbackContext, release);

        // On a null file this method returns without calling the callback itself.
        if (downloadedApk == null) {
            return;
        }
        
        try {
            UpdateHelper.install(downloadedApk, activity);
            confirmDialog(activity);
            callbackContext.success();
        } catch (Throwable t) {
            Logger.e(t);
            callbackContext.error(new ErrorObject(t));
        }
    }

    private static void confirmDialog(Activity activity) throws IOException {
        // Right is the fallback: if reading the rotation throws, the catch below only logs it, and
        // this value is still sent.
        byte arrow = SICPBenqSetRemoteButton.BUTTON_RIGHT;

        try {
            final int angle = activity.getWindowManager().getDefaultDisplay().getRotation();

            // Example: ROTATION_90 sends BUTTON_DOWN and ROTATION_270 sends BUTTON_UP. An unknown
            // value throws, the catch below logs it, and BUTTON_RIGHT stays.
            switch (angle) {
                case Surface.ROTATION_0:
                    arrow = SICPBenqSetRemoteButton.BUTTON_RIGHT;
                    break;
                case Surface.ROTATION_90:
                    arrow = SICPBenqSetRemoteButton.BUTTON_DOWN;
                    break;
                case Surface.ROTATION_270:
                    arrow = SICPBenqSetRemoteButton.BUTTON_UP;
                    break;
                case Surface.ROTATION_180:
                    arrow = SICPBenqSetRemoteButton.BUTTON_LEFT;
                    break;
                default:
                    throw new IllegalStateException("Invalid screen orientation reported - " + angle);
            }
        } catch (Throwable t) {
            Logger.e(t);
        }

        // Fixed pauses of 500 ms before the arrow and 200 ms between the arrow and OK space out
        // the key events. Nothing checks that the prompt appeared.
        SystemClock.sleep(500);
        Logger.i(TAG, "Sending move button " + arrow);
        // A failure while sending a key propagates to perform, which logs it and reports an error.
        SICPClient.sendCommand(new SICPBenqSetRemoteButton(SICPBenqSetRemoteButton.GROUP_DPAD, arrow));
        SystemClock.sleep(200);
        Logger.i(TAG, "Sending ok");
        SICPClient.sendCommand(new SICPBenqSetRemoteButton(SICPBenqSetRemoteButton.GROUP_DPAD, SICPBenqSetRemoteButton.BUTTON_OK));

        Logger.i(TAG, "Hopefully install confirmed");
    }
}
