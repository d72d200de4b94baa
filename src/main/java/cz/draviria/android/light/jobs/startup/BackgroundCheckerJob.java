/*
 * Startup job for one platform only. It uses root shell commands to disable two stock apps. If
 * anything was disabled, it resets the launcher and recreates the app shortcut. It then sets the
 * bundled wallpaper.
 */
package cz.draviria.android.light.jobs.startup;

import android.app.WallpaperManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.helpers.ShortcutHelper;
import cz.draviria.android.light.impl.framexx.Framexx44Impl;
import cz.draviria.android.light.impl.root.Su;
import cz.draviria.android.light.jobs.Job;

import java.io.IOException;

public class BackgroundCheckerJob extends Job {
    @Override
    public boolean shouldRun(Implementation.ImplementationInterface impl) {
        return impl instanceof Framexx44Impl;
    }

    @Override
    public void run() {
        PackageManager pm = KiwiApp.ctx.getPackageManager();
        boolean change = disablePackage(pm, "com.android.deskclock");
        // The |= operator still evaluates its right side, so the second package is checked even
        // when the first was disabled.
        change |= disablePackage(pm, "com.android.quicksearchbox");

        // The launcher reset and shortcut run only if at least one package was still enabled; once
        // both are disabled, later runs skip this.
        if (change) {
            Su.exec("pm clear com.android.launcher");
            ShortcutHelper.createAppShortcut(null);
        }

        try {
            WallpaperManager.getInstance(KiwiApp.ctx).setResource(R.raw.wallpaper);
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    private boolean disablePackage(PackageManager pm, String pkg) {
        try {
            ApplicationInfo aInfo = pm.getApplicationInfo(pkg, 0);
            // Returns true only when the package exists and is enabled; a missing package throws
            // NameNotFoundException and counts as no change.
            if (aInfo != null && aInfo.enabled) {
                Su.exec("pm disable " + pkg);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed anyway
        }
        return false;
    }
}
