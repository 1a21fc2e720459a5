/*
 * Adapts a campaign summary row for list display by adding the poster's picture, user id, names,
 * show type and campaign title to the inherited summary fields. The body text is never kept, and
 * rows sort newest createtime first. Equality and hashing go by campaign id alone, so two rows for
 * the same campaign count as one in sets and maps.
 */
package com.talletia.volunteer.bean;

import java.io.Serializable;

/**封装活动报告在Adapter中的显示
 * 用于Adapter中封装数据库中取出的报告对象，用于Adapter的显示
 *
 */
@SuppressWarnings("serial")

public class CampaignSummaryForList extends CampaignSummaryInfo implements Serializable,Comparable<CampaignSummaryForList>{
	private String picsrc ="";
	private long userid = 0;
	private String headpicture = "";
	private String username = "";
	private String realname = "";
	private String nickname = "";//昵称
	/**
	 * Starts at 0, which is the same value as TypeConst.SHOW_NICK_TYPE.
	 */
	private int showtype =0;
	private String campaigntitle = "";
	public String getCampaigntitle() {
		return campaigntitle;
	}
	public void setCampaigntitle(String campaigntitle) {
		this.campaigntitle = campaigntitle;
	}
	
	public String getPicsrc() {
		return picsrc;
	}

	public void setPicsrc(String picsrc) {
		this.picsrc = picsrc;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getHeadpicture() {
		return headpicture;
	}

	public void setHeadpicture(String headpicture) {
		this.headpicture = headpicture;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
	/**
	 * 列表中不保存正文，始终置为空串
	 */
	@Override
	public void setContent(String content) {
		// Passes an empty string to the inherited setter whatever the argument is, so null or long
		// text never reaches it.
		super.setContent("");
	}


	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Worked example: createtime 50 against 80 returns 1, so this row sorts after the newer one;
	 * two rows with the same createtime return 0 even when their campaigns differ.
	 */
	@Override
	public int compareTo(CampaignSummaryForList another) {
		// Newest createtime sorts first. Equal createtimes compare as 0.
		return getCreatetime() > another.getCreatetime() ? -1 : (getCreatetime() < another.getCreatetime() ? 1 : 0);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CampaignSummaryForList that = (CampaignSummaryForList) o;
		// Compares only the campaign id, so two rows from different posters about the same
		// campaign are equal.
		return getCampaignid() == that.getCampaignid();
	}

	@Override
	public int hashCode() {
		// Multiplies in long arithmetic and then narrows to int, so equal campaign ids always give
		// equal hashes.
		return (int)(31L * getCampaignid());
	}
}
