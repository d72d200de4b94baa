/*
 * Asks for the remote-control state and validates the reply like the base class. It then stores
 * whether the reply reports the remote as off.
 */
package cz.draviria.android.light.sicp.vestel;

import cz.draviria.android.light.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SICPVestelGetRemoteLock extends SICPVestelCommand {
  public SICPVestelGetRemoteLock() {
    command = "GETRC\n";
  }
  
  /**
   * Set only after readResponse returns normally; false before that.
   */
  public boolean ResponseIsRemoteLockSet;
  
  @Override
  public void readResponse(InputStream in) throws IOException {
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    String response = br.readLine();
    if(response == null || !response.startsWith("#")) {
        Logger.w("SICPVestelGetLocalLock", "Error command response: " + response);
        throw new IOException("Error command response: " + response);
    }
    // Remote control reported as OFF means the remote lock is active
    ResponseIsRemoteLockSet = response.toUpperCase().contains("OFF");
  }

  
}
