/*
 * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder, and uses
 * Locale.ROOT so the digits stay ASCII.
 */
package base.common.util;

import java.util.Locale;

/**
 * Time formats for the chat screens.
 */
public class DateUtils {

    /** A length in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String toTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        // Example: 3,725,000 ms is 3725 s, giving "1:02:05"; 65,999 ms gives "01:05".
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
