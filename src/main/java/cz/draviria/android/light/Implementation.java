/*
 * Holds one process-wide ImplementationInterface that the rest of the app reaches through
 * getInstance. Nothing here creates it: getInstance returns null until setInstance runs, and
 * callers dereference the result directly, so setInstance must come first.
 */
package cz.draviria.android.light;

import android.net.NetworkInfo;

public class Implementation {

    public interface ImplementationInterface {
        void init();
        public String[] getActiveInterfaceInfo(NetworkInfo info);
        boolean shouldAutoStart();
        boolean isWidgetPresent();
        String getSerial();
        String getWidgetUrl();
        String getLaunchUrl();
        void downloadWidget(String url, DownloadHelper.ProgressListener progressListener) throws Throwable;
        void updateWidget() throws Throwable;
        void setSleepMode(boolean enabled);
        void restart();
        String getName();
    }

    private static ImplementationInterface mInstance;

    static void setInstance(ImplementationInterface impl) {
        mInstance = impl;
    }

    public static ImplementationInterface getInstance() {
        return mInstance;
    }

}
