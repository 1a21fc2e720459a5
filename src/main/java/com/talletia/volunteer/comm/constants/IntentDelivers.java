/*
 * Gathers the string keys that screens use to pass values to each other, plus two integer result
 * codes. Every string key here has a different value, so several of them can travel together in
 * one bundle without overwriting each other. The private constructor keeps the class from being
 * instantiated.
 */
package com.talletia.volunteer.comm.constants;

public class IntentDelivers{

	/**
	 * 组织id
	 */
	public final static String INTENT_ORGANIZATION_ID = "intent_organization_id";
	
	/**
	 * 活动信息
	 */
	public final static String INTENT_CAMPAIGN_INFO = "intent_campaign_info";
	
	/**
	 * 活动是否已结束标识
	 */
	public final static String INTENT_NONEXPIRED_CAMPAIGN = "intent_nonexpired_campaign";
	
	/**
	 * 用户id
	 */
	public final static String INTENT_USER_ID= "intent_user_id";
	
	/**
	 * 用户已报名活动数量
	 */
	public final static String INTENT_USER_LEVELUP= "intent_user_levelup";
	
	/**
	 * 记录id
	 */
	public final static String INTENT_DAILY_ID = "intent_diary_id";

	/**
	 * 活动ID
	 */
	public final static String INTENT_CAMPAIGN_ID = "intent_campaign_id";
	/**
	 * 记录返回结果
	 */
	public final static int INTENT_DIARY_COMMENT_RESULT = 1001;

	/**
	 * 写记录返回结果
	 */
	public final static int INTENT_DIARY_WRITE_RESULT = 1002;
	
	/**
	 * 记录信息
	 */
	public final static String INTENT_DIARY_INFO = "intent_diary_info";
	
	/**
	 * 用户头像
	 */
	public final static String INTENT_HEAD_PIC_PATH = "intent_head_pic_path";
	
	/**
	 * 用户登陆名称
	 */
	public final static String INTENT_USERNAME = "intent_username";
	
	/**
	 * 用户昵称
	 */
	public final static String INTENT_NICK_NAME = "intent_nick_name";
	/**
	 * 上一个界面（即来自好友、粉丝、关注）
	 */
	public final static String INTENT_FROM = "intent_from";
	/**
	 * 用户年龄
	 */
	public final static String INTENT_USER_AGE = "intent_user_age";

	/**
	 * 用户所在公司
	 */
	public final static String INTENT_USER_COMPANY = "intent_user_company";

	/**
	 * 用户个人简介
	 */
	public final static String INTENT_INTRODUCTION = "intent_remark";

	/**
	 * 用户性别
	 */
	public final static String INTENT_SEX = "intent_sex";
	
	/**
	 * 基站管理员权益
	 */
	public final static String INTENT_IS_BASE_ADMIN = "intent_is_base_admin";
	
	/**
	 * 用来传递，是否是当前用户
	 */
	public final static String IS_CURRENTUSER = "isCurrentUser";
	/**
	 * 用来传递，是否来自Fragment
	 */
	public final static String IS_FRAGMENT = "is_fragment";
	
	//判断是否是从（我的）权益值子界面转过来的
	public final static String IS_FROM_MINE_VIEW = "is_from_mine_view";
	/**
	 * 活动或总结界面设置活动的推荐类型传递
	 */
	public final static String INTENT_SHOW_TYPE = "intent_show_type";

	//判断是否是从（好友）权益值子界面转过来的
	public final static String IS_FROM_FRIENT_VIEW = "is_from_frient_view";
	
	/**
	 * 传递接口名称
	 */
	public static final String INTENT_INTERFACE_NAME = "intent_interface_name";
	
	/**
	 * 用来传递当前位置
	 */
	public static final String POSITION = "position";

	private IntentDelivers(){}
}
