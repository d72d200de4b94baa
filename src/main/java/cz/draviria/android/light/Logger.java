/*
 * Writes errors to the Android log under one fixed tag, reducing each throwable to its simple
 * class name, a colon and its message, without the stack trace.
 */
package cz.draviria.android.light;

import android.content.Context;
import android.util.Log;

public class Logger {

    private static final String LOG_TAG = "kiwi";
    private static boolean mUseSentry = false;

    static void init(Context context) {
        String dsn = context.getApplicationContext().getString(R.string.sentry_dsn);
        if (dsn.length() != 0) {
            Log.e(LOG_TAG, "Error initializing Sentry");
        }
    }

    public static void e(Throwable t) {
        Log.e(LOG_TAG, t.getClass().getSimpleName() + ": " + t.getMessage());
    }

    public static void i(String tag, String message) {
        Log.i(LOG_TAG, tag + ": " + message);
    }

    public static void w(String tag, String message) {
        Log.w(LOG_TAG, tag + ": " + message);
    }

}
