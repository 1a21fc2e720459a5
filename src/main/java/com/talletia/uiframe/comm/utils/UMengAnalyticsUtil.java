/*
 * Forwards a named event to the analytics agent so that each occurrence is counted.
 */
package com.talletia.uiframe.comm.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 *友盟统计工具类
 */
public class UMengAnalyticsUtil {
	/*
	 * 统计简单事件次数
	 * eventId：事件ID
	 * */
	public static void analyticsSimpleNumber(Context context, String eventId){
		MobclickAgent.onEvent(context, eventId);
	}

}
