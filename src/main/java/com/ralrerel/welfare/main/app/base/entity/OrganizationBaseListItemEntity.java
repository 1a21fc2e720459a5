/*
 * Plain holder for one row of the base list: an id, a title, a cover address, a phone and an
 * address, each with only a getter and a setter. Unlike the detail entity it is not observable, so
 * changing a field after its row is shown does not update the view by itself.
 */
package com.ralrerel.welfare.main.app.base.entity;

/**
 * 活动基地列表项
 *
 * One row of the volunteer base list; the section header carries the area, not this entity.
 */
public class OrganizationBaseListItemEntity {
    private String objectId;
    private String title;
    private String coverUrl;
    private String phone;
    private String address;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
