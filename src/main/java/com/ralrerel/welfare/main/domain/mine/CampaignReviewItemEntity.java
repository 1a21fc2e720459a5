/*
 * Holds one row of the sign-up review list as plain mutable fields. Each setter stores its value
 * as given and each getter returns it, with no checks and no change notification, so a screen
 * showing the row must redraw it itself after setStatus or setSelected.
 */
package com.ralrerel.welfare.main.domain.mine;

/**
 * One sign-up of a campaign under review: the applicant, the sign-up status (1 applied, 2
 * approved, 3 refused, as in CampaignUser) and whether the row is ticked on the review screen.
 */
public class CampaignReviewItemEntity {
    /**
     * A separate field from userid; the two are set independently and nothing ties them together.
     */
    private String campaignuserid;
    private String userid;
    private String name;
    private String phone;
    private String head;
    private boolean leader;
    /**
     * Stays 0 until set, which is outside the 1 to 3 range of statuses.
     */
    private int status;
    /**
     * This and absencecount are stored as given; nothing keeps them non-negative or links them to
     * status.
     */
    private int participatecount;
    private int absencecount;
    /**
     * Starts false, so a newly built row is unticked until setSelected(true) is called.
     */
    private boolean selected;

    public String getCampaignuserid() {
        return campaignuserid;
    }

    public void setCampaignuserid(String campaignuserid) {
        this.campaignuserid = campaignuserid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getParticipatecount() {
        return participatecount;
    }

    public void setParticipatecount(int participatecount) {
        this.participatecount = participatecount;
    }

    public int getAbsencecount() {
        return absencecount;
    }

    public void setAbsencecount(int absencecount) {
        this.absencecount = absencecount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
