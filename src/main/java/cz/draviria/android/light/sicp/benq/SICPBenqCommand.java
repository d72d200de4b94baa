/*
 * Base for the BenQ commands: it names the byte positions of a message frame and reads and checks
 * a device reply, leaving the request bytes to subclasses. readResponse checks length, terminator,
 * display id and status byte, and calls the parseResponse hook only for data replies. The digit
 * helpers let subclasses decode three-character numeric fields.
 */
package cz.draviria.android.light.sicp.benq;

import cz.draviria.android.light.sicp.SICPCommand;

import java.io.IOException;
import java.io.InputStream;

/**
 * BenQ SICP command
 */
public abstract class SICPBenqCommand extends SICPCommand {

    /**
     * Indices into a frame: one size character, two display id characters, the status or direction
     * byte, the command byte, then the data.
     */
    static final int MSGSIZE = 0;
    static final int DISPLAY_HI = 1;
    static final int DISPLAY_LO = 2;
    static final int STATUS = 3;
    static final int COMMAND = 4;
    static final int DATA = 5;

    static final byte GET = 'g';
    static final byte SET = 's';
    static final byte TERMINATOR = 0x0d;

    private static final byte ACK = '+';
    private static final byte NACK = '-';
    private static final byte REPLY = 'r';

    // returns true if response is OK
    boolean parseResponse(byte[] aResponse) {
        return true;
    }

    //
    //  SICPCommand interface
    //

    @Override
    public void readResponse(InputStream aInStream) throws IOException {
        byte[] response = new byte[32];

        // read msgsize
        if (aInStream.read(response, 0, 1) != 1) {
            throw new IOException("Premature end of stream");
        }
        // The byte is signed, so values of 0x80 and above are negative and also fail this check.
        if (response[MSGSIZE] < 0x30) {
            throw new IOException("Invalid response format");
        }
        // read entire message
        int remains = response[MSGSIZE] - 0x30 + 1;
        // Five bytes is the smallest frame holding size, display id, status and terminator, and 32
        // is the buffer size.
        if ((remains > response.length) || (remains < 5)) {
            throw new IOException("Invalid response length");
        }
        int idx = 1;
        // Loops because a single read may return fewer bytes than requested.
        while (idx < remains) {
            int read = aInStream.read(response, idx, remains - idx);
            if (read < 0) {
                throw new IOException("Premature end of stream");
            }
            idx += read;
        }
        if (response[remains - 1] != TERMINATOR) {
            throw new IOException("Missing terminator byte");
        }
        // check display ID
        if ((response[DISPLAY_HI] != '0') || (response[DISPLAY_LO] != '1')) {
            throw new IOException("Invalid display id");
        }
        // check response
        switch (response[STATUS]) {
            case ACK:
                break;
            case NACK:
                throw new IOException("Command not acknowledged");
            case REPLY:
                if (!parseResponse(response)) {
                    throw new IOException("Invalid response to " + messageToString(response, remains));
                }
                break;
            default:
                throw new IOException("Invalid response");
        }
    }

    //
    //  Methods for descending classes
    //

    // check if 3 bytes at specified offset form ASCII value
    boolean isASCIIValue(byte[] aResponse, int aOffset) {
        return (aResponse[aOffset] >= '0') && (aResponse[aOffset] <= '9') &&
               (aResponse[aOffset + 1] >= '0') && (aResponse[aOffset + 1] <= '9') &&
               (aResponse[aOffset + 2] >= '0') && (aResponse[aOffset + 2] <= '9');
    }

    // get value encoded in 3 ASCII bytes
    int getASCIIValue(byte[] aResponse, int aOffset) {
        // "042" gives 0*100 + 4*10 + 2 = 42. Callers check isASCIIValue first, and aOffset + 2
        // must lie inside the array.
        return (aResponse[aOffset] - '0') * 100 + (aResponse[aOffset + 1] - '0') * 10 + (aResponse[aOffset + 2] - '0');
    }

}
