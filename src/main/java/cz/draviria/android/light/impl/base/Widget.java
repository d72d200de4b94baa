/*
 * Keeps a downloadable HTML app bundle under the external files directory and reports to Cordova
 * callbacks. downloadAndUnpack fetches a zip into the external cache, unpacks it into a staging
 * directory, adds a loader script, then stores the URL and a ready flag in preferences.
 * switchToUpdate replaces the live directory with the staging one and clears the flag, and
 * getLaunchUrl points at index.html in the live directory. requestUpdate and switchToUpdate both
 * refuse to act until a download has set the flag, and each request method finishes the activity
 * with a MainActivity result code.
 */
package cz.draviria.android.light.impl.base;

import android.annotation.SuppressLint;
import android.app.Activity;

import cz.draviria.android.light.DownloadHelper;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.MainActivity;
import cz.draviria.android.light.PrefHelper;
import cz.draviria.android.light.WidgetActivity;
import cz.draviria.android.light.bridge.ErrorObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.cordova.CallbackContext;

class Widget {

	// Preferences

	private static final String PREF_UPDATE_URL = "_widgetUpdateUrl";
	/**
	 * Set true only after a complete download and unpack, and cleared at the start of every
	 * download and after a successful switch.
	 */
	private static final String PREF_UPDATE_READY = "_widgetUpdateReady";

	// Temporary download file

	private static final String DOWNLOAD_FILENAME = "update.wgt";

	// Directories

	private static final String WIDGET_DIRNAME = "htmlApp";
	/**
	 * Staging directory, so the live htmlApp files stay loadable while an update is being
	 * unpacked.
	 */
	private static final String UPDATE_DIRNAME = "htmlApp_new";

	// Default update address

	private static final String DEF_UPDATE_URL = "https://update.vendor.example/player-lighter/lighter-1.wgt";

	/**
	 * Returns URI for WebView to load.
	 *
	 * @return null if not available.
	 */
	static String getLaunchUrl() {
		// getExternalFilesDir returns null when external storage is unavailable, and the method
		// then returns null.
		File exFilesDir = KiwiApp.ctx.getExternalFilesDir(null);
		String launchUrl = null;
		if (exFilesDir != null) {
			File widgetDir = new File(exFilesDir, WIDGET_DIRNAME);
			File launchFile = new File(widgetDir, "index.html");
			if (launchFile.exists()) {
				launchUrl = "file://" + launchFile.getAbsolutePath();
			}
		}
		return launchUrl;
	}

	/**
	 * finish() only schedules the teardown, so the callback still gets its success after it.
	 */
	static void requestExit(CallbackContext callbackCtx, Activity activity) {
		activity.setResult(MainActivity.RESULT_EXIT);
		activity.finish();
		callbackCtx.success(); // Void
	}

	static void requestRestart(CallbackContext callbackCtx, Activity activity) {
		activity.setResult(MainActivity.RESULT_RESTART);
		activity.finish();
		callbackCtx.success(); // Void
	}

	static void requestShutdown(CallbackContext callbackCtx, Activity activity) {
		activity.setResult(MainActivity.RESULT_SHUTDOWN);
		activity.finish();
		callbackCtx.success(); // Void
	}

	static void requestUpdate(final CallbackContext callbackCtx, final Activity activity) {
		if (PrefHelper.getPrefs().getBoolean(PREF_UPDATE_READY, false)) {
			// The cache clear is posted to the UI thread and may run after finish() and the
			// success callback below.
			activity.runOnUiThread(new Runnable() {
				// ClearCache needs to be performed under UI thread
				@Override
				public void run() {
					((WidgetActivity) activity).clearCache();
				}
			});
			activity.setResult(MainActivity.RESULT_UPDATE);
			activity.finish();
			callbackCtx.success(); // Void
		} else {
			// Reached before any download, after a failed one, or once switchToUpdate has consumed
			// the flag.
			callbackCtx.error(new ErrorObject(
					"Update has not yet been successfully downloaded",
					ErrorObject.ErrorName.InvalidStateError));
		}
	}

	static void getUpdateUrl(CallbackContext callbackCtx) {
		String updateUrl = getUpdateUrl();
		callbackCtx.success(updateUrl);
	}

	/**
	 * Holds the URL of the last successful download, or the built-in default if none has finished.
	 */
	static String getUpdateUrl() {
		return PrefHelper.getPrefs().getString(PREF_UPDATE_URL, DEF_UPDATE_URL);
	}

	/**
	 * Runs the whole download and unpack on the calling thread, and any Throwable, including the
	 * runtime exceptions thrown for a missing directory, goes to the error callback.
	 */
	static void downloadAndUnpack(final CallbackContext callbackCtx, final String url) {
		try {
			downloadAndUnpack(url, null);
			callbackCtx.success();
		} catch (Throwable exc) {
			callbackCtx.error(new ErrorObject(exc));
		}
	}

	static void switchToUpdate() throws IOException {
		if (!PrefHelper.getPrefs().getBoolean(PREF_UPDATE_READY, false)) {
			throw new IllegalStateException("Update not previously downloaded");
		}

		File exFilesDir = KiwiApp.ctx.getExternalFilesDir(null);
		if (exFilesDir == null) {
			throw new NullPointerException("No files/ directory");
		}

		File widgetDir = new File(exFilesDir, WIDGET_DIRNAME);
		File updateDir = new File(exFilesDir, UPDATE_DIRNAME);

		// Contents go first because File.delete removes only empty directories.
		if (widgetDir.exists()) {
			// Delete old files and old dir
			File[] files = widgetDir.listFiles();
			if (files != null) {
				deleteFiles(files);
			}
			//noinspection ResultOfMethodCallIgnored
			widgetDir.delete();
		}

		// Try to switch to update
		if (!updateDir.renameTo(widgetDir)) {
			// The ready flag stays set here, so a later call can retry the rename.
			throw new IOException("Rename failed");
		}

		// Reset
		PrefHelper.getPrefs().edit().putBoolean(PREF_UPDATE_READY, false).apply();
	}

	static void downloadAndUnpack(String url, DownloadHelper.ProgressListener progressListener) throws IOException {
		// Cleared first so a failed download cannot leave an earlier true flag beside a
		// half-rewritten staging directory.
		PrefHelper.getPrefs().edit().putBoolean(PREF_UPDATE_READY, false).apply();

		File cacheDir = KiwiApp.ctx.getExternalCacheDir();
		if (cacheDir == null) {
			throw new FileNotFoundException("No cache directory");
		}
		//noinspection ResultOfMethodCallIgnored
		cacheDir.mkdirs();

		// Download temporary file
		File tmpFile = new File(cacheDir, DOWNLOAD_FILENAME);
		DownloadHelper.get(url, tmpFile, progressListener);

		// Unpack
		unpack(tmpFile);

		// Specify update
		PrefHelper.getPrefs().edit()
				.putString(PREF_UPDATE_URL, url)
				.putBoolean(PREF_UPDATE_READY, true).apply();
	}

	/**
	 * The temporary zip is deleted only when unpacking succeeds, because an exception skips the
	 * final delete; the zip itself is closed either way.
	 */
	private static void unpack(File file) throws IOException {
		ZipFile widgetZip = null;
		try {
			File exFilesDir = KiwiApp.ctx.getExternalFilesDir(null);
			if (exFilesDir == null) {
				throw new NullPointerException("No files/ directory");
			}
			File updateDir = new File(exFilesDir, UPDATE_DIRNAME);

			// Emptied first so files from an earlier staged update do not survive into this one.
			flushDir(updateDir);

			widgetZip = new ZipFile(file);

			unpackZip(widgetZip, updateDir);

			includeCordova(updateDir);
		} finally {
			if (widgetZip != null) {
				try {
					widgetZip.close();
				} catch (IOException ignored) {
				}
			}
		}
		//noinspection ResultOfMethodCallIgnored
		file.delete();
	}

	private static void flushDir(File dir) {
		if (dir.exists()) {
			File[] files = dir.listFiles();
			deleteFiles(files);
		} else {
			// noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
		}
	}

	/**
	 * Depth-first, so each directory is already empty when its own delete runs.
	 */
	private static void deleteFiles(File[] files) {
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file.listFiles());
			}
			//noinspection ResultOfMethodCallIgnored
			file.delete();
		}
	}

	private static void unpackZip(ZipFile zip, File destDir) throws IOException {
		// One 8 KB buffer is reused for every entry.
		byte[] buffer = new byte[8192];
		String destPath = destDir.getCanonicalPath();

		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();

			File unpackFile = new File(destDir, entry.getName());
			// Reject entries that would be written outside the target directory
			String unpackPath = unpackFile.getCanonicalPath();
			// With destPath ending in htmlApp_new, an entry "../x.js" resolves outside it and
			// throws; the added separator also rejects a sibling such as htmlApp_new2, which would
			// otherwise pass a plain prefix test.
			if (!unpackPath.equals(destPath) && !unpackPath.startsWith(destPath + File.separator)) {
				throw new IOException("Invalid zip entry: " + entry.getName());
			}
			//noinspection ResultOfMethodCallIgnored
			unpackFile.getParentFile().mkdirs();

			// Files still get their parent directories from the mkdirs call above.
			if (!entry.isDirectory()) {
				unpackFile(zip, entry, unpackFile, buffer);
			}
		}
	}

	private static void unpackFile(ZipFile zip, ZipEntry entry, File dest, byte buffer[]) throws IOException {
		InputStream src = null;
		OutputStream os = null;
		try {
			src = zip.getInputStream(entry);
			os = new FileOutputStream(dest);

			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = src.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
		} finally {
			if (src != null) {
				try {
					src.close();
				} catch (IOException ignored) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private static void includeCordova(File destDir) throws IOException {
		// Writes a script that, once loaded, appends a script tag for the cordova.js bundled in
		// the app assets.
		try (OutputStream os = new FileOutputStream(new File(destDir, "kiwi-lighter-1.js"))) {
			String script = "(function () {\n" +
					"\tvar script = document.createElement('script');\n" +
					"\tscript.setAttribute('src', 'file:///android_asset/www/cordova.js');\n" +
					"\tdocument.head.appendChild(script);\n" +
					"})();\n";
			// getBytes uses the platform default charset; the script is plain ASCII.
			os.write(script.getBytes());
		}
	}

}
