package cz.draviria.android.light.impl.philips.sicp;

/**
 * Sets the OSD and internal volume to the same level from a 0.0 to 1.0 value.
 */
public class SICPSetVolume extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x07,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x44,                           // Message Type
            0x00,                           // OSD Volume, set in constructor
            0x00,                           // Internal volume, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetVolume(float normalizedValue) {
        // The value is truncated, for example 0.456f gives 45; values above 1.27 wrap when cast to
        // a byte.
        mRequest[4] = (byte) (normalizedValue * 100);
        mRequest[5] = mRequest[4];
        // Index 6 is the last byte, so the checksum covers both volume bytes.
        mRequest[6] = checksum(mRequest, mRequest.length);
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
