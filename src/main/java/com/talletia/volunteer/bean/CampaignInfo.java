/*
 * Holds one campaign post: author, organization, title, body, start and end times, location,
 * status, sign-up phone and deadline, read count and seal flag, with plain getters and setters.
 * Two objects count as the same campaign when their ids match, whatever their other fields hold.
 * Natural ordering puts the newest publish time first, so sorting a list of them gives a
 * newest-first feed.
 */
package com.talletia.volunteer.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields makes older serialized copies unreadable.
 */
@SuppressWarnings("serial")
public class CampaignInfo implements Serializable ,Comparable<CampaignInfo>{
	/**
	 * 帖子id
	 */
	private int id = 0;
	
	/**
	 * 发帖人id
	 */
	private int authorId = 0;

	/**
	 * 发表时间
	 */
	private long publishDateTime = 0;

	/**
	 * 帖子阅读量
	 */
	private long readNumber = 0;

	/**
	 * 帖子图像地址
	 */
	private String picSrc = "";

	/**
	 * 帖子所在区域id
	 */
	private int organizationId = 0;
 
	/**
	 * 标题
	 */
	private String title = "";

	/**
	 * 正文
	 */
	private String content = "";

	/**
	 * 开始时间
	 */
	private long beginTime = 0;

	/**
	 * 结束时间
	 */
	private long endTime = 0;

	/**
	 * 地点
	 */
	private String location = "";

	/**
	 * 状态
	 */
	private String status = "0";
	
	/**
	 * 报名联系电话
	 */
	private String signupPhone = "";
	/**
	 * 报名结束时间
	 */
	private long signUpEndTime;
	
	/**
	 * 封存状态
	 */
	private int sealStatus;
	
	/**
	 * Identity is the id alone: two objects with id 7 but different titles are equal. The getClass
	 * check means an instance of a subclass never equals a plain CampaignInfo.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CampaignInfo that = (CampaignInfo) o;
		return id == that.id;
	}

	@Override
	public int hashCode() {
		// Uses only id, matching equals, so equal objects always hash alike; id 3 gives 93, and
		// very large ids wrap around in int arithmetic without breaking that match.
		return 31 * id;
	}

	/**
	 * 按发表时间倒序排列
	 */
	@Override
	public int compareTo(CampaignInfo another) {
		
		// Newest first: a larger publishDateTime sorts earlier. Equal times fall back to id, so
		// the result is 0 only when both time and id match.
		int byTime = Long.compare(another.getPublishDateTime(), publishDateTime);
		// Worked example: if this is published at 100 and another at 200, Long.compare(200, 100)
		// is 1, so this sorts after. At equal times, ids 5 and 7 give -1, so the lower id comes
		// first.
		return byTime != 0 ? byTime : Integer.compare(id, another.getId());
	}
	/**
	 * Leaves every field at its initializer: empty strings, zero ids and times, status "0", and 0
	 * for signUpEndTime and sealStatus, which equals TypeConst.SEAL_TYPE_ENABLE.
	 */
	public CampaignInfo(){
		
	}
	
	/**
	 * Sets only id and title, and stores title exactly as passed, including null.
	 */
	public CampaignInfo(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	public int getSealStatus() {
		return sealStatus;
	}

	public void setSealStatus(int sealStatus) {
		this.sealStatus = sealStatus;
	}

	public long getSignUpEndTime() {
		return signUpEndTime;
	}

	public void setSignUpEndTime(long signUpEndTime) {
		this.signUpEndTime = signUpEndTime;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getPicSrc() {
		return picSrc;
	}

	public void setPicSrc(String picSrc) {
		this.picSrc = picSrc;
	}

	public long getPublishDateTime() {
		return publishDateTime;
	}

	public void setPublishDateTime(long publishDateTime) {
		this.publishDateTime = publishDateTime;
	}

	public long getReadNumber() {
		return readNumber;
	}

	public void setReadNumber(long readNumber) {
		this.readNumber = readNumber;
	}

	public String getSignupPhone() {
		return signupPhone;
	}

	public void setSignupPhone(String signupPhone) {
		this.signupPhone = signupPhone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
