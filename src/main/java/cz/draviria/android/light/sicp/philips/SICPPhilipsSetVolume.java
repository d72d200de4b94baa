/*
 * Scales normalizedValue by one hundred and sends the result twice in a seven-byte frame with code
 * 0x44.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set volume
 */
public class SICPPhilipsSetVolume extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x07, 0x01, 0x00, 0x44, 0x00, 0x00, 0x00,
	};

	public SICPPhilipsSetVolume(float normalizedValue) {

		// The cast truncates toward zero, so 0.5f sends 50 and 0.999f sends 99.
		mRequest[DATA + 1] = (byte) (normalizedValue * 100);
		mRequest[DATA + 2] = mRequest[DATA + 1];
		mRequest[DATA + 3] = checksum(mRequest, mRequest.length);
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
