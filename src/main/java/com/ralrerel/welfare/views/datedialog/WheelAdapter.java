package com.ralrerel.welfare.views.datedialog;

/**
 * Numeric Wheel adapter.
 * <p>
 * 这是一个接口类，各种样式的日历类都需要用到的实现方法的接口。
 * <p>getItemsCount()是日历展示样式的逻辑实现
 * <p>getItem(int index) 是各个时间数字回显的逻辑实现
 * <p>getMaximumLength()需要考虑好时间宽度
 */
public interface WheelAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     *
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
