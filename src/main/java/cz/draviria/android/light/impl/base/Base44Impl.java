/*
 * Supplies platform answers for a device without special system access. It creates a Base44Bridge
 * for script calls, forwards widget, serial and network queries to helpers in this package, and
 * returns fixed capability flags. Failures in init, storage update, interface lookup and NTP
 * reading are caught. Those calls return normally with a logged or printed error, null, or an
 * empty string.
 */
package cz.draviria.android.light.impl.base;

import android.net.NetworkInfo;
import android.provider.Settings;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.helpers.DownloadHelper;

import java.io.FileNotFoundException;

public class Base44Impl implements Implementation.ImplementationInterface {

    public String getName() {
        // Returns the runtime class's simple name, so a subclass reports its own name.
        return getClass().getSimpleName();
    }

    public void init() {
        try {
            Logger.setUserData();
        } catch (Throwable t) {
            Logger.e(t);
        }
    }

    public KiwiBridge.BridgeInterface getBridge() {
        // A new bridge is created for each call.
        return new Base44Bridge();
    }

    public String getSerial() {
        return Device.getSerial();
    }

    public String getWidgetUrl() {
        return Widget.getUpdateUrl();
    }

    public String getDefaultWidgetUrl() {
        return Widget.getDefaultUpdateUrl();
    }

    public String getLaunchUrl() {
        return Widget.getLaunchUrl();
    }

    public boolean isWidgetPresent() {
        // A widget counts as present exactly when a launch URL exists.
        return Widget.getLaunchUrl() != null;
    }

    public void downloadWidget(String url, DownloadHelper.ProgressListener listener) throws Throwable {
        Widget.downloadAndUnpack(url, listener);
    }

    public void updateWidget() throws Throwable {
        Widget.switchToUpdate();
    }

    /**
     * A FileNotFoundException means there is nothing in storage to update and is ignored. Other
     * errors only print a stack trace.
     */
    public void updateFromStorage() {
        try {
            Widget.updateFromStorage();
        } catch (FileNotFoundException e) {
            // ignore
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean canRestartDevice() {
        return false;
    }

    public void restart() {
        KiwiApp.restart();
    }

    public String[] getActiveInterfaceInfo(NetworkInfo activeNetwork) {
        try {
            return Network.getActiveInterfaceInfo(activeNetwork);
        } catch (Throwable t) {
            // Any failure yields null instead of an exception.
            return null;
        }
    }

    public boolean shouldAutoStart() {
        return false;
    }

    public void setSleepMode(boolean allow) {
        // not supported
    }

    public boolean hasPreference(int key) {
        // Every preference is offered except the wallpaper one.
        return key != R.string.pref_key_wallpaper;
    }

    public boolean useAltGesture() {
        return false;
    }

    public boolean canSetSystemNtpServer() {
        return false;
    }

    public String getSystemNtpServer() {
        String ntpServer = "";
        try {
            // Reads the global "ntp_server" setting. Both a null value and a failure leave the
            // empty string.
            ntpServer = Settings.Global.getString(KiwiApp.ctx.getContentResolver(), "ntp_server");
            if (ntpServer == null) ntpServer = "";
        } catch (Throwable ignore) {}

        return ntpServer;
    }

    /**
     * Does nothing, in line with canSetSystemNtpServer returning false.
     */
    public void setSystemNtpServer(String value) {}

    public boolean canEndScreenSaver() {
        return true;
    }

    public boolean canWriteSysSettings() {
        return true;
    }

    public boolean canDrawOverlay() {
        return true;
    }

    public boolean canInstallApps() {
        return true;
    }
}
