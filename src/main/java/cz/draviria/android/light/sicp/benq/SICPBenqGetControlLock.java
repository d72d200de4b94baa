package cz.draviria.android.light.sicp.benq;

/**
 * BenQ Get Control Lock command
 */
public class SICPBenqGetControlLock extends SICPBenqCommand {

    public boolean locked;  // true when panel control locked

    private byte[] mRequest = { '8', '0', '1', GET, 0, '0', '0', '0', TERMINATOR };

    public SICPBenqGetControlLock(boolean aIsLocal) {
        // setup data based on local/global
        mRequest[COMMAND] = (byte)(aIsLocal ? 's' : 'h');
    }

    //
    //  SICPCommand implementation
    //

    @Override
    protected byte[] getBytes() {
        return mRequest;
    }

    @Override
    boolean parseResponse(byte[] aResponse) {
        // expect: 801r{s|h}xxx<cr> where xxx is 000 (locked) or 001 (unlocked)
        if ((aResponse[MSGSIZE] != '8') || (aResponse[COMMAND] != mRequest[COMMAND]) ||
                !isASCIIValue(aResponse, DATA)) {
            return false;
        }
        int response = getASCIIValue(aResponse, DATA);
        if ((response == 0) || (response == 1)) {
            locked = response == 0;
            return true;
        }
        else {
            return false;
        }
    }

}
