/*
 * Hosts a Cordova web view that opens the URL passed in the launchUrl extra. Between onCreate and
 * onDestroy it stays registered with PowerAlarmReceiver, which delivers power commands to
 * onPowerCommand. It reports why it closed through result codes defined on MainActivity.
 * RESULT_CONFIG comes from a quick volume-down then volume-up gesture, RESULT_EXIT from the back
 * key, and RESULT_SHUTDOWN from an Off command. Session callback intents that reach onNewIntent
 * are passed on to UpdateHelper.
 */
package cz.draviria.android.light;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import cz.draviria.android.light.bridge.PowerTimer;
import cz.draviria.android.light.helpers.UpdateHelper;
import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

import org.apache.cordova.CordovaActivity;

/**
 * Activity which displays the widget itself
 */
public class WidgetActivity extends CordovaActivity implements PowerAlarmReceiver.PowerCommandReceiver {

    public static final String EXTRA_LAUNCHURL = "launchUrl";

    /**
     * Milliseconds, matching KeyEvent event times. A volume down at 10000 followed by volume up at
     * 10300 passes, since 10333 >= 10300, while volume up at 10400 does not.
     */
    private static final long GESTURE_TIMEOUT = 333;

    /**
     * Event time of the last volume-down press. It starts at zero and is never cleared after a
     * gesture.
     */
    private long mKeyDownTime = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the intent is checked, so it also covers the paths that
        // finish early; onDestroy undoes it.
        PowerAlarmReceiver.registerWidgetActivity(this);

        final Intent intent = getIntent();
        // Each missing piece (intent, extras, URL) is logged as a NullPointerException and the
        // activity finishes instead of loading.
        if (intent == null) {
            Logger.e(new NullPointerException("WidgetActivity started without intent"));
            finish();
        } else {
            final Bundle extras = getIntent().getExtras();
            if (extras == null) {
                Logger.e(new NullPointerException("WidgetActivity started without extras"));
                finish();
            } else {
                final String url = extras.getString(EXTRA_LAUNCHURL);
                if (url == null) {
                    Logger.e(new NullPointerException("WidgetActivity started without EXTRA_LAUNCHURL"));
                    finish();
                } else {
                    loadUrl(url);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only the update session callback action is acted on here; any other new intent is left
        // to Cordova.
        if (UpdateHelper.SESSION_CALLBACK_ACTION.equals(intent.getAction())) {
            UpdateHelper.installCallback(this, intent);
        }
    }

    @Override
    public void onDestroy() {
        PowerAlarmReceiver.unregisterWidgetActivity();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Volume down followed quickly by volume up finishes the activity
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mKeyDownTime = event.getEventTime();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume up counts as the gesture only within GESTURE_TIMEOUT of the stored
            // volume-down time; otherwise the key falls through to Cordova.
            if (mKeyDownTime + GESTURE_TIMEOUT >= event.getEventTime()) {
                setResult(MainActivity.RESULT_CONFIG);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling entirely, so the caller always sees RESULT_EXIT.
        setResult(MainActivity.RESULT_EXIT);
        finish();
    }

    @Override
    public boolean onPowerCommand(final PowerTimer.Command command) {
        boolean handled = false;

        switch (command) {
            case Off:
                setResult(MainActivity.RESULT_SHUTDOWN);
                finish();
                break;

            case On:
                Implementation.getInstance().setSleepMode(false);
                final Intent bringToFrontIntent = new Intent(this, WidgetActivity.class);
                bringToFrontIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(bringToFrontIntent);
                break;

            default:
                handled = true;
                break;
        }

        return handled;
    }

    public void clearCache() {
        // appView can be null before Cordova has created it, so the call is logged and ignored.
        if (appView == null) {
            Logger.e(new NullPointerException("WidgetActivity.clearCache() called without appView"));
            return;
        }
        appView.clearCache();
    }

    private void forceScreenOn() {
        // Turns the screen on, shows the window over the lock screen, dismisses the keyguard and
        // keeps the display on while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressWarnings("unused")
    private class ConnectivityChangedReceiver extends BroadcastReceiver {

        /**
         * Starts false, so a first offline broadcast dispatches nothing and the first online one
         * dispatches 'true'.
         */
        private boolean wasOnline = false;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final boolean nowOnline = isOnline(context);
            if (nowOnline != wasOnline) {
                wasOnline = nowOnline;
                // Sends the online state to the page as a string, 'true' or 'false', inside a
                // kiwiNetwork.onlineChanged CustomEvent, and only when the state differs from the
                // last one seen.
                final String eventString = "javascript:window.dispatchEvent(new CustomEvent('kiwiNetwork.onlineChanged', { 'detail': { 'online': '" + nowOnline + "' } }));";
                WidgetActivity.this.loadUrl(eventString);
            }
        }

        private boolean isOnline(final Context context) {
            // A missing connectivity service or no active network both count as offline.
            final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                final NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
            return false;
        }
    }
}
