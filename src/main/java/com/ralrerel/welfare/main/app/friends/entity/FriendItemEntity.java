package com.ralrerel.welfare.main.app.friends.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * One user in the recommended-friend and friend-search lists; the variable of item_friend ("data")
 * and item_search_friend ("entity").
 */
public class FriendItemEntity extends BaseObservable {
    private String userid;

    private String name;

    private String phone;

    /**
     * Avatar address.
     */
    private String head;

    private boolean leader;

    /**
     * 1 male, 2 female, anything else unknown (see User.GENDER_MALE / GENDER_FEMALE).
     */
    private int gender;

    /**
     * Number of campaigns the user took part in; it decides the grade badge.
     */
    private int times;

    /**
     * True once the current user follows this user. It has no binding id and is read when a row is
     * bound.
     */
    private boolean followed;

    @Bindable
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
        notifyPropertyChanged(BR.userid);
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
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
        notifyPropertyChanged(BR.head);
    }

    @Bindable
    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
        notifyPropertyChanged(BR.leader);
    }

    @Bindable
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    @Bindable
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
        notifyPropertyChanged(BR.times);
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
