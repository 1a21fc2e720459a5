/*
 * Constants for the date dialog: a ten-year span in milliseconds and the codes for which time
 * fields a picker shows.
 */
package com.ralrerel.welfare.views.datedialog;

/**
 * 参数存储类
 */
public class TimeConfig {
    /**
     * 10 × 365 days × 86,400,000 ms gives 315,360,000,000 ms, with no leap days counted. The
     * leading 10L makes the whole product a long, so it does not overflow int.
     */
    public static long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;

    /**
     * 有年，月，天，时，分
     */
    public static final int YEAR_MONTH_DAY_HOUR_MINUTE = 0;
    /**
     * 有年，月，天，时
     */
    public static final int YEAR_MONTH_DAY_HOUR = 1;
    /**
     * 有年，月，天
     */
    public static final int YEAR_MONTH_DAY = 2;
    /**
     * 有时，分
     */
    public static final int HOUR_MINUTE = 3;
}
