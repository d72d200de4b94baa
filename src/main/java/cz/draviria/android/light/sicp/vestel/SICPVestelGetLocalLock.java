/*
 * Asks for the panel lock state and validates the reply like the base class. It then records
 * whether the reply contains TRUE in any letter case.
 */
package cz.draviria.android.light.sicp.vestel;

import cz.draviria.android.light.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SICPVestelGetLocalLock extends SICPVestelCommand {
  public SICPVestelGetLocalLock() {
    command = "GETPANELLOCK\n";
  }
  
  /**
   * Set only after readResponse returns normally; false before that.
   */
  public boolean ResponseIsLocalLockSet; 
  
  @Override
  public void readResponse(InputStream in) throws IOException {
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    String response = br.readLine();
    if(response == null || !response.startsWith("#")) {
        Logger.w("SICPVestelGetLocalLock", "Error command response: " + response);
        throw new IOException("Error command response: " + response);
    }
    // Case-insensitive substring test anywhere in the line, e.g. "#true" gives true.
    ResponseIsLocalLockSet = response.toUpperCase().contains("TRUE");
  }

  
}
