package cz.draviria.android.light.impl.base;

import org.junit.Assert;
import org.junit.Test;

public class TimerSetTest {

    @Test
    public void testFake() {
        Assert.assertEquals(true, true);
    }
}
