package cz.draviria.android.light.sicp.philips;

import cz.draviria.android.light.sicp.SICPCommand;

import java.io.IOException;
import java.io.InputStream;

/**
 * The superclass of all Philips-specific SICP messages. Handles the transport.
 */
public abstract class SICPPhilipsCommand extends SICPCommand {

	/**
	 * Generic response codes.
	 */
	private static final byte ACK = 0x06;
	private static final byte NACK = 0x15;
	private static final byte NAV = 0x18;

	/**
	 * Offsets of several fields used in sending commands.
	 */
	// Message size
	static final int MSGSIZE = 0;
	// Control ID
	static final int CONTROL = 1;
	// Group ID
	static final int GROUP = 2;
	// Data
	static final int DATA = 3;

	@Override
	public void readResponse(InputStream input) throws IOException {

		// 40 bytes is the largest response accepted; a longer length byte is rejected below, so
		// reads never overrun this buffer.
		byte[] message = new byte[40];
		int length, n;

		// Read message length
		if (input.read(message, 0, 1) != 1) {
			throw new IOException("Premature end of stream");
		}
		length = message[MSGSIZE];
		// The length byte counts the whole message, checksum included, and must cover at least
		// size, control, group and one data byte.
		if (length > message.length || length < DATA + 1) {
			throw new IOException("Invalid response length");
		}

		// Read the rest of the message
		n = 1;
		// A single read may return fewer bytes than asked for, so keep reading until the declared
		// length has arrived.
		while (n < length) {
			int bytes = input.read(message, n, length - n);
			if (bytes < 0) {
				throw new IOException("Premature end of stream");
			}
			n += bytes;
		}

		// Verify the checksum (should be zero)
		if (checksum(message, length) != 0) {
			throw new IOException("Bad checksum");
		}

		// Handle ACK/NACK/NAV
		if (length == 6 && message[DATA] == 0) {
			switch (message[DATA + 1]) {
				case ACK:
					return;
				case NACK:
					throw new IOException("Command not acknowledged");
				case NAV:
					throw new CommandUnavailableException("Command not available");
				default:
					throw new IOException("Invalid response");
			}
		}

		// Any other reply goes to the subclass, which must reject responses meant for a different
		// command.
		if (!parseResponse(message)) {
			// Build message as string
			throw new IOException("Invalid response to " + messageToString(message, length));
		}
	}

	/**
	 * Override to perform command specific response parsing.
	 */
	abstract boolean parseResponse(byte[] message);

	/**
	 * Calculate checksum. Expects the last byte to be zero.
	 *
	 * @return checksum
	 */
	protected static byte checksum(byte[] message, int length) {

		// Callers that build requests pass the full length with the checksum slot still zero, so
		// XOR over everything yields the value to store there.
		byte checksum = 0;
		for (int i = 0; i < length; i++) {
			checksum ^= message[i];
		}
		return checksum;
	}

	/**
	 * Thrown when a response indicates that the command is not available.
	 */
	public static class CommandUnavailableException extends IOException {

		/**
		 * Only created by readResponse for NAV, so callers can tell an unsupported command from a
		 * failed one.
		 */
		private CommandUnavailableException(String message) {
			super(message);
		}
	}
}
