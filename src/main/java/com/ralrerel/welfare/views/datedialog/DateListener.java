/*
 * Callbacks a page implements to receive the picked date, either as one string or as a string plus
 * its year, month, day, hour, minute and second parts.
 */
package com.ralrerel.welfare.views.datedialog;

/**
 * 这是一个接口类，只等待页面去实现其中的方法，以返回获取到日期
 */
public interface DateListener {

    void onReturnDate(String time);

    void onReturnDate(String today, int year, int month, int day, int hour, int min, int s);
}
