/*
 * Plain data holder for one entry in a list of campaigns the user took part in. It holds ids, a
 * title, a picture reference, two boolean flags, a name, and the campaign date in two forms. The
 * class does no conversion or validation; every getter returns the field exactly as last set.
 */
package com.ralrerel.welfare.main.domain.mine;

import java.util.Date;

public class MyParticipateCampaignEntity {
    /**
     * Booleans default to false when never set, so an absent flag reads the same as an explicit
     * false.
     */
    private boolean campaigncertification;
    /**
     * The date as text, kept apart from the date field below. Nothing here keeps the two
     * consistent, and DateUtils.formatStringtoDate would be needed to turn this text into a Date.
     */
    private String campaigndate;
    private String campaignid;
    private boolean campaignmark;
    private String campaignpic;
    private String campaigntitle;
    /**
     * May be null. The getter and setter pass the same mutable Date reference through, so a caller
     * that changes it also changes this entity.
     */
    private Date date;
    private String name;

    public boolean isCampaigncertification() {
        return campaigncertification;
    }

    public void setCampaigncertification(boolean campaigncertification) {
        this.campaigncertification = campaigncertification;
    }

    public String getCampaigndate() {
        return campaigndate;
    }

    public void setCampaigndate(String campaigndate) {
        this.campaigndate = campaigndate;
    }

    public String getCampaignid() {
        return campaignid;
    }

    public void setCampaignid(String campaignid) {
        this.campaignid = campaignid;
    }

    public boolean isCampaignmark() {
        return campaignmark;
    }

    public void setCampaignmark(boolean campaignmark) {
        this.campaignmark = campaignmark;
    }

    public String getCampaignpic() {
        return campaignpic;
    }

    public void setCampaignpic(String campaignpic) {
        this.campaignpic = campaignpic;
    }

    public String getCampaigntitle() {
        return campaigntitle;
    }

    public void setCampaigntitle(String campaigntitle) {
        this.campaigntitle = campaigntitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
