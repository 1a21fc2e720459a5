/*
 * Observable state for the main screen: the current and previous tab index, both starting at -1,
 * which is outside any real index, and a new-message flag. Each setter tells data binding which
 * property changed by its BR id.
 */
package com.ralrerel.welfare.main.app.main.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 主页实体
 */

public class MainEntity extends BaseObservable
{
    private int currentTabIndex = -1;

    private int oldTabIndex = -1;

    private boolean hasNewMessage;

    @Bindable
    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * The tab setters notify only when the value actually changes, so setting the same index twice
     * causes one update.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        if (currentTabIndex != this.currentTabIndex) {
            this.currentTabIndex = currentTabIndex;
            // data binding id of currentTabIndex
            notifyPropertyChanged(BR.currentTabIndex);
        }
    }

    @Bindable
    public int getOldTabIndex() {
        return oldTabIndex;
    }

    public void setOldTabIndex(int oldTabIndex) {
        if (oldTabIndex != this.oldTabIndex) {
            this.oldTabIndex = oldTabIndex;
            // data binding id of oldTabIndex
            notifyPropertyChanged(BR.oldTabIndex);
        }
    }

    @Bindable
    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    /**
     * Unlike the tab setters, this one notifies on every call, even when the value is unchanged.
     */
    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
        // data binding id of hasNewMessage
        notifyPropertyChanged(BR.hasNewMessage);
    }
}
