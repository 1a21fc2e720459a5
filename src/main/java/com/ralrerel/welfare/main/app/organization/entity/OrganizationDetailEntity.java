/*
 * Detail state for one organization screen. It covers admin name and phone, name, read count,
 * tags, content and cover. Four flags control the campaign and summary layouts and their "more"
 * links, and it also holds member count, apply status, apply description and user id. Every setter
 * except those for applyDescription and userId notifies its BR property on each call, whether or
 * not the value changed.
 */
package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 公益团体详情实体类
 */
public class OrganizationDetailEntity extends BaseObservable{
    private String id;
    private String adminname;
    private String adminphone;
    private String name;
    private int readnumber;
    private String tags;
    private String content;
    private String cover;
    private boolean showCampaignLayout;
    private boolean showSummaryLayout;
    private boolean showCampaignMore;
    private boolean showSummaryMore;
    private int memberCount;
    /**
     * Starts at -1 rather than Java's default 0, so a fresh entity can be told apart from one
     * whose status was set to 0.
     */
    private int applyStatus = -1;
    private String applyDescription;
    private String userId;
    /**
     * Bindable like the other notifying properties, so a bound view updates when setId is called.
     */
    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }
    @Bindable
    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
        notifyPropertyChanged(BR.adminname);
    }

    @Bindable
    public String getAdminphone() {
        return adminphone;
    }

    public void setAdminphone(String adminphone) {
        this.adminphone = adminphone;
        notifyPropertyChanged(BR.adminphone);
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
    public int getReadnumber() {
        return readnumber;
    }

    /**
     * Plain int that defaults to 0 until set.
     */
    public void setReadnumber(int readnumber) {
        this.readnumber = readnumber;
        notifyPropertyChanged(BR.readnumber);
    }

    @Bindable
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
        notifyPropertyChanged(BR.tags);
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
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
        notifyPropertyChanged(BR.cover);
    }

    @Bindable
    public boolean isShowCampaignLayout() {
        return showCampaignLayout;
    }

    public void setShowCampaignLayout(boolean showCampaignLayout) {
        this.showCampaignLayout = showCampaignLayout;
        notifyPropertyChanged(BR.showCampaignLayout);
    }

    @Bindable
    public boolean isShowSummaryLayout() {
        return showSummaryLayout;
    }

    public void setShowSummaryLayout(boolean showSummaryLayout) {
        this.showSummaryLayout = showSummaryLayout;
        notifyPropertyChanged(BR.showSummaryLayout);
    }

    @Bindable
    public boolean isShowCampaignMore() {
        return showCampaignMore;
    }

    public void setShowCampaignMore(boolean showCampaignMore) {
        this.showCampaignMore = showCampaignMore;
        notifyPropertyChanged(BR.showCampaignMore);
    }

    @Bindable
    public boolean isShowSummaryMore() {
        return showSummaryMore;
    }

    public void setShowSummaryMore(boolean showSummaryMore) {
        this.showSummaryMore = showSummaryMore;
        notifyPropertyChanged(BR.showSummaryMore);
    }

    @Bindable
    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        notifyPropertyChanged(BR.memberCount);
    }

    /**
     * Bindable, so views react when the status moves away from its -1 start.
     */
    @Bindable
    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
        notifyPropertyChanged(BR.applyStatus);
    }

    public String getApplyDescription() {
        return applyDescription;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }

    /**
     * Also plain, like applyDescription, so a view bound to userId would not refresh on change.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
