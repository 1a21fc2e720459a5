package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 公益团体注册申请列表项
 *
 * Bound to item_organization_apply. The numbers passed to notifyPropertyChanged are the generated
 * binding ids of the properties (BR): company 22, iconUrl 48, name 66, phone 77, select 93,
 * title 112.
 */
public class OrganizationApplyItemEntity extends BaseObservable {
    private String applyId;
    private String iconUrl;
    private String title;
    private String name;
    private String phone;
    private String company;
    private boolean select;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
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
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
        notifyPropertyChanged(BR.company);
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
