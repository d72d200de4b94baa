package cz.draviria.android.light.sicp.benq;

/**
 * BenQ Set Power Save command
 */
public class SICPBenqSetPowerSave extends SICPBenqCommand {

    public static byte POWERSAVE_OFF = '0';
    public static byte POWERSAVE_LOW = '1';
    public static byte POWERSAVE_HIGH = '2';

    private byte[] mRequest = { '8', '0', '1', SET, -87, '0', '0', 0, TERMINATOR };

    public SICPBenqSetPowerSave(byte aState) {
        // setup data based on state
        mRequest[DATA + 2] = aState;
    }

    //
    //  SICPCommand implementation
    //

    @Override
    protected byte[] getBytes() {
        return mRequest;
    }

}
