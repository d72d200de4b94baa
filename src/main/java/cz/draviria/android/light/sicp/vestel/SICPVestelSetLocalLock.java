/*
 * Sends the panel lock command with ON when lock is true and OFF otherwise.
 */
package cz.draviria.android.light.sicp.vestel;

public class SICPVestelSetLocalLock extends SICPVestelCommand {
  private static final String UnlockCommand = "OFF\n";
  private static final String LockCommand = "ON\n";
  
  public SICPVestelSetLocalLock(boolean lock) {
    command = "SETPANELLOCK " + (lock ? LockCommand : UnlockCommand);
  }
}
