package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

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
     * -1 is the default before any apply status is set.
     */
    private int applyStatus = -1;
    private String applyDescription;
    private String userId;
    @Bindable
    public String getId() {
        return id;
    }

    /**
     * Each setter notifies with its property's generated binding id; setName uses the same id as
     * the Name property in other entities.
     */
    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(49);
    }
    @Bindable
    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
        notifyPropertyChanged(2);
    }

    @Bindable
    public String getAdminphone() {
        return adminphone;
    }

    public void setAdminphone(String adminphone) {
        this.adminphone = adminphone;
        notifyPropertyChanged(3);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(66);
    }

    @Bindable
    public int getReadnumber() {
        return readnumber;
    }

    public void setReadnumber(int readnumber) {
        this.readnumber = readnumber;
        notifyPropertyChanged(86);
    }

    @Bindable
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
        notifyPropertyChanged(107);
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
        notifyPropertyChanged(28);
    }

    @Bindable
    public boolean isShowCampaignLayout() {
        return showCampaignLayout;
    }

    public void setShowCampaignLayout(boolean showCampaignLayout) {
        this.showCampaignLayout = showCampaignLayout;
        notifyPropertyChanged(100);
    }

    @Bindable
    public boolean isShowSummaryLayout() {
        return showSummaryLayout;
    }

    public void setShowSummaryLayout(boolean showSummaryLayout) {
        this.showSummaryLayout = showSummaryLayout;
        notifyPropertyChanged(102);
    }

    @Bindable
    public boolean isShowCampaignMore() {
        return showCampaignMore;
    }

    public void setShowCampaignMore(boolean showCampaignMore) {
        this.showCampaignMore = showCampaignMore;
        notifyPropertyChanged(101);
    }

    @Bindable
    public boolean isShowSummaryMore() {
        return showSummaryMore;
    }

    public void setShowSummaryMore(boolean showSummaryMore) {
        this.showSummaryMore = showSummaryMore;
        notifyPropertyChanged(103);
    }

    @Bindable
    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        notifyPropertyChanged(60);
    }

    @Bindable
    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
        notifyPropertyChanged(5);
    }

    /**
     * applyDescription and userId are not Bindable and their setters don't notify, so bound views
     * won't update when they change.
     */
    public String getApplyDescription() {
        return applyDescription;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
