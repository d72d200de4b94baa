/*
 * Downloads a release package to a local file and installs it, with the route chosen by platform
 * level. download reports every failure through the Cordova callback and returns null, so a caller
 * gets either a file or an error that has already been sent. Below Android Q the file goes to the
 * system installer as a file URI in a view intent. From Q on, the file is streamed into a
 * PackageInstaller session. That session's result comes back later as an intent to WidgetActivity
 * carrying SESSION_CALLBACK_ACTION, and installCallback reads the status extras of such an intent.
 */
package cz.draviria.android.light.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import cz.draviria.android.light.DownloadHelper;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.WidgetActivity;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.Release;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;

import org.apache.cordova.CallbackContext;

public class UpdateHelper {
    private static final String TAG = "Update";
    private static final String DOWNLOAD_FILENAME = "update.apk";
    private static final int SESSION_CALLBACK_REQUEST = 1;
    /**
     * This is the action set on the intent that carries the install session result. It is public,
     * so code outside this class can match it.
     */
    public static final String SESSION_CALLBACK_ACTION = "cz.draviria.android.light.UpdateHelper.SESSION_CALLBACK";

    /**
     * Reserves the target file for the release's declared size, then fetches the release URL into
     * it. A malformed URL is reported as a TypeError and an unreachable host as a plain error. Any
     * other failure is logged and then reported. In every failure case null is returned, so
     * callers check for null and need not report again.
     */
    public static File download(CallbackContext callbackContext, Release info) {
        try {
            File file = DownloadHelper.prepareFile(DOWNLOAD_FILENAME, info.size);
            DownloadHelper.get(info.url, file, null);
            return file;
        } catch (MalformedURLException e) {
            callbackContext.error(new ErrorObject(e.getMessage(), ErrorObject.ErrorName.TypeError));
        } catch (NoRouteToHostException e) {
            callbackContext.error(new ErrorObject(e));
        } catch (Throwable t) {
            // Wrapping the failure keeps the release URL in the log next to the original cause.
            Logger.e(new RuntimeException(info.url, t));
            callbackContext.error(new ErrorObject(t));
        }
        return null;
    }

    /**
     * The route depends on SDK level. On API 28 the intent route runs; on API 29 (Q) or later the
     * session route runs. Only the session route throws IOException, from creating, opening or
     * writing the session.
     */
    public static void install(File file, Activity activity) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            installViaIntent(file, activity);
        } else {
            installViaPackageInstaller(file, activity);
        }
    }

    private static void installViaIntent(File file, Activity activity) {
        // Allow passing a file:// URI to the installer
        try {
            // This method is found and invoked through reflection. Any failure to find or call it
            // is swallowed, and the intent is still sent.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception ignored) {}

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type is what routes this view intent to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // On this route no install result comes back. Only the opening of the installer screen is
        // logged.
        Logger.i(TAG, "Update screen shown");
    }

    /**
     * Creates a full-install session, copies the file into it and commits with a PendingIntent
     * that reopens WidgetActivity. The install outcome arrives later through that intent, not from
     * this method.
     */
    private static void installViaPackageInstaller(File file, Activity activity) throws IOException {
        PackageManager packageManager = activity.getPackageManager();
        PackageInstaller packageInstaller = packageManager.getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = packageInstaller.createSession(sessionParams);
        PackageInstaller.Session session = packageInstaller.openSession(sessionId);
        try {
            // The whole file is written as one session entry named after the file, with its length
            // declared up front. Both streams are closed by try-with-resources before commit runs.
            try (OutputStream sessionStream = session.openWrite(file.getName(), 0, file.length())) {
                try (InputStream fileStream = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Copies in 8192-byte chunks until read returns -1 at end of file. For
                    // example, a 20000-byte file takes three writes of 8192, 8192 and 3616 bytes.
                    while ((bytesRead = fileStream.read(buffer)) > 0) {
                        sessionStream.write(buffer, 0, bytesRead);
                    }
                }
            }
            Intent intent = new Intent(KiwiApp.ctx, WidgetActivity.class);
            intent.setAction(SESSION_CALLBACK_ACTION);
            // With CLEAR_TOP plus SINGLE_TOP, a WidgetActivity already on top receives the result
            // as a new intent instead of a second instance being started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int flags = 0;
            // From Android S a PendingIntent must declare its mutability. It is mutable here so
            // the installer can add the status extras. Earlier levels pass no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags | PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent callbackIntent = PendingIntent.getActivity(KiwiApp.ctx, SESSION_CALLBACK_REQUEST, intent, flags);

            session.commit(callbackIntent.getIntentSender());
            Logger.i(TAG, "Update requested");
        } catch (Throwable err) {
            session.abandon();
            throw err;
        } finally {
            session.close();
        }
    }

    /**
     * Reads EXTRA_STATUS from the result extras and logs either success or the failure code with
     * the installer's message. For pending user action, it starts the confirmation intent the
     * installer supplied. Missing extras and any other exception are only logged, and unlisted
     * statuses do nothing.
     */
    public static void installCallback(Activity activity, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) throw new IllegalStateException("Invalid intent (no extras)");
            int status = bundle.getInt(PackageInstaller.EXTRA_STATUS);
            switch (status) {
                case PackageInstaller.STATUS_SUCCESS:
                    Logger.i(TAG, "Install successful");
                    break;
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    String message = bundle.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
                    Logger.i(TAG, "Install failed: " + status + ", " + message);
                    break;
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    Logger.i(TAG, "Need user confirmation");
                    Intent confirmIntent = (Intent) bundle.get(Intent.EXTRA_INTENT);
                    activity.startActivity(confirmIntent);
                    break;
            }
        } catch (Throwable t) {
            Logger.e(t);
        }
    }
}
