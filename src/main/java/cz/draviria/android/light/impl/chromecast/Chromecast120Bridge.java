/*
 * Uses the inherited base bridge behaviour unchanged, with no overrides.
 */
package cz.draviria.android.light.impl.chromecast;

import cz.draviria.android.light.impl.base.Base44Bridge;

class Chromecast120Bridge extends Base44Bridge {
    
}
