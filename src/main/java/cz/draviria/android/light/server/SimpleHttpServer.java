/*
 * Runs a small HTTP file server on its own thread. run binds a listening socket on the local host
 * at PORT and retries until the bind succeeds or the thread is interrupted. It then accepts
 * connections in a loop and hands each one to a new WorkerThread serving files under "/".
 * interrupt() both flags the thread and closes the shared serverSocket, which ends a blocked
 * accept() and makes run return.
 */
package cz.draviria.android.light.server;

import android.os.SystemClock;

import cz.draviria.android.light.Logger;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Simple HTTP Server
 * Usage: SimpleHttpServer httpServer = new SimpleHttpServer(); httpServer.start();
 */
public class SimpleHttpServer extends Thread {

    private static final int PORT = 7587;

    private static final int QUEUE_LEN = 50;
    private static final int RETRY_INTERVAL = 2000;
    private static final int RETRY_REPORT = 10;

    private InetSocketAddress serverAddress;
    private ServerSocket serverSocket;

    /**
     * Closing the socket is needed because a blocking accept() does not react to the interrupt
     * flag alone.
     */
    public void interrupt() {
        super.interrupt();
        if (serverSocket != null) {
            try {
                serverSocket.close();
            }
            catch (Exception e) {
                // ignore
            }
        }
    }

    public void run() {
        File rootDir = new File("/");
        Socket clientSocket;

        try {
            serverAddress = new InetSocketAddress(InetAddress.getLocalHost(), PORT);
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
        }
        catch (Throwable t) {
            Logger.e(t);
            return;
        }
        // listen failsafe
        for (int retry = 0;; retry++) {
            if (listen(retry)) {
                break;
            }
            // interrupt() closed the socket, so no later bind can succeed.
            if (isInterrupted()) {
                return;
            }
            Logger.i("Server", "listen() failed, retry #" + (retry + 1) + " in " + RETRY_INTERVAL / 1000 + "s");
            SystemClock.sleep(RETRY_INTERVAL);
        }
        // process incoming connections
        for (;;) {
            // wait for connection
            try {
                clientSocket = serverSocket.accept();
            }
            catch (Throwable t) {
                // Any accept failure ends the server for good, including the one caused by
                // interrupt() closing the socket.
                Logger.e(t);
                return;
            }
            // create worker
            (new WorkerThread(clientSocket, rootDir)).start();
        }
    }

    private boolean listen(int retry) {
        try {
            serverSocket.bind(serverAddress, QUEUE_LEN);
            return true;
        }
        catch (Throwable t) {
            // Only the eleventh failed attempt (retry 10) logs its exception, so a lasting failure
            // is reported once instead of every two seconds.
            if (retry == RETRY_REPORT) {
                Logger.e(t);
            }
            return false;
        }
    }
}
