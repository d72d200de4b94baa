/*
 * Runs a firmware update for a release: UpdateHelper downloads it, the file is installed with the
 * given activity, and the Cordova callback gets success or an ErrorObject built from whatever the
 * install throws.
 */
package cz.draviria.android.light.impl.base;

import android.app.Activity;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.helpers.UpdateHelper;

import java.io.File;

import org.apache.cordova.CallbackContext;

class Update {

    static void perform(CallbackContext callbackContext, Activity activity, Release release) {
        // A null file means the download already reported its outcome through the callback.
        File file = UpdateHelper.download(callbackContext, release);
        if (file == null) {
            return;
        }

        try {
            UpdateHelper.install(file, activity);
            callbackContext.success();
        } catch (Throwable t) {
            Logger.e(t);
            callbackContext.error(new ErrorObject(t));
        }
    }
}
