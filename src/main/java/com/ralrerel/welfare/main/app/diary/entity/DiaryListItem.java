/*
 * Plain mutable holder for one diary feed card with no logic: each of its ten fields has a getter
 * and setter that return or store it unchanged, so nulls and any int values pass through as given.
 */
package com.ralrerel.welfare.main.app.diary.entity;

/**
 * One card of the diary feed: the diary (id, title, cover and its size), its author and the like
 * state of the current user.
 */
public class DiaryListItem {
    private String id;
    private String title;
    private String pic;
    /**
     * picwidth and picheight are plain ints that stay 0 until set.
     */
    private int picwidth;
    private int picheight;
    private String userid;
    private String name;
    private String head;
    /**
     * The like flag and the count are set independently; nothing here keeps the count in step when
     * the flag changes.
     */
    private boolean zan;
    private int mZanCount;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPicwidth() {
        return picwidth;
    }

    public void setPicwidth(int picwidth) {
        this.picwidth = picwidth;
    }

    public int getPicheight() {
        return picheight;
    }

    public void setPicheight(int picheight) {
        this.picheight = picheight;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    /**
     * The accessors keep the field's m prefix, so bean-style property names come out as mZanCount.
     */
    public int getmZanCount() {
        return mZanCount;
    }

    public void setmZanCount(int mZanCount) {
        this.mZanCount = mZanCount;
    }
}
