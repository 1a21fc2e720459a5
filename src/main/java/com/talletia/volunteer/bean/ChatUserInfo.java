/*
 * Carries both sides of a chat: the current user's id, avatar, nickname and authority value, and
 * the same details for the other party, plus the chat name and chat type. No field has an
 * initializer, so the strings read as null and chatType reads as 0 until they are set. The class
 * only stores values and does not check them.
 */
package com.talletia.volunteer.bean;

public class ChatUserInfo {
	/**
	 * The cur and to fields come in matching pairs, one for the local user and one for the peer; a
	 * setter given the wrong side silently swaps who is shown as whom.
	 */
	private String curUserId;
	private String toUserId;
	private String toChatUsername;
	/**
	 * Stored as given; nothing here restricts its range.
	 */
	private int chatType;
	private String curUserAvata;
	private String curUserNick;

	private String toUserAvata;
	private String toUserNick;
	
	/**
	 * 当前用户的权益值
	 */
	private String curUserAuthority;
	/**
	 * The peer's authority value, kept as a string like curUserAuthority.
	 */
	private String toUserAuthority;
	public String getCurUserId() {
		return curUserId;
	}
	public void setCurUserId(String curUserId) {
		this.curUserId = curUserId;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public String getToChatUsername() {
		return toChatUsername;
	}
	public void setToChatUsername(String toChatUsername) {
		this.toChatUsername = toChatUsername;
	}
	public int getChatType() {
		return chatType;
	}
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public String getCurUserAvata() {
		return curUserAvata;
	}
	public void setCurUserAvata(String curUserAvata) {
		this.curUserAvata = curUserAvata;
	}
	public String getCurUserNick() {
		return curUserNick;
	}
	public void setCurUserNick(String curUserNick) {
		this.curUserNick = curUserNick;
	}
	public String getToUserAvata() {
		return toUserAvata;
	}
	public void setToUserAvata(String toUserAvata) {
		this.toUserAvata = toUserAvata;
	}
	public String getToUserNick() {
		return toUserNick;
	}
	public void setToUserNick(String toUserNick) {
		this.toUserNick = toUserNick;
	}
	public String getCurUserAuthority() {
		return curUserAuthority;
	}
	public void setCurUserAuthority(String curUserAuthority) {
		this.curUserAuthority = curUserAuthority;
	}
	public String getToUserAuthority() {
		return toUserAuthority;
	}
	public void setToUserAuthority(String toUserAuthority) {
		this.toUserAuthority = toUserAuthority;
	}
}
