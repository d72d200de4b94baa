package cz.draviria.android.light.impl.philips.sicp;

/**
 * Sets the power saving mode; the low byte of mode is sent.
 */
public class SICPSetPowerSavingMode extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x06,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            (byte) 0xD2,                    // Message Type
            0x00,                           // Mode, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetPowerSavingMode(int mode) {
        mRequest[4] = (byte) mode;
        mRequest[5] = checksum(mRequest, mRequest.length);
    }

    @Override
    byte[] getBytes() {
        return mRequest;
    }

    /**
     * Always reports success without looking at the reply.
     */
    @Override
    boolean parseResponse(byte[] response) {
        return true;
    }
}
