package cz.draviria.android.light.impl.base;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;

class Power {

    /**
     * Answers the boot time, now less the time since boot, as an ISO 8601 UTC string.
     */
    static void getBootTime(CallbackContext callbackContext) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        callbackContext.success(iso.format(new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime())));
    }
}
