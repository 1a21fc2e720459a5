package com.ralrerel.welfare.main.app.ranking.entity;

/**
 * One row of a ranking list (and of an organization's member list). Null numbers and flags from
 * the server are kept as 0 and false.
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

    public void setGender(Integer gender) {
        this.gender = gender == null ? 0 : gender;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(Boolean leader) {
        this.leader = leader != null && leader;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times == null ? 0 : times;
    }

    public int getPublishTimes() {
        return publishTimes;
    }

    public void setPublishTimes(Integer publishTimes) {
        this.publishTimes = publishTimes == null ? 0 : publishTimes;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
