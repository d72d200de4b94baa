package cz.draviria.android.light.impl.philips.sicp;

/**
 * Fixed five byte request, so the checksum can be a constant in the table.
 */
public class SICPGetOrientation extends SICPCommand {

    private static final byte[] REQUEST = {
            0x05,                           // Message Size 
            0x01,                           // Device ID 
            0x00,                           // Message Group 

            0x16,                           // Message Type 
            0x12                            // Checksum 
    };

    @SuppressWarnings("all")
    public int resAutoRotate;
    @SuppressWarnings("all")
    public int resOSDRotation;
    @SuppressWarnings("all")
    public int resImageAll;
    @SuppressWarnings("all")
    public int resDisplayWindow1;
    @SuppressWarnings("all")
    public int resDisplayWindow2;
    @SuppressWarnings("all")
    public int resDisplayWindow3;
    @SuppressWarnings("all")
    public int resDisplayWindow4;

    @Override
    byte[] getBytes() {
        return REQUEST;
    }

    @Override
    boolean parseResponse(byte[] response) {
        // A reply of message size 0x0C carries seven setting bytes at indexes 4 to 10, matching the
        // layout that SICPSetOrientation sends.
        if ((response[0] != 0x0C)
                || (response[1] != 0x01)
                || (response[3] != 0x16)) {
            // assume other command responses are not interested
            return false;
        }

        // Bytes are signed in Java, so a value of 0x80 or above is stored as a negative int.
        resAutoRotate = response[4];
        resOSDRotation = response[5];
        resImageAll = response[6];
        resDisplayWindow1 = response[7];
        resDisplayWindow2 = response[8];
        resDisplayWindow3 = response[9];
        resDisplayWindow4 = response[10];

        return true;
    }
}
