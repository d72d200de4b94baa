/*
 * Reads the first hardware-monitor temperature file and reports its first token as a base-10
 * integer through the Cordova callback. An unreadable file, an empty file, or any parse or I/O
 * exception is reported as an error instead.
 */
package cz.draviria.android.light.impl.root;

import cz.draviria.android.light.bridge.ErrorObject;

import java.io.File;
import java.util.Scanner;

import org.apache.cordova.CallbackContext;

class HwMon {

    private static final String HWMON_TEMP = "/sys/class/hwmon/hwmon1/temp1_input";

    static void getTemperature(CallbackContext callbackContext) {
        File f = new File(HWMON_TEMP);
        if (!f.canRead()) {
            callbackContext.error(new ErrorObject("Cannot access thermal monitor", ErrorObject.ErrorName.NotReadableError));
            return;
        }
        try (Scanner s = new Scanner(f)) {
            if (!s.hasNext()) {
                callbackContext.error(new ErrorObject("Cannot parse thermal monitor data", ErrorObject.ErrorName.SyntaxError));
                return;
            }
            // A non-integer token throws here, and the catch below turns that into an error
            // result.
            int t = s.nextInt(10);
            callbackContext.success(t);
        } catch (Throwable t) {
            callbackContext.error(new ErrorObject(t));
        }
    }
}
