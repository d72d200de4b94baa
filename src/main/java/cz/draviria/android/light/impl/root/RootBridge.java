/*
 * Routes firmware update, reboot, screenshot and temperature requests from the Cordova bridge to
 * the root helpers in this package. Each one runs on Cordova's thread pool, so shell commands,
 * downloads and file reads stay off the calling thread.
 */
package cz.draviria.android.light.impl.root;

import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.BaseBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class RootBridge extends BaseBridge {

    @Override
    public void onFirmwareManagerUpdate(final CordovaInterface cordova, final CallbackContext callbackContext,
                                        final Release release) {
        // Update.perform reports success or error through callbackContext itself.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Update.perform(callbackContext, release);
            }
        });
    }

    @Override
    public void onPowerManagerReboot(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // This path never calls callbackContext, unlike the other three.
                Su.exec("reboot");
            }
        });
    }

    @Override
    public void onScreenManagerCreateScreenshot(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Screenshot.take(callbackContext);
            }
        });
    }

    @Override
    public void onSensorManagerGetTemperature(final CordovaInterface cordova, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                HwMon.getTemperature(callbackContext);
            }
        });
    }
}
