/*
 * Carries one diary card of the home screen as plain fields, with a getter and setter for each.
 * Values are stored as given, so null or empty text reaches the view unchanged.
 */
package com.ralrerel.welfare.main.domain;

/**
 * 首页日记实体：标题、作者名和封面。
 */
public class DiaryEntity {
    private String id;

    /**
     * Display name of the author.
     */
    private String name;

    private String title;

    /**
     * Cover address, stored and returned without any check.
     */
    private String picurl;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
