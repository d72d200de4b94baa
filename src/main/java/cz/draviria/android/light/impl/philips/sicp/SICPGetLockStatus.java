package cz.draviria.android.light.impl.philips.sicp;

/**
 * Request for the lock status; the constructor picks the local or remote message type and then
 * seals the checksum.
 */
public class SICPGetLockStatus extends SICPCommand {

    public int result;

    private byte[] mRequest = new byte[] {
            0x05,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x00,                           // Message Type, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPGetLockStatus(boolean local) {
        // Must be set before the checksum below, because the checksum covers this byte.
        mRequest[3] = (byte) (local ? 0x1B : 0x1D);
        mRequest[4] = checksum(mRequest, mRequest.length);
    }

    @Override
    byte[] getBytes() {
        return mRequest;
    }

    @Override
    boolean parseResponse(byte[] response) {
        // The echoed message type at index 3 tells this reply apart from replies to other commands
        // in the same stream.
        if ((response[0] != 0x06) || (response[1] != 0x01) || (response[3] != mRequest[3])) {
            // assume other command responses are not interested
            return false;
        }

        result = response[4];

        return true;
    }
}
