/*
 * Chromecast profile that supplies its own bridge and reports that system settings cannot be
 * written; everything else is inherited from Base44Impl.
 */
package cz.draviria.android.light.impl.chromecast;

import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.base.Base44Impl;

public class Chromecast120Impl extends Base44Impl {

    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Chromecast120Bridge();
    }

    @Override
    public boolean canWriteSysSettings() {
        return false;
    }

}
