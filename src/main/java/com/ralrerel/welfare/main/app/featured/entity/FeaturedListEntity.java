package com.ralrerel.welfare.main.app.featured.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * One row of the featured article lists; the "entity" variable of item_featured_list and
 * item_featured_recommend.
 */
public class FeaturedListEntity extends BaseObservable {
    private String objectId;

    private String title;

    /**
     * Creation date, already formatted; null hides the date view.
     */
    private String date;

    /**
     * A negative number hides the read count view.
     */
    private int readNumber;

    @Bindable
    public String getObjectId() {
        return objectId;
    }

    /**
     * Every setter notifies, even with an unchanged value, so a reused row redraws on each set.
     */
    public void setObjectId(String objectId) {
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
    public String getDate() {
        return date;
    }

    /**
     * Pass null to hide the date view. The string is shown as given, with no formatting here.
     */
    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    @Bindable
    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
        notifyPropertyChanged(BR.readNumber);
    }
}
