/*
 * Builds a twelve-byte frame with code 0x17 and seven data bytes in the same layout that
 * SICPPhilipsGetOrientation reads back, then seals it with the XOR checksum.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Set display orientation.
 */
public class SICPPhilipsSetOrientation extends SICPPhilipsCommand {

	private byte[] mRequest = {
			0x0C, 0x01, 0x00, 0x17, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
	};

	public SICPPhilipsSetOrientation(
			int setAutoRotate,
			int setOSDRotation,
			int setImageAll,
			int setDisplayWindow1,
			int setDisplayWindow2,
			int setDisplayWindow3,
			int setDisplayWindow4) {

		// Each int is cast to a byte, so only its low eight bits are sent.
		mRequest[DATA + 1] = (byte) setAutoRotate;
		mRequest[DATA + 2] = (byte) setOSDRotation;
		mRequest[DATA + 3] = (byte) setImageAll;
		mRequest[DATA + 4] = (byte) setDisplayWindow1;
		mRequest[DATA + 5] = (byte) setDisplayWindow2;
		mRequest[DATA + 6] = (byte) setDisplayWindow3;
		mRequest[DATA + 7] = (byte) setDisplayWindow4;
		// Computed only after all seven fields are written, because the checksum covers them.
		mRequest[DATA + 8] = checksum(mRequest, mRequest.length);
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
