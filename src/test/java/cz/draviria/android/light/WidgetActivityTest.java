/*
 * Checks that WidgetActivity loads its launch URL into the WebView and the three ways it ends:
 * volume down then volume up within the time limit finishes with result 2, back finishes with 1,
 * and a missing launchUrl extra finishes at once.
 */
package cz.draviria.android.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {

    private static final String URL = "file:///android_asset/www/test.html";

    /**
     * Down and event time are both the given milliseconds, so the gap between two presses is
     * exactly the difference of their times.
     */
    private static KeyEvent key(int code, long time) {
        return new KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0);
    }

    @Test
    public void loadsUrlAndExitsByBackOrVolumeGesture() {
        WidgetActivity activity = PluginCall.widget();
        WebView webView = activity.findViewById(100);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // Volume up 334 ms after volume down is too late, 333 ms still ends the widget with 2
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, key(KeyEvent.KEYCODE_VOLUME_DOWN, 1000));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.KEYCODE_VOLUME_UP, 1334));
        assertFalse(activity.isFinishing());
        // A new volume-down at 2000 starts the gesture again, since the late press at 1334 did not
        // finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, key(KeyEvent.KEYCODE_VOLUME_DOWN, 2000));
        // The gap is 2333 − 2000 = 333 ms, within the limit, so onKeyDown reports the key as
        // handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.KEYCODE_VOLUME_UP, 2333)));
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());

        activity = PluginCall.widget();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());

        // Without the launchUrl extra there is nothing to load
        assertTrue(Robolectric.buildActivity(WidgetActivity.class).setup().get().isFinishing());
    }
}
