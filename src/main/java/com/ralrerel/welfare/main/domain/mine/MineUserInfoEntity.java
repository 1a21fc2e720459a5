/*
 * Plain data holder for a user's friend, attention and fan counts plus a leader flag. Unlike the
 * observable campaign model, its setters send no change notifications, so bound views must be
 * refreshed by other means.
 */
package com.ralrerel.welfare.main.domain.mine;

public class MineUserInfoEntity {
    /**
     * The counts are ints that stay 0 when the source never sets them, so a missing count cannot
     * be told apart from a real zero.
     */
    private int friendcount;
    private int attentioncount;
    private int fanscount;
    private boolean leader;

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public int getFriendcount() {
        return friendcount;
    }

    public void setFriendcount(int friendcount) {
        this.friendcount = friendcount;
    }

    public int getAttentioncount() {
        return attentioncount;
    }

    public void setAttentioncount(int attentioncount) {
        this.attentioncount = attentioncount;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }
}
