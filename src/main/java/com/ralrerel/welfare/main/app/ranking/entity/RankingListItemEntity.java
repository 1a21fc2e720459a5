package com.ralrerel.welfare.main.app.ranking.entity;

/**
 * One row of a ranking list (and of an organization's member list).
 */
public class RankingListItemEntity {
    private String userId;

    private String name;

    /**
     * Avatar address; null shows the placeholder.
     */
    private String iconUrl;

    private String description;

    /**
     * 1 male, 2 female, anything else hides the gender icon.
     */
    private int gender;

    /**
     * Both counts are kept on every row. The leader ranking reads publishTimes and the volunteer
     * ranking reads times, so the list showing the row decides which count matters.
     */
    private boolean leader;

    /**
     * Number of campaigns taken part in.
     */
    private int times;

    /**
     * Number of campaigns published (leader ranking).
     */
    private int publishTimes;

    /**
     * 1-based place in the list; 0 means not ranked.
     */
    private int ranking;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPublishTimes() {
        return publishTimes;
    }

    public void setPublishTimes(int publishTimes) {
        this.publishTimes = publishTimes;
    }

    public int getRanking() {
        return ranking;
    }

    /**
     * Not checked here. Keep the rule above: places count from 1, and 0 marks a row without a
     * place.
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
