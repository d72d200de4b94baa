/*
 * Builds a six-byte frame with code 0x3E and the low eight bits of mode, then seals it with the
 * XOR checksum.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set power on logo
 */
public class SICPPhilipsSetPowerOnLogo extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x06, 0x01, 0x00, 0x3E, 0x00, 0x00
	};

	public SICPPhilipsSetPowerOnLogo(int mode) {

		mRequest[DATA + 1] = (byte) mode;
		// Mode 2 gives 0x06^0x01^0x3E^0x02 = 0x3B.
		mRequest[DATA + 2] = checksum(mRequest, mRequest.length);
	}

	@Override
	protected byte[] getBytes() {
		return mRequest;
	}

	@Override
	boolean parseResponse(byte[] message) {
		// None
		return true;
	}
}
