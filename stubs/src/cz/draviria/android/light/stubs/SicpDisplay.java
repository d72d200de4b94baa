/*
 * Stand-in for a device (a Philips display's SICP service), for tests only.
 */
package cz.draviria.android.light.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Philips display's SICP service, for tests only: a TCP server on port 5000 of the
 * local host address, where SICPClient connects. It reads each message by its length byte and
 * answers NACK to a bad checksum, a reply with the state's data to a get command, and ACK to any
 * other command, whose data becomes the state of its message type (the volume set is the volume
 * got). Tests start and close it in-process.
 */
public class SicpDisplay implements AutoCloseable {

    /** Get message type to the type whose state it reads; the temperature is read only. */
    private static final Map<Integer, Integer> GETS = Map.of(0x1B, 0x1A, 0x1D, 0x1C, 0x16, 0x17, 0x45, 0x44, 0x2F, 0x2F);

    /** Every well-formed message received, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();

    private final Map<Integer, byte[]> mState = new HashMap<>(Map.of(0x1A, new byte[] {1},
            0x1C, new byte[] {1}, 0x17, new byte[7], 0x44, new byte[] {30, 30}, 0x2F, new byte[] {35, 41}));

    private final ServerSocket mServer = new ServerSocket();

    public SicpDisplay() throws IOException {
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(InetAddress.getLocalHost(), 5000));
        Thread thread = new Thread(this::serve, "sicp-display");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!mServer.isClosed()) {
            try (Socket s = mServer.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                int length = in.read();
                if (length < 4) {
                    continue; // a connection probe (SICPClient.isSupported) or a broken message
                }
                byte[] message = new byte[length];
                message[0] = (byte) length;
                in.readFully(message, 1, length - 1);
                s.getOutputStream().write(answer(message));
            } catch (IOException ignored) {
                // closed, or a client gone
            }
        }
    }

    private synchronized byte[] answer(byte[] message) {
        if (checksum(message, message.length) != 0) {
            return reply(0, new byte[] {0x15});
        }
        received.add(message);
        int type = message[3] & 0xFF;
        if (GETS.containsKey(type)) {
            return reply(type, mState.get(GETS.get(type)));
        }
        mState.put(type, Arrays.copyOfRange(message, 4, message.length - 1));
        return reply(0, new byte[] {0x06});
    }

    /** A message of the given type and data: length, device 1, group 0, type, data, checksum. */
    private static byte[] reply(int type, byte[] data) {
        byte[] r = new byte[data.length + 5];
        r[0] = (byte) r.length;
        r[1] = 1;
        r[3] = (byte) type;
        System.arraycopy(data, 0, r, 4, data.length);
        r[r.length - 1] = checksum(r, r.length - 1);
        return r;
    }

    private static byte checksum(byte[] b, int length) {
        byte c = 0;
        for (int i = 0; i < length; i++) {
            c ^= b[i];
        }
        return c;
    }

    @Override
    public void close() throws IOException {
        mServer.close();
    }
}
