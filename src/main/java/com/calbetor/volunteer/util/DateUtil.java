/*
 * Converts time strings to epoch milliseconds and turns a past timestamp into a short relative
 * label. Both directions use the device's default time zone and locale.
 */
package com.calbetor.volunteer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Interval lengths in milliseconds; DAY works out to 86,400,000.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按 pattern 把时间字符串转为毫秒
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        // A new formatter is built on each call, so no formatter is shared between threads. parse
        // throws ParseException when the time text does not fit the pattern.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(time).getTime();
    }

    /**
     * 刚刚 / N分钟前 / N小时前，一天以前的显示日期
     */
    public static String getFormatTime(long millis) {
        // Example: a diff of 150,000 ms is at least MINUTE but under HOUR, so 150000 / 60000 = 2
        // gives "2分钟前". A future millis gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
