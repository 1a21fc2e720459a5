/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.easeui.domain;

/** How a chat user is shown: nickname and avatar URL, by chat user id. */
public class EaseUser {
    private String nickname;
    private String avatar;

    /**
     * username is dropped; the real EaseUser keeps it.
     */
    public EaseUser(String username) {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
