/*
 * Runs each BenQ lock and firmware call from the web layer as a job on the Cordova thread pool, so
 * the blocking SICP and download work in Controls and Update does not run on the calling thread.
 * Each job gets the callback and reports success or error to it itself. The boolean passed to
 * Controls picks the lock: true for local, false for remote.
 */
package cz.draviria.android.light.impl.benq;

import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

class Benq44Bridge extends Base44Bridge {

    @Override
    public void onControlManagerGetLocalLock(CordovaInterface cordova, CallbackContext callbackContext) {
        cordova.getThreadPool().execute(() -> Controls.getLockStatus(callbackContext, true));
    }

    @Override
    public void onControlManagerGetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext) {
        cordova.getThreadPool().execute(() -> Controls.getLockStatus(callbackContext, false));
    }

    @Override
    public void onControlManagerSetLocalLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock lock) {
        cordova.getThreadPool().execute(() -> Controls.setLockStatus(callbackContext, lock, true));
    }

    @Override
    public void onControlManagerSetRemoteLock(CordovaInterface cordova, CallbackContext callbackContext, ControlLock lock) {
        cordova.getThreadPool().execute(() -> Controls.setLockStatus(callbackContext, lock, false));
    }

    @Override
    public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext callbackContext, Release release) {
        // The activity is taken when the job runs and handed to Update, which reads the display
        // rotation from it to choose the key to press.
        cordova.getThreadPool().execute(() -> Update.perform(callbackContext, cordova.getActivity(), release));
    }

}
