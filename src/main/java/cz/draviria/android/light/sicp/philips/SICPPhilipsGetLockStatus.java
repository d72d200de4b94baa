/*
 * Queries one of two lock states, picked by the constructor's code byte, and stores the byte the
 * display reports in result.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Get front/remote lock status.
 */
public class SICPPhilipsGetLockStatus extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x05, 0x01, 0x00, 0x00, 0x00 // LOCK_FRONT_STATE
	};

	public SICPPhilipsGetLockStatus(boolean local) {

		mRequest[DATA] = (byte) (local ? 0x1b : 0x1d);
		// The last byte is still zero, so this is the XOR of the rest: 0x05^0x01^0x1b = 0x1f.
		mRequest[DATA + 1] = checksum(mRequest, mRequest.length);
	}

	/**
	 * The result code.
	 */
	public int result;

	@Override
	protected byte[] getBytes() {

		return mRequest;
	}

	@Override
	boolean parseResponse(byte[] message) {

		if (message[MSGSIZE] == 6 && message[CONTROL] == 1) {
			if (message[DATA] == mRequest[DATA]) {
				result = message[DATA + 1];
				return true;
			}
		}
		return false;
	}
}
