/*
 * Holds the app-level default implementation. On init it restores saved power timers and arms the
 * next alarm. It reports the device serial and the widget URLs, downloads and switches widget
 * versions through Widget, restarts by ending the process, and reads network interface details
 * through Network. Auto-start is always off.
 */
package cz.draviria.android.light.impl.base;

import android.net.NetworkInfo;

import cz.draviria.android.light.DownloadHelper;
import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.Logger;

/**
 * Default Cordova implementation for Kiwi SDK.
 */

public class BaseImpl implements Implementation.ImplementationInterface {

    @Override
    public void init() {
        try {
            // The timers are loaded before the next alarm is scheduled, so the scheduler sees the
            // stored set. Any failure in either step is only logged, and init never throws.
            TimerSet.load();
            Scheduler.scheduleNextAlarm();
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    @Override
    public String getSerial() {
        return Device.getSerial();
    }

    @Override
    public String getWidgetUrl() {
        return Widget.getUpdateUrl();
    }

    @Override
    public String getLaunchUrl() {
        return Widget.getLaunchUrl();
    }

    @Override
    public boolean isWidgetPresent() {
        // A widget counts as present exactly when Widget reports a non-null launch URL.
        return Widget.getLaunchUrl() != null;
    }

    @Override
    public void downloadWidget(String url, DownloadHelper.ProgressListener listener) throws Throwable {
        Widget.downloadAndUnpack(url, listener);
    }

    @Override
    public void updateWidget() throws Throwable {
        Widget.switchToUpdate();
    }

    @Override
    public void restart() {
        // Restarting ends the process with status 0. Nothing in this method starts it again.
        System.exit(0);
    }

    @Override
    public String[] getActiveInterfaceInfo(NetworkInfo info) {
        try {
            return Network.getActiveInterfaceInfo(info);
        } catch (Throwable e) {
            // On any failure a two-element array of nulls is returned, so callers can still index
            // both slots.
            return new String[] {
                    null, null
            };
        }
    }

    @Override
    public boolean shouldAutoStart() {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void setSleepMode(boolean sleep) {

    }
}
