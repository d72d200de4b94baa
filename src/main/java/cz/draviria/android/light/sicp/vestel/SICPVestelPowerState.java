/*
 * Picks one of two fixed power commands: sleep true sends the off command, false the on command.
 */
package cz.draviria.android.light.sicp.vestel;

public class SICPVestelPowerState extends SICPVestelCommand {

  private static final String DisplayOnCommand = "TON\n";
  private static final String DisplayOffCommand = "TOF\n";
  
  public SICPVestelPowerState(boolean sleep) {
    command = sleep ? DisplayOffCommand : DisplayOnCommand;
  }
}
