/*
 * Talks to a display's SICP service over TCP on the local host at port 5000, opening a fresh
 * socket for each probe or command and closing it afterwards. isSupported only tests whether a
 * connection can be made; sendCommand writes a command's request and then blocks reading its reply
 * on the same socket.
 */
package cz.draviria.android.light.impl.philips.sicp;

import android.os.StrictMode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SICPClient {

    /**
     * Connect timeout in milliseconds, so a probe against an absent listener fails fast.
     */
    private static final int CONNECT_TIMEOUT = 100;

    public static boolean isSupported() {
        // Network use is allowed on this thread only for the probe; the finally block restores the
        // caller's policy even when connecting fails.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        try (Socket s = connect()) {
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static void sendCommand(SICPCommand cmd) throws IOException {
        try (Socket s = connect()) {
            cmd.sendRequest(s.getOutputStream());
            cmd.readResponse(s.getInputStream());
        }
    }

    private static Socket connect() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(InetAddress.getLocalHost(), 5000), CONNECT_TIMEOUT);
        return s;
    }
}
