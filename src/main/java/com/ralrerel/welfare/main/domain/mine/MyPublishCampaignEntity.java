/*
 * Plain data holder for one campaign the user published. It holds the id, title, picture reference
 * and date text, plus a checkenable flag. It has no notifications or conversion: each field is
 * returned exactly as set, Strings default to null and the flag defaults to false.
 */
package com.ralrerel.welfare.main.domain.mine;

public class MyPublishCampaignEntity {
    private String campaigndate;
    private String campaignid;
    private String campaignpic;
    private String campaigntitle;
    /**
     * Defaults to false, so an entity built without setting it reads as not enabled.
     */
    private boolean checkenable;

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

    public boolean isCheckenable() {
        return checkenable;
    }

    public void setCheckenable(boolean checkenable) {
        this.checkenable = checkenable;
    }
}
