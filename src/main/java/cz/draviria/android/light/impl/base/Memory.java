/*
 * Reports system memory as a MemoryInfo JSON object built from ActivityManager figures. It answers
 * with an InvalidStateError when the activity service is unavailable.
 */
package cz.draviria.android.light.impl.base;

import android.app.ActivityManager;
import android.content.Context;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.MemoryInfo;

import org.apache.cordova.CallbackContext;

class Memory {

    static void getInfo(CallbackContext callbackContext) {
        ActivityManager am = (ActivityManager) KiwiApp.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            callbackContext.error(new ErrorObject("Manager unavailable", ErrorObject.ErrorName.InvalidStateError));
        } else {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);

            // Used memory is derived as total minus available. For example, 2,000 total and 500
            // available gives 1,500 used.
            MemoryInfo mi = new MemoryInfo(memInfo.totalMem, memInfo.availMem, memInfo.totalMem - memInfo.availMem);
            callbackContext.success(mi.toJSON());
        }
    }

}
