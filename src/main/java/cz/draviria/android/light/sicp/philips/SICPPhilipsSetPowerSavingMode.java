/*
 * Builds a six-byte frame with code 0xD2 and the low eight bits of mode, then seals it with the
 * XOR checksum.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set power saving mode
 */
public class SICPPhilipsSetPowerSavingMode extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x06, 0x01, 0x00, (byte)0xD2, 0x00, 0x00
	};

	public SICPPhilipsSetPowerSavingMode(int mode) {

		mRequest[DATA + 1] = (byte) mode;
		// Mode 3 gives 0x06^0x01^0xD2^0x03 = 0xD6.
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
