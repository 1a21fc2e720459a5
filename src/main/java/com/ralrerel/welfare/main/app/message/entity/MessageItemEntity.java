package com.ralrerel.welfare.main.app.message.entity;

import java.util.Date;

/**
 * One row of a message list, or one category row of the messages tab (title, latest message and
 * unread count).
 */
public class MessageItemEntity {
    /**
     * objectId of the Message; for follow messages the list opens the sender's profile with it.
     */
    private String messageId;

    /**
     * Message type, 1 system to 6 campaign published (see Message.MESSAGE_TYPE_*).
     */
    private int messageType;

    /**
     * Category name, shown only in the messages tab.
     */
    private String title;

    /**
     * For a category row, the latest message of that category.
     */
    private String content;

    /**
     * Creation time; the adapters format it without a null check.
     */
    private Date date;

    /**
     * Image shown at the start of the row.
     */
    private String iconUrl;

    /**
     * Read state of a single message; a category row uses unreadCount instead.
     */
    private boolean read;

    /**
     * Unread messages of the category; 0 hides the badge.
     */
    private int unreadCount;

    /**
     * Campaign the message is about, if any.
     */
    private String campaignId;

    /**
     * Organisation application the message is about, if any.
     */
    private String orgApplyId;

    /**
     * User application the message is about, if any.
     */
    private String userApplyId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Decides which of the id fields below the row uses when opened.
     */
    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getOrgApplyId() {
        return orgApplyId;
    }

    public void setOrgApplyId(String orgApplyId) {
        this.orgApplyId = orgApplyId;
    }

    public String getUserApplyId() {
        return userApplyId;
    }

    public void setUserApplyId(String userApplyId) {
        this.userApplyId = userApplyId;
    }
}
