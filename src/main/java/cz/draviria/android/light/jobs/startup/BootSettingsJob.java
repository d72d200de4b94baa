/*
 * One-time startup job for the two SICP platforms named in shouldRun. It sends a fixed set of
 * power and display settings to the panel, then records a preference flag so it does not run
 * again. Philips gets five settings plus an orientation rewrite that reads the current values
 * first. BenQ gets power save off and switch-on status set to last. Each command is sent
 * separately, so one failure does not stop the rest.
 */
package cz.draviria.android.light.jobs.startup;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.helpers.PrefHelper;
import cz.draviria.android.light.impl.benq.Benq44Impl;
import cz.draviria.android.light.impl.philips.Philips44Impl;
import cz.draviria.android.light.jobs.Job;
import cz.draviria.android.light.sicp.SICPClient;
import cz.draviria.android.light.sicp.SICPCommand;
import cz.draviria.android.light.sicp.benq.SICPBenqSetPowerSave;
import cz.draviria.android.light.sicp.benq.SICPBenqSetSwitchOnStatus;
import cz.draviria.android.light.sicp.philips.SICPPhilipsCommand;
import cz.draviria.android.light.sicp.philips.SICPPhilipsGetOrientation;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetAPMStatus;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetColdStartState;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetInputSource;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetOrientation;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetPowerOnLogo;
import cz.draviria.android.light.sicp.philips.SICPPhilipsSetPowerSavingMode;

public class BootSettingsJob extends Job {
    /**
     * Preference key for the done flag; once it is true, shouldRun returns false on every later
     * start.
     */
    private static final String PREFKEY_RUN = "_jobBootSettingsRun";

    @Override
    public boolean shouldRun(Implementation.ImplementationInterface impl) {
        if (!(impl instanceof Philips44Impl || impl instanceof Benq44Impl))
            return false;

        // A missing flag defaults to false, so the job runs on the first start.
        return !PrefHelper.getPrefs().getBoolean(PREFKEY_RUN, false);
    }

    @Override
    public void run() {
        Implementation.ImplementationInterface impl = Implementation.getInstance();
        if (impl instanceof Philips44Impl) {
            runPhilips();
        } else if (impl instanceof Benq44Impl) {
            runBenq();
        }

        // The flag is written even when some commands failed, because executeSICP swallows errors;
        // the settings are therefore tried only once.
        PrefHelper.getPrefs().edit().putBoolean(PREFKEY_RUN, true).apply();
    }

    private void runPhilips () {
        SICPCommand[] commands = {
                new SICPPhilipsSetAPMStatus(3),
                new SICPPhilipsSetPowerSavingMode(7),
                new SICPPhilipsSetPowerOnLogo(0),
                new SICPPhilipsSetColdStartState(1),
                new SICPPhilipsSetInputSource(24),
        };

        for (SICPCommand command : commands) {
            executeSICP(command);
        }

        // keep the current rotation and window settings, only the first value is replaced
        SICPPhilipsGetOrientation sicpGetOrientation = new SICPPhilipsGetOrientation();
        // The set command is built only when the read succeeded. It reuses every field the read
        // returned and puts 1 as the first argument.
        if (executeSICP(sicpGetOrientation)) {
            SICPPhilipsSetOrientation sicpSetOrientation = new SICPPhilipsSetOrientation(
                    1,
                    sicpGetOrientation.resOSDRotation,
                    sicpGetOrientation.resImageAll,
                    sicpGetOrientation.resDisplayWindow1,
                    sicpGetOrientation.resDisplayWindow2,
                    sicpGetOrientation.resDisplayWindow3,
                    sicpGetOrientation.resDisplayWindow4
            );
            executeSICP(sicpSetOrientation);
        }
    }

    private void runBenq () {
        Logger.i("BenQ", "running startup job to set power saving and power on status.");
        SICPCommand[] commands = {
                new SICPBenqSetPowerSave(SICPBenqSetPowerSave.POWERSAVE_OFF),
                new SICPBenqSetSwitchOnStatus(SICPBenqSetSwitchOnStatus.STATUS_LAST),
        };

        for (SICPCommand command : commands) {
            executeSICP(command);
        }
    }

    /**
     * Returns true on a successful send and false otherwise; CommandUnavailableException is
     * dropped silently, while any other throwable is logged.
     */
    private boolean executeSICP (SICPCommand command) {
        try {
            SICPClient.sendCommand(command);
            return true;
        } catch (SICPPhilipsCommand.CommandUnavailableException e) {
            // ignored
        } catch (Throwable t) {
            Logger.e(t);
        }
        return false;
    }
}
