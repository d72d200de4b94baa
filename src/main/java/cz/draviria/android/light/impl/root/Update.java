/*
 * Downloads a release package to a prepared file and installs it with pm through su. It reports
 * success, or the first thrown error, to the callback.
 */
package cz.draviria.android.light.impl.root;

import cz.draviria.android.light.DownloadHelper;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;

import java.io.File;

import org.apache.cordova.CallbackContext;

class Update {

    private static final String DOWNLOAD_FILENAME = "update.apk";

    static void perform(CallbackContext callbackContext, Release release) {
        try {
            File f = DownloadHelper.prepareFile(DOWNLOAD_FILENAME, release.size);
            DownloadHelper.get(release.url, f, null);
            install(f);
        } catch (Throwable t) {
            callbackContext.error(new ErrorObject(t));
            return;
        }
        callbackContext.success();
    }

    private static void install(File apk) {
        String err = Su.execWithStderr("pm install -t -r " + apk.getAbsolutePath());
        // A null result means su itself could not be run, and any non-empty stderr is treated as
        // an install failure.
        if (err == null) {
            throw new NullPointerException("Su failed");
        } else {
            int length = err.length();
            if (length > 0) {
                // report only the last line of the installer's stderr
                String lastLine = err.substring(Math.max(0, err.lastIndexOf('\n', length - 2)));
                // Searching from length-2 skips a trailing newline: for "a\nb\n",
                // lastIndexOf('\n', 2) is 1, giving "\nb\n". With no newline, the index is -1, so
                // the whole text is used.
                throw new IllegalStateException(lastLine);
            }
        }
    }
}
