/*
 * Root-based bridge that overrides only screen orientation. It runs Rotation.set on the Cordova
 * thread pool and passes the current activity, which Rotation uses to post its toast on the UI
 * thread.
 */
package cz.draviria.android.light.impl.framexx;

import cz.draviria.android.light.bridge.Orientation;
import cz.draviria.android.light.impl.root.Root44Bridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

class Framexx44Bridge extends Root44Bridge {

    @Override
    public void onScreenManagerSetOrientation(CordovaInterface cordova, CallbackContext callbackContext, Orientation orientation) {
        cordova.getThreadPool().execute(() -> Rotation.set(callbackContext, cordova.getActivity(), orientation));
    }
}
