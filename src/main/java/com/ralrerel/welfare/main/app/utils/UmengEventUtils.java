package com.ralrerel.welfare.main.app.utils;

import android.content.Context;

import com.ralrerel.welfare.constant.UmengEventConstant;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports the app's analytics events (ids in UmengEventConstant). Where a method takes a label,
 * it is sent as the event's value, so the report tells apart, for example, which shortcut was used.
 */
public class UmengEventUtils {

    /**
     * Holds only static reporting methods and is never instantiated.
     */
    private UmengEventUtils() {
    }

    /**
     * The label is the shortcut's name, so each shortcut is counted separately under one event id.
     */
    public static void shortcutEvent(Context context, String name) {
        MobclickAgent.onEvent(context, UmengEventConstant.HOME_SHORT_CUT, name);
    }

    /** The label is the banner's link. */
    public static void bannerEvent(Context context, String url) {
        MobclickAgent.onEvent(context, UmengEventConstant.HOME_BANNER, url);
    }

    /**
     * The type is sent as the label, so home items are counted per type.
     */
    public static void homeItemEvent(Context context, String type) {
        MobclickAgent.onEvent(context, UmengEventConstant.HOME_ITEM, type);
    }

    /**
     * The type is sent as the label, so "more" clicks are counted per section.
     */
    public static void homeMoreEvent(Context context, String type) {
        MobclickAgent.onEvent(context, UmengEventConstant.HOME_MORE, type);
    }

    public static void rankingMoreEvent(Context context, String type) {
        MobclickAgent.onEvent(context, UmengEventConstant.RANKING_MORE, type);
    }

    /**
     * Sends no label, so only the number of likes is counted. Likes on the detail page and in the
     * list are separate events.
     */
    public static void diaryDetailLikeEvent(Context context) {
        MobclickAgent.onEvent(context, UmengEventConstant.DIARY_DETAIL_LIKE);
    }

    public static void diaryListLikeEvent(Context context) {
        MobclickAgent.onEvent(context, UmengEventConstant.DIARY_LIST_LIKE);
    }

    public static void organizationDetailMoreEvent(Context context, String type) {
        MobclickAgent.onEvent(context, UmengEventConstant.ORGANIZATION_DETAIL_MORE, type);
    }

    /** The label is the title of the campaign whose organization was opened. */
    public static void campaignRecruitOrgEvent(Context context, String title) {
        MobclickAgent.onEvent(context, UmengEventConstant.CAMPAIGN_RECRUIT_ORG, title);
    }

    /**
     * Sends no label, so all shares are counted together under one event.
     */
    public static void campaignDetailShareEvent(Context context) {
        MobclickAgent.onEvent(context, UmengEventConstant.CAMPAIGN_DETAIL_SHARE);
    }

    public static void campaignDetailRecommendEvent(Context context) {
        MobclickAgent.onEvent(context, UmengEventConstant.CAMPAIGN_DETAIL_RECOMMEND);
    }
}
