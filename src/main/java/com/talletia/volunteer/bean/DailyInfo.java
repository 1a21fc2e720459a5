/*
 * Holds one entry of a record feed: its id, title picture, title, publish time, author name and
 * avatar, and whether it is marked hot. Every field starts at an empty string, zero or false, so a
 * getter never returns null unless a setter stored null.
 */
package com.talletia.volunteer.bean;

public class DailyInfo {
	
	/**
	 * 记录id
	 */
	private long dailyId = 0;
	
	/**
	 * 记录标题图
	 */
	private String titlePicSrc = "";
	
	/**
	 * 记录标题
	 */
	private String title = "";
	
	/**
	 * 记录发表时间
	 */
	private long publishDateTime = 0;
	
	/**
	 * 记录作者名
	 */
	private String authorName = "";
	
	/**
	 * 是否为热门文章
	 */
	private boolean isHot = false;
	
	/**
	 * 作者头像地址
	 */
	private String userPicSrc = "";

	public long getDailyId() {
		return dailyId;
	}

	public void setDailyId(long dailyId) {
		this.dailyId = dailyId;
	}

	public String getTitlePicSrc() {
		return titlePicSrc;
	}

	public void setTitlePicSrc(String titlePicSrc) {
		this.titlePicSrc = titlePicSrc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getPublishDateTime() {
		return publishDateTime;
	}

	public void setPublishDateTime(long publishDateTime) {
		this.publishDateTime = publishDateTime;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * The getter follows the boolean "is" naming, while its setter is named setIsHot.
	 */
	public boolean isHot() {
		return isHot;
	}

	public void setIsHot(boolean isHot) {
		this.isHot = isHot;
	}

	public String getUserPicSrc() {
		return userPicSrc;
	}

	public void setUserPicSrc(String userPicSrc) {
		this.userPicSrc = userPicSrc;
	}
	
}
