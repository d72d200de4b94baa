/*
 * Robolectric tests of InfoActivity, the device information screen. They check the serial, version
 * and WebView fields, and the network block, which follows the current Implementation's interface
 * info after a connectivity broadcast. They also check that in TV mode the up arrow finishes the
 * activity. connectivityChanged builds the activity and delivers that broadcast before any
 * assertion.
 */
package cz.draviria.android.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cz.draviria.android.light.impl.base.BaseImpl;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static String text(InfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a connectivity broadcast after setup and idles the main looper, so the receiver has
     * run and the network fields are filled before the caller checks them.
     */
    private static InfoActivity connectivityChanged() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)).setup().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsDeviceAndNetwork() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "5c2a9e41d07b3f68");
        // KiwiApp reads the WebView version as it starts: start it again with one installed.
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // onCreate also runs KiwiApp's implementation choice again; the version text checked below
        // shows that the base implementation was picked.
        RuntimeEnvironment.getApplication().onCreate();
        InfoActivity activity = connectivityChanged();

        Assert.assertEquals("5c2a9e41d07b3f68", text(activity, R.id.config_info_serial));
        // The version field shows the version on its first line and the implementation's class
        // name on a second.
        Assert.assertEquals("9afa41fd-dev\nBaseImpl", text(activity, R.id.config_info_version));
        Assert.assertEquals("120.0.6099.230", text(activity, R.id.config_info_webview));

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The expected address and MAC are taken from the Implementation itself rather than fixed,
        // so the test follows whatever network Robolectric reports.
        String[] info = Implementation.getInstance().getActiveInterfaceInfo(cm.getActiveNetworkInfo());
        Assert.assertEquals(info[0], text(activity, R.id.config_info_ip));
        Assert.assertEquals(info[1], text(activity, R.id.config_info_mac));
        Assert.assertEquals(View.VISIBLE, activity.findViewById(R.id.config_info_net).getVisibility());
    }

    @Test
    public void hidesNetworkWithoutInterfaceInformation() {
        // An implementation that has no interface info returns null; the network block must then
        // be GONE, not left shown and empty.
        Implementation.setInstance(new BaseImpl() {
            @Override
            public String[] getActiveInterfaceInfo(NetworkInfo info) {
                return null;
            }
        });
        InfoActivity activity = connectivityChanged();

        Assert.assertEquals(View.GONE, activity.findViewById(R.id.config_info_net).getVisibility());
    }

    @Test
    public void upArrowInTvModeFinishes() {
        UiModeManager uiMode = RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class);
        // The mode is set before the activity is built, so it is already television while the
        // activity is set up.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        InfoActivity activity = connectivityChanged();

        Assert.assertNotEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The up arrow's click arrives as the android.R.id.home menu item, which must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Assert.assertTrue(activity.isFinishing());
    }
}
