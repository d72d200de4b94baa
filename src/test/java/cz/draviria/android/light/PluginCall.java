package cz.draviria.android.light;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: calls a plugin action through a running WidgetActivity's plugin manager, as the
 * widget's JavaScript does, and waits for its answer.
 */
public class PluginCall extends CallbackContext {

    private final CountDownLatch mDone = new CountDownLatch(1);
    private PluginResult mResult;

    public PluginCall(WidgetActivity activity, String plugin, String action, JSONArray args) throws JSONException {
        super("test", null);
        assertTrue(execute(activity, plugin, action, args, this));
    }

    /** Runs the action as the widget's JavaScript does; false for an action the plugin lacks. */
    public static boolean execute(WidgetActivity activity, String plugin, String action, JSONArray args, CallbackContext callback) throws JSONException {
        CordovaWebView view = ReflectionHelpers.getField(activity, "appView");
        return view.getPluginManager().getPlugin(plugin).execute(action, args, callback);
    }

    /** A WidgetActivity running the bundled test page. */
    public static WidgetActivity widget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetActivity.class)
                .putExtra(WidgetActivity.EXTRA_LAUNCHURL, "file:///android_asset/www/test.html");
        return Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
    }

    @Override
    public void sendPluginResult(PluginResult result) {
        mResult = result;
        mDone.countDown();
    }

    /** The answer, which must come within 10 s. */
    public PluginResult await() throws InterruptedException {
        assertTrue("no answer", mDone.await(10, TimeUnit.SECONDS));
        return mResult;
    }
}
