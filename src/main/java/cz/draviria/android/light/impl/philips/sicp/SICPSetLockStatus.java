package cz.draviria.android.light.impl.philips.sicp;

/**
 * Sets the lock; local picks 0x1A and remote picks 0x1C, each one below the matching get type 0x1B
 * or 0x1D.
 */
public class SICPSetLockStatus extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x06,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x00,                           // Message Type(s), set in constructor
            0x00,                           // Lock Status, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetLockStatus(int status, boolean local) {
        mRequest[3] = (byte) (local ? 0x1A : 0x1C);
        // The checksum is computed after both the type and the status are set.
        mRequest[4] = (byte) status;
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
