package cz.draviria.android.light.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.PowerTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerSetTest {

    @Test
    public void savedClearedAndLoadedBackInOrder() throws Exception {
        TimerSet.clear();
        assertTrue(TimerSet.add(new PowerTimer[] {
                new PowerTimer(PowerTimer.Command.On, 5000),
                new PowerTimer(PowerTimer.Command.Off, 1000),
                new PowerTimer(PowerTimer.Command.On, 3000)}));
        // A time already present changes nothing
        assertFalse(TimerSet.add(new PowerTimer[] {new PowerTimer(PowerTimer.Command.On, 1000)}));

        // The set is static: it is cleared in memory only, through a context that keeps the file
        Context app = KiwiApp.ctx;
        KiwiApp.ctx = new ContextWrapper(app) {
            @Override
            public boolean deleteFile(String name) {
                return false;
            }
        };
        TimerSet.clear();
        KiwiApp.ctx = app;
        assertNull(TimerSet.getNext(0));
        TimerSet.load();

        // Each timer is followed by the next later one; after the last comes the week's first
        int[] after = {0, 1000, 3000, 4999, 5000, 6000};
        int[] next = {1000, 3000, 5000, 5000, 1000, 1000};
        for (int i = 0; i < after.length; i++) {
            assertEquals(next[i], TimerSet.getNext(after[i]).millis);
        }
        assertEquals(PowerTimer.Command.Off, TimerSet.getNext(0).command);
        assertEquals(PowerTimer.Command.On, TimerSet.getNext(1000).command);

        // clear also deletes the file
        TimerSet.clear();
        TimerSet.load();
        assertNull(TimerSet.getNext(0));
    }
}
