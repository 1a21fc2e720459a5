/*
 * Holds the id, title picture and title of one record, the same three fields DailyInfo also
 * carries, each defaulting to zero or an empty string.
 */
package com.talletia.volunteer.bean;

/**
 * 记录内容体
 *
 */
public class PastDailyInfo {
	
	private long dailyId = 0;
	
	private String titlePicSrc = "";
	
	private String title = "";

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
}
