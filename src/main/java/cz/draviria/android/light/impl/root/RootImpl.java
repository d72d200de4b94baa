/*
 * Root-based device control: sleep mode is driven by simulating the power key through su, and auto
 * start is always requested.
 */
package cz.draviria.android.light.impl.root;

import android.content.Context;
import android.os.PowerManager;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.impl.base.BaseImpl;

public class RootImpl extends BaseImpl {

    @Override
    public void setSleepMode(boolean sleep) {
        PowerManager pm = (PowerManager) KiwiApp.ctx.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            Logger.e(new NullPointerException("PowerManager unavailable"));
            return;
        }
        boolean screenOn = pm.isScreenOn();
        // Press only when the screen state disagrees with the request: sleep=true with the screen
        // on, or sleep=false with it off. Otherwise nothing is sent, so repeated calls don't
        // toggle the screen back.
        if (sleep == screenOn) {
            // key event 26 is the power key, which toggles the screen
            Su.exec("input keyevent 26");
        }
    }

    @Override
    public boolean shouldAutoStart() {
        return true;
    }
}
