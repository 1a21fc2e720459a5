/*
 * Action names for the broadcasts that refresh the record list and the user's head picture; the
 * class cannot be instantiated.
 */
package com.talletia.volunteer.comm.constants;

/**
 * 与BroadCast有关的常数
 *
 */
public class BroadCastActionConst {
	/**
	 * 记录列表刷新广播的action
	 */
	public static final String FRESH_DIARY_LIST_BROADCAST = "fresh_diary_list_broadcast";

	/**
	 * 用户信息中的头像更新广播
	 */
	public static final String FRESH_USER_HEAD_PIC = "fresh_user_head_pic";
	

	private BroadCastActionConst(){}
}
