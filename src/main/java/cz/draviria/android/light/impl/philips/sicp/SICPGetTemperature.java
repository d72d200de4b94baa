package cz.draviria.android.light.impl.philips.sicp;

/**
 * Reads the temperature; some sets report one sensor and others report two.
 */
public class SICPGetTemperature extends SICPCommand {

    public int result;

    private static final byte[] REQUEST = {
            0x05,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x2F,                           // Message Type
            0x2B                            // Checksum
    };

    @Override
    byte[] getBytes() {
        return REQUEST;
    }

    @Override
    boolean parseResponse(byte[] response) {
        // The first byte gives the reply length: 6 means one value at index 4, 7 means two values
        // at indexes 4 and 5.
        int msgSize = response[0];
        if ((msgSize < 6) || (msgSize > 7)
                || (response[1] != 0x01) || (response[3] != 0x2F)) {
            // assume other command responses are not interested
            return false;
        }

        // with two temperature values use the higher one
        result = ((msgSize == 6)
                ? response[4]
                : Math.max(response[4], response[5]));

        return true;
    }
}
