/*
 * Sends a control frame with a fixed four-byte command code and a caller-given 16-character
 * argument, such as one of the button constants.
 */
package cz.draviria.android.light.sicp.sony;

public class SICPSonySetIRCC extends SICPSonyCommand {
  public static final String BUTTON_UP = "0000000000000009";
  public static final String BUTTON_DOWN = "0000000000000010";
  public static final String BUTTON_LEFT = "0000000000000012";
  public static final String BUTTON_RIGHT = "0000000000000011";
  public static final String BUTTON_CONFIRM = "0000000000000013";
  
  public SICPSonySetIRCC(String arguments) {
    mType = MSG_CONTROL;
    mCommand = new byte[] {0x49, 0x52, 0x43, 0x43};
    // Encoded with the default charset; it must yield at least 16 bytes for getBytes.
    mArgs = arguments.getBytes();
  }
}
