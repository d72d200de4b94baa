/*
 * Same as Dotykacka44Impl except that only the desktop preference is hidden, so the
 * access-PIN-buttons preference is shown.
 */
package cz.draviria.android.light.impl.dotykacka;

import cz.draviria.android.light.R;

public class Dotykacka51Impl extends Dotykacka44Impl {

    @Override
    public boolean hasPreference(final int id) {
        return id != R.string.pref_key_prefDesktop;
    }
}
