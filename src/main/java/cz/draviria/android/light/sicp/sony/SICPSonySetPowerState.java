package cz.draviria.android.light.sicp.sony;

/**
 * SICP command to set display power state.
 * Mind that the "*ON*" is for screen, that was turned off.
 * while "*OFF*" is for screen that was turned on.
 */

public class SICPSonySetPowerState extends SICPSonyCommand {
    /**
     * Both argument strings are 16 characters long. They differ only in the last digit.
     */
    public static final String POWER_OFF = "0000000000000000";
    public static final String POWER_ON = "0000000000000001";

    public SICPSonySetPowerState(String powerState) {
        // Command type C with the POWR command bytes. The state string is sent as the argument.
        mType = MSG_CONTROL;
        mCommand = new byte[]{ 0x50, 0x4F, 0x57, 0x52 }; // POWR
        mArgs = powerState.getBytes();
    }
}
