/*
 * Holds one row of the new-volunteer list as plain fields, each with a getter and setter that
 * store and return the value as given, with no checks and no change notification, so any loader
 * can fill it field by field.
 */
package com.ralrerel.welfare.main.app.relation.entity;

/**
 * 新志愿者列表项
 *
 * One newly registered volunteer; createTime is already formatted for display.
 */
public class NewUserListItemEntity {
    /**
     * Until their setters run, the strings stay null, the ints 0 and leader false, so code that
     * reads a partly filled row must allow for null text.
     */
    private String id;
    private String name;
    private String iconUrl;
    private int gender;
    private boolean leader;
    private int times;
    private String createTime;
    private String bio;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
