/*
 * Observable list-screen state for organizations. The refresh and load-more flags are bindable and
 * notify on every set. The tag and orderby fields are plain values with no notification.
 */
package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 公益团体实体类
 */
public class OrganizationEntity extends BaseObservable {
    private boolean refreshstatus;
    private boolean loadmorestatus;
    private String tag;
    private int orderby;

    /**
     * Defaults to false, and setting it notifies even when the value is unchanged.
     */
    @Bindable
    public boolean isRefreshstatus() {
        return refreshstatus;
    }

    public void setRefreshstatus(boolean refreshstatus) {
        this.refreshstatus = refreshstatus;
        notifyPropertyChanged(BR.refreshstatus);
    }
    @Bindable
    public boolean isLoadmorestatus() {
        return loadmorestatus;
    }

    public void setLoadmorestatus(boolean loadmorestatus) {
        this.loadmorestatus = loadmorestatus;
        notifyPropertyChanged(BR.loadmorestatus);
    }

    /**
     * tag and orderby send no notification, so views bound to them are not refreshed. orderby
     * defaults to 0 and tag to null.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }
}
