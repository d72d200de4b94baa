/*
 * Base for SICP commands: a subclass supplies the request bytes and a reply parser. readResponse
 * frames the reply by its leading length byte and checks that the XOR of all its bytes is zero. It
 * then either handles a six-byte status reply itself or hands the buffer to parseResponse. Any
 * framing, checksum or status failure surfaces as IOException.
 */
package cz.draviria.android.light.impl.philips.sicp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class SICPCommand {

    /**
     * Byte offsets within a message: the length byte, then control, group and the first data byte.
     */
    final static int MSGSIZE = 0;
    final static int CONTROL = 1;
    final static int GROUP = 2;
    final static int DATA = 3;
    private final static byte ACK = 6;
    private final static byte NACK = 21;
    private final static byte NAV = 24;

    void sendRequest(OutputStream out) throws IOException {
        out.write(getBytes());
    }

    void readResponse(InputStream in) throws IOException {
        // Replies longer than this 40-byte buffer are rejected by the length check below.
        byte[] response = new byte[40];
        if (in.read(response, 0, 1) != 1) {
            throw new IOException("Premature end of stream");
        }
        // The byte is signed, so a value above 127 reads as negative and fails the lower bound of
        // 4.
        int length = response[MSGSIZE];
        if (length > response.length || length < 4) {
            throw new IOException("Invalid response length");
        }
        // read the rest of the message as announced by its first byte
        for (int read = 1; read < length; ) {
            int n = in.read(response, read, length - read);
            if (n < 0) {
                throw new IOException("Premature end of stream");
            }
            read += n;
        }
        // The checksum covers every byte including the last, so a valid reply XORs to zero; for
        // example 3, 5, 6 gives 3^5=6, then 6^6=0.
        if (checksum(response, length) != 0) {
            throw new IOException("Bad checksum");
        }
        // Only a six-byte reply whose data byte is 0 counts as a status reply, and its next byte
        // must be ACK, NACK or NAV; anything else goes to the subclass parser.
        if (length != 6 || response[DATA] != 0) {
            if (!parseResponse(response)) {
                throw new IOException("Invalid response");
            }
            return;
        }
        switch (response[DATA + 1]) {
            case ACK: {
                return;
            }
            case NACK: {
                throw new IOException("Command not acknowledged");
            }
            case NAV: {
                throw new IOException("Command not available");
            }
            default: {
                throw new IOException("Invalid response");
            }
        }
    }

    abstract byte[] getBytes();

    abstract boolean parseResponse(byte[] response);

    /**
     * XOR of the first length bytes; returns 0 when length is 0.
     */
    static byte checksum(byte[] buffer, int length) {
        byte csum = 0;
        for (int i = 0; i < length; i++) {
            csum ^= buffer[i];
        }
        return csum;
    }
}
