/*
 * Maps JavaScript bridge calls for this display platform onto SICP commands. Each handler builds a
 * command and hands it to a Cordova pool thread, where SICPClient sends it. The setters and reboot
 * share sendCommand and report a bare success. The two lock getters read a response field from the
 * sent command and return it as ControlLock JSON. Any throwable is logged and turned into an error
 * callback, so each call gets exactly one reply.
 */
package cz.draviria.android.light.impl.vestel;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ControlLock;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.SICPCommand;
import cz.draviria.android.light.sicp.vestel.SICPVestelGetLocalLock;
import cz.draviria.android.light.sicp.vestel.SICPVestelGetRemoteLock;
import cz.draviria.android.light.sicp.vestel.SICPVestelReboot;
import cz.draviria.android.light.sicp.vestel.SICPVestelSetLocalLock;
import cz.draviria.android.light.sicp.vestel.SICPVestelSetRemoteLock;
import cz.draviria.android.light.sicp.vestel.SICPVestelUpgradeAPK;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class Vestel9Bridge extends Base44Bridge {
    @Override
    public void onFirmwareManagerUpdate(final CordovaInterface cordova, final CallbackContext callbackContext, final Release release) {
        // The release is handed whole to the upgrade command; no download happens in this class.
        sendCommand(cordova, callbackContext, new SICPVestelUpgradeAPK(release));
    }

    @Override
    public void onPowerManagerReboot(final CordovaInterface cordova, final CallbackContext callbackContext) {
        sendCommand(cordova, callbackContext, new SICPVestelReboot());
    }

    @Override
    public void onControlManagerSetLocalLock(final CordovaInterface cordova, final CallbackContext callbackContext, final ControlLock controlLock) {
        // Only the locked flag from the requested ControlLock is passed to the command.
        sendCommand(cordova, callbackContext, new SICPVestelSetLocalLock(controlLock.locked));
    }

    @Override
    public void onControlManagerSetRemoteLock(final CordovaInterface cordova, final CallbackContext callbackContext, final ControlLock controlLock) {
        sendCommand(cordova, callbackContext, new SICPVestelSetRemoteLock(controlLock.locked));
    }

    @Override
    public void onControlManagerGetLocalLock(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(() -> {
            try {
                SICPVestelGetLocalLock command = new SICPVestelGetLocalLock();
                SICPClient.sendCommand(command);
                // The command object is read after sendCommand returns, taking its local-lock
                // response field; the second ControlLock value is passed as false.
                callbackContext.success(new ControlLock(command.ResponseIsLocalLockSet, false).toJSON());
            } catch (Throwable t) {
                Logger.e(t);
                callbackContext.error(new ErrorObject(t));
            }
        });
    }

    @Override
    public void onControlManagerGetRemoteLock(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(() -> {
            try {
                SICPVestelGetRemoteLock command = new SICPVestelGetRemoteLock();
                SICPClient.sendCommand(command);
                // Same pattern as the local-lock getter, reading the remote-lock response field
                // instead.
                callbackContext.success(new ControlLock(command.ResponseIsRemoteLockSet, false).toJSON());
            } catch (Throwable t) {
                Logger.e(t);
                callbackContext.error(new ErrorObject(t));
            }
        });
    }

    /**
     * Runs cmd off the caller's thread, so the Cordova call returns at once; the callback is
     * completed later from the pool thread.
     */
    private void sendCommand(CordovaInterface cordova, CallbackContext callbackContext, SICPCommand cmd) {
        cordova.getThreadPool().execute(() -> {
            try {
                SICPClient.sendCommand(cmd);
                callbackContext.success();
            } catch (Throwable t) {
                Logger.e(t);
                callbackContext.error(new ErrorObject(t));
            }
        });
    }
}
