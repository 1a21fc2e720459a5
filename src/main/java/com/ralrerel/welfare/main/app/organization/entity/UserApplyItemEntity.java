package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 加入团体申请列表项
 *
 * Bound to item_user_apply. The numbers passed to notifyPropertyChanged are the generated binding
 * ids of the properties (BR): desc 35, iconUrl 48, leader 51, name 66, phone 77, select 93.
 */
public class UserApplyItemEntity extends BaseObservable {
    private String applyId;
    private String userId;
    private String iconUrl;
    private String name;
    private String phone;
    private String desc;
    private int gender;
    private boolean leader;
    private int times;
    private boolean select;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(BR.iconUrl);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        notifyPropertyChanged(BR.desc);
    }

    /**
     * 1 male, 2 female; 0 shows no gender icon.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Bindable
    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
        notifyPropertyChanged(BR.leader);
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Bindable
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        if (this.select != select) {
            this.select = select;
            notifyPropertyChanged(BR.select);
        }
    }

    /**
     * If byUser is false, the value is stored without notifying, so the select-all listener is not
     * fired again for every row; if true, it goes through the notifying setter.
     */
    public void setSelect(boolean select, boolean byUser) {
        if (!byUser) {
            this.select = select;
        } else {
            setSelect(select);
        }
    }
}
