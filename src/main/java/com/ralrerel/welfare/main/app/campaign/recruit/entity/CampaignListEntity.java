/*
 * Holds one campaign row as shown in the recruit lists. Only objectId is fixed, set once in the
 * constructor; every other field starts null and is filled in through its setter.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.entity;

import java.util.Date;
import java.util.List;

/**
 * 招募活动列表项实体类
 */
public class CampaignListEntity {
    /**
     * 活动 objectId
     */
    private final String objectId;
    /**
     * 活动标题
     */
    private String title;
    /**
     * 封面地址
     */
    private String cover;
    /**
     * 活动地点（没有时为集合地点）
     */
    private String location;
    /**
     * 活动标签
     */
    private List<String> tags;
    /**
     * 发布团体名称
     */
    private String organization;
    /**
     * 发布团体 objectId
     */
    private String organizationid;
    /**
     * 结束时间（没有时为报名截止时间）
     */
    private Date endTime;
    /**
     * 与当前位置的距离，单位米；null 表示没有定位
     */
    private Integer distance;

    public CampaignListEntity(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * setTags keeps the caller's list itself, so later changes to that list show here too; this
     * getter returns null until setTags has been called.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(String organizationid) {
        this.organizationid = organizationid;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Stays null until setDistance runs; check it before unboxing, because auto-unboxing a null
     * throws NullPointerException.
     */
    public Integer getDistance() {
        return distance;
    }

    /**
     * Takes a primitive, so once a distance is set it cannot be put back to null through this
     * setter.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }
}
