package cz.draviria.android.light;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

/**
 * Activity launch handler
 */
public class Starter extends BroadcastReceiver {

    /**
     * Called when the device is started or the application is updated.
     * Switches the power on if autostart is enabled or after an update.
     * @param context The current context
     * @param intent The received intent
     */
    @SuppressLint("UnsafeProtectedBroadcastReceiver")  // Protected broadcast in the condition
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An app update always switches power on; otherwise the autostart preference decides, with
        // the implementation supplying its default when the preference is unset.
        if (isUpdateIntent(intent) || PrefHelper.getBool(R.string.pref_key_autostart, Implementation.getInstance().shouldAutoStart())) {
            try {
                // Any failure is only logged, so a broken power command cannot crash the receiver
                // at boot or after an update.
                PowerAlarmReceiver.executeCommand(context, PowerTimer.Command.On);
            } catch (final Throwable t) {
                Logger.e(t);
            }
        }
    }

    /**
     * Guards against a null intent and a null action before comparing, so a bare broadcast counts
     * as not an update.
     */
    private static boolean isUpdateIntent(final Intent intent) {
        return intent != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction());
    }
}
