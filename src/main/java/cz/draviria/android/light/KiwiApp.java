/*
 * Application class named by the manifest. Sets up the shared context, preferences and logging,
 * picks the implementation and bridge for the device it runs on, and starts the HTTP file server.
 */
package cz.draviria.android.light;

import android.app.Application;
import android.content.Context;

import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.BaseBridge;
import cz.draviria.android.light.impl.base.BaseImpl;
import cz.draviria.android.light.impl.base.CustomReport;
import cz.draviria.android.light.impl.philips.PhilipsBridge;
import cz.draviria.android.light.impl.philips.PhilipsImpl;
import cz.draviria.android.light.impl.philips.sicp.SICPClient;
import cz.draviria.android.light.impl.root.RootBridge;
import cz.draviria.android.light.impl.root.RootImpl;
import cz.draviria.android.light.impl.root.Su;
import cz.draviria.android.light.server.SimpleHttpServer;

public class KiwiApp extends Application {

    public static Context ctx;
    public static String webViewVersion;

    /**
     * One server a process: it keeps its port for the life of the process.
     */
    private static SimpleHttpServer mHttpServer;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        PrefHelper.init(this);
        Logger.init(this);
        webViewVersion = CustomReport.getCustomReport().get("webView.version");

        if (SICPClient.isSupported()) {
            Implementation.setInstance(new PhilipsImpl());
            KiwiBridge.setInstance(new PhilipsBridge());
        } else if (Su.isSupported()) {
            Implementation.setInstance(new RootImpl());
            KiwiBridge.setInstance(new RootBridge());
        } else {
            Implementation.setInstance(new BaseImpl());
            KiwiBridge.setInstance(new BaseBridge());
        }
        Implementation.getInstance().init();
        PrefHelper.setAutostartDefault();

        if (mHttpServer == null) {
            mHttpServer = new SimpleHttpServer();
            mHttpServer.start();
        }
    }
}
