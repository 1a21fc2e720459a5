/*
 * Converts between date strings, epoch-millisecond timestamps and Calendar objects, using the
 * SimpleDateFormat patterns declared here as constants. Each formatting or parsing call builds its
 * own SimpleDateFormat, so no formatter state is shared between threads. Parse failures are logged
 * and replaced by a fallback value rather than thrown.
 */
package com.talletia.volunteer.comm.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CalendarUtil:处理时间显示格式.
 *
 */
public class CalendarUtil
{
    // 时间说明 str为 2015-3-30 0:0:0 返回 2015年03月30日
    public  static final String DATETYPE_CHINESE = "yyyy年MM月dd日";
    
    // 时间说明 str为 2015-3-30 0:0:0 返回 03月30日
    public  static final String DATETYPE_CHINESE_NOYEAR = "MM月dd日";
    
    // 时间说明 str为 2015-3-30 0:0:0 返回 2015-03-30
    public  static final String DATETYPE_1 = "yyyy-MM-dd";
    
    /**
     * For 2015-3-30 0:0:0 returns 03-30.
     */
    public  static final String DATETYPE_2 = "MM-dd";
    
    // 时间说明 str为 2015-3-30 8:30:0 返回 03月30日 08:30
    public  static final String DATETIMETYPE_CHINESE_NOYEAR =  "MM月dd日" + " HH:mm";
    
    public static final String DATETIMETYPE_CHINESE = DATETYPE_CHINESE + " HH:mm";
    
    // 时间说明 str为 2015-3-30 0:0:0 返回 2015-03-30 00:00:00
    public  static final String DATETIMETYPE_1 = DATETYPE_1 + " HH:mm:ss";
    
    /**
     * For 2015-3-30 8:30:0 returns 20150330083000000, which is 17 fixed-width digits down to
     * milliseconds with no separators.
     */
    public static final String DATETIMETYPE_2 = "yyyyMMddHHmmssSSS";
    
    // 时间说明 str为 2015-3-30 0:0:0 返回 00:00:00
    public static final String TIMETYPE_1 = "HH:mm:ss";
    
    /**
     * For 2015-3-30 8:30:0 returns 08:30.
     */
    public static final String TIMETYPE_2 = "HH:mm";
    
    // 2015-3-30 0:0:0，获取几月几日几时
    public static final String MONTH_DATE_HOUR = "MM月dd日HH时";
    
    
    // 时间说明 str为 2015-3-30 8:30:0 返回 2015-03-30 08:30
    public static final String DATETIMETYPE_3 = DATETYPE_1 + " HH:mm";
    
    private static final Logger logger = LoggerFactory.getLogger(CalendarUtil.class);
    
    /**
     * 根据格式类型，将时间戳转换为对应格式的字符串
     * getFormatDateTime
     * 
     * @param date date
     * @param formatType formatType
     * @return String
     */
    public static String getFormatDateTime(long date,String formatType)
    {
        // The argument is milliseconds since the epoch and is rendered in the default time zone;
        // for example, 0 with DATETYPE_1 gives 1970-01-01 when that zone is UTC.
        Date parsedDate = new Date(date);
        String returnDateString = null;
        if (parsedDate == null)
        {
            parsedDate = new Date();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.getDefault());
        returnDateString = dateFormat.format(parsedDate);
        return returnDateString;
    }
    
    
    /**
     * 通过字符串和格式转换成Calendar类型。
     * getCalendar
     * 
     * @param dateTime dateTime
     * @param formater formater
     * @return Calendar
     */
    public static Calendar getCalendar(String dateTime, String formater)
    {
        // Calendar.getInstance already holds the current time, so when parsing fails the caller
        // gets now rather than an error.
        Calendar cal = Calendar.getInstance();
        
        if (!TextUtils.isEmpty(dateTime))
        {
            // No locale is given, so the default locale applies; the formatter is lenient by
            // default, which lets 2015-3-30 parse against yyyy-MM-dd.
            SimpleDateFormat method = new SimpleDateFormat(formater);
            try
            {
                Date date = method.parse(dateTime);
                cal.setTime(date);
            }
            catch (ParseException e)
            {
                logger.error("format time error.", e);
            }

        }
        else
        {
            cal.setTimeInMillis(System.currentTimeMillis());
        }
        return cal;
    }
    
    
    /**
     * 通过字符串和格式转换成时间戳，解析失败返回0
     * getTime
     * 
     * @param dateTime dateTime
     * @param formater formater
     * @return long
     */
    public static long getTime(String dateTime, String formater)
    {
        // 0 is also the epoch instant, so a result of 0 cannot be told apart from a string that
        // really parses to 1970-01-01 00:00 UTC.
        long timeStamp = 0;
        SimpleDateFormat method = new SimpleDateFormat(formater);
        try
        {
            Date date = method.parse(dateTime);
            timeStamp = date.getTime();
        }
        catch (ParseException e)
        {
            logger.error("format time error.", e);
        }
        return timeStamp;
        
    }
}
