/*
 * Sends SICP commands to a service listening on the local host at a port set by init. init stores
 * the port and checks that it is reachable with a throwaway connection. Each sendCommand then
 * opens a fresh socket, lets the command write its request and read its reply, and closes the
 * socket.
 */
package cz.draviria.android.light.sicp;

import android.os.StrictMode;

import cz.draviria.android.light.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * SICP Client
 */
public class SICPClient {

    private static final String TAG = "SICP";

    private static final int SO_TIMEOUT = 4000;
    private static final int CONNECT_TIMEOUT = 250;

    /**
     * Shared by all callers; sendCommand uses whatever port the latest init stored.
     */
    private static int mPort;

    public static boolean init(int aPort) {
        Logger.i(TAG, "Initializing, port " + aPort);
        // The probe may run on a thread whose StrictMode policy forbids network access. The
        // caller's policy is restored in finally, whether or not the connection worked.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy newPolicy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(newPolicy);
        mPort = aPort;
        try {
            try (Socket dummy = connect()) {
                Logger.i(TAG, "Initial connection established");
            }
        }
        catch (IOException e) {
            Logger.i(TAG, "Initial connection failed");
            return false;
        }
        finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
        return true;
    }

    /**
     * Synchronized so that only one command talks to the device at a time. An IOException from
     * connect, write or read reaches the caller after the socket is closed.
     */
    public static synchronized void sendCommand(SICPCommand aCommand) throws IOException {
        try (Socket socket = connect()) {
            long start = System.currentTimeMillis();
            String command = aCommand.getClass().getSimpleName();
            Logger.i(TAG, "Request " + command);
            aCommand.sendRequest(socket.getOutputStream());
            aCommand.readResponse(socket.getInputStream());
            Logger.i(TAG, "Response " + command + " after " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static Socket connect() throws IOException {
        Socket socket = new Socket();
        // A 250 ms connect timeout and a 4 s read timeout bound how long an unreachable or silent
        // device can block.
        socket.connect(new InetSocketAddress(InetAddress.getLocalHost(), mPort), CONNECT_TIMEOUT);
        socket.setSoTimeout(SO_TIMEOUT);
        return socket;
    }

}
