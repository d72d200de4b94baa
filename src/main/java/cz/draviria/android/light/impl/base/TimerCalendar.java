/*
 * Pairs a power timer with the calendar instant it falls on.
 */
package cz.draviria.android.light.impl.base;

import cz.draviria.android.light.bridge.PowerTimer;

import java.util.Calendar;

class TimerCalendar {
    public PowerTimer powerTimer;
    public Calendar calendar;
}
