package com.ralrerel.welfare.main.app.message.entity;

import java.util.Date;

/**
 * One row of the comment and like message lists: who wrote, on what, and when.
 */
public class CommentMessageEntity {
    /**
     * objectId of the commented or liked object (campaign, diary or summary, see type).
     */
    private String objectId;

    /**
     * 1 campaign, 2 diary, 3 summary; 0 when the message names none of them.
     */
    private int type;

    /**
     * Name of the sender, shown with iconUrl.
     */
    private String fromName;

    /**
     * Title of the commented or liked object.
     */
    private String toName;

    /**
     * Text of the comment.
     */
    private String content;

    /**
     * When the comment or like was made.
     */
    private Date date;

    /**
     * Avatar of the sender.
     */
    private String iconUrl;

    /**
     * Cover of the commented or liked object.
     */
    private String photoUrl;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Only 1 to 3 name an object; with 0 the row has no target for objectId.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
