/*
 * Receives scheduled power-command broadcasts and routes each command to whichever activities
 * registered, launching the main activity when switching on and none is listening. Each activity
 * has one static slot, so a new registration replaces the old one and unregistering clears it.
 */
package cz.draviria.android.light.impl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.draviria.android.light.Implementation;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.MainActivity;
import cz.draviria.android.light.bridge.PowerTimer;

@SuppressWarnings("WeakerAccess")
public class PowerAlarmReceiver extends BroadcastReceiver {


	/**
	 * Intent extra holding the name of a PowerTimer.Command constant; Scheduler writes it and
	 * onReceive parses it with valueOf.
	 */
	public static final String EXTRA_COMMAND = "command";

	public interface PowerCommandReceiver {
		boolean onPowerCommand(PowerTimer.Command cmd);
	}


	public static void registerMainActivity(PowerCommandReceiver receiver) {

		mMainActivityReceiver = receiver;
	}

	public static void unregisterMainActivity() {

		mMainActivityReceiver = null;
	}


	public static void registerWidgetActivity(PowerCommandReceiver receiver) {

		mWidgetActivityReceiver = receiver;
	}

	public static void unregisterWidgetActivity() {

		mWidgetActivityReceiver = null;
	}


	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			// A missing or unknown command name throws here and is only logged.
			PowerTimer.Command cmd = PowerTimer.Command.valueOf(intent.getStringExtra(EXTRA_COMMAND));

			executeCommand(context, cmd);
		} catch (Throwable tr) {

			Logger.e(tr);
		} finally {

			// Runs in finally so the following alarm is scheduled even when this command failed.
			try { Scheduler.scheduleNextAlarm(); } catch (Throwable ex) { Logger.e(ex); }
		}
	}


	public static void executeCommand(Context context, PowerTimer.Command cmd) {

		// The widget receiver sees the command first. Returning false stops it there; returning
		// true passes it on to the main activity.
		if ((null == mWidgetActivityReceiver) || mWidgetActivityReceiver.onPowerCommand(cmd)) {
		if (null != mMainActivityReceiver) {

			mMainActivityReceiver.onPowerCommand(cmd);
		} else {

			// No activity is listening; start it when switching on

			if (cmd == PowerTimer.Command.On) {

				Implementation.ImplementationInterface impl = Implementation.getInstance();
				impl.setSleepMode(false);


				// NEW_TASK is needed to start an activity from a broadcast context; CLEAR_TASK
				// starts it in a fresh task.
				Intent launchIntent = new Intent(context, MainActivity.class);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(launchIntent);
			}
		}}
	}


	private static PowerCommandReceiver mWidgetActivityReceiver;
	private static PowerCommandReceiver mMainActivityReceiver;

}
