/*
 * Maps a Parse "CampaignUser" record that links one user to one campaign, with a sign-up status
 * code, a check-in flag and a remark. Getters reread keys into cached fields, and setters write
 * both.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("CampaignUser")
public class CampaignUser extends ParseObject {
    /**
     * Status codes are stored under "status". getStatus returns 0, equal to SIGNUP_STATUS_NO, when
     * the key is absent.
     */
    public static final int SIGNUP_STATUS_NO = 0;
    public static final int SIGNUP_STATUS_HAD = 1; //已报名
    public static final int SIGNUP_STATUS_SUCCESS = 2;
    public static final int SIGNUP_STATUS_FAIL = 3;


    private User user;
    private Campaign campaign;
    private Integer status;
    private Boolean checkIn;
    private String remark;

    public User getUser() {
        user = null;
        ParseUser parseUser = getParseUser("user");
        if (parseUser != null) {
            user = new User(parseUser);
        }
        return user;
    }
    /**
     * A null user, or one without a ParseUser, is not written, so the stored pointer stays as it
     * was.
     */
    public void setUser(final User user) {
        this.user = user;
        if (user != null && user.getUser() != null) {
            put("user", user.getUser());
        }
    }

    /**
     * Reads the pointer without a has() check and casts it to Campaign.
     */
    public Campaign getCampaign() {
        campaign = (Campaign) get("campaign");
        return campaign;
    }
    public void setCampaign(final Campaign campaign) {
        this.campaign = campaign;
        put("campaign", campaign);
    }

    public Integer getStatus() {
        status = getInt("status");
        return status;
    }
    public void setStatus(final Integer status) {
        this.status = status;
        put("status", status);
    }

    /**
     * An absent key reads as false.
     */
    public Boolean getCheckIn() {
        checkIn = has("checkIn")?getBoolean("checkIn"):false;
        return checkIn;
    }
    public void setCheckIn(final Boolean checkIn) {
        this.checkIn = checkIn;
        put("checkIn", checkIn);
    }

    public String getRemark() {
        remark = getString("remark");
        return remark;
    }
    public void setRemark(final String remark) {
        this.remark = remark;
        put("remark", remark);
    }
}
