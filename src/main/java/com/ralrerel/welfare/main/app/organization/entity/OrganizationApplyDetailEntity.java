package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 公益团体注册申请详情
 *
 * Bound to activity_organization_apply_detail. The numbers passed to notifyPropertyChanged are the
 * generated binding ids of the properties (BR): coverUrl 30, description 36, name 66, orgName 72,
 * phone 77, tags 107.
 */
public class OrganizationApplyDetailEntity extends BaseObservable {
    private String coverUrl;
    private String orgName;
    private String name;
    private String phone;
    private String tags;
    private String description;
    private String userId;

    @Bindable
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        notifyPropertyChanged(BR.coverUrl);
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        notifyPropertyChanged(BR.orgName);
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
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
        notifyPropertyChanged(BR.tags);
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    /**
     * The applicant's user id, used to open the applicant's profile; not shown, so not bindable.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
