/*
 * Holds only string constants, one per named screen, tab or control across the campaign, diary,
 * summary, organization, mine, audit and signup groups, so that every caller uses the same
 * spelling for each identifier. Most values are the constant's name in lower case, so a value can
 * usually be read off its name. Where a value differs from its name, callers receive the value,
 * not the name. The class has no state and no methods.
 */
package com.talletia.uiframe.comm.constants;

public class AnalyticsConst {
	/**
	 * The private constructor stops instances from being created, since every field is static.
	 */
	private AnalyticsConst() {}
	
	/**
	 * Constants come in prefix groups such as fragment_tab_, hp_, mine_, audit_, signup_ and
	 * base_audit_, and each value repeats its group's prefix.
	 */
	public static final String FRAGMENT_TAB_CAMPAIGN = "fragment_tab_campaign";
	public static final String HP_TITLE_TOPCAMPAIGN = "hp_title_topcampaign";
	public static final String HP_SC_CAMPAIGNS = "hp_sc_campaigns";
	public static final String HP_ITEM_CAMPAIGN_ONE = "hp_item_campaign_one";
	public static final String FRAGMENT_TAB_DIARY = "fragment_tab_diary";
	public static final String HP_SC_DIARYS = "hp_sc_diarys";
	/**
	 * The author item and the detail item of the diary list get separate identifiers, so the two
	 * can be told apart.
	 */
	public static final String DIARY_LIST_AUTHORITEM = "diary_list_authoritem";
	public static final String DIARY_LIST_DETAILITEM = "diary_list_detailitem";
	public static final String HP_TITLE_TOPSUMMARY = "hp_title_topsummary";
	public static final String HP_SC_SUMMARYS = "hp_sc_summarys";
	public static final String HP_ITEM_SUMMARY_ONE = "hp_item_summary_one";
	public static final String FRAGMENT_TAB_ADD = "fragment_tab_add";
	public static final String HP_SC_ORGANIZATIONS = "hp_sc_organizations";
	public static final String FRAGMENT_TAB_MINE = "fragment_tab_mine";
	/**
	 * The mine_ group covers head entries (img, attent, fans, friend, nickname), the setting
	 * title, and the list entries that come after them.
	 */
	public static final String MINE_HEAD_IMG = "mine_head_img";
	public static final String MINE_HEAD_ATTENT = "mine_head_attent";
	public static final String MINE_HEAD_FANS = "mine_head_fans";
	public static final String MINE_HEAD_FRIEND = "mine_head_friend";
	public static final String MINE_TITLE_SETTING = "mine_title_setting";
	public static final String MINE_HEAD_NICKNAME = "mine_head_nickname";
	public static final String MINE_LIST_CAMPAIGN = "mine_list_campaign";
	public static final String MINE_LIST_PUBLISHCAMPAIGN = "mine_list_publishcampaign";
	public static final String MINE_LIST_SUMMARY = "mine_list_summary";
	public static final String MINE_LIST_DIARY = "mine_list_diary";
	public static final String MINE_LIST_MESSAGE = "mine_list_message";
	public static final String FRAGMENT_TAB_HOMEPAGE = "fragment_tab_homepage";
	/**
	 * The mycampaign items have one identifier each for audit, signup and show.
	 */
	public static final String MYCAMPAIGN_ITEM_AUDIT = "mycampaign_item_audit";
	public static final String MYCAMPAIGN_ITEM_SIGNUP = "mycampaign_item_signup";
	public static final String MYCAMPAIGN_ITEM_SHOW = "mycampaign_item_show";
	/**
	 * In the audit group, audit_list_check and audit_all_check are distinct values, and so are
	 * audit_pass and audit_see_pass.
	 */
	public static final String AUDIT_LIST_CHECK = "audit_list_check";
	public static final String AUDIT_LIST_USER = "audit_list_user";
	public static final String AUDIT_LIST_PHONE = "audit_list_phone";
	public static final String AUDIT_LIST_REFUSE = "audit_list_refuse";
	public static final String AUDIT_PASS = "audit_pass";
	public static final String AUDIT_TITLE_ADD = "audit_title_add";
	public static final String AUDIT_TITLE_SEARCH = "audit_title_search";
	public static final String AUDIT_ALL_CHECK = "audit_all_check";
	public static final String AUDIT_SEE_PASS = "audit_see_pass";
	/**
	 * The signup group repeats the audit group's list check, all check, user, phone and pass
	 * values and adds a list button value that the audit group lacks.
	 */
	public static final String SIGNUP_LIST_CHECK = "signup_list_check";
	public static final String SIGNUP_ALL_CHECK = "signup_all_check";
	public static final String SIGNUP_LIST_USER = "signup_list_user";
	public static final String SIGNUP_LIST_PHONE = "signup_list_phone";
	public static final String SIGNUP_PASS = "signup_pass";
	public static final String SIGNUP_LIST_BUTTON = "signup_list_button";
    /**
     * Each diary detail element has its own identifier: author image, comment author, comment
     * title, share, recommand title and item, write comment and write diary.
     */
    public static final String DIARY_DETAIL_AUTHORIMG = "diary_detail_authorimg";
	public static final String DIARY_DETAIL_COMMENT_AUTHOR = "diary_detail_comment_author";
	public static final String DIARY_DETAIL_TITLE_COMMENT = "diary_detail_title_comment";
	public static final String DIARY_DETAIL_SHARE = "diary_detail_share";
	public static final String DIARY_DETAIL_TITLE_RECOMMAND = "diary_detail_title_recommand";
	/**
	 * The cp_tab_ values are spread among the detail groups but form one set of four: campaigns,
	 * campaign items, summarys and summary items.
	 */
	public static final String CP_TAB_CAMPAIGNS = "cp_tab_campaigns";
	public static final String DIARY_DETAIL_RECOMMAND_ITEM = "diary_detail_recommand_item";
	public static final String DIARY_DETAIL_WRITECOMMENT = "diary_detail_writecomment";
	/**
	 * The write comment group covers the cancel and publish titles and the grade star.
	 */
	public static final String WRITE_COMMENT_TITLE_CANCEL = "write_comment_title_cancel";
	public static final String WRITE_COMMENT_TITLE_PUBLISH = "write_comment_title_publish";
    public static final String WRITE_COMMENT_GRADESTAR = "write_comment_gradestar";
	public static final String DIARY_DETAIL_WRITEDIARY = "diary_detail_writediary";
	/**
	 * The title image and the sub images of write diary are kept as separate identifiers.
	 */
	public static final String WRITE_DIARY_TITLEIMG = "write_diary_titleimg";
	public static final String WRITE_DIARY_SUBIMGS = "write_diary_subimgs";
	/**
	 * The friend_list_ values mirror mine_list_ for campaign, publishcampaign, summary and diary,
	 * and the group adds attent and send message.
	 */
	public static final String FRIEND_LIST_CAMPAIGN = "friend_list_campaign";
	public static final String FRIEND_LIST_PUBLISHCAMPAIGN = "friend_list_publishcampaign";
	public static final String FRIEND_LIST_SUMMARY = "friend_list_summary";
	public static final String FRIEND_LIST_DIARY = "friend_list_diary";
	public static final String FRIEND_ADD_ATTENT = "friend_add_attent";
	public static final String FRIEND_SEND_MESSAGE = "friend_send_message";
	/**
	 * Campaign detail identifiers include three signup person values: show all, grid person and
	 * list person.
	 */
	public static final String CAMPAIGN_DETAIL_AUTHORIMG = "campaign_detail_authorimg";
	public static final String CAMPAIGN_DETAIL_PHONE = "campaign_detail_phone";
	public static final String CAMPAIGN_DETAIL_ADDRESS = "campaign_detail_address";
	public static final String CAMPAIGN_DETAIL_COMMENT_AUTHOR = "campaign_detail_comment_author";
	public static final String CAMPAIGN_DETAIL_TITLE_COMMENT = "campaign_detail_title_comment";
	public static final String CAMPAIGN_DETAIL_SIGNUP = "campaign_detail_signup";
	public static final String CAMPAIGN_DETAIL_WRITECOMMENT = "campaign_detail_writecomment";
	public static final String CAMPAIGN_DETAIL_SIGNUP_SHOW_ALL_PERSONS = "campaign_detail_signup_show_all_persons";
	public static final String CAMPAIGN_DETAIL_SIGNUP_GRID_PERSON = "campaign_detail_signup_grid_person";
	public static final String CAMPAIGN_DETAIL_SIGNUP_LIST_PERSON = "campaign_detail_signup_list_person";
	public static final String CAMPAIGN_DETAIL_SHARE = "campaign_detail_share";
	public static final String CAMPAIGN_DETAIL_TITLE_RECOMMAND = "campaign_detail_title_recommand";
	public static final String CAMPAIGN_DETAIL_RECOMMAND_ITEM = "campaign_detail_recommand_item";
	public static final String CP_TAB_CAMPAIGN_ITEMS = "cp_tab_campaign_items";
	public static final String SUMMARY_DETAIL_AUTHORIMG = "summary_detail_authorimg";
	public static final String CP_TAB_SUMMARYS = "cp_tab_summarys";
	public static final String SUMMARY_DETAIL_SHARE = "summary_detail_share";
	/**
	 * Praise identifiers exist only for summary and diary, with no campaign counterpart in this
	 * class.
	 */
	public static final String PRAISE_SUMMARY = "praise_summary";
	public static final String PRAISE_DIARY = "praise_diary";
	public static final String ORGANIZATION_LIST_ITEM = "organization_list_item";
	public static final String ORGANIZATION_DETAIL_SHARE = "organization_detail_share";
	public static final String ORGANIZATION_DETAIL_ADDRESS = "organization_detail_address";
	public static final String ORGANIZATION_DETAIL_PHONE = "organization_detail_phone";
	public static final String ORGANIZATION_DETAIL_CAMPAIGN = "organization_detail_campaign";
	public static final String CP_TAB_SUMMARY_ITEMS = "cp_tab_summary_items";
	public static final String ORGANIZATION_DETAIL_LEADER = "oranization_detail_leader";
	/**
	 * The base_audit_ values form a set apart from the audit_ ones. Their phone entry is split
	 * into a call value and an sms value, and BASE_AUDIT_LIST_PHONE holds the sms one.
	 */
	public static final String BASE_AUDIT_PASS = "base_audit_pass";
	public static final String BASE_AUDIT_ALL_CHECK = "base_audit_all_check";
	public static final String BASE_AUDIT_LIST_REFUSE = "base_audit_list_refuse";
	public static final String BASE_AUDIT_LIST_PHONE_CALL = "base_audit_list_phone_call";
	public static final String BASE_AUDIT_LIST_PHONE = "base_audit_list_phone_sms";
	public static final String BASE_AUDIT_NOTIFY_MEMBER_JOIN_CAMPAIGN = "base_audit_notify_member_join_campaign";
	public static final String BASE_AUDIT_SHOW_SIGNE_MEMBER = "base_audit_show_signe_member";


}
