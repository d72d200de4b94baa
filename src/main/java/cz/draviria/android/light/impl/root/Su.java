/*
 * Runs shell commands as root by starting su, writing the command to its standard input and
 * waiting for it to exit. Failures are logged rather than thrown, and execWithStderr also collects
 * the shell's stderr so callers can judge the outcome.
 */
package cz.draviria.android.light.impl.root;

import cz.draviria.android.light.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

public class Su {

    /**
     * Checks only that the su binary at this fixed path is executable; any throwable counts as
     * unsupported.
     */
    public static boolean isSupported() {
        try {
            return new File("/system/xbin/su").canExecute();
        } catch (Throwable t) {
            Logger.e(t);
        }
        return false;
    }

    static void exec(String cmd) {
        try {
            final Process su = Runtime.getRuntime().exec("su");
            // Closing stdin ends the shell's input, so it runs the command and exits, and waitFor
            // can return.
            try (OutputStream os = su.getOutputStream()) {
                os.write(cmd.getBytes());
            }
            su.waitFor();
        } catch (Throwable t) {
            Logger.e(t);
        }
    }

    static String execWithStderr(String cmd) {
        String err = null;
        try {
            final Process su = Runtime.getRuntime().exec("su");
            try (OutputStream os = su.getOutputStream()) {
                os.write(cmd.getBytes());
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (BufferedInputStream is = new BufferedInputStream(su.getErrorStream())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) > 0) {
                    bos.write(buffer, 0, n);
                }
            }
            su.waitFor();
            err = bos.toString();
        } catch (Throwable t) {
            Logger.e(t);
        }
        // Null when starting or talking to su failed, and an empty string when nothing was written
        // to stderr.
        return err;
    }
}
