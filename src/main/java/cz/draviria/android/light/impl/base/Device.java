/*
 * Answers the firmware queries for manufacturer, model and serial number. The serial comes from a
 * chain of fallbacks: selected system properties, then Build.SERIAL, then the secure android_id
 * setting. The first value that passes validSerial wins. If none passes, the serial is null, and
 * the callback variant reports a NotFoundError.
 */
package cz.draviria.android.light.impl.base;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;

class Device {

    /**
     * Callback: {@link KiwiBridge.BridgeInterface#onFirmwareManagerGetManufacturer(CordovaInterface, CallbackContext)}.
     */
    static void getManufacturer(CallbackContext callbackContext) {
        callbackContext.success(Build.MANUFACTURER);
    }

    /**
     * Callback: {@link KiwiBridge.BridgeInterface#onFirmwareManagerGetModelName(CordovaInterface, CallbackContext)}.
     */
    static void getModel(CallbackContext callbackContext) {
        callbackContext.success(Build.MODEL);
    }

    /**
     * Callback: {@link KiwiBridge.BridgeInterface#onFirmwareManagerGetSerialNumber(CordovaInterface, CallbackContext)}.
     */
    static void getSerial(CallbackContext callbackContext) {
        // The plain getSerial below does the lookup. This wrapper only turns a null result into an
        // error reply.
        String serialNo = getSerial();
        if (serialNo == null) {
            callbackContext.error(new ErrorObject("Unable to obtain serial number", ErrorObject.ErrorName.NotFoundError));
        } else
            callbackContext.success(serialNo);
    }

    /**
     * Each fallback is used only when the previous one fails validSerial, so a placeholder value
     * never hides a real ID further down the chain.
     */
    static String getSerial() {
        String serialNo = getSystemSerial();
        if (!validSerial(serialNo)) {
            serialNo = getBuildSerial();
            if (!validSerial(serialNo)) {
                serialNo = getDeviceId();
                if (!validSerial(serialNo)) {
                    serialNo = null;
                }
            }
        }
        return serialNo;
    }

    private static boolean validSerial(String serialNo) {
        // Rejects null, the empty string, "unknown" and "12345678900". Anything else counts as a
        // usable serial.
        return serialNo != null && serialNo.length() > 0 && !serialNo.equals("unknown") && !serialNo.equals("12345678900");
    }

    private static String getSystemSerial() {
        try {
            // android.os.SystemProperties is not part of the public SDK, so it is reached by
            // reflection.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // The properties are tried in this order, and the first valid value is returned.
            String[] props = new String[] {
                    "gsm.sn1",
                    "ril.serialnumber",
                    "ro.serialno",
                    "sys.serialnumber"
            };

            for (String prop : props) {
                // get is a static method, so the receiver passed to invoke is ignored.
                String val = (String)get.invoke(c, prop);
                if (validSerial(val)) {
                    return val;
                }
            }

        } catch (Exception ignore) { }
        // A reflection failure or no valid property both end up here as null, which moves the
        // caller on to Build.SERIAL.
        return null;
    }

    private static String getBuildSerial() {
        return Build.SERIAL;
    }

    @SuppressLint("HardwareIds")
    private static String getDeviceId() {
        ContentResolver cr = KiwiApp.ctx.getContentResolver();
        // With no content resolver there is no way to read the setting, so null is returned and
        // the chain ends.
        if (cr == null) {
            return null;
        }
        return Settings.Secure.getString(cr, "android_id");
    }
}
