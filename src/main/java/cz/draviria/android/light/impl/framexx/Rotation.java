/*
 * Locks the screen to a requested rotation. It turns off accelerometer rotation, writes
 * user_rotation, and sets persist.sys properties through Su. It then posts an empty toast to the
 * UI thread and reports to the callback; any failure along the way is logged and sent as an
 * ErrorObject.
 */
package cz.draviria.android.light.impl.framexx;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.Toast;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Orientation;
import cz.draviria.android.light.impl.root.Su;

import org.apache.cordova.CallbackContext;

class Rotation {

    static void set(CallbackContext callbackContext, Activity activity, Orientation orientation) {

        try {
            final int rotation = orientation.toRotation();

            final ContentResolver resolver = KiwiApp.ctx.getContentResolver();
            // Auto-rotation is switched off first because Android applies user_rotation only while
            // accelerometer rotation is disabled.
            Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
            Settings.System.putInt(resolver, "user_rotation", rotation);

            // Rotations above 1 are shifted by 6 for the persist.sys.rotate property
            int prop = rotation;
            // Example: rotations 0 and 1 are written as they are, 2 becomes 8, and 3 becomes 9.
            if (prop > 1) prop += 6;

            Su.exec("setprop persist.sys.gsensor off");
            Su.exec("setprop persist.sys.rotate " + prop);

            // Show an empty, transparent toast
            activity.runOnUiThread(() -> {
                final Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
                toast.getView().setBackgroundColor(Color.TRANSPARENT);
                toast.show();
            });


            // Success is reported right after the toast is posted; the toast itself runs later on
            // the UI thread.
            callbackContext.success();
        } catch (Throwable t) {
            Logger.e(t);
            callbackContext.error(new ErrorObject(t));
        }
    }
}
