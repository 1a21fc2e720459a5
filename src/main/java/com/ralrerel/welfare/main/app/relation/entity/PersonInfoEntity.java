/*
 * Observable profile model for data binding: each getter is marked @Bindable, which gives it a
 * generated BR id, and each setter stores its value and then calls notifyPropertyChanged with that
 * id so bound views refresh just that property. It holds display strings, a gender code, a
 * birthday, two flags and several counters, with no checks on any value.
 */
package com.ralrerel.welfare.main.app.relation.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

import java.util.Date;

public class PersonInfoEntity extends BaseObservable {

    /**
     * Codes meant for the gender field; setGender does not check its argument, so any int,
     * including 0 when the field was never set, is stored and handed to bindings.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String cover;
    private String icon;
    private String nick;
    private int gender;
    private String description;
    /**
     * Stored and returned as the same Date reference, and may be null.
     */
    private Date birthday;
    private boolean attention;
    private boolean leader;

    /**
     * Counters start at 0 and accept any int, including negative values.
     */
    private int friendcount;
    private int attentioncount;
    private int fanscount;

    private int times;
    private int publishtimes;

    private int diaryNumber;
    private int summaryNumber;

    @Bindable
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
        // Notifying after the assignment matters: bindings re-read the getter on notification, so
        // they see the new value.
        notifyPropertyChanged(BR.cover);
    }

    @Bindable
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
        notifyPropertyChanged(BR.icon);
    }

    @Bindable
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
        notifyPropertyChanged(BR.nick);
    }

    @Bindable
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    @Bindable
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
        notifyPropertyChanged(BR.birthday);
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    @Bindable
    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
        notifyPropertyChanged(BR.attention);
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
    public int getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(int friendcount) {
        this.friendcount = friendcount;
        notifyPropertyChanged(BR.friendcount);
    }

    @Bindable
    public int getAttentioncount() {
        return attentioncount;
    }

    public void setAttentioncount(int attentioncount) {
        this.attentioncount = attentioncount;
        notifyPropertyChanged(BR.attentioncount);
    }

    @Bindable
    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
        notifyPropertyChanged(BR.fanscount);
    }

    @Bindable
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
        notifyPropertyChanged(BR.times);
    }

    @Bindable
    public int getPublishtimes() {
        return publishtimes;
    }

    public void setPublishtimes(int publishtimes) {
        this.publishtimes = publishtimes;
        notifyPropertyChanged(BR.publishtimes);
    }

    @Bindable
    public int getDiaryNumber() {
        return diaryNumber;
    }

    public void setDiaryNumber(int diaryNumber) {
        this.diaryNumber = diaryNumber;
        notifyPropertyChanged(BR.diaryNumber);
    }

    @Bindable
    public int getSummaryNumber() {
        return summaryNumber;
    }

    public void setSummaryNumber(int summaryNumber) {
        this.summaryNumber = summaryNumber;
        notifyPropertyChanged(BR.summaryNumber);
    }
}
