/*
 * Shared type and status values as strings, ints and bytes; the private constructor keeps the
 * class from being instantiated. Several unrelated constants share a value ("1" marks a finished
 * campaign, an expired sign-up, an expired campaign, a woman and a summary praise), so a raw value
 * means nothing until you know which field it came from.
 */
package com.talletia.volunteer.comm.constants;

public class TypeConst {

	
	/**
	 * 活动结束状态，常量
	 */
	public static final String CAMPAIGN_FINISHED_TYPE = "1";
	
	/**
	 * 报名已过期状态
	 */
	public static final String SIGNUP_EXPIRED = "1";
	
	/**
	 *  活动结束状态
	 */
	public static final String CAMPAIGN_EXPIRED = "1";
	
	/**
	 * 男，传参数的时候用
	 */
	public static final int MAN_SEX_TYPE = 0;
	
	/**
	 * 男，传参数的时候用
	 */
	public static final String STR_MAN_SEX_TYPE = "0";
	
	/**
	 * 女，传参数的时候用
	 */
	public static final int WOMAN_SEX_TYPE = 1;
	
	/**
	 * 女，传参数的时候用
	 */
	public static final String STR_WOMAN_SEX_TYPE = "1";
	
	/**
	 * 未加入个人行程
	 */
	public static final int CAMPAIGN_USER_UNSIGNED = 0;
	
	/**
	 * 已加入个人行程
	 */
	public static final int CAMPAIGN_USER_SIGNED = 1;
	
	/**
	 * 基站dialog显示状态为显示昵称
	 */
	public static final int SHOW_NICK_TYPE = 0;
	
	/**
	 * 基站dialog显示状态为显示真实名称
	 */
	public static final int SHOW_NAME_TYPE = 1;
	
	/**
	 * 用户在活动中状态为已签到
	 */
	public static final byte CAMPAIGN_USER_STATUS_SIGNED = 0;
	
	/**
	 * 用户在活动中状态为撤销
	 */
	public static final byte CAMPAIGN_USER_STATUS_CANCEL = 1;
	
	/**
	 * 用户在活动中状态为已审核
	 */
	public static final byte CAMPAIGN_USER_STATUS_AUDITED = 2;

	/**
	 * 用户在活动中状态为已拒绝
	 */
	public static final byte CAMPAIGN_USER_STATUS_REFUSED = 3;

	/**
	 * 逗号
	 */
	public static final String COMM_SYMBOL_COMMA = ",";
		
	/**
	 * 1代表有封条
	 * sealStatus=1   官方封存
	 */
	public static final int SEAL_TYPE_DISABLE = 1;
	 
	/**
	 * 0代表无封条
	 * sealStatus=0   官方未封存
	 */
	public static final int SEAL_TYPE_ENABLE = 0;
	/**
	 * 个人总结
	 */
	public static final int SUMMARY_TYPE = 1;
	
	
	/**
	 * 赞的类型为日志
	 */
	public static final String PRAISE_TYPE_DIARY = "0";
	/**
	 * 赞的类型为活动留念
	 */
	public static final String PRAISE_TYPE_SUMMARY = "1";
	
	/**
	 * 好友界面进入
	 */
	public static final int FROM_FIREND = 11;
	/**
	 * 关注界面进入
	 */
	public static final int FROM_ATTENTION = 12;
	/**
	 * 粉丝界面进入
	 */
	public static final int FROM_FANS= 13;
	private TypeConst(){}
}
