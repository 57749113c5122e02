/*
 * Converts between timestamps, date strings and clock-style durations, reading fields through
 * Calendar and SimpleDateFormat in the default time zone unless a method sets UTC. The Calendar
 * getters take milliseconds, while the methods whose comments mention ten-digit values, or whose
 * names mention seconds, multiply or divide by 1000. Each formatting method builds its own
 * formatter, so no formatter state is shared between calls. The relative-date formatter depends on
 * two period ranges supplied by TimeRangeUtil.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;


public class DateTimeUtil {
    /**
     * Gives each thread its own SimpleDateFormat, because one instance is not safe to share across
     * threads; its pattern is the same as the one getCurrentTime passes.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_HOLDER = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> DATE_ONLY_DATE_FORMAT1 = new ThreadLocal<>();


    /**
     * Formats the current moment in the default time zone, so the same instant can give different
     * days on devices set to different zones.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
    }

    /**
     * Takes seconds, not milliseconds: 86400 becomes 86,400,000 ms before the Date is built.
     */
    public static String formatUnixDate(long unixSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(unixSeconds * 1000));
    }

    /**
     * 通过时间戳获取出月份
     */
    public static String getChineseMonth(long timestamp) {
        // getMonth yields 1 to 12, so the empty-string result appears only if the month were
        // outside that range.
        int month = getMonth(timestamp);
        String chineseMonth = "";
        switch (month) {
            case 1:
                chineseMonth = "一月";
                break;
            case 2:
                chineseMonth = "二月";
                break;
            case 3:
                chineseMonth = "三月";
                break;
            case 4:
                chineseMonth = "四月";
                break;
            case 5:
                chineseMonth = "五月";
                break;
            case 6:
                chineseMonth = "六月";
                break;
            case 7:
                chineseMonth = "七月";
                break;
            case 8:
                chineseMonth = "八月";
                break;
            case 9:
                chineseMonth = "九月";
                break;
            case 10:
                chineseMonth = "十月";
                break;
            case 11:
                chineseMonth = "十一月";
                break;
            case 12:
                chineseMonth = "十二月";
                break;
        }
        return chineseMonth;
    }

    /**
     * 返回当前年份
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 根据时间戳，获取月份中的日子，如3,4,12
     */
    public static String getDayOfMonthText(long timestamp) {
        // The timestamp is in milliseconds, and days 1 to 9 gain a leading zero, so day 3 returns
        // "03" and day 12 returns "12".
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            return "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            return "" + calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 根据时间戳，获取一天中的小时，如7,19,20
     */
    public static int getHourOfDay(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, read in the default zone.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 根据时间戳，获取一小时中的分钟，如4,5,39
     */
    public static int getMinuteOfHour(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 根据时间戳，获取月份 1,11
     */
    public static int getMonth(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so the +1 turns a January value of 0 into 1 and makes
        // December 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 根据时间戳，获取月份，补零表示，如 01,02
     */
    public static String getMonthPadded(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Same 1-based month as getMonth, padded to two digits, so 3 gives "03" and 11 gives "11".
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) {
            return "0" + month;
        } else {
            return "" + month;
        }
    }

    /**
     * 根据时间戳，获取年
     */
    public static int getYear(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Both bounds are exclusive, so a time equal to the period's start or end returns false; time
     * must be in the same unit as the range TimeRangeUtil returns.
     */
    public static boolean isInFirstPeriod(long time) {
        TimeRange timeRangeByDate = TimeRangeUtil.getFirstPeriod();
        if (time > timeRangeByDate.getStart() && time < timeRangeByDate.getEnd()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same exclusive test as isInFirstPeriod, applied to the second period range.
     */
    public static boolean isInSecondPeriod(long time) {
        TimeRange timeRangeByDate = TimeRangeUtil.getSecondPeriod();
        if (time > timeRangeByDate.getStart() && time < timeRangeByDate.getEnd()) {
            return true;
        } else {
            return false;
        }
    }

    public static long toMinutes(long milliseconds) {
        // Integer division truncates twice: 119999 ms gives 119 seconds and then 1 minute.
        return toSeconds(milliseconds) / 60;
    }

    public static long toSeconds(long milliseconds) {
        return milliseconds / 1000;
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss" (for log lines). */
    public static String getCurrentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Uses the default locale and time zone; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatNow(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * 根据时间戳，获取月份中的天
     */
    public static int getDayOfMonth(long timestamp) {
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Index 0 is the sign that starts in the first month, and zodiacDays[i] is the first day of
     * that sign within month index i, so both arrays must stay aligned and twelve entries long.
     */
    public static final String[] zodiacNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    public static final int[] zodiacDays = {20, 19, 21, 21, 21, 22, 23, 23,
            23, 23, 22, 22};

    public static String getZodiacSign(String birth) {
        // Expects year, month and day separated by slashes; text that fails to parse leaves date
        // null, and the method returns an empty string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = dateFormat.parse(birth);
        } catch (Exception e) {
        }
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int month = calendar.get(Calendar.MONTH); // 获取月份 0-11
        int day = calendar.get(Calendar.DAY_OF_MONTH); // 获取日期 1-31

        // A day before the month's start day belongs to the previous month's sign. For month index
        // 2 and day 25, 25 is not below 21, so index 2 is kept; for month index 0 and day 5, the
        // month drops to -1.
        if (day < zodiacDays[month]) {
            month = month - 1;
        }
        // 一月分界日之前 month 为 -1，对应最后一项摩羯座
        if (month >= 0) {
            return zodiacNames[month];
        } else {
            return zodiacNames[11];
        }
    }

    /**
     * Returns epoch seconds as a string; when parsing fails, the stack trace is printed and null
     * is returned rather than an empty string.
     */
    public static String parseTimeToSeconds(String times, String formatYMD) {
        SimpleDateFormat sdr = new SimpleDateFormat(formatYMD, Locale.getDefault());
        String strSeconds = null;
        try {
            strSeconds = String.valueOf(sdr.parse(times).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strSeconds;
    }

    public static String getTimestampForFile() {
        // The locale is fixed so the file-name stamp does not depend on the device locale; the
        // underscore separates the date digits from the time digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 返回分钟为单位的时钟表示，超过一小时只保留分钟余数，如 04:09
     */
    @SuppressLint("DefaultLocale")
    public static String formatSecondsAsClock(int seconds) {
        // Whole hours are dropped: 3725 seconds gives 62 minutes, reduced to 2, plus 5 seconds, so
        // "02:05", the same text as 125 seconds.
        int minute = seconds / 60;
        int hour;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        int secondRemainder = seconds % 60;

        return String.format("%02d:%02d", minute, secondRemainder);
    }

    public static String parseSlashDate(String times) {
        // Gives epoch seconds for a slash-separated year/month/day string in the default zone, or
        // null when it does not parse.
        return parseTimeToSeconds(times, "yyyy/MM/dd");
    }

    /**
     * 毫秒数转成分钟:秒的时钟表示，总时长不足一秒时按一秒计
     */
    @SuppressLint("DefaultLocale")
    public static String formatMillisAsClock(int millis) {
        int millisRemainder = millis % 1000;
        int seconds = millis / 1000;
        int minute = seconds / 60;
        int hour;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // 1500 ms gives seconds 1 and "00:01", dropping the half second; 500 ms also gives "00:01"
        // through the round-up; 0 gives "00:00"; 61500 gives "01:01". Whole hours are dropped from
        // the minutes here too.
        int secondRemainder = (seconds == 0 && millisRemainder > 0 ? seconds + 1 : seconds) % 60;

        return String.format("%02d:%02d", minute, secondRemainder);
    }

    /**
     * @return 两个时间相差的小时数中去掉整天后的部分
     */
    public static int getHourRemainder(String formatYMD, String times, String timesOld) {
        // Both strings are parsed with formatYMD; if either fails, hour keeps its initial 0, and 0
        // is returned.
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        SimpleDateFormat sdr = new SimpleDateFormat(formatYMD, Locale.getDefault());
        try {
            Date now = sdr.parse(times);
            Date date = sdr.parse(timesOld);
            long l = now.getTime() - date.getTime();
            // Each unit subtracts the larger units already counted, so a difference of 26 h 30 min
            // gives day 1 and hour 26 − 24 = 2, which is the value returned. Division truncates
            // toward zero, so when timesOld is the later time the parts come out negative.
            day = l / (24 * 60 * 60 * 1000);
            hour = (l / (60 * 60 * 1000) - day * 24);
            min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            System.out.println(day + "天" + hour + "小时" + min + "分" + sec + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) hour;
    }

    /**
     * 获取当前时间的小时和分钟
     */
    public static String getCurrentHourMinute() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "HH:mm");
        return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * 时间戳转成yyyy-MM-dd格式 10位时间戳表示
     */
    public static String formatSecondsStringAsDate(String time) {
        return formatSecondsString(time, "yyyy-MM-dd");
    }


    /**
     * 10位时间戳表示
     */
    public static boolean isNowBetween(long beginInSeconds, long endInSeconds) {
        // Takes the first ten digits of the millisecond clock as seconds, which equals dividing by
        // 1000 while the clock has thirteen digits; both bounds are exclusive.
        long now = Long.valueOf(String.valueOf(System.currentTimeMillis()).substring(0, 10));
        return now > beginInSeconds && now < endInSeconds;
    }


    /**
     * 毫秒数字转成时间表示
     */
    /** A duration in milliseconds as "mm:ss". */
    public static String formatDuration(long time) {
        return formatMinuteSecond(time);
    }

    /**
     * Formatting in UTC keeps the zone offset out of the minutes, but hours are dropped: 3,725,000
     * ms (1 h 2 min 5 s) gives "02:05".
     */
    public static String formatMinuteSecond(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String formatRelativeDate(Date date) {
        // Only the language-code prefix is checked, so every Chinese variant counts as zh, and
        // every other language gets English patterns and month names.
        boolean isInZh = Locale.getDefault().getLanguage().startsWith("zh");
        String format = "HH:mm";
        long time = date.getTime();

        // A time in the first period shows only hour and minute, a time in the second period is
        // labelled as yesterday, and anything else also gets month and day.
        if (isInFirstPeriod(time)) {
            format = "HH:mm";
        } else if (isInSecondPeriod(time)) {
            // The English yesterday case returns here with its own formatter and skips the shared
            // one below.
            if (isInZh) //昨天
                format = "昨天 HH:mm";
            else
                return "Yesterday " + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        } else {
            if (isInZh) //日期
                format = "M月d日 HH:mm";
            else
                format = "MMM dd HH:mm";
        }

        SimpleDateFormat sdf = null;
        // The formatter locale follows isInZh so that month names from "MMM" match the chosen
        // language.
        if (isInZh)
            sdf = new SimpleDateFormat(format, Locale.CHINESE);
        else
            sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 10位时间戳表示
     */
    public static String formatSecondsString(String seconds, String format) {
        // Non-numeric input makes Long.valueOf throw NumberFormatException, which is not caught;
        // the value is read as seconds and multiplied by 1000L in long arithmetic.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        long times = Long.valueOf(seconds).longValue();
        return formatter.format(new Date(times * 1000L));
    }

    /**
     * 根据一个正整数天数，返回对应的分钟数
     */
    public static long daysToMinutes(int days) {
        // Multiplies by 1440 minutes per day, so 2 days gives 2880.
        return days * 24 * 60;
    }

    public static boolean isCloseInTime(long a, long b) {
        // The difference is made absolute first, so argument order does not matter; a gap of
        // exactly 30000 does not count as close because the test is strict.
        long abs = a - b;
        abs = abs < 0 ? -abs : abs;
        return abs < 30 * 1000;
    }


}
