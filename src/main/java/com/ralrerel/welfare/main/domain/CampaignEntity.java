/*
 * Holds one campaign card of the home list as plain fields, with a getter and setter for each.
 * Nothing is checked or copied, so a null stays null, and the tag list is the same object the
 * caller passed in.
 */
package com.ralrerel.welfare.main.domain;

import java.util.List;

/**
 * 首页活动实体：标题、报名截止日期、封面和标签。
 */
public class CampaignEntity {
    private String id;

    private String title;

    /**
     * Sign-up deadline, already formatted for display.
     */
    private String date;

    private String picurl;

    /**
     * Tag texts for the card; null until setTag is called, and later changes to the passed list
     * show through getTag.
     */
    private List<String> tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
