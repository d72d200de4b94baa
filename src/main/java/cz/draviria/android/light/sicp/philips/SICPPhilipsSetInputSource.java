/*
 * Builds a nine-byte frame with code 0xAC, the source byte written twice, then the fixed bytes
 * 0x01 and 0x00.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set input source.
 */
public class SICPPhilipsSetInputSource extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x09, 0x01, 0x00, (byte)0xAC, 0x00, 0x00, 0x01, 0x00, 0x00
	};

	public SICPPhilipsSetInputSource(int source) {
		mRequest[DATA + 1] = (byte) source;
		mRequest[DATA + 2] = (byte) source;
		// The two equal source bytes cancel each other, so this is always 0xA5.
		mRequest[DATA + 5] = checksum(mRequest, mRequest.length);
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
