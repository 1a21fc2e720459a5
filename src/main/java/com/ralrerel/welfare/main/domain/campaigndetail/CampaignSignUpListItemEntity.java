/*
 * Holds one row of a campaign's sign-up list. Most setters store their value as given, but the
 * gender, leader and times setters take boxed values and turn null into 0 or false. getPhone
 * checks the visibility flag each time it is called, so setPhone and setIsphonevisible can be
 * called in either order.
 */
package com.ralrerel.welfare.main.domain.campaigndetail;

import java.util.Date;

/**
 * 活动报名列表项实体类
 */
public class CampaignSignUpListItemEntity {
    /**
     * 报名用户 objectId
     */
    private String userid;
    /**
     * 报名用户显示名
     */
    private String name;
    /**
     * 报名用户头像
     */
    private String head;
    /**
     * 性别：1 男，2 女，其它未知
     */
    private int gender;
    /**
     * 是否服务榜/领袖
     */
    private boolean islead;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 查看者能否看到手机号码
     */
    private boolean isphonevisible;
    /**
     * 备注
     */
    private String mark;
    /**
     * 报名参加过的活动数
     */
    private int campaigncount;
    /**
     * 服务次数，用于计算等级
     */
    private int times;
    /**
     * 报名时间，用于排序
     */
    private Date date;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGender() {
        return gender;
    }

    /**
     * The Parse column may be missing, so null is kept as 0 (unknown).
     */
    public void setGender(Integer gender) {
        this.gender = gender == null ? 0 : gender;
    }

    /**
     * Named islead() rather than isIslead(), so anything looking the value up by getter name must
     * use this exact name.
     */
    public boolean islead() {
        return islead;
    }

    public void setIslead(Boolean islead) {
        // A null Boolean counts as false rather than failing on unboxing.
        this.islead = islead != null && islead;
    }

    /**
     * Only viewers allowed to see it (isphonevisible) get the number; others get null.
     */
    public String getPhone() {
        // The flag starts false, so a row that only had setPhone called still returns null;
        // setIsphonevisible(true) makes the stored number visible.
        return isphonevisible ? phone : null;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsphonevisible(boolean isphonevisible) {
        this.isphonevisible = isphonevisible;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getCampaigncount() {
        return campaigncount;
    }

    /**
     * Takes a plain int, unlike gender and times, so passing a null Integer here throws on
     * unboxing.
     */
    public void setCampaigncount(int campaigncount) {
        this.campaigncount = campaigncount;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        // Null counts as 0, so a user with no recorded services gets times 0.
        this.times = times == null ? 0 : times;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
