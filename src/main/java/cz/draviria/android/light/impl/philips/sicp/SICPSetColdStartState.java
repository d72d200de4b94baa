package cz.draviria.android.light.impl.philips.sicp;

/**
 * Sets the cold start mode; only the low byte of mode goes out.
 */
public class SICPSetColdStartState extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x06,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            (byte) 0xA3,                    // Message Type
            0x00,                           // Mode, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetColdStartState(int mode) {
        mRequest[4] = (byte) mode;
        mRequest[5] = checksum(mRequest, mRequest.length);
    }

    @Override
    byte[] getBytes() {
        return mRequest;
    }

    @Override
    boolean parseResponse(byte[] response) {
        // The reply is not checked, so a device rejection is not detected.
        return true;
    }
}
