/*
 * Lists storage volumes as a JSON array of DriveUnit entries. The data directory always comes
 * first as the Internal drive. Each external cache directory that is present, not emulated and
 * mounted is added as an External drive, with its path trimmed to the app directory. Total and
 * usable space are read from the File objects.
 */
package cz.draviria.android.light.impl.base;

import android.os.Build;
import android.os.Environment;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.DriveUnit;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

class Drives {

    static void list(CallbackContext callbackContext) {
        JSONArray res = new JSONArray();

        File userDataDir = Environment.getDataDirectory();
        DriveUnit internalDrive = new DriveUnit(DriveUnit.DriveType.Internal, userDataDir.getAbsolutePath(), userDataDir.getTotalSpace(), userDataDir.getUsableSpace());
        res.put(internalDrive.toJSON());

        // There is one entry per storage volume the app can use. Entries for volumes that are not
        // available are null, which the loop skips.
        File[] dirs = KiwiApp.ctx.getExternalCacheDirs();
        for (int i = 0; i < dirs.length; i++) {
            File dir = dirs[i];
            // unavailable storage shows up as a null entry
            if (dir == null) {
                continue;
            }

            boolean emulated;
            // Before Lollipop, emulation can only be checked for primary storage, so only index 0
            // can be marked emulated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                emulated = Environment.isExternalStorageEmulated(dir);
            } else {
                // use first directory
                emulated = (i == 0 && Environment.isExternalStorageEmulated());
            }

            // Emulated storage is skipped, which keeps the internal volume from appearing a second
            // time.
            if (!emulated) {
                String state;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    state = Environment.getExternalStorageState(dir);
                } else {
                    state = Environment.getStorageState(dir);
                }

                // Volumes in any state other than mounted, such as unmounted or read-only, are
                // left out.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    String path = dir.getAbsolutePath();
                    if (path.endsWith("/cache")) {
                        // This removes the six characters of "/cache". For example,
                        // ".../Android/data/app/cache" becomes ".../Android/data/app". The space
                        // figures still come from the cache directory itself.
                        path = path.substring(0, path.length() - 6);
                    }

                    DriveUnit externalDrive = new DriveUnit(DriveUnit.DriveType.External, path, dir.getTotalSpace(), dir.getUsableSpace());
                    res.put(externalDrive.toJSON());
                }
            }
        }

        callbackContext.success(res);
    }
}
