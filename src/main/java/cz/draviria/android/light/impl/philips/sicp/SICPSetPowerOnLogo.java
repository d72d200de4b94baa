package cz.draviria.android.light.impl.philips.sicp;

/**
 * Sets the power-on logo mode; only the low byte of mode is sent.
 */
public class SICPSetPowerOnLogo extends SICPCommand {

    private byte[] mRequest = new byte[] {
            0x06,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x3E,                           // Message Type
            0x00,                           // Mode, set in constructor
            0x00                            // Checksum, set in constructor
    };

    public SICPSetPowerOnLogo(int mode) {
        mRequest[4] = (byte) mode;
        // The checksum covers the mode byte, so it is recomputed after that byte is set.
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
