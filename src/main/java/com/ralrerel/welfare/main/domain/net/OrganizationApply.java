/*
 * Maps a Parse OrganizationApply: a request to create an organization, carrying the proposed name,
 * cover, content, type, category, tags and admin plus a review status. Getters refresh mirror
 * fields from stored keys when present; until then type and category read -1 and status reads
 * STATUS_UNKNOWN. Setters write their key unconditionally, unlike the null-guarded setters of
 * Organization.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织申请
 *
 */
@ParseClassName("OrganizationApply")
public class OrganizationApply extends ParseObject{
	/*
	 * 未知状态
	 */
	public final static int STATUS_UNKNOWN = -1;

	/*
	 * 待审核
	 */
	public final static int STATUS_IDLE = 0;

	/*
	 * 同意
	 */
	public final static int STATUS_PASS = 1;

	/*
	 * 拒绝
	 */
	public final static int STATUS_REFUSE = 2;

	/*
	 * 组织名
	 */
	private String name;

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
	private Integer type = -1;
	/*
	 * 机构类型：1:志愿者组织，2:学校团体
	 */
	private Integer category = -1;
	/*
	 * 审核状态,0:待审核,1:通过,2:拒绝，-1：错误码
	 */
	private Integer status = STATUS_UNKNOWN;
	/*
	 * 标签
	 */
	private List<String> tagList;	
	/*
	 * 管理员
	 */
	private User admin;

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

	/**
	 * Same conversion as Organization.getCover: a fresh ImageInfo on each call, with width and
	 * height accepted as numeric strings or Integers, and a bad string stopping the parse without
	 * failing the call.
	 */
	public ImageInfo getCover() {
		if(this.has("cover")){
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) get("cover");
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
		// Returns -1 when the key is absent and no setter has run.
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
		this.put("type", type);
	}
	
	public Integer getCategory() {
		if(this.has("category")){
			this.category = getInt("category");
		}
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
		this.put("category", category);
	}

	public List<String> getTagList() {
		if(this.has("tagList")){
			this.tagList = getList("tagList");
		}
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
		this.put("tagList", tagList);
	}

	public User getAdmin() {
		if(this.has("admin")){
			// Wraps the stored ParseUser in a new User on each call; setAdmin needs a non-null
			// admin because it stores admin.getUser().
			this.admin = new User(getParseUser("admin"));
		}
		return admin;
	}

	public void setAdmin(User admin) {
		this.admin = admin;
		this.put("admin", admin.getUser());
	}

	/**
	 * An absent key leaves STATUS_UNKNOWN (-1) or the last value set; otherwise the server's
	 * integer is returned as is.
	 */
	public Integer getStatus() {
		if(this.has("status")){
			this.status = getInt("status");
		}
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
		this.put("status", status);
	}

	
	
}
