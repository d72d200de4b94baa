/*
 * Root-based profile that supplies the Framexx bridge, enables auto-start, and reports every
 * preference id as available, the desktop preference included.
 */
package cz.draviria.android.light.impl.framexx;

import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.root.Root44Impl;

public class Framexx44Impl extends Root44Impl {

    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Framexx44Bridge();
    }

    @Override
    public boolean shouldAutoStart() {
        return true;
    }

    @Override
    public boolean hasPreference(int id) {
        return true;
    }
}
