/*
 * Builds one weekly power-schedule entry. The JSON constructor checks day 0..6, hour, minute and
 * second, folds them into a millisecond offset from the start of the week, and maps the command
 * name onto a Command constant. The public constructor takes both values as they are, with no
 * checks.
 */
package cz.draviria.android.light.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content object for {@link KiwiBridge.BridgeInterface#onPowerManagerCreateTimers(CordovaInterface, CallbackContext, PowerTimer[])}.
 */

public class PowerTimer {

    /**
     * Instruction to the device.
     */
    public Command command;

    /**
     * Offset within the week in milliseconds.
     */
    public int millis;

    PowerTimer(JSONObject fromJSON) throws JSONException, IllegalArgumentException {
        int day = fromJSON.getInt("day");
        if (day < 0 || day > 6) {
            throw new IllegalArgumentException("Day not in range 0..6");
        }
        int hour = fromJSON.getInt("hour");
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("Hour not in range 0..23");
        }
        int minute = fromJSON.getInt("minute");
        if (minute < 0 || minute > 59) {
            throw new IllegalArgumentException("Minute not in range 0..59");
        }
        int second = fromJSON.getInt("second");
        if (second < 0 || second > 59) {
            throw new IllegalArgumentException("Second not in range 0..59");
        }

        // Example: day 1, hour 2, minute 3, second 4 gives ((24+2)*60+3)*60+4 = 93784 s, which
        // becomes 93,784,000 ms. The largest input, day 6 23:59:59, gives 604,799,000 ms, which
        // still fits in an int.
        millis = ((day * 24 + hour) * 60 + minute) * 60 + second;
        millis *= 1000;

        // valueOf is case-sensitive, so only "On" or "Off" is accepted and any other name throws
        // IllegalArgumentException. Because this runs after the range checks, a bad time field is
        // reported first.
        command = Command.valueOf(fromJSON.getString("command"));
    }

    public PowerTimer(Command command, int millis) {
        this.command = command;
        this.millis = millis;
    }

    public enum Command {
        On, Off;
    }
}
