/*
 * Sets one of two lock states to the low byte of status, using code 0x1a when local is true and
 * 0x1c otherwise.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set front/remote lock status.
 */
public class SICPPhilipsSetLockStatus extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x06, 0x01, 0x00, 0x00, 0x00, 0x00 // LOCK_FRONT_SET
	};

	public SICPPhilipsSetLockStatus(int status, boolean local) {

		mRequest[DATA] = (byte) (local ? 0x1a : 0x1c);
		mRequest[DATA + 1] = (byte) status;
		// Local with status 1 gives 0x06^0x01^0x1a^0x01 = 0x1c.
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
