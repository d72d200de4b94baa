/*
 * Stand-in for a device (a Philips display's screenshot service), for tests only.
 */
package cz.draviria.android.light.stubs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for a Philips display's screenshot service, for tests only: a receiver of
 * php.intent.action.TAKE_SCREENSHOT that writes a 1x1 PNG to the intent's filePath. It runs on
 * the sender's thread, as the display writes the file while the app waits.
 */
public class ScreenshotDisplay extends BroadcastReceiver {

    /** The PNG it writes, the same that stubs/su writes for screencap. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    public static ScreenshotDisplay register(Context context) {
        ScreenshotDisplay display = new ScreenshotDisplay();
        context.registerReceiver(display, new IntentFilter("php.intent.action.TAKE_SCREENSHOT"), null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                        dispatchMessage(msg);
                        return true;
                    }
                });
        return display;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try (FileOutputStream os = new FileOutputStream(intent.getStringExtra("filePath"))) {
            os.write(PNG);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
