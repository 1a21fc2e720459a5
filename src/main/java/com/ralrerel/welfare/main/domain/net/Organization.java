/*
 * Maps a Parse Organization: a volunteer group or school body with a name, publish date, cover
 * image, content, type, category, tags, an admin, leader and member lists, and a read count.
 * Getters refresh mirror fields from stored keys. The cover is rebuilt from a nested map, and the
 * user lists are converted element by element between ParseUser and User. The setters that guard
 * against null skip the write, so null changes only the in-memory field and leaves the stored
 * value as it was.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 组织
 */
@ParseClassName("Organization")
public class Organization extends ParseObject{
	
	//机构类型 1:志愿者组织,2:学校团体
	public final static int CATEGORY_SOCIAL = 1;
	public final static int CATEGORY_SCHOOL = 2;
	/*
	 * 组织名
	 */
	private String name;
	/*
	 * 发起日期
	 */
	private Date publishDateTime;
	/*
	 * 封面图片
	 */
	private ImageInfo cover;
	/*
	 * 内容
	 */
	private String content;
	/*
	 * 组织类型
	 */
	private Integer type;
	/*
	 * 机构类型：1:志愿者组织，2:学校团体
	 */
	private Integer category;
	/*
	 * 标签
	 */
	private List<String> tagList;	
	/*
	 * 管理员
	 */
	private User admin;	
	/*
	 * 负责人
	 */
	private List<User> leaderList;	
	/*
	 * 成员
	 */
	private List<User> userList;	
	/*
	 * 阅读量
	 */
	private Integer readnumber;

	public String getName() {
		if(this.has("name")){
			this.name = getString("name");
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.put("name", name);
	}

	public Date getPublishDateTime() {
		if(this.has("publishDateTime")){
			this.publishDateTime = getDate("publishDateTime");
		}
		return publishDateTime;
	}

	public void setPublishDateTime(Date publishDateTime) {
		this.publishDateTime = publishDateTime;
		this.put("publishDateTime", publishDateTime);
	}

	/**
	 * Builds a new ImageInfo from the stored map on each call. Width and height may be stored as
	 * strings or as integers, so each is parsed or unboxed by its type, and any other type leaves
	 * that dimension unset. Example: {width:"640", height:480} gives width 640 and height 480.
	 */
	public ImageInfo getCover() {
		if(this.has("cover")){
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) get("cover");
			// Reset first so that a stored null map yields null rather than an earlier cover.
			cover = null;
			if(map!=null){
				cover = new ImageInfo();
				cover.coverUrl = (String)map.get("coverUrl");
				//图片有可能为文本/数字。而且无法强转
				try{
					if(map.get("width") != null ){
						if(map.get("width") instanceof String){
							cover.width = Integer.parseInt((String)map.get("width"));
						}else if(map.get("width") instanceof Integer){
							cover.width = (int)map.get("width");
						}
					}
					
					if(map.get("height") != null ){
						if(map.get("height") instanceof String){
							cover.height = Integer.parseInt((String)map.get("height"));	
						}else if(map.get("height") instanceof Integer){
							cover.height = (int) map.get("height");
						}
					}
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
		}
		return cover;
	}

	/**
	 * Only non-null parts go into the map, so the stored cover holds just the keys that were set;
	 * the cover argument itself must be non-null.
	 */
	public void setCover(ImageInfo cover) {
		this.cover = cover;
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if(cover.coverUrl!=null){
			map.put("coverUrl", cover.coverUrl);
		}
		if(cover.width!=null){
			map.put("width", cover.width);
		}
		if(cover.height!=null){
			map.put("height", cover.height);
		}
		this.put("cover", map);
	}

	public String getContent() {
		if(this.has("content")){
			this.content = getString("content");
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
		this.put("content", content);
	}

	public Integer getType() {
		if(this.has("type")){
			this.type = getInt("type");
		}
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
		if(this.type!=null){
			this.put("type", type);
		}
	}
	
	public Integer getCategory() {
		if(this.has("category")){
			this.category = getInt("category");
		}
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
		if(this.category!=null){
			this.put("category", category);
		}
	}

	public List<String> getTagList() {
		if(this.has("tagList")){
			this.tagList = getList("tagList");
		}
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
		if(this.tagList!=null){
			this.put("tagList", tagList);
		}
	}

	/**
	 * A stored admin that resolves to null leaves the previous field value in place.
	 */
	public User getAdmin() {
		if(this.has("admin")){
			ParseUser puser = getParseUser("admin");
			if(puser!=null)
			this.admin = new User(puser);
		}
		return admin;
	}

	public void setAdmin(User admin) {
		this.admin = admin;
		if(this.admin!=null && this.admin.getUser()!=null){
			this.put("admin", admin.getUser());
		}
	}
	
	public List<User> getLeaderList() {
		// Cleared first so that a missing or null list returns null, never a list left from an
		// earlier call.
		leaderList = null;
		if(this.has("leaderList")){
			// Each element is wrapped in its own User, in the order of the stored array.
			List<ParseUser> puserList = getList("leaderList");
			if(puserList!=null){
				leaderList = new ArrayList<User>();
				for(ParseUser puser:puserList){
					User user = new User(puser);
					leaderList.add(user);
				}
			}
		}
		return leaderList;
	}
	
	public void setLeaderList(List<User> leaderList) {
		this.leaderList = leaderList;
		if(this.leaderList!=null){
			List<ParseUser> puserList = new ArrayList<ParseUser>();
			for(User user:leaderList){
				puserList.add(user.getUser());
			}
			// put replaces the whole stored leader array with the new one.
			this.put("leaderList", puserList);
		}
	}
	
	public List<User> getUserList() {
		userList = null;
		if(this.has("userList")){
			List<ParseUser> puserList = getList("userList");
			if(puserList!=null){
				userList = new ArrayList<User>();
				for(ParseUser puser:puserList){
					User user = new User(puser);
					userList.add(user);
				}
			}
		}
		return userList;
	}
	
	public void setUserList(List<User> userList) {
		this.userList = userList;
		if(this.userList!=null){
			List<ParseUser> puserList = new ArrayList<ParseUser>();
			for(User user:this.userList){
				puserList.add(user.getUser());
			}
			// Unlike leaderList, members are merged with addAllUnique, so users already in the
			// stored array are not added twice and none are removed.
			this.addAllUnique("userList", puserList);
		}
	}

	public Integer getReadnumber() {
		if(this.has("readnumber")){
			this.readnumber = getInt("readnumber");
		}
		return readnumber;
	}

	public void setReadnumber(Integer readnumber) {
		this.readnumber = readnumber;
		if(this.readnumber!=null){
			this.put("readnumber", readnumber);
		}
	}

	
	
}
