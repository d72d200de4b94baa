/*
 * Checks how SICP commands parse display replies and how they round-trip through the SicpDisplay
 * stub. The first test feeds readResponse hand-built byte sequences and expects a specific
 * IOException message for each bad one. The second starts the stub on its port, sends set commands
 * and then get commands through SICPClient, and compares the parsed results with what was set or
 * with the stub's fixed state.
 */
package cz.draviria.android.light.impl.philips.sicp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cz.draviria.android.light.stubs.SicpDisplay;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class SICPCommandTest {

    @Test
    public void readResponseRejectsBadReplies() throws IOException {
        String[][] cases = {
                {"Premature end of stream", ""},
                {"Premature end of stream", "06 01 00 00"},
                {"Invalid response length", "03 01 00"},
                {"Invalid response length", "29 01 00 00"},
                {"Bad checksum", "06 01 00 00 06 00"},
                {"Command not acknowledged", sealed("06 01 00 00 15")},
                {"Command not available", sealed("06 01 00 00 18")},
                {"Invalid response", sealed("06 01 00 00 07")},
                {"Invalid response", sealed("07 01 00 44 20 20")}, // a reply to another command
        };
        // Each case must throw, and the exception text must match its expected message exactly.
        for (String[] c : cases) {
            try {
                new SICPGetVolume().readResponse(new ByteArrayInputStream(bytes(c[1])));
                // Reached only if readResponse accepted the bytes, which none of these cases
                // should.
                fail(c[1]);
            } catch (IOException e) {
                // The hex input is the assertion message, so a failure names the case that went
                // wrong.
                assertEquals(c[1], c[0], e.getMessage());
            }
        }
        // A well-formed ACK must pass without throwing.
        new SICPPowerStateOn().readResponse(new ByteArrayInputStream(bytes(sealed("06 01 00 00 06")))); // ACK
    }

    @Test
    public void getCommandsReadWhatSetCommandsSet() throws IOException {
        // Try-with-resources closes the stub's server socket, so port 5000 is free for later
        // tests.
        try (SicpDisplay display = new SicpDisplay()) {
            SICPClient.sendCommand(new SICPSetVolume(0.5f));
            SICPClient.sendCommand(new SICPSetOrientation(1, 2, 3, 4, 5, 6, -7));
            SICPClient.sendCommand(new SICPSetLockStatus(0, true));
            SICPGetVolume volume = new SICPGetVolume();
            SICPGetOrientation orientation = new SICPGetOrientation();
            SICPGetLockStatus local = new SICPGetLockStatus(true);
            SICPGetLockStatus remote = new SICPGetLockStatus(false);
            SICPGetTemperature temperature = new SICPGetTemperature();
            // The gets run after all the sets, because each set's data becomes the stub state that
            // a get reads.
            for (SICPCommand c : new SICPCommand[] {volume, orientation, local, remote, temperature}) {
                SICPClient.sendCommand(c);
            }
            // A delta of 0 requires the volume to come back exactly as 0.5, not merely close to
            // it.
            assertEquals(0.5f, volume.result, 0);
            assertEquals("1 2 3 4 5 6 -7", orientation.resAutoRotate + " " + orientation.resOSDRotation + " "
                    + orientation.resImageAll + " " + orientation.resDisplayWindow1 + " " + orientation.resDisplayWindow2
                    + " " + orientation.resDisplayWindow3 + " " + orientation.resDisplayWindow4);
            assertEquals(0, local.result);
            assertEquals(1, remote.result);
            assertEquals(41, temperature.result); // the higher of the display's two sensors
        }
    }

    /** The hex bytes with their checksum appended. */
    private static String sealed(String hex) {
        // Appends the value SICPCommand.checksum computes over every byte of the input, as two hex
        // digits.
        return String.format("%s %02x", hex, SICPCommand.checksum(bytes(hex), bytes(hex).length));
    }

    private static byte[] bytes(String hex) {
        // Splitting an empty string yields one empty part, which parseInt would reject, so the
        // empty case is handled separately.
        String[] parts = hex.isEmpty() ? new String[0] : hex.split(" ");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < b.length; i++) {
            // parseInt accepts values up to ff, and the cast folds values above 7f into negative
            // bytes.
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return b;
    }
}
