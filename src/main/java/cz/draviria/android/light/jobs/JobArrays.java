/*
 * Returns a new array of startup jobs on every call, in the order NTP server, boot settings,
 * background checker.
 */
package cz.draviria.android.light.jobs;

import cz.draviria.android.light.jobs.startup.BackgroundCheckerJob;
import cz.draviria.android.light.jobs.startup.BootSettingsJob;
import cz.draviria.android.light.jobs.startup.NtpServerJob;

public class JobArrays {
    public static  Job[] getStartupJobs() {
        return new Job[]{
            new NtpServerJob(),
            new BootSettingsJob(),
            new BackgroundCheckerJob()
        };
    }
}
