/*
 * Holds one user row as plain fields whose accessors store and return values as given, with no
 * checks and no change notification, so updating a row already on screen tells no view about it.
 */
package com.ralrerel.welfare.main.app.relation.entity;

import java.util.Date;

/**
 * 用户列表项
 *
 * One user of a friend / follow / fan list. date is when the relation was made; lists are sorted
 * by it, newest first.
 */
public class UserListItemEntity {
    private String id;
    private String name;
    private String iconUrl;
    private int gender;
    private boolean leader;
    private int times;
    /**
     * A primitive boolean, so a row whose setter is never called reads as not followed.
     */
    private boolean followed;
    /**
     * The Date is kept and returned by reference, so changing the object a caller got from getDate
     * also changes this row's sort key.
     */
    private Date date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 1 male, 2 female; 0 shows no gender icon.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
