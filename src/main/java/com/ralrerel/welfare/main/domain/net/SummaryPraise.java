/*
 * Maps a Parse SummaryPraise, one like on a reflection, storing only the ParseUser of its owner.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("SummaryPraise")
/**
 * 感悟的点赞评论
 *
 */
public class SummaryPraise  extends ParseObject{
	
	/**
	 * 赞的拥有者
	 */
	private User owner;

	public User getOwner() {
		ParseUser puser = getParseUser("owner");
		// A new User wraps the stored ParseUser on each call, and is built even when that value is
		// null.
		owner = new User(puser);
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
		this.put("owner", owner.getUser());
	}
	
	

	
}
