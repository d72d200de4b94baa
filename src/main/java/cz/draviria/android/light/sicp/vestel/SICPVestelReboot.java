/*
 * Sends the fixed reset command; the base class checks the reply.
 */
package cz.draviria.android.light.sicp.vestel;

public class SICPVestelReboot extends SICPVestelCommand {
  public SICPVestelReboot() {
    command = "RST\n";
  }
}
