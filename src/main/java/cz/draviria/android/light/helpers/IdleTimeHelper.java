/*
 * Measures process-wide idle time against the monotonic since-boot clock; UserInteraction resets
 * the reference point.
 */
package cz.draviria.android.light.helpers;

import android.os.SystemClock;

public class IdleTimeHelper {

    /**
     * Starts at 0, so before any interaction idle time equals time since boot.
     */
    private static long lastUserInteractionMs;

    public static long GetIdleTime() {
        return SystemClock.elapsedRealtime() - lastUserInteractionMs;
    }

    public static void UserInteraction() {
        lastUserInteractionMs = SystemClock.elapsedRealtime();
    }

}
