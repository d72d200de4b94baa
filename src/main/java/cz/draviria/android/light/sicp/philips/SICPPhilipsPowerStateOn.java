/*
 * Sends a fixed frame with data 0x18 0x02, and the final 0x1D makes the whole frame XOR to zero.
 * Any well-formed reply is accepted.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Power state on command
 */
public class SICPPhilipsPowerStateOn extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {0x06, 0x01, 0x00, 0x18, 0x02, 0x1D};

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
