package cz.draviria.android.light.impl.philips.sicp;

/**
 * Volume reply; the device reports 0 to 100 and this class maps it to 0.0 to 1.0.
 */
public class SICPGetVolume extends SICPCommand {

    public float result;

    private static final byte[] REQUEST = {
            0x05,                           // Message Size
            0x01,                           // Device ID
            0x00,                           // Message Group

            0x45,                           // Message Type
            0x41                            // Checksum
    };

    @Override
    byte[] getBytes() {
        return REQUEST;
    }

    @Override
    boolean parseResponse(byte[] response) {
        // Any message size of 6 or more is accepted, since only index 4 is read.
        if ((response[0] < 6) || (response[1] != 0x01) || (response[3] != 0x45)) {
            // assume other command responses are not interested
            return false;
        }

        // For example a raw value of 45 gives 0.45f.
        result = response[4] / 100.0f;

        return true;
    }
}
