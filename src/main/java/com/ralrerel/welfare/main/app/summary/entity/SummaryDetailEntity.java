/*
 * Carries the fields of one summary detail screen so that changes reach bound views. Fourteen of
 * the fifteen properties are @Bindable, and each of their setters stores the value, then calls
 * notifyPropertyChanged so listeners read the new value through the getter. userId is the
 * exception: it is neither bindable nor notified, so changing it updates no view by itself and is
 * only seen by code that calls getUserId.
 */
package com.ralrerel.welfare.main.app.summary.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * Observable detail of one campaign summary. Each setter of a bound property notifies its BR id,
 * which SummaryDetailViewLayer maps to the view it refreshes.
 */
public class SummaryDetailEntity extends BaseObservable {
    private String objectId;
    private String title;
    private String content;
    private String coverUrl;
    private String date;
    private int readNumber;
    private String name;
    private String iconUrl;
    /**
     * Plain field: setting it sends no notification and refreshes nothing.
     */
    private String userId;
    private boolean leader;
    private String campaignDate;
    private String campaignAddress;
    private int commentCount;
    private int likeCount;
    private boolean liked;

    @Bindable
    public String getObjectId() {
        return objectId;
    }

    /**
     * Each setter assigns before it notifies, so a listener that reads the getter inside its
     * callback already sees the new value. It also notifies on every call, even when the value is
     * unchanged.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
        notifyPropertyChanged(BR.objectId);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(BR.content);
    }

    @Bindable
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        notifyPropertyChanged(BR.coverUrl);
    }

    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    @Bindable
    public int getReadNumber() {
        return readNumber;
    }

    /**
     * readNumber, commentCount and likeCount are plain ints with no range check here. Whatever
     * count is set, negative included, is passed on to bound views as it stands.
     */
    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
        notifyPropertyChanged(BR.readNumber);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(BR.iconUrl);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
        notifyPropertyChanged(BR.leader);
    }

    @Bindable
    public String getCampaignDate() {
        return campaignDate;
    }

    public void setCampaignDate(String campaignDate) {
        this.campaignDate = campaignDate;
        notifyPropertyChanged(BR.campaignDate);
    }

    @Bindable
    public String getCampaignAddress() {
        return campaignAddress;
    }

    public void setCampaignAddress(String campaignAddress) {
        this.campaignAddress = campaignAddress;
        notifyPropertyChanged(BR.campaignAddress);
    }

    @Bindable
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(BR.commentCount);
    }

    @Bindable
    public int getLikeCount() {
        return likeCount;
    }

    /**
     * setLikeCount and setLiked are independent, so a caller toggling a like must update both, and
     * listeners then receive two separate notifications.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        notifyPropertyChanged(BR.likeCount);
    }

    @Bindable
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        notifyPropertyChanged(BR.liked);
    }
}
