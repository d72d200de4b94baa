/*
 * Builds a six-byte frame with code 0xD1 and the low eight bits of mode, then seals it with the
 * XOR checksum.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set APM mode.
 */
public class SICPPhilipsSetAPMStatus extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x06, 0x01, 0x00, (byte)0xD1, 0x00, 0x00
	};

	public SICPPhilipsSetAPMStatus(int mode) {
		mRequest[DATA + 1] = (byte) mode;
		// Mode 1 gives 0x06^0x01^0xD1^0x01 = 0xD7.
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
