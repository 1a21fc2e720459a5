/*
 * Holds one recommended campaign card as three plain strings, each with a getter and setter that
 * store and return the value unchanged. Nothing is checked, so a null id or cover passes through
 * as is.
 */
package com.ralrerel.welfare.main.domain.campaigndetail;

/**
 * 推荐活动（详情页底部、团体详情中的活动）实体类
 */
public class CampaignRecommendEntity {
    /**
     * 活动 objectId
     */
    private String id;
    /**
     * 活动标题
     */
    private String title;
    /**
     * 活动封面地址
     */
    private String pic;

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
}
