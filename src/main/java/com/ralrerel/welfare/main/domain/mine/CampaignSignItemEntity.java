package com.ralrerel.welfare.main.domain.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.ralrerel.welfare.BR;

/**
 * One approved participant on the check-in screen. It is the "entity" variable of
 * item_campaign_sign, whose binding observes head, leader, phone and selected.
 */
public class CampaignSignItemEntity extends BaseObservable {
    /**
     * Id of the sign-up record. The userid field holds the participant.
     */
    private String campaignuserid;
    private String userid;
    private String name;
    private String phone;
    private String head;
    private boolean leader;
    private int participatecount;
    /**
     * Check-in state as loaded. It is not observed, so changing it does not redraw the row.
     */
    private boolean checkin;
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

    @Bindable
    public String getPhone() {
        return phone;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so clearing a phone that is already null sends
     * no notification.
     */
    public void setPhone(String phone) {
        if (!TextUtils.equals(this.phone, phone)) {
            this.phone = phone;
            notifyPropertyChanged(BR.phone);
        }
    }

    @Bindable
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        if (!TextUtils.equals(this.head, head)) {
            this.head = head;
            notifyPropertyChanged(BR.head);
        }
    }

    @Bindable
    public boolean isLeader() {
        return leader;
    }

    /**
     * Notifies only on a real change, like the other observed setters.
     */
    public void setLeader(boolean leader) {
        if (this.leader != leader) {
            this.leader = leader;
            notifyPropertyChanged(BR.leader);
        }
    }

    public int getParticipatecount() {
        return participatecount;
    }

    /**
     * Not observed, so set it before the row is bound or refresh the row afterwards.
     */
    public void setParticipatecount(int participatecount) {
        this.participatecount = participatecount;
    }

    public boolean isCheckin() {
        return checkin;
    }

    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    /**
     * Notifies only on a real change, so the check box writing its own state back does not loop.
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyPropertyChanged(BR.selected);
        }
    }

    /**
     * With notify false the value is stored silently; the caller refreshes the rows itself.
     */
    public void setSelected(boolean selected, boolean notify) {
        if (!notify) {
            this.selected = selected;
        } else {
            // With notify true this is the same as setSelected(selected), including skipping the
            // notification when nothing changed.
            setSelected(selected);
        }
    }
}
