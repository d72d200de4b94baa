package cz.draviria.android.light.impl.philips.sicp;

/**
 * Single-byte mode command; any reply counts as success.
 */
public class SICPSetAPMStatus extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x06,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            (byte) 0xD1,                    // Message Type
            0x00,                           // Mode, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetAPMStatus(int mode) {
        // Only the low 8 bits of mode are sent, and the checksum below must be computed after
        // this.
        mRequest[4] = (byte) mode;
        mRequest[5] = checksum(mRequest, mRequest.length);
    }

    @Override
    byte[] getBytes() {
        return mRequest;
    }

    @Override
    boolean parseResponse(byte[] response) {
        return true;
    }
}
