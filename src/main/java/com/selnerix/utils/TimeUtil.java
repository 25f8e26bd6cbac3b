/*
 * Static helpers that convert between millisecond durations, timestamps, formatted date strings
 * and minute-of-day counts. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between calls or threads. nowDayIslater chains getNowTimes and getFenByTime to compare the
 * current clock time with an "HH:mm" string by minutes. Parse failures are swallowed: getLongTime
 * returns 0, while getTimeByFormat and changeTimeFormat print the stack trace and return an empty
 * string.
 */
package com.selnerix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 把指定的时间戳转换成 时分秒格式：00:10:20
     */
    public static String getTimes(long time) {
        // Integer division truncates, so 3,725,000 ms gives hours = 1 and h = 3,600,000 ms. Hours
        // are not capped at 24: 90,000,000 ms gives "25:00:00".
        long hours = time / (1000 * 60 * 60);
        long h = hours * 60 * 60 * 1000;

        // Whole hours are subtracted first so minutes stay within 0..59. In the example,
        // (3,725,000 - 3,600,000) / 60,000 = 2 minutes, and the remaining 5,000 ms gives 5
        // seconds, so the result is "01:02:05". Leftover milliseconds are dropped.
        long minutes = (time - h) / (1000 * 60);
        long m = minutes * 60 * 1000;
        long seconds = (time - h - m) / 1000;

        String hs, ms, ss;
        // Each part is zero-padded to two digits, and a value of 100 or more keeps all its digits.
        // The zero branches give the same "00" that padding would give.
        if (hours == 0) {
            hs = "00";
        } else {
            if (hours >= 10) {
                hs = "" + hours;
            } else {
                hs = "0" + hours;
            }
        }

        if (minutes == 0) {
            ms = "00";
        } else {
            if (minutes >= 10) {
                ms = "" + minutes;
            } else {
                ms = "0" + minutes;
            }
        }

        if (seconds == 0) {
            ss = "00";
        } else {
            if (seconds >= 10) {
                ss = "" + seconds;
            } else {
                ss = "0" + seconds;
            }
        }
        return hs + ":" + ms + ":" + ss;
    }

    /**
     * 把指定的 时间 字符串，转换成 时间戳
     */
    public static long getLongTime(String time) {
        long result = 0;
        // The pattern is parsed in the default time zone. Any exception, such as text that does
        // not match the pattern, returns 0, which cannot be told apart from the epoch itself.
        String type = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat;
        try {
            dateFormat = new SimpleDateFormat(type);
            result = dateFormat.parse(time).getTime();
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

    /**
     * 判断当前时间是否在指定时间之后
     *
     * @param currentOkTime 当天指定时间
     * @return 当前时间是否在指定时间之后 true:是
     */
    public static boolean nowDayIslater(String currentOkTime) {
        //获取当前时间
        int nowTimeS = getFenByTime(getNowTimes("HH:mm"));
        // A string without ":" counts as 0 minutes, so the method then returns true at any time of
        // day. Equal times count as later: at 08:30, "08:30" gives true.
        int okTimeS = getFenByTime(currentOkTime);
        return nowTimeS >= okTimeS;
    }

    /**
     * 获取系统当前日期
     *
     * @param format 返回的日期样式(如："yyyy-MM-dd HH:mm")
     * @return 当前日期
     */
    public static String getNowTimes(String format) {
        // An invalid pattern throws IllegalArgumentException out of this method; getTimeByFormat
        // catches the same error instead.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());// 当前时间
        return sdf.format(date);
    }

    /**
     * 把正常的字符串时间转换成分钟（HH:MM->分）
     *
     * @return 返回的值时分钟
     */
    public static int getFenByTime(String time) {
        // "9:05" gives 9 * 60 + 5 = 545, and any third field is ignored. Non-numeric parts throw
        // an uncaught NumberFormatException. "12:" splits into a single element, so reading s[1]
        // throws.
        if (time.contains(":")) {
            String[] s = time.split(":");
            int hour = Integer.valueOf(s[0]);
            int min = Integer.valueOf(s[1]);
            return hour * 60 + min;
        } else {
            return 0;
        }
    }

    /**
     * 获取某时间搓的格式化字符串
     *
     * @param time   时间搓
     * @param format 返回的日期样式(如："yyyy-MM-dd HH:mm")
     */
    public static String getTimeByFormat(long time, String format) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(format);
            // DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
            return sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 将传入的时间转换成指定的格式
     *
     * @param time       时间
     * @param fromFormat 源格式
     * @param toFormat   指定格式
     */
    public static String changeTimeFormat(String time, String fromFormat, String toFormat) {
        // Starting from "" means that a parse or pattern failure returns an empty string rather
        // than null.
        String result = "";
        SimpleDateFormat dateFormat, simpledateformatto;
        try {
            dateFormat = new SimpleDateFormat(fromFormat);
            simpledateformatto = new SimpleDateFormat(toFormat);
            Date datefrom = dateFormat.parse(time);
            result = simpledateformatto.format(datefrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
