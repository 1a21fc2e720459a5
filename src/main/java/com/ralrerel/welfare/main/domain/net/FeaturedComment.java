/*
 * Maps a Parse FeaturedComment: a comment that points at its Featured topic and carries an owner,
 * an optional title, content and a star rating. Getters refresh the mirror fields from the stored
 * keys, and setters write both the field and the key.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/*
 * 专题评论
 */
@ParseClassName("FeaturedComment")
public class FeaturedComment extends ParseObject{
	/**
	 * 所属专题
	 */
	private Featured featured;
	/**
	 * 评论拥有者
	 */
	private User owner;
	/**
	 * 标题暂时不用预留
	 */
	private String title;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 评星
	 */
	private int starnum;
	public Featured getFeatured() {
		if(this.has("featured"))
		{
			// The stored value must be a Featured object; anything else makes this cast throw
			// ClassCastException.
			this.featured = (Featured)get("featured");
		}
		return featured;
	}
	public void setFeatured(Featured featured) {
		this.featured = featured;
		this.put("featured", featured);
	}
	public User getOwner() {
		if(this.has("owner"))
		{
			this.owner = new User(getParseUser("owner"));
		}
		return owner;
	}
	public void setOwner(User owner) {
		this.owner = owner;
		// Requires a non-null owner, and only its ParseUser is stored, not the User wrapper.
		this.put("owner", owner.getUser());
	}
	public String getTitle() {
		if(this.has("title"))
		{
			this.title = getString("title");
		}
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
		this.put("title", title);
	}
	public String getContent() {
		if(this.has("content"))
		{
			this.content = getString("content");
		}
		return content;
	}
	public void setContent(String content) {
		this.content = content;
		this.put("content", content);
	}
	public int getStarnum() {
		// Reads 0 when starnum was never set, since this getter skips the has check.
		this.starnum = getInt("starnum");
		return starnum;
	}
	public void setStarnum(int starnum) {
		this.starnum = starnum;
		this.put("starnum", starnum);
	}
	
	
}
