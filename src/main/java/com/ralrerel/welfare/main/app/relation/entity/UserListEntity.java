package com.ralrerel.welfare.main.app.relation.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 用户列表页面状态
 *
 * Whose relations are listed (objectId), the screen title and the loading flags. The view layer
 * reacts to refreshing (89) and title (112); the other ids are loadingMore 54 and objectId 70.
 */
public class UserListEntity extends BaseObservable {
    private String objectId;
    private String title;
    private boolean refreshing;
    /**
     * Kept apart from refreshing. Nothing here ties the two flags, so both can be true at once.
     */
    private boolean loadingMore;

    @Bindable
    public String getObjectId() {
        return objectId;
    }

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
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Setters notify even when the value is unchanged, so setting the same flag twice reaches
        // the view layer twice.
        notifyPropertyChanged(BR.refreshing);
    }

    @Bindable
    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyPropertyChanged(BR.loadingMore);
    }
}
