/*
 * Builds the nine-byte BenQ request that presses one remote-control button. The fixed frame
 * carries size '8', display "01", 's' and command '@', and the constructor fills the last two data
 * bytes with a group code and a button code. Each indented constant belongs to the group above it,
 * because button codes restart at '0' in every group.
 */
package cz.draviria.android.light.sicp.benq;

/**
 * BenQ Set Remote Button command
 */
public class SICPBenqSetRemoteButton extends SICPBenqCommand {

    public static byte GROUP_VOLUME     = '0';
        public static byte BUTTON_VOLUP         = '0';
        public static byte BUTTON_VOLDOWN       = '1';
    public static byte GROUP_DPAD       = '1';
        public static byte BUTTON_UP            = '0';
        public static byte BUTTON_DOWN          = '1';
        public static byte BUTTON_LEFT          = '2';
        public static byte BUTTON_RIGHT         = '3';
        public static byte BUTTON_OK            = '4';
    public static byte GROUP_CONTROLS   = '2';
        public static byte BUTTON_MENU          = '0';
        public static byte BUTTON_INPUT         = '1';
        public static byte BUTTON_EXIT          = '2';
    public static byte GROUP_IMAGE      = '3';
        public static byte BUTTON_BLANK         = '0';
        public static byte BUTTON_FREEZE        = '1';
    public static byte GROUP_SYSTEM     = '4';
        public static byte BUTTON_X             = '0';
        public static byte BUTTON_WPS           = '1';
        public static byte BUTTON_MEDIA         = '2';
        public static byte BUTTON_SETTINGS      = '3';

    /**
     * Nine bytes match the size character: '8' - '0' + 1 = 9.
     */
    private byte[] mRequest = { '8', '0', '1', SET, '@', '0', 0x00, 0x00, TERMINATOR };

    /**
     * For GROUP_DPAD and BUTTON_OK, the data bytes become "014". The arguments are stored without
     * checks.
     */
    public SICPBenqSetRemoteButton(byte aGroup, byte aButton) {
        mRequest[DATA + 1] = aGroup;
        mRequest[DATA + 2] = aButton;
    }

    //
    //  SICPCommand implementation
    //

    @Override
    protected byte[] getBytes() {
        // Returns the same array on each call, already completed by the constructor.
        return mRequest;
    }

}
