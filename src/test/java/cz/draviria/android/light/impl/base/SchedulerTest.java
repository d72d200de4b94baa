/*
 * Checks that Scheduler.getNextAlarmTimerCalendar picks the first timer after a given moment from
 * a fixed weekly set, and returns that timer's absolute time. Timer offsets are milliseconds from
 * a Sunday at midnight. setUp adds the twelve timers to the static TimerSet before every test and
 * rebuilds the week start. The same cases run under default, Czech, US and Austrian locales, whose
 * calendars start the week on different days, so they show the result does not depend on that
 * setting.
 */
package cz.draviria.android.light.impl.base;

import cz.draviria.android.light.bridge.PowerTimer;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    /**
     * Eight hours is 8 × 3,600,000 = 28,800,000 ms. The largest offset used, 6 × 86,400,000 +
     * 57,600,000 = 576,000,000, still fits in an int.
     */
    private static final int EIGHT_HOURS_IN_MS = 28800000;
    private static final int SIXTEEN_HOURS_IN_MS = 57600000;
    private static final int DAY_IN_MS = 86400000;
    private static final int HOUR_IN_MS = 3600000;

    private static final PowerTimer TIMER_SUNDAY_ON_08_00 = new PowerTimer(PowerTimer.Command.On, EIGHT_HOURS_IN_MS);
    private static final PowerTimer TIMER_SUNDAY_OFF_16_00 = new PowerTimer(PowerTimer.Command.Off, SIXTEEN_HOURS_IN_MS);

    /**
     * Monday 08:00 is one day plus eight hours: 86,400,000 + 28,800,000 = 115,200,000 ms after
     * week start.
     */
    private static final PowerTimer TIMER_MONDAY_ON_08_00 = new PowerTimer(PowerTimer.Command.On, DAY_IN_MS + EIGHT_HOURS_IN_MS);
    private static final PowerTimer TIMER_MONDAY_OFF_16_00 = new PowerTimer(PowerTimer.Command.Off, DAY_IN_MS + SIXTEEN_HOURS_IN_MS);

    private static final PowerTimer TIMER_TUESDAY_ON_08_00 = new PowerTimer(PowerTimer.Command.On, (2 * DAY_IN_MS) + EIGHT_HOURS_IN_MS);
    private static final PowerTimer TIMER_TUESDAY_OFF_16_00 = new PowerTimer(PowerTimer.Command.Off, (2 * DAY_IN_MS) + SIXTEEN_HOURS_IN_MS);

    private static final PowerTimer TIMER_WEDNESDAY_ON_08_00 = new PowerTimer(PowerTimer.Command.On, (3 * DAY_IN_MS) + EIGHT_HOURS_IN_MS);
    private static final PowerTimer TIMER_WEDNESDAY_OFF_16_00 = new PowerTimer(PowerTimer.Command.Off, (3 * DAY_IN_MS) + SIXTEEN_HOURS_IN_MS);
    private static final PowerTimer TIMER_WEDNESDAY_ON_17_00 = new PowerTimer(PowerTimer.Command.On, (3 * DAY_IN_MS) + (17 * HOUR_IN_MS));
    private static final PowerTimer TIMER_WEDNESDAY_OFF_20_00 = new PowerTimer(PowerTimer.Command.Off, (3 * DAY_IN_MS) + (20 * HOUR_IN_MS));

    private static final PowerTimer TIMER_SATURDAY_ON_08_00 = new PowerTimer(PowerTimer.Command.On, (6 * DAY_IN_MS) + EIGHT_HOURS_IN_MS);
    private static final PowerTimer TIMER_SATURDAY_OFF_16_00 = new PowerTimer(PowerTimer.Command.Off, (6 * DAY_IN_MS) + SIXTEEN_HOURS_IN_MS);

    /**
     * This is the default-locale week start, and all expected times are measured from it.
     */
    private static Calendar startOfTheWeekCalendar;
    private static boolean setUpIsDone = false;

    @Before
    public void setUp() throws IOException {
        // TimerSet is static, so this add repeats before each test on the same set. Times already
        // present change nothing, so the set stays at twelve timers.
        TimerSet.add(new PowerTimer[]{
           TIMER_SUNDAY_ON_08_00,
           TIMER_SUNDAY_OFF_16_00,

           TIMER_MONDAY_ON_08_00,
           TIMER_MONDAY_OFF_16_00,

           TIMER_TUESDAY_ON_08_00,
           TIMER_TUESDAY_OFF_16_00,

           TIMER_WEDNESDAY_ON_08_00,
           TIMER_WEDNESDAY_OFF_16_00,
           TIMER_WEDNESDAY_ON_17_00,
           TIMER_WEDNESDAY_OFF_20_00,

           TIMER_SATURDAY_ON_08_00,
           TIMER_SATURDAY_OFF_16_00
        });

        startOfTheWeekCalendar = Calendar.getInstance();
        setCalendarToStartOfTheWeek(startOfTheWeekCalendar);
    }

    @Test
    public void testGetNextTimerCalendar() {
        testAllDaysWithCalendar(startOfTheWeekCalendar);
    }

    @Test
    public void testGetNextTimerCalendarCzechLocales() {
        Locale locale = new Locale("cs","CZ");
        Calendar czechCalendar = Calendar.getInstance(locale);
        setCalendarToStartOfTheWeek(czechCalendar);

        testAllDaysWithCalendar(czechCalendar);
    }

    @Test
    public void testGetNextTimerCalendarUSLocales() {
        Locale locale = new Locale("en","US");
        Calendar czechCalendar = Calendar.getInstance(locale);
        setCalendarToStartOfTheWeek(czechCalendar);

        testAllDaysWithCalendar(czechCalendar);
    }

    @Test
    public void testGetNextTimerCalendarAustriaLocales() {
        Locale locale = new Locale("de","AT");
        Calendar czechCalendar = Calendar.getInstance(locale);
        setCalendarToStartOfTheWeek(czechCalendar);

        testAllDaysWithCalendar(czechCalendar);
    }

    /**
     * Each case gives a day of the month and an hour, with day 2 being the Sunday. Wednesday (day
     * 5) at 16:00 exactly yields ON 17:00, so a timer at the given moment is not returned. Day 4
     * at 23:00 skips to Wednesday 08:00. Saturday (day 8) at 19:00 wraps to the next Sunday.
     */
    private void testAllDaysWithCalendar(Calendar calendar) {
        testDay(calendar, 2, 4, TIMER_SUNDAY_ON_08_00, false);
        testDay(calendar, 2, 14, TIMER_SUNDAY_OFF_16_00, false);

        testDay(calendar, 2, 18, TIMER_MONDAY_ON_08_00, false);
        testDay(calendar, 3, 14, TIMER_MONDAY_OFF_16_00, false);

        testDay(calendar, 4, 23, TIMER_WEDNESDAY_ON_08_00, false);
        testDay(calendar, 5, 16, TIMER_WEDNESDAY_ON_17_00, false);

        testDay(calendar, 8, 4, TIMER_SATURDAY_ON_08_00, false);
        testDay(calendar, 8, 13, TIMER_SATURDAY_OFF_16_00, false);

        testDay(calendar, 8, 19, TIMER_SUNDAY_ON_08_00, true);
    }

    private void testDay(Calendar calendar, int dayOfMonth, int hourOfDay, PowerTimer expectedTimer, Boolean expectedNextWeek) {
        // The clone keeps the shared calendar unchanged for later cases. Only day and hour change,
        // while minutes, seconds and milliseconds stay zero.
        Calendar newCalendar = (Calendar) calendar.clone();
        newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        newCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

        TimerCalendar timerCalendarResult = Scheduler.getNextAlarmTimerCalendar(newCalendar);

        Assert.assertEquals(expectedTimer, timerCalendarResult.powerTimer);

        // Expected time is week start plus the timer offset. For example, Wednesday 17:00 is
        // 259,200,000 + 61,200,000 = 320,400,000 ms after week start.
        Assert.assertEquals(getExpectedMillis(expectedTimer, expectedNextWeek), timerCalendarResult.calendar.getTimeInMillis());
    }

    private long getExpectedMillis(PowerTimer powerTimer, Boolean expectedNextWeek) {
        if(expectedNextWeek) {
            // In the wrap case the timer falls in the following week. Sunday 08:00 then lies
            // 28,800,000 + 604,800,000 = 633,600,000 ms after week start.
            return startOfTheWeekCalendar.getTimeInMillis() + powerTimer.millis + (7 * DAY_IN_MS);
        } else {
            return startOfTheWeekCalendar.getTimeInMillis() + powerTimer.millis;
        }
    }

    /**
     * Time fields are zeroed before the date is set. Month index 3 is the fourth month because
     * Calendar counts months from 0, and day 2 of it is a Sunday.
     */
    private static void setCalendarToStartOfTheWeek(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.DAY_OF_MONTH, 2);
        calendar.set(Calendar.MONTH, 3);
        calendar.set(Calendar.YEAR, 2023);
    }
}
