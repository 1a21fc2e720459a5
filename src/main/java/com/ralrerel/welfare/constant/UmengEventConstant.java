/*
 * Holds lowercase event-ID strings for tracked actions on the home, ranking, diary, organization
 * and campaign screens; the string value, not the field name, is what identifies each event.
 */
package com.ralrerel.welfare.constant;

public interface UmengEventConstant {
    String HOME_PAGE = "home_page";
    String HOME_SHORT_CUT = "home_short_cut";
    String HOME_BANNER = "home_banner";
    String HOME_ITEM = "home_item";
    String HOME_MORE = "home_more";
    String RANKING_MORE = "ranking_more";
    String DIARY_DETAIL_LIKE = "diary_detail_like";
    String DIARY_LIST_LIKE = "diary_list_like";
    String ORGANIZATION_DETAIL_MORE = "organization_detail_more";
    String CAMPAIGN_RECRUIT_FILTER = "campaign_recruit_filter";//活动招募筛选
    String CAMPAIGN_RECRUIT_ORG = "campaign_recruit_org";//活动招募机构
    String CAMPAIGN_DETAIL_SHARE = "campaign_detail_share";//活动详情分享
    String CAMPAIGN_DETAIL_RECOMMEND = "campaign_detail_recommend";//活动详情推荐活动
}
