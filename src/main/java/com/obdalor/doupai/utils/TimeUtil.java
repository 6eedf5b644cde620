package com.obdalor.doupai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's times, which are Beijing time in the form "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static long parse(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.parse(date).getTime();
    }

    /**
     * Epoch seconds of the given time; 0 when it cannot be read, which counts as long expired.
     */
    public static long getSecondsFromDate(String date) {
        try {
            return parse(date) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago the time was: 刚刚, N分钟前, N小时前, N天前, or the date itself after 30 days.
     */
    public static String showtime(String date) {
        long seconds;
        try {
            seconds = (System.currentTimeMillis() - parse(date)) / 1000;
        } catch (ParseException e) {
            return date;
        }
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 86400) {
            return seconds / 86400 + "天前";
        }
        return date.substring(0, 10);
    }
}
