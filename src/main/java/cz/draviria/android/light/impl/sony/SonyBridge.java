/*
 * Routes firmware updates on Sony devices to Update.perform on Cordova's thread pool, passing the
 * current activity along. Every other bridge call keeps its Base44Bridge behaviour.
 */
package cz.draviria.android.light.impl.sony;

import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

/**
 * Overrides for Sony-specific implementations.
 */
class SonyBridge extends Base44Bridge {
    @Override
    public void onFirmwareManagerUpdate(CordovaInterface cordova, CallbackContext ctx, Release release) {
        cordova.getThreadPool().execute(() -> Update.perform(ctx, cordova.getActivity(), release));
    }
}
