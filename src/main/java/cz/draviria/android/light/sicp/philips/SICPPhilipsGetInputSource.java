package cz.draviria.android.light.sicp.philips;

/**
 * Get input source
 */
public class SICPPhilipsGetInputSource extends SICPPhilipsCommand {

	private static final byte[] REQUEST = {
			0x05, 0x01, 0x00, (byte)0xAD, (byte)0xA9
	};

	/**
	 * The current input source.
	 */
	public int source;

	/**
	 * True if current input is external.
	 */
	public boolean external;

	@Override
	protected byte[] getBytes() {
		return REQUEST;
	}

	@Override
	boolean parseResponse(byte[] message) {
		// minimum response length should be 9:
		if (message[MSGSIZE] >= 9 && message[CONTROL] == 1) {
			if (message[DATA] == (byte) 0xad) {
				source = message[DATA + 1];
				// Bit 4 (value 16) clear marks an external input; for example, source 0x0D counts
				// as external and 0x1D does not.
				external = (source & 16) == 0;
				return true;
			}
		}
		return false;
	}
}
