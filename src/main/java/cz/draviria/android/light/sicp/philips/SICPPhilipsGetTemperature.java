/*
 * Sends a fixed query with code 0x2F and stores a single temperature taken from a reply of six or
 * seven bytes.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Get internal temperature
 */
public class SICPPhilipsGetTemperature extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {
			0x05, 0x01, 0x00, 0x2F, 0x2B
	};

	/**
	 * The temperature measurement.
	 */
	public int result;

	@Override
	protected byte[] getBytes() {
		return REQUEST;
	}

	@Override
	boolean parseResponse(byte[] message) {

		// The response may carry one or two temperatures
		int min = 6;
		int max = min + 1;
		if (message[MSGSIZE] >= min && message[MSGSIZE] <= max && message[CONTROL] == 1) {
			if (message[DATA] == REQUEST[DATA]) {
				if (message[MSGSIZE] == min) {
					result = message[DATA + 1];
				} else {
					// With two readings the higher one is kept, so 30 and 35 give 35. The bytes
					// are compared as signed values.
					result = Math.max(message[DATA + 1], message[DATA + 2]);
				}
				return true;
			}
		}
		return false;
	}
}
