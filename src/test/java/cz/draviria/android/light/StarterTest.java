/*
 * Checks which activity the app's receivers start for a completed boot and for a replaced package.
 * Each broadcast goes only to this package, the main looper is run so the receivers handle it, and
 * the next started activity's class name is answered, or null when none started.
 */
package cz.draviria.android.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cz.draviria.android.light.impl.base.PowerAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {

    private static String broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void powersOnAtBootWithAutostartAndAfterUpdate() {
        // The receivers' slots are static: activities of earlier tests in this process leave them
        PowerAlarmReceiver.unregisterWidgetActivity();
        PowerAlarmReceiver.unregisterMainActivity();

        // The base implementation's default is no autostart
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MainActivity.class.getName(), broadcast(Intent.ACTION_MY_PACKAGE_REPLACED));
        // commit writes the preference at once, so the next boot broadcast already sees autostart
        // on.
        PrefHelper.getPrefs().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_autostart), true).commit();
        assertEquals(MainActivity.class.getName(), broadcast(Intent.ACTION_BOOT_COMPLETED));
    }
}
