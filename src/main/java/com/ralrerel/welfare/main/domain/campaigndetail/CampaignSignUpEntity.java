/*
 * Holds one signed-up user's avatar entry as plain fields with getters and setters. The Date is
 * kept by reference, so changing that object after setDate also changes what getDate returns.
 */
package com.ralrerel.welfare.main.domain.campaigndetail;

import java.util.Date;

/**
 * 活动详情页中已报名用户（头像）实体类
 */
public class CampaignSignUpEntity {
    /**
     * 报名用户 objectId
     */
    private String id;
    /**
     * 报名用户头像
     */
    private String head;
    /**
     * 报名时间，用于排序
     */
    private Date date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
