/*
 * Downloads a URL into a file over HTTP(S), reporting progress, and prepares files for downloads
 * in the external cache directory.
 */
package cz.draviria.android.light;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {

    public interface ProgressListener {
        void onProgressUpdate(double percentComplete);
    }

    /**
     * Writes the body of a GET of url into file; any status but 200 is an IOException. Progress
     * is reported in percent of Content-Length when both a listener and a length are there.
     */
    public static void get(String url, File file, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            long length = connection.getContentLengthLong();
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                    done += len;
                    if (listener != null && length > 0) {
                        listener.onProgressUpdate(100.0 * done / length);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns the file of that name in the external cache directory, an old one removed.
     */
    public static File prepareFile(String name, int size) throws IOException {
        File cacheDir = KiwiApp.ctx.getExternalCacheDir();
        if (cacheDir == null) {
            throw new IOException("No cache directory");
        }
        cacheDir.mkdirs();
        if (cacheDir.getUsableSpace() < size) {
            throw new IOException("Not enough space for " + name);
        }
        File file = new File(cacheDir, name);
        file.delete();
        return file;
    }
}
