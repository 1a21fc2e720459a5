/*
 * Maps a Parse SummaryComment, a comment on a reflection with an owner, title, HTML content and
 * star rating; the getters read their keys directly, with no has check.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("SummaryComment")
/**
 * 感悟的评论
 *
 */
public class SummaryComment extends ParseObject{
	
	/**
	 * 评论拥有者
	 */
	private User owner;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * html文本
	 */
	private String content;
	/**
	 * 星级
	 */
	private Integer star;


	public User getOwner() {
		// Cleared first so that a missing owner returns null instead of a stale wrapper.
		owner = null;
		ParseUser puser = getParseUser("owner");
		if(puser!=null){
			owner = new User(puser);
		}
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
		if(owner!=null && owner.getUser()!=null){
			this.put("owner", owner.getUser());
		}
	}

	public String getTitle() {
		this.title = getString("title");
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		this.put("title", title);
	}

	public String getContent() {
		this.content = getString("content");
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		this.put("content", content);
	}

	public Integer getStar() {
		// The star rating is stored under the key starnum, not star, and an absent key reads as 0.
		this.star = getInt("starnum");
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
		if(this.star!=null){
			this.put("starnum", star);
		}
	}

	
	
	
}
