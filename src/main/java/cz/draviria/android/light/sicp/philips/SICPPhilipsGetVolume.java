/*
 * Reads the volume byte from a reply that echoes code 0x45 and divides it by one hundred into
 * result.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Get volume
 */
public class SICPPhilipsGetVolume extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {
			0x05, 0x01, 0x00, 0x45, 0x41
	};

	/**
	 * The volume measurement [0, 1].
	 */
	public float result;

	@Override
	protected byte[] getBytes() {
		return REQUEST;
	}

	@Override
	boolean parseResponse(byte[] message) {

		int min = 6;
		if (message[MSGSIZE] >= min && message[CONTROL] == 1) {
			if (message[DATA] == REQUEST[DATA]) {
				// A reported 50 becomes 0.5f. Any bytes after the first value are ignored.
				result = message[DATA + 1] / 100.0f;
				return true;
			}
		}
		return false;
	}
}
