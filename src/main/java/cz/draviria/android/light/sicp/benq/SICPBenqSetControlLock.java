package cz.draviria.android.light.sicp.benq;

/**
 * BenQ Set Control Lock command
 */
public class SICPBenqSetControlLock extends SICPBenqCommand {

    private byte[] mRequest = { '8', '0', '1', SET, 0, '0', '0', 0, TERMINATOR };

    public SICPBenqSetControlLock(boolean aControlLock, boolean aIsLocal) {
        // setup data based on lock/unlock and local/global
        mRequest[COMMAND] = (byte)(aIsLocal ? 'E' : 'B');
        mRequest[DATA + 2] = (byte)(aControlLock ? '0' : '1');
    }

    //
    //  SICPCommand implementation
    //

    @Override
    protected byte[] getBytes() {
        return mRequest;
    }

}
