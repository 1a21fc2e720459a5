/*
 * Maps a Parse Featured topic with an author, title, HTML content, read count, ordering value and
 * comment and praise lists. Getters copy a stored key into its mirror field when the key is
 * present, and otherwise return the field as it stands. Setters update the field and queue the
 * value, which reaches the server only when the object is saved.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

/*
 * 专题
 */
@ParseClassName("Featured")
public class Featured extends ParseObject{
	/**
	 * 作者
	 */
	private User author;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * html文本
	 */
	private String content;
	/**
	 * 阅读量
	 */
	private int readNumber;
	private List<FeaturedComment> commentList;
	private List<FeaturedPraise> praiseList;
	/**
	 * 排序 倒序
	 */
	private int betop;
	
	public User getAuthor() {
		if(this.has("author"))
		{
			this.author = new User(getParseUser("author"));
		}
		return author;
	}
	public void setAuthor(User author) {
		this.author = author;
		this.put("author", author.getUser());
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
	public int getReadNumber() {
		if(this.has("readNumber"))
		{
			this.readNumber = getInt("readNumber");
		}else{
			// A missing read count reads as 0 rather than as any earlier value of the field.
			readNumber = 0;
		}
		return readNumber;
	}
	public void setReadNumber(int readNumber) {
		this.readNumber = readNumber;
		this.put("readNumber", readNumber);
	}

	public List<FeaturedComment> getCommentList() {
		if(this.has("commentList"))
		{
			this.commentList = this.getList("commentList");
		}
		return commentList;
	}
	public void setCommentList(List<FeaturedComment> commentList) {
		this.commentList = commentList;
		// addAllUnique appends only entries not already in the stored array rather than replacing
		// it, so this setter adds to the list but never removes from it.
		this.addAllUnique("commentList", commentList);
	}
	public List<FeaturedPraise> getPraiseList() {
		if(this.has("praiseList"))
		{
			this.praiseList = this.getList("praiseList");
		}
		return praiseList;
	}
	public void setPraiseList(List<FeaturedPraise> praiseList) {
		this.praiseList = praiseList;
		this.addAllUnique("praiseList", praiseList);
	}
	public int getBetop() {
		// With no has check here, getInt returns 0 when betop is unset.
		this.betop = getInt("betop");
		return betop;
	}
	public void setBetop(int betop) {
		this.betop = betop;
		this.put("betop", betop);
	}
}
