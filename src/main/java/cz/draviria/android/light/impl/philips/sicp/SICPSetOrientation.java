package cz.draviria.android.light.impl.philips.sicp;

/**
 * Twelve byte frame, with seven setting bytes in the same order as the SICPGetOrientation reply
 * fields.
 */
public class SICPSetOrientation extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x0C,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x17,                           // Message Type
            0x00,                           // Auto Rotate Setting, set in constructor
            0x00,                           // OSD Rotation Setting, set in constructor
            0x00,                           // All Display Window Backlight Setting, set in constructor
            0x00,                           // Main Picture Orientation, set in constructor
            0x00,                           // PIP Picture Orientation, set in constructor
            0x00,                           // PBP Picture Orientation, set in constructor
            0x00,                           // PBP Picture Orientation (2), set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetOrientation(int setAutoRotate,
                              int setOSDRotation,
                              int setImageAll,
                              int setDisplayWindow1,
                              int setDisplayWindow2,
                              int setDisplayWindow3,
                              int setDisplayWindow4) {
        // Each argument is cut to its low byte, so values read from SICPGetOrientation can be
        // passed back unchanged.
        mRequest[4] = (byte) setAutoRotate;
        mRequest[5] = (byte) setOSDRotation;
        mRequest[6] = (byte) setImageAll;
        mRequest[7] = (byte) setDisplayWindow1;
        mRequest[8] = (byte) setDisplayWindow2;
        mRequest[9] = (byte) setDisplayWindow3;
        mRequest[10] = (byte) setDisplayWindow4;
        // Must come last, after every payload byte is written.
        mRequest[11] = checksum(mRequest, mRequest.length);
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
