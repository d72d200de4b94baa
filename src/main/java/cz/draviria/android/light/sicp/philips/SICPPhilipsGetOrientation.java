/*
 * Sends a fixed, pre-checksummed query with code 0x16. When the reply is exactly 12 bytes and
 * echoes that code, its seven data bytes are copied into the res fields.
 */
package cz.draviria.android.light.sicp.philips;

/**
 * Get display orientation.
 */
public class SICPPhilipsGetOrientation extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {
			0x05, 0x01, 0x00, 0x16, 0x12
	};

	public int resAutoRotate;
	public int resOSDRotation;
	public int resImageAll;
	public int resDisplayWindow1;
	public int resDisplayWindow2;
	public int resDisplayWindow3;
	public int resDisplayWindow4;

	@Override
	protected byte[] getBytes() {
		return REQUEST;
	}

	@Override
	boolean parseResponse(byte[] message) {

		if (message[MSGSIZE] == 12 && message[CONTROL] == 1) {
			if (message[DATA] == REQUEST[DATA]) {
				// Bytes are signed, so a reply value above 0x7F arrives here as a negative int.
				resAutoRotate = message[DATA + 1];
				resOSDRotation = message[DATA + 2];
				resImageAll = message[DATA + 3];
				resDisplayWindow1 = message[DATA + 4];
				resDisplayWindow2 = message[DATA + 5];
				resDisplayWindow3 = message[DATA + 6];
				resDisplayWindow4 = message[DATA + 7];
				return true;
			}
		}
		return false;
	}
}
