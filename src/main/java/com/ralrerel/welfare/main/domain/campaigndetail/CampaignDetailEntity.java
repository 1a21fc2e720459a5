/*
 * Observable, serializable model of one campaign's detail, meant for Android data binding. Each
 * bindable property has a getter marked @Bindable and a setter that stores the value and then
 * calls notifyPropertyChanged with the matching generated BR id, so bound views re-read that
 * property. The contactid property is the exception: it is neither bindable nor notified. The int
 * constants group signup-status and bind-phone codes, but the class never reads them itself.
 */
package com.ralrerel.welfare.main.domain.campaigndetail;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

import java.io.Serializable;
import java.util.List;

public class CampaignDetailEntity extends BaseObservable implements Serializable {
    /**
     * Signup status codes run from -1 to 4. None of the fields declared here is compared against
     * them inside this class.
     */
    public static final int SIGNUP_STATUS_CAN = -1;
    public static final int SIGNUP_STATUS_NO = 0;
    public static final int SIGNUP_STATUS_HAD = 1;
    public static final int SIGNUP_STATUS_SUCCESS = 2;
    public static final int SIGNUP_STATUS_FAIL = 3;
    public static final int SIGNUP_STATUS_OVER = 4;

    /**
     * Bind-phone codes 1 to 3. The bindphone field is a plain int, so any value can be stored in
     * it, and 0 is its default before it is set.
     */
    public static final int BIND_PHONE_OK = 1;
    public static final int BIND_PHONE_FAIL = 2;
    public static final int BIND_PHONE_HAD = 3;

    /**
     * Unset String and List fields stay null and int fields stay 0. Bound layouts that read them
     * before the setters run see those defaults.
     */
    private String id;
    private String pic;
    private List<String> campaignmarks;
    private String campaignplace;
    private int campaignstatus;
    private int commentcount;
    private String contact;
    private String contactid;
    private String content;
    private String deadlinedate;
    private boolean leader;
    private String ownerhead;
    private String ownername;
    private int publishStatus;
    private String publishdate;
    private int readcount;
    private boolean sealstatus;
    private String setdate;
    private String setplace;
    private int signupcount;
    private String title;
    private int bindphone;
    @Bindable
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }
    @Bindable
    public String getPic() {
        return pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
        notifyPropertyChanged(BR.pic);
    }
    /**
     * Returns the stored list reference itself, and the setter keeps the caller's reference.
     * Changing the list's contents does not trigger notifyPropertyChanged; only calling
     * setCampaignmarks does.
     */
    @Bindable
    public List<String> getCampaignmarks() {
        return campaignmarks;
    }
    public void setCampaignmarks(List<String> campaignmarks) {
        this.campaignmarks = campaignmarks;
        notifyPropertyChanged(BR.campaignmarks);
    }
    @Bindable
    public String getCampaignplace() {
        return campaignplace;
    }
    public void setCampaignplace(String campaignplace) {
        this.campaignplace = campaignplace;
        notifyPropertyChanged(BR.campaignplace);
    }
    @Bindable
    public int getCampaignstatus() {
        return campaignstatus;
    }
    public void setCampaignstatus(int campaignstatus) {
        this.campaignstatus = campaignstatus;
        notifyPropertyChanged(BR.campaignstatus);
    }
    @Bindable
    public int getCommentcount() {
        return commentcount;
    }
    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
        notifyPropertyChanged(BR.commentcount);
    }
    @Bindable
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
        notifyPropertyChanged(BR.contact);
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
    public String getDeadlinedate() {
        return deadlinedate;
    }
    public void setDeadlinedate(String deadlinedate) {
        this.deadlinedate = deadlinedate;
        notifyPropertyChanged(BR.deadlinedate);
    }
    @Bindable
    public String getOwnerhead() {
        return ownerhead;
    }
    public void setOwnerhead(String ownerhead) {
        this.ownerhead = ownerhead;
        notifyPropertyChanged(BR.ownerhead);
    }
    @Bindable
    public String getOwnername() {
        return ownername;
    }
    public void setOwnername(String ownername) {
        this.ownername = ownername;
        notifyPropertyChanged(BR.ownername);
    }
    @Bindable
    public String getPublishdate() {
        return publishdate;
    }
    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
        notifyPropertyChanged(BR.publishdate);
    }
    @Bindable
    public int getReadcount() {
        return readcount;
    }
    public void setReadcount(int readcount) {
        this.readcount = readcount;
        notifyPropertyChanged(BR.readcount);
    }
    @Bindable
    public String getSetdate() {
        return setdate;
    }
    public void setSetdate(String setdate) {
        this.setdate = setdate;
        notifyPropertyChanged(BR.setdate);
    }
    @Bindable
    public String getSetplace() {
        return setplace;
    }
    public void setSetplace(String setplace) {
        this.setplace = setplace;
        notifyPropertyChanged(BR.setplace);
    }
    @Bindable
    public int getSignupcount() {
        return signupcount;
    }
    public void setSignupcount(int signupcount) {
        this.signupcount = signupcount;
        notifyPropertyChanged(BR.signupcount);
    }
    @Bindable
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }
    @Bindable
    public int getBindphone() {
        return bindphone;
    }

    public void setBindphone(int bindphone) {
        this.bindphone = bindphone;
        notifyPropertyChanged(BR.bindphone);
    }
    /**
     * Boolean properties use the "is" getter form. Data binding derives the property names leader
     * and sealstatus from these getters, and the setters notify with those names.
     */
    @Bindable
    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
        notifyPropertyChanged(BR.leader);
    }
    @Bindable
    public boolean isSealstatus() {
        return sealstatus;
    }

    public void setSealstatus(boolean sealstatus) {
        this.sealstatus = sealstatus;
        notifyPropertyChanged(BR.sealstatus);
    }
    /**
     * The property name keeps its capital S, so the generated id is BR.publishStatus rather than
     * an all-lowercase form like the other properties.
     */
    @Bindable
    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
        notifyPropertyChanged(BR.publishStatus);
    }
}
