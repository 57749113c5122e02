/*
 * Builds day-long ranges from local midnight, using Calendar in the default time zone, and passes
 * date formatting on to DateTimeUtil.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

/** The day periods that message times are shown against: today (first) and yesterday (second). */
public class TimeRangeUtil {

    /**
     * Zeroes the time fields, then moves by whole days: 0 gives today's midnight, 1 yesterday's
     * and -1 tomorrow's, with Calendar carrying month and year changes.
     */
    private static long startOfDay(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        return calendar.getTimeInMillis();
    }

    /** Today, from midnight to the next midnight. */
    public static TimeRange getFirstPeriod() {
        // Start is one millisecond before today's midnight, so a time at exactly midnight lies
        // strictly after it.
        return new TimeRange(startOfDay(0) - 1, startOfDay(-1));
    }

    /** Yesterday. */
    public static TimeRange getSecondPeriod() {
        return new TimeRange(startOfDay(1) - 1, startOfDay(0));
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, else the date and time. */
    public static String formatTime(Date date) {
        return DateTimeUtil.formatRelativeDate(date);
    }
}
