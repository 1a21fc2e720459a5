/*
 * Holds the display fields of one diary (title, author name, user id, date and the read, praise
 * and comment counters) for data binding. Each getter is @Bindable and each setter calls
 * notifyPropertyChanged with the matching BR id, so any view bound to that field refreshes as soon
 * as it is set.
 */
package com.ralrerel.welfare.main.app.diary.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

public class DiaryDetailEntity extends BaseObservable {
    private String title;
    private String name;
    private String userid;
    private String date;
    private int readcount;
    private int praisecount;
    /**
     * Whether the current user has praised the diary; it is set separately from praisecount, so
     * flipping it does not change the count, and the caller has to update both.
     */
    private boolean praise;
    private int commentcount;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Notifies only BR.title, so views bound to other fields of this entity are not redrawn.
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
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
        notifyPropertyChanged(BR.userid);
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
    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
        notifyPropertyChanged(BR.readcount);
    }

    @Bindable
    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
        notifyPropertyChanged(BR.praisecount);
    }

    @Bindable
    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
        notifyPropertyChanged(BR.praise);
    }

    @Bindable
    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
        notifyPropertyChanged(BR.commentcount);
    }
}
