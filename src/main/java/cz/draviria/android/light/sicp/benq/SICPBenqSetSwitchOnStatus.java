package cz.draviria.android.light.sicp.benq;

/**
 * BenQ Set Switch On Status command
 */
public class SICPBenqSetSwitchOnStatus extends SICPBenqCommand {

    public static byte STATUS_OFF = '0';
    public static byte STATUS_ON = '1';
    public static byte STATUS_LAST = '2';

    private byte[] mRequest = { '8', '0', '1', SET, -85, '0', '0', 0, TERMINATOR };

    public SICPBenqSetSwitchOnStatus(byte aState) {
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
