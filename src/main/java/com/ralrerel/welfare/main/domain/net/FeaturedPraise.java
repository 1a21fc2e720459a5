/*
 * Maps a Parse FeaturedPraise, one like on a Featured topic, holding the topic pointer and the
 * User who gave it. Getters refresh from stored keys when present, and setters store the pointer
 * or the wrapped ParseUser.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("FeaturedPraise")
public class FeaturedPraise extends ParseObject{
	/**
	 * 所属专题
	 */
	private Featured featured;
	/**
	 * 赞的拥有者
	 */
	private User owner;
	public Featured getFeatured() {
		if(this.has("featured"))
		{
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
		this.put("owner", owner.getUser());
	}
	
}
