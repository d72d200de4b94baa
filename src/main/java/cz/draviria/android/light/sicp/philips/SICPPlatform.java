package cz.draviria.android.light.sicp.philips;

/**
 * Platform-specific SICP commands.
 */
public enum SICPPlatform {
	// Generic
	GENERAL,
	// 10BDL3051T
	ANDROID,
	// 10BDL4151T
	DISCOVERY11;

	/**
	 * Indicates whether the display has a temperature sensor.
	 * @return hasSensor
	 */
	public boolean hasTemperatureSensor() {
		// Only GENERAL reports a sensor, so any new enum value also counts as having one unless it
		// is added here.
		return this != ANDROID && this != DISCOVERY11;
	}

	/**
	 * Indicates whether the display supports locking.
	 * @return hasLocking
	 */
	public boolean hasLocking() {
		// The same rule applies as for the sensor: only GENERAL supports locking.
		return this != ANDROID && this != DISCOVERY11;
	}

	/**
	 * Choose platform for the specified model.
	 * @return device-specific platform
	 */
	public static SICPPlatform fromModel(String model) {

		// The match is exact and case sensitive; unknown models fall back to GENERAL, and a null
		// model throws NullPointerException.
		switch (model) {
			case "10BDL3051T":
				return ANDROID;
			case "10BDL4151T":
				return DISCOVERY11;
			default:
				return GENERAL;
		}
	}
}
