/*
 * Turns the stored weekly power timers into a single pending AlarmManager alarm that fires
 * PowerAlarmReceiver. Timer times are milliseconds from Sunday 00:00 of the week.
 * scheduleNextAlarm asks TimerSet for the next timer and sets the alarm, and each firing calls it
 * again, so at most one alarm is pending.
 */
package cz.draviria.android.light.impl.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.Logger;
import cz.draviria.android.light.bridge.ErrorObject;
import cz.draviria.android.light.bridge.PowerTimer;

import java.io.IOException;
import java.util.Calendar;

import org.apache.cordova.CallbackContext;

class Scheduler {


	/**
	 * Cancels the alarm before clearing, so no stale command fires after the timers are gone.
	 */
	static void flush(CallbackContext callbackContext) {

		cancelAlarm();
		TimerSet.clear();

		callbackContext.success();
	}


	static void add(CallbackContext callbackContext, PowerTimer[] timers) {

		boolean added;

		try {

			added = TimerSet.add(timers);
		} catch (IOException ex) {

			callbackContext.error(new ErrorObject("Unable to save timers to storage", ErrorObject.ErrorName.Error));

			return;
		}

		// Reschedules only when the set changed; adding only times that are already present leaves
		// the alarm as it was.
		if (added) {

			scheduleNextAlarm();
		}

		callbackContext.success();
	}


	private static void cancelAlarm() {

		AlarmManager alarmMgr = (AlarmManager) KiwiApp.ctx.getSystemService(Context.ALARM_SERVICE);
		if (null == alarmMgr) {

			Logger.e(new NullPointerException("Alarm Manager unreachable"));

			return;
		}


		// This PendingIntent matches the one scheduleNextAlarm creates, because intent matching
		// ignores extras, so cancel removes that alarm.
		Intent intent = new Intent(KiwiApp.ctx, PowerAlarmReceiver.class);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(KiwiApp.ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmMgr.cancel(alarmIntent);
	}


	/**
	 * Returns the next timer and the calendar of its alarm, or null with no timers; cal is the
	 * current time and is changed.
	 */
	static TimerCalendar getNextAlarmTimerCalendar(Calendar cal) {

		// Weeks start on Sunday regardless of the device locale
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		long now = cal.getTimeInMillis();

		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		long sunday = cal.getTimeInMillis();
		// Offset into the current week; for example, Monday 01:00 gives 90,000,000 ms.
		int nowRelative = (int) (now - sunday);


		PowerTimer t = TimerSet.getNext(nowRelative);
		// Null means no timers are stored, and then no alarm is set.
		if (null == t) return null;


		// We use the current week calendar for calculation

		cal.set(Calendar.MILLISECOND, t.millis);


		// Times not later than the current time go to the next week

		if (t.millis <= nowRelative) {

			// The calendar now holds Sunday 00:00 plus the timer's offset, which the lenient
			// calendar spreads into days and hours. For example, offset 90,000,000 checked at
			// Monday 23:00 is already past, so it moves to next Monday 01:00.
			cal.add(Calendar.WEEK_OF_YEAR, 1);
		}

		TimerCalendar next = new TimerCalendar();
		next.powerTimer = t;
		next.calendar = cal;

		return next;
	}


	static void scheduleNextAlarm() {

		TimerCalendar next = getNextAlarmTimerCalendar(Calendar.getInstance());
		if (null == next) return;
		PowerTimer t = next.powerTimer;
		Calendar cal = next.calendar;


		AlarmManager alarmMgr = (AlarmManager) KiwiApp.ctx.getSystemService(Context.ALARM_SERVICE);
		if (null == alarmMgr) {

			Logger.e(new NullPointerException("Alarm Manager unreachable"));

			return;
		}


		Intent intent = new Intent(KiwiApp.ctx, PowerAlarmReceiver.class);
		intent.putExtra(PowerAlarmReceiver.EXTRA_COMMAND, t.command.toString());
		// FLAG_UPDATE_CURRENT replaces the extra on the existing PendingIntent, and setting an
		// alarm with the same PendingIntent replaces the earlier alarm.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(KiwiApp.ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// From Android M, setExactAndAllowWhileIdle lets the alarm fire during Doze. From KitKat,
		// plain set may be deferred, so setExact is used there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
		} else
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
		} else {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
		}
	}

}
