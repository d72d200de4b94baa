/*
 * Startup job for platforms that report they can set the system NTP server. It reads the
 * configured server, falling back to the default resource, and applies it.
 */
package cz.draviria.android.light.jobs.startup;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.R;
import cz.draviria.android.light.helpers.PrefHelper;
import cz.draviria.android.light.jobs.Job;

public class NtpServerJob extends Job {
    @Override
    public boolean shouldRun(Implementation.ImplementationInterface impl) {
        return impl.canSetSystemNtpServer();
    }

    @Override
    public void run() {
        String defaultNtpServer = PrefHelper.getString(R.string.pref_key_system_ntp_server, R.string.pref_default_system_ntp_server);
        // A null or empty value skips the call.
        if (defaultNtpServer == null || defaultNtpServer.length() == 0)
            return;

        Implementation.getInstance().setSystemNtpServer(defaultNtpServer);
    }
}
