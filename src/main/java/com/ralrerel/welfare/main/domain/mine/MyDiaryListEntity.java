/*
 * Holds one row of the user's own diary list as plain fields. Setters store values as given, and
 * the Date is kept by reference, so later changes to that Date object show through getDate.
 */
package com.ralrerel.welfare.main.domain.mine;

import java.util.Date;

/**
 * A diary in the "my diaries" list; date is the creation time, formatted by the adapter.
 */
public class MyDiaryListEntity {
    private String diaryid;
    private String title;
    private String cover;
    private String name;
    private String head;
    private Date date;
    /**
     * Has a getter but no setter in this class, so isHot returns false unless the field is filled
     * some other way.
     */
    private boolean hot;

    public String getDiaryid() {
        return diaryid;
    }

    public void setDiaryid(String diaryid) {
        this.diaryid = diaryid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isHot() {
        return hot;
    }
}
