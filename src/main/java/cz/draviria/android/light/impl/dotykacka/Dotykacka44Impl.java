/*
 * Root-based profile that supplies the Dotykacka bridge, enables auto-start and hides two
 * preferences.
 */
package cz.draviria.android.light.impl.dotykacka;

import cz.draviria.android.light.R;
import cz.draviria.android.light.bridge.KiwiBridge;
import cz.draviria.android.light.impl.root.Root44Impl;

public class Dotykacka44Impl extends Root44Impl {

    @Override
    public KiwiBridge.BridgeInterface getBridge() {
        return new Dotykacka44Bridge();
    }

    @Override
    public boolean shouldAutoStart() {
        return true;
    }

    @Override
    public boolean hasPreference(final int id) {
        // Hides both the desktop preference and the access-PIN-buttons preference; every other id
        // returns true.
        return id != R.string.pref_key_prefDesktop && id != R.string.pref_key_wizard_access_pin_buttons;
    }
}
