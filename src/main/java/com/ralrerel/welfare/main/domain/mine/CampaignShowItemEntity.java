/*
 * Holds one row of the checked-in / not-checked-in lists as plain fields with getters and setters.
 * Values are stored as given, and nothing is notified when they change.
 */
package com.ralrerel.welfare.main.domain.mine;

/**
 * One registered person on the checked-in / not-checked-in tabs of a campaign; status is the
 * sign-up status of CampaignUser (1 applied, 2 approved, 3 refused).
 */
public class CampaignShowItemEntity {
    private String userid;
    private String name;
    /**
     * Returned as given, unlike the sign-up list item, which hides its phone behind a visibility
     * flag.
     */
    private String phone;
    private String head;
    /**
     * Defaults to 0, which is none of the three statuses, until setStatus is called.
     */
    private int status;
    /**
     * Stored as given; nothing keeps it non-negative.
     */
    private int participatecount;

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
}
