/*
 * Routes this platform's firmware-update request to a worker thread from Cordova's pool, which
 * downloads and installs the release and reports back through the callback.
 */
package cz.draviria.android.light.impl.sony;

import cz.draviria.android.light.bridge.Release;
import cz.draviria.android.light.impl.base.Base44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

class Sony44Bridge extends Base44Bridge {
    @Override
    public void onFirmwareManagerUpdate(final CordovaInterface cordova, final CallbackContext callbackContext, final Release release) {
        cordova.getThreadPool().execute(() -> Update.perform(callbackContext, cordova.getActivity(), release));
    }
}
