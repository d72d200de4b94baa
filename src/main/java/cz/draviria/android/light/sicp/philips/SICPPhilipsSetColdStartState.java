/*
 * Builds a six-byte frame with code 0xA3 and the low eight bits of mode, then seals it with the
 * XOR checksum.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set cold start state
 */
public class SICPPhilipsSetColdStartState extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x06, 0x01, 0x00, (byte)0xA3, 0x00, 0x00
	};

	public SICPPhilipsSetColdStartState(int mode) {

		mRequest[DATA + 1] = (byte) mode;
		// Mode 0 gives 0x06^0x01^0xA3 = 0xA4.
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
