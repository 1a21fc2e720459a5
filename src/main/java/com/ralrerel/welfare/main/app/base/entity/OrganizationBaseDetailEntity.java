/*
 * Holds the details of one activity base as an observable model. Each property has a @Bindable
 * getter and a setter that stores the value and then calls notifyPropertyChanged with that
 * property's BR id, so a bound layout re-reads only that property. No setter compares the old and
 * new values, so setting the same value still notifies.
 */
package com.ralrerel.welfare.main.app.base.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 活动基地详情
 *
 * The view layer listens to property changes and writes each value into its view. The numbers
 * passed to notifyPropertyChanged are the generated binding ids of the properties (BR): address 1,
 * contactName 25, contactPhone 26, coverUrl 30, description 36, objectId 70, readnumber 86,
 * title 112.
 */
public class OrganizationBaseDetailEntity extends BaseObservable {
    private String objectId;
    private String title;
    private String coverUrl;
    private String description;
    private String contactName;
    private String contactPhone;
    private String address;
    /**
     * A primitive int, so a read count that was never set shows 0 rather than null.
     */
    private int readnumber;

    @Bindable
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        // Store first, then notify: listeners call the getter during the notification and must see
        // the new value.
        this.objectId = objectId;
        notifyPropertyChanged(BR.objectId);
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
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        notifyPropertyChanged(BR.coverUrl);
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    @Bindable
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
        notifyPropertyChanged(BR.contactName);
    }

    @Bindable
    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        notifyPropertyChanged(BR.contactPhone);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public int getReadnumber() {
        return readnumber;
    }

    public void setReadnumber(int readnumber) {
        // Works like the string setters; listeners run on whichever thread calls the setter.
        this.readnumber = readnumber;
        notifyPropertyChanged(BR.readnumber);
    }
}
