/*
 * Maps a display model string to its platform family and reports which families support a
 * temperature sensor and locking. The exact model string picks the family in fromModel, and both
 * capability checks then go by the family alone, so callers never need the model again.
 */
package cz.draviria.android.light.impl.philips.sicp;

public enum SICPPlatform {

    UNKNOWN,
    ANDROID,
    DISCOVERY11,
    DRAGON10,
    DRAGON15,
    DRAGON16,
    DRAGON20,
    HIMALAYA20,
    QL3;

    /**
     * True for every value except ANDROID and DISCOVERY11, so UNKNOWN also reports a sensor.
     */
    public boolean hasTemperatureSensor() {
        return this != ANDROID && this != DISCOVERY11;
    }

    /**
     * Uses the same exclusion as hasTemperatureSensor, so UNKNOWN also reports locking as
     * available.
     */
    public boolean hasLocking() {
        return this != ANDROID && this != DISCOVERY11;
    }

    /**
     * Matching is exact and case-sensitive: "55BDL4050D" gives DRAGON10 but "55bdl4050d" gives
     * UNKNOWN. A null model throws NullPointerException from the string switch.
     */
    public static SICPPlatform fromModel(String model) {
        switch (model) {
            case "10BDL3051T":
                return ANDROID;

            case "10BDL4151T":
                return DISCOVERY11;

            case "32BDL4050D":
            case "43BDL4050D":
            case "43BDL4051T":
            case "49BDL4050D":
            case "55BDL4050D":
            case "55BDL4051T":
            case "65BDL3051T":
            case "65BDL4050D":
                return DRAGON10;

            case "42BDL5055P":
            case "42BDL5057P":
            case "49BDL5055P":
            case "49BDL5057P":
            case "55BDL5055P":
            case "55BDL5057P":
                return DRAGON15;

            case "32BDL4051D":
            case "43BDL4051D":
            case "49BDL4051D":
            case "55BDL4051D":
                return DRAGON16;

            case "24BDL4151T":
                return DRAGON20;

            case "49BDL4150D":
            case "55BDL4150D":
            case "65BDL4150D":
            case "75BDL4150D":
            case "86BDL4150D":
            case "86BDL4152T":
            case "98BDL4150D":
                return HIMALAYA20;

            case "49BDL3050Q":
            case "50BDL3050Q":
            case "55BDL3050Q":
            case "65BDL3050Q":
            case "65BDL3052T":
            case "75BDL3050Q":
            case "86BDL3050Q":
                return QL3;

            // Any model not listed above lands here.
            default:
                return UNKNOWN;
        }
    }
}
