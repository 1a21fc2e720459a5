/*
 * Maps a Parse OrganizationBase record holding an organization's title, description, cover image,
 * contact name and phone, office location, area, leader, publish date and read count. Scalar
 * getters refresh a mirror field when the key is present. Cover and location are rebuilt from
 * nested maps whose numbers may be stored as strings. Setters update the field and queue the key
 * for saving.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 组织基本信息表
 */
@ParseClassName("OrganizationBase")
public class OrganizationBase extends ParseObject{
	/*
	 * 标题
	 */
	private String title;
	/*
	 * 机构简述
	 */
	private String description;
	/*
	 * 封面图片
	 */
	private ImageInfo cover;
	/*
	 * 联系人
	 */
	private String contactName;
	/*
	 * 联系电话
	 */
	private String contactPhone;
	/*
	 * 办公地址
	 */
	private AddressInfo location;
	/*
	 * 所在区域
	 */
	private String area;
	/*
	 * 负责人
	 */
	private User leader;
	/*
	 * 发起日期
	 */
	private Date publishDateTime;
	/*
	 * 阅读量
	 */
	private int readnumber;
	
	public String getTitle() {
		if(this.has("title")){
			this.title = getString("title");
		}
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
		this.put("title", title);
	}
	public String getDescription() {
		if(this.has("description")){
			this.description = getString("description");
		}
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
		this.put("description", description);
	}
	/**
	 * Unlike the other getters there is no has check here; a missing cover makes get return null,
	 * so the result is null. Width and height are parsed from strings or unboxed from Integers,
	 * and a non-numeric string is logged and stops further parsing.
	 */
	public ImageInfo getCover() {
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
	public String getContactName() {
		if(this.has("contactName")){
			this.contactName = getString("contactName");
		}
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
		this.put("contactName", contactName);
	}
	public String getContactPhone() {
		if(this.has("contactPhone")){
			this.contactPhone = getString("contactPhone");
		}
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
		this.put("contactPhone", contactPhone);
	}
	/**
	 * Longitude and latitude are kept as strings in the map and parsed with Double.parseDouble; a
	 * value stored as a number fails the instanceof check and stays unset. Example:
	 * {longitude:"120.5", latitude:"30.25"} yields those two doubles.
	 */
	public AddressInfo getLocation() {
		if(this.has("location")){
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) get("location");
			location = null;
			if(map!=null){
				location = new AddressInfo();
				try{
					location.address = map.get("address");
					if(map.get("longitude") != null  && map.get("longitude") instanceof String){
						location.longitude = Double.parseDouble(map.get("longitude"));
					}
					if(map.get("latitude") != null &&  map.get("latitude") instanceof String){
						location.latitude = Double.parseDouble(map.get("latitude"));	
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return location;
	}
	public void setLocation(AddressInfo location) {
		this.location = location;
		// Coordinates are written as strings via String.valueOf, matching the string form that
		// getLocation parses back; for example, 120.5 becomes "120.5".
		Map<String,String> map = new LinkedHashMap<String, String>();
		if(location.address!=null){
			map.put("address", location.address);
		}
		if(location.longitude!=null){
			map.put("longitude", String.valueOf(location.longitude));
		}
		if(location.latitude!=null){
			map.put("latitude", String.valueOf(location.latitude));
		}
		this.put("location", map);
	}
	public String getArea() {
		if(this.has("area")){
			this.area = getString("area");
		}
		return area;
	}
	public void setArea(String area) {
		this.area = area;
		this.put("area", area);
	}
	public User getLeader() {
		if(this.has("leader")){
			// Wraps the stored ParseUser in a new User; setLeader requires a non-null leader
			// because it stores leader.getUser().
			this.leader = new User(getParseUser("leader"));
		}
		return leader;
	}
	public void setLeader(User leader) {
		this.leader = leader;
		this.put("leader", leader.getUser());
	}
	public Date getPublishDateTime() {
		if(this.has("publishDateTime")){
			this.publishDateTime =  getDate("publishDateTime");
		}
		return publishDateTime;
	}
	public void setPublishDateTime(Date publishDateTime) {
		this.publishDateTime = publishDateTime;
		this.put("publishDateTime", publishDateTime);
	}
	public int getReadnumber() {
		if(this.has("readnumber")){
			// When readnumber is absent the field keeps its last value, which is 0 for a new
			// object.
			this.readnumber = getInt("readnumber");
		}
		
		return readnumber;
	}
	public void setReadnumber(int readnumber) {
		this.readnumber = readnumber;
		this.put("readnumber", readnumber);
	}
	
}
