/*
 * Sends a fixed, pre-checksummed frame. parseResponse accepts any well-formed non-ACK reply that
 * the base class passes on.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Power state off command
 */
public class SICPPhilipsPowerStateOff extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {0x06, 0x01, 0x00, 0x18, 0x01, 0x1E};

	@Override
	protected byte[] getBytes() {

		return REQUEST;
	}

	@Override
	boolean parseResponse(byte[] message) {
		// None
		return true;
	}
}
