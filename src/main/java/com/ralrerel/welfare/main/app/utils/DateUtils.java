/*
 * Date helpers built on Calendar and SimpleDateFormat, both using the device's default time zone
 * and locale. The relative formatter measures how long ago a timestamp was. For recent times it
 * returns a Chinese "just now", minutes-ago or hours-ago label. For older times it calls the
 * pattern formatter, choosing the pattern by whether the year matches the current year.
 * formatStringtoDate goes the other way, parsing text back into a Date.
 */
package com.ralrerel.welfare.main.app.utils;

import com.talletia.core.common.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * yyyy年M月d日 HH:mm
     */
    public static final String DATE_TIME_TYPE_FULL = "yyyy年M月d日 HH:mm";
    /**
     * yyyy-MM-dd HH:mm
     */
    public static final String DATE_TIME_TYPE_HOUR_MINUTER = "yyyy-MM-dd HH:mm";

    /**
     * yyyy年M月d日
     */
    public static final String DATE_TIME_TYPE_SIMPLE = "yyyy年M月d日";

    /**
     * M月d日
     */
    public static final String DATE_TIME_TYPE_SIMPLE_NO_YEAR = "M月d日";

    /**
     * 判断两个日期是不是同一天
     */
    public static boolean isSameDay(long srcDate, long destDate) {
        // Days are compared in the default time zone, so the same pair of instants can give
        // different answers on devices set to different zones. Year and day-of-year must both
        // match: Dec 31 and the next Jan 1 differ in both.
        Calendar srcCalendar = Calendar.getInstance();
        srcCalendar.setTimeInMillis(srcDate);
        Calendar destCalendar = Calendar.getInstance();
        destCalendar.setTimeInMillis(destDate);
        return srcCalendar.get(Calendar.YEAR) == destCalendar.get(Calendar.YEAR)
                && srcCalendar.get(Calendar.DAY_OF_YEAR) == destCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long srcDate, long destDate) {
        Calendar srcCalendar = Calendar.getInstance();
        srcCalendar.setTimeInMillis(srcDate);
        Calendar destCalendar = Calendar.getInstance();
        destCalendar.setTimeInMillis(destDate);
        return srcCalendar.get(Calendar.YEAR) == destCalendar.get(Calendar.YEAR);
    }

    public static String formatDateTime(Date date, String formatType) {
        return formatDateTime(date.getTime(), formatType);
    }

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * threads.
     */
    public static String formatDateTime(long datetime, String formatType) {
        Date date = new Date(datetime);
        // 获取系统时间
        if (date == null) {
            date = new Date(); // new Date()为获取当前系统时间
        }
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());

        return format.format(date);
    }

    /**
     * 格式化时间戳
     */
    public static String formatDateTime(Date date) {
        return formatDateTime(date.getTime());
    }

    /**
     * 格式化时间戳
     */
    public static String formatDateTime(long millisTime) {
        // Every branch uses the same difference, now minus millisTime. A future timestamp gives a
        // negative difference, which falls into the "just now" branch.
        long currentMillisTime = System.currentTimeMillis();

        String formatString;
        if ((currentMillisTime - millisTime) < (60 * 1000)) {
            formatString = "刚刚";
        } else if ((currentMillisTime - millisTime) < (60 * 60 * 1000)) {
            long min = ((currentMillisTime - millisTime) / 1000 / 60);
            formatString = min + "分钟前";
        } else if ((currentMillisTime - millisTime) < (24 * 60 * 60 * 1000)) {
            long hour = ((currentMillisTime - millisTime) / 1000 / 60 / 60);
            formatString = hour + "小时前";
        } else if (isSameYear(millisTime, currentMillisTime)) {
            formatString = formatDateTime(millisTime, DATE_TIME_TYPE_SIMPLE_NO_YEAR);
        } else {
            formatString = formatDateTime(millisTime, DATE_TIME_TYPE_SIMPLE);
        }
        return formatString;
    }


    /**
     * 将字符串转换成日期对象
     */
    public static Date formatStringtoDate(String time, String formatType) {
        // Returns null whenever parsing fails, including a malformed pattern or a null time, after
        // logging. Callers must handle a null Date.
        Date result = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
            result = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "err");
        }
        return result;
    }
}
