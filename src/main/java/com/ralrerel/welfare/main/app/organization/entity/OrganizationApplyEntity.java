/*
 * Form state for applying to set up an organization. Each string setter stores its value and
 * notifies its BR property every time, even when the value is unchanged. Category and tag
 * selections are observable lists created in the constructor; they are not bindable properties, so
 * views see only changes made inside the current list.
 */
package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;

/**
 * 申请公益团体实体类
 */
public class OrganizationApplyEntity extends BaseObservable{
    private String coverUri;
    private String orgName;
    private String name;
    private String phone;
    private ObservableList<OrganizationCategoryEntity> categoryEntities;
    private ObservableList<CampaignTagEntity> tagEntities;
    private String description;

    /**
     * Both lists start empty, so callers can add to them without a null check unless a setter
     * later passes null.
     */
    public OrganizationApplyEntity() {
        categoryEntities = new ObservableArrayList<>();
        tagEntities = new ObservableArrayList<>();
    }

    @Bindable
    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
        notifyPropertyChanged(BR.coverUri);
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


    public ObservableList<OrganizationCategoryEntity> getCategoryEntities() {
        return categoryEntities;
    }

    /**
     * Replacing the list sends no notification, and anything observing the old instance keeps
     * watching it.
     */
    public void setCategoryEntities(ObservableList<OrganizationCategoryEntity> categoryEntities) {
        this.categoryEntities = categoryEntities;
    }

    public ObservableList<CampaignTagEntity> getTagEntities() {
        return tagEntities;
    }

    /**
     * Same as the category list: the swap itself is not announced to bindings.
     */
    public void setTagEntities(ObservableList<CampaignTagEntity> tagEntities) {
        this.tagEntities = tagEntities;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }
}
