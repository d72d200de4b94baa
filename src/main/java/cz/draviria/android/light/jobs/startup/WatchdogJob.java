/*
 * Starts or stops WatchdogService to match the stored watchdog preference. It runs only for
 * implementations whose shouldRegisterWatchdogService returns true.
 */
package cz.draviria.android.light.jobs.startup;

import android.content.Context;
import android.content.Intent;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.R;
import cz.draviria.android.light.WatchdogService;
import cz.draviria.android.light.helpers.PrefHelper;
import cz.draviria.android.light.jobs.Job;

/**
 * Enables or disables watchdog service.
 */
public class WatchdogJob extends Job {
    @Override
    public void run() {
        Logger.i("WatchdogJob", "Autostart: " + PrefHelper.getBool(R.string.pref_key_autostart, false)
                + ", watchdog: " + PrefHelper.getBool(R.string.pref_key_watchdog, false));

        Context ctx = KiwiApp.ctx;

        // A missing watchdog preference reads as false, so the service is stopped. Stopping a
        // service that is not running does nothing, so the job can run repeatedly.
        if (!PrefHelper.getBool(R.string.pref_key_watchdog, false))
            ctx.stopService(new Intent(ctx, WatchdogService.class));
        else
            ctx.startService(new Intent(ctx, WatchdogService.class));
    }

    @Override
    public boolean shouldRun(Implementation.ImplementationInterface impl) {
        // For example, PelroTroImpl and SonyImpl return false here, so the job is skipped on those
        // devices.
        return impl.shouldRegisterWatchdogService();
    }
}
