/*
 * Plain holder for one comment row that CommentListItemAdapter reads field by field when binding a
 * list row; nothing here checks values, so null strings or out-of-range rate and gender reach the
 * adapter as set.
 */
package com.ralrerel.welfare.main.app.comment.entity;

import java.util.Date;

/**
 * 评论列表项实体类（活动、日记、总结、精选的评论共用）
 */
public class CommentListItemEntity {
    /**
     * 评论者的用户 objectId
     */
    private String id;
    /**
     * 评论者显示名
     */
    private String name;
    /**
     * 评论者头像
     */
    private String head;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论时间
     */
    private Date date;
    /**
     * 评论星级，0 表示没有星级
     */
    private int rate;
    /**
     * 评论者性别：1 男，2 女，其它未知
     */
    private int gender;
    /**
     * 评论者是否服务榜/领袖
     */
    private boolean leader;
    /**
     * 评论者参加活动次数，用于计算等级
     */
    private int times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The adapter hides the stars for a rate of 0 or below and caps larger values at five, so a
     * rate of 7 shows five stars.
     */
    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    /**
     * The adapter turns this count into a grade level with GradeUtils.getGradeLevel and uses that
     * level as an index into GradeEntity.gradeImageRes.
     */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
