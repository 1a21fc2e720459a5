/*
 * Maps a Parse Message sent between two ParseUsers, tagged with an integer type and a read flag,
 * and optionally pointing at a Campaign, CampaignSummary, UserApply, OrganizationApply or Diary,
 * plus a free-text extra. The getters for from, to, type, read and content read their keys
 * unconditionally. The optional links use a has check and keep the last field value when the key
 * is absent. Setters update the mirror field and queue the key for the next save.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("Message")
/*
 * 消息
 */
public class Message extends ParseObject {
	
	
	private ParseUser from;
	private ParseUser to;
	/**
	 * 消息类型
	 */
	private int type;
	/**
	 * 是否已读
	 */
	private boolean isRead;
	private String content;
	private Campaign campaign;
	private CampaignSummary summary;
	private UserApply userApply;
	private OrganizationApply organizationApply;
	private Diary diary;
	private String extra;
	
	//消息类型
	public static final int MESSAGE_TYPE_SYSTEM = 1;
	public static final int MESSAGE_TYPE_FOLLOW = 2;
	public static final int MESSAGE_TYPE_LIKE =3;
	public static final int MESSAGE_TYPE_COMMENT = 4;
	public static final int MESSAGE_TYPE_VERIFY = 5;
	public static final int MESSAGE_TYPE_PUBLISH_CAMPAIGN = 6;
	
	public static final int MESSAGE_TYPE_SINGLE_CHAT = 100;
	
	
	public ParseUser getFrom() {
		this.from =  getParseUser("from");
		return from;
	}
	public void setFrom(ParseUser from) {
		this.from = from;
		this.put("from", from);
	}
	public ParseUser getTo() {
		this.to =  getParseUser("to");
		return to;
	}
	public void setTo(ParseUser to) {
		this.to = to;
		this.put("to", to);
	}
	public int getType() {
		this.type = getInt("type");
		return type;
	}
	public void setType(int type) {
		this.type = type;
		this.put("type", type);
	}
	public boolean isRead() {
		// The read flag is stored as an integer, 2 for read and 1 for unread, so a missing key
		// (which getInt reads as 0) counts as unread.
		this.isRead = getInt("isRead")==2;
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
		// Example: setRead(true) stores 2, which isRead then maps back to true.
		this.put("isRead", isRead?2:1);
	}
	public String getContent() {
		this.content = getString("content");
		return content;
	}
	public void setContent(String content) {
		this.content = content;
		this.put("content", content);
	}
	public String getExtra() {
		if(this.has("extra")){
			this.extra = getString("extra");
		}
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
		this.put("extra", extra);
	}
	public Campaign getCampaign() {
		if(this.has("campaign")){
			// The cast requires the campaign key to hold a Campaign object; anything else throws
			// ClassCastException.
			this.campaign = (Campaign)get("campaign");
		}
		return campaign;
	}
	public void setCampaign(Campaign campaign) {
		this.campaign = campaign;
		this.put("campaign", campaign);
	}
	public Diary getDiary() {
		if(this.has("diary")){
			this.diary = (Diary)get("diary");
		}
		return diary;
	}
	public void setDiary(Diary diary) {
		this.diary = diary;
		this.put("diary", diary);
	}
	public CampaignSummary getSummary() {
		if(this.has("summary")){
			this.summary = (CampaignSummary)get("summary");
		}
		return summary;
	}
	public void setSummary(CampaignSummary summary) {
		this.summary = summary;
		this.put("summary", summary);
	}
	public OrganizationApply getOrganizationApply(){
		if(this.has("organizationApply")){
			this.organizationApply = (OrganizationApply)get("organizationApply");
		}
		return organizationApply;
	}
	public void setOrganizationApply(OrganizationApply organizationApply){
		this.organizationApply = organizationApply;
		this.put("organizationApply", organizationApply);
	}
	public UserApply getUserApply() {
		if(this.has("userApply")){
			this.userApply = (UserApply)get("userApply");
		}
		return userApply;
	}
	public void setUserApply(UserApply userApply) {
		this.userApply = userApply;
		this.put("userApply", userApply);
	}
	
	
}
