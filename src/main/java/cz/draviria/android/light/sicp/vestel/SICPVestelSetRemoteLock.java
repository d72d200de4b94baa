/*
 * Sets the remote-control state inverted from lock: true sends OFF, false sends ON, matching how
 * SICPVestelGetRemoteLock reads it.
 */
package cz.draviria.android.light.sicp.vestel;

public class SICPVestelSetRemoteLock extends SICPVestelCommand {
  // Locking turns the remote control off
  private static final String UnlockCommand = "ON\n";
  private static final String LockCommand = "OFF\n";
  
  public SICPVestelSetRemoteLock(boolean lock) {
    command = "SETRC " + (lock ? LockCommand : UnlockCommand);
  }
}
