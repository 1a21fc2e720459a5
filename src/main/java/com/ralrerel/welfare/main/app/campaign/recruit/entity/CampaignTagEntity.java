/*
 * Pairs a tag name, fixed at construction, with a mutable selected flag that starts false and is
 * toggled by the filter popup.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.entity;

/**
 * 活动标签实体类，用于标签选择列表
 */
public class CampaignTagEntity {
    /**
     * 标签名
     */
    private String tag;
    /**
     * 是否选中
     */
    private boolean selected;

    public CampaignTagEntity(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
