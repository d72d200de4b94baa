/*
 * Root-based bridge that answers every ambient temperature request with a NotSupportedError and
 * leaves all other calls to Root44Bridge.
 */
package cz.draviria.android.light.impl.dotykacka;

import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.impl.root.Root44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

public class Dotykacka44Bridge extends Root44Bridge {

    @Override
    public void onSensorManagerGetTemperature(CordovaInterface cordova, final CallbackContext callbackContext) {
        // The error is sent straight away on the calling thread, with no thread-pool job, because
        // nothing is read.
        callbackContext.error(new ErrorObject("Ambient temperature sensor not present", ErrorObject.ErrorName.NotSupportedError));
    }
}
