package cz.draviria.android.light.impl.philips.sicp;

/**
 * The same source byte is written twice; the OSD language and shutdown flag stay fixed at 0x01 and
 * 0x00.
 */
public class SICPSetInputSource extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x09,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            (byte) 0xAC,                    // Message Type
            0x00,                           // Input Source, set in constructor
            0x00,                           // Input Source, set in constructor
            0x01,                           // OSD Language
            0x00,                           // Shutdown flag
            0x00                            // Checksum, set in constructor
    };

    public SICPSetInputSource(int mode) {
        mRequest[4] = (byte) mode;
        // Copies the already truncated byte so both fields match.
        mRequest[5] = mRequest[4];
        mRequest[8] = checksum(mRequest, mRequest.length);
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
