/*
 * Formats counts and times for display, always with Locale.CHINESE rather than the device locale.
 * Times are epoch milliseconds compared with the device clock.
 */
package com.zaldavia.dev.libs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具
 */
public class FormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 字数/次数: 9999 stays "9999", 12345 becomes "1.2万".
     */
    public static String formatWordCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 12345 / 10000f is 1.2345, shown with one decimal as "1.2万"; 99960 rounds up to "10.0万".
        return String.format(Locale.CHINESE, "%.1f万", count / 10000f);
    }

    public static String getCurrentTimeString(String pattern) {
        // A new SimpleDateFormat on each call, because instances of that class cannot be shared
        // across threads without locking.
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when the text does not parse.
     */
    public static long getDate(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINESE).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 相对时间: 刚刚, N分钟前, N小时前, N天前 within a month, else the date.
     */
    public static String getDescriptionTimeFromDate(long time) {
        // A time in the future gives a negative diff, which is below MINUTE and shows as 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down: 90 minutes reaches the next branch as 90 / 60 = 1,
            // giving "1小时前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            // Exactly 30 days or more falls through to the date.
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(time));
    }
}
