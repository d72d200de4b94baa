/*
 * Captures the screen with screencap through su into a PNG in the app cache directory. It then
 * reads the file back and returns it to the callback as a base64 data URI, and a failure at any
 * step is reported as an ErrorObject instead.
 */
package cz.draviria.android.light.impl.root;

import android.util.Base64;
import android.util.Base64OutputStream;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;

class Screenshot {

    private static final String FILENAME = "root_screenshot.png";

    static void take(CallbackContext callbackContext) {
        try {
            File d = KiwiApp.ctx.getCacheDir();
            if (d == null || !d.exists()) {
                callbackContext.error(new ErrorObject("Internal cache dir unavailable", ErrorObject.ErrorName.PathExistsError));
                return;
            }
            File f = new File(d, FILENAME);
            // Removing any previous capture first means the file's presence after screencap shows
            // this run wrote it, since Su.exec logs failures rather than throwing.
            f.delete();
            if (f.exists()) {
                callbackContext.error(new ErrorObject("Cannot prepare screenshot file", ErrorObject.ErrorName.PathExistsError));
                return;
            }
            Su.exec("screencap -p " + f.getAbsolutePath());
            if (!f.exists()) {
                callbackContext.error(new ErrorObject("Taking a screenshot failed", ErrorObject.ErrorName.InvalidStateError));
                return;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // NO_WRAP keeps the base64 on one line, as a data URI needs.
            try (Base64OutputStream os = new Base64OutputStream(bos, Base64.NO_WRAP)) {
                try (FileInputStream is = new FileInputStream(f)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            } catch (IOException ex) {
                callbackContext.error(new ErrorObject(ex));
                return;
            }
            // bos is read only after the Base64 stream is closed, because closing flushes the
            // final encoded group and its padding.
            String base64 = "data:image/png;base64," + bos.toString();
            callbackContext.success(base64);
        } catch (Throwable t) {
            callbackContext.error(new ErrorObject(t));
        }
    }
}
