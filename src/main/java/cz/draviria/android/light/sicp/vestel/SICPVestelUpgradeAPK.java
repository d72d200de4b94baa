/*
 * Sends an upgrade command that carries the release URL as text, ending in a newline.
 */
package cz.draviria.android.light.sicp.vestel;

import cz.draviria.android.light.bridge.Release;

public class SICPVestelUpgradeAPK extends SICPVestelCommand {
  public SICPVestelUpgradeAPK(Release release) {
    command = "UPGRADEAPK " + release.url + "\n";
  }
}
