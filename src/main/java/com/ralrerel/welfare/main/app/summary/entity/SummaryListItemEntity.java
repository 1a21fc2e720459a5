/*
 * Holds one summary row as six plain fields stored and returned as given, with no checks. Unlike
 * the detail entity it is not observable, so setting a field on a row already shown notifies
 * nothing.
 */
package com.ralrerel.welfare.main.app.summary.entity;

/**
 * One campaign summary in a list: the summary (id, title, cover, date) and its author's name and
 * avatar.
 */
public class SummaryListItemEntity {
    private String objectId;
    private String title;
    private String coverUrl;
    /**
     * The date is kept as a ready String, so this class does no ordering by time and no
     * reformatting.
     */
    private String date;
    private String name;
    private String iconUrl;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
}
