/*
 * Holds one featured article's detail as bindable properties: each getter is marked @Bindable so
 * data binding generates its BR id, and each setter stores the new value and then fires that id.
 * Setters notify on every call, even when the value is unchanged, so changing several fields
 * produces one notification per field.
 */
package com.ralrerel.welfare.main.app.featured.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * Observable state of the featured article detail screen. FeaturedDetailViewLayer updates one view
 * per notified property id, so each setter notifies its own id.
 */
public class FeaturedDetailEntity extends BaseObservable {
    private String objectId;

    private String title;

    /**
     * HTML body of the article.
     */
    private String content;

    /**
     * Kept as a String, so any date formatting happens before setDate is called.
     */
    private String date;

    /**
     * Display name of the author.
     */
    private String name;

    /**
     * The int counts start at 0 until their setters run.
     */
    private int readNumber;

    private int likeCount;

    /**
     * True when the current user has already liked the article.
     */
    private boolean liked;

    private int commentCount;

    @Bindable
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
        // The store comes before the notification, so an observer that reads getObjectId in its
        // callback sees the new value.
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
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(BR.content);
    }

    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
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
    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
        notifyPropertyChanged(BR.readNumber);
    }

    @Bindable
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        // likeCount and liked are independent; setting both fires BR.likeCount and BR.liked as two
        // separate notifications.
        this.likeCount = likeCount;
        notifyPropertyChanged(BR.likeCount);
    }

    @Bindable
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        notifyPropertyChanged(BR.liked);
    }

    @Bindable
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(BR.commentCount);
    }
}
