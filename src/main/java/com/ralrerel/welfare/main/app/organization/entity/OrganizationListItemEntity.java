package com.ralrerel.welfare.main.app.organization.entity;

import java.util.Date;

/**
 * 公益团体列表项
 *
 * One row of the organization list. Cover width and height stay 0 when the cover carries no size,
 * which makes the adapter load the cover without resizing.
 */
public class OrganizationListItemEntity {
    private String id;
    private String name;
    private String cover;
    private int coverwidth;
    private int coverheight;
    private String contact;
    private int memberscount;
    private Date jointime;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCoverwidth() {
        return coverwidth;
    }

    public void setCoverwidth(int coverwidth) {
        this.coverwidth = coverwidth;
    }

    public int getCoverheight() {
        return coverheight;
    }

    public void setCoverheight(int coverheight) {
        this.coverheight = coverheight;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getMemberscount() {
        return memberscount;
    }

    public void setMemberscount(int memberscount) {
        this.memberscount = memberscount;
    }

    public Date getJointime() {
        return jointime;
    }

    public void setJointime(Date jointime) {
        this.jointime = jointime;
    }
}
