/*
 * Sends a text command as US-ASCII bytes; subclasses set the command field in their constructors.
 * The reply succeeds only if its first line starts with '#'.
 */
package cz.draviria.android.light.sicp.vestel;

import cz.draviria.android.light.Logger;
import cz.draviria.android.light.sicp.SICPCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class SICPVestelCommand extends SICPCommand {
  private static final String TAG = "SICPVestelCommand";

  protected String command;
  
  @Override
  protected byte[] getBytes() {
    return command.getBytes(StandardCharsets.US_ASCII);
  }

  @Override
  public void readResponse(InputStream in) throws IOException {
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    String response = br.readLine();
    // A closed stream gives a null line. That case and any line without a leading '#' are logged
    // and raised as IOException.
    if(response == null || !response.startsWith("#")) {
        Logger.w(TAG, "Error command response: " + response);
        throw new IOException("Error command response: " + response);
    }
  }
}
