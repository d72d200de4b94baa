/*
 * Reads and sets the BenQ local or remote control lock by sending a synchronous SICP command, then
 * reports the result to the Cordova callback. Both methods catch any Throwable, log it and send it
 * as an ErrorObject, so a failure reaches the callback instead of escaping the worker thread.
 */
package cz.draviria.android.light.impl.benq;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.benq.SICPBenqGetControlLock;
import cz.draviria.android.light.sicp.benq.SICPBenqSetControlLock;

import org.apache.cordova.CallbackContext;

class Controls {
    
    static void getLockStatus(CallbackContext callbackContext, boolean local) {

        try {
            final SICPBenqGetControlLock cmd = new SICPBenqGetControlLock(local);
            SICPClient.sendCommand(cmd);
            // cmd.locked is read only after sendCommand returns; the second ControlLock argument
            // is always false here.
            callbackContext.success(new ControlLock(cmd.locked, false).toJSON());
        } catch (Throwable t) {
            Logger.e(t);
            callbackContext.error(new ErrorObject(t));
        }
    }
    
    static void setLockStatus(CallbackContext callbackContext, ControlLock lock, boolean local) {

        try {
            SICPClient.sendCommand(new SICPBenqSetControlLock(lock.locked, local));
            // Success carries no payload, and the new lock state is not read back.
            callbackContext.success();
        } catch (Throwable t) {
            Logger.e(t);
            callbackContext.error(new ErrorObject(t));
        }
    }
}
