/*
 * Collects the key strings for Intent extras, with one nested interface per activity name so the
 * code that puts an extra and the code that reads it share one constant. Interface fields are
 * implicitly public static final, so each key is a compile-time constant. Many groups reuse the
 * same string, such as "CAMPAIGN_ID" or "USER_ID"; a key only has to be unique among the extras of
 * one Intent.
 */
package com.ralrerel.welfare.constant;

/**
 * Nested interfaces are implicitly public and static, so keys are referenced as
 * IntentConstant.WebActivity.URL with no instance.
 */
public interface IntentConstant {

    interface BindPhoneActivity{
        String TITLE = "TITLE";
    }
    interface CampaignPublishActivity{
        /**
         * The key stored in the Intent is the value "DATA", so any code writing a literal instead
         * of this field must use that string.
         */
        String DADA = "DATA";
    }
    interface CampaignOfflineActivity{
        String CAMPAIGN_ID = "CAMPAIGN_ID";
    }
    interface PersonInfoDetailActivity{
        String USER_ID = "USER_ID";
    }
    interface CampaignRegisterActivity{
        String CAMPAIGN_ID = "CAMPAIGN_ID";
        String FROM = "FROM";
    }
    interface CampaignSignUpActivity{
        String CAMPAIGN_ID = "CAMPAIGN_ID";
    }
    interface CommentListActivity {
        String TYPE = "TYPE";
        String OBJECT_ID = "OBJECT_ID";
    }
    interface VolunteerCertifyActivity {
        String CAMPAIGN_TIME = "CAMPAIGN_TIME";
        String CAMPAIGN_TITLE = "CAMPAIGN_TITLE";
        String NAME = "NAME";
    }
    interface CampaignReviewActivity {
        String CAMPAIGN_ID = "CAMPAIGN_ID";
    }
    interface CampaignSignActivity{
        String CAMPAIGN_ID = "CAMPAIGN_ID";
    }
    interface CampaignShowActivity {
        String CAMPAIGN_ID = "CAMPAIGN_ID";
    }
    interface WriteDiaryDescriptionActivity {
        String TITLE = "TITLE";
        String CONTENT = "CONTENT";
        String MAX_LENGTH = "MAX_LENGTH";
    }
    interface DiaryPreviewActivity {
        String DIARY_CONTENT = "DIARY_CONTENT";
    }
    interface DiaryDetailActivity {
        String DIARY_ID = "DIARY_ID";
    }
    interface MyDiaryListActivity {
        String USER_ID = "USER_ID";
    }
    interface UserListActivity {
        /**
         * TYPE here and in CommentListActivity is the same string; what its value means is decided
         * by the screen that reads it.
         */
        String TYPE = "TYPE";
        String USER_ID = "USER_ID";
        String USER_NAME = "USER_NAME";
    }
    interface PersonInfoActivity {
        String USER_ID = "USER_ID";
    }
    interface MyParticipateCampaignActivity {
        String USER_ID = "USER_ID";
    }
    interface MyPublishCampaignActivity {
        String USER_ID = "USER_ID";
    }
    interface PicturePreviewActivity {
        String URL = "URL";
        String TYPE = "TYPE";
    }
    interface WebActivity {
        String URL = "URL";
    }
    interface SummaryDetailActivity{
        String SUMMARY_ID = "SUMMARY_ID";
    }
    interface WriteCommentActivity {
        String COMMENT_TYPE = "COMMENT_TYPE";
        String OBJECT_ID = "OBJECT_ID";
        String USER_ID = "USER_ID";
    }
    interface OrganizationDetailActivity {
        String ORGANIZATION_ID = "ORGANIZATION_ID";
    }
    interface CampaignSummaryListActivity {
        String ORGANIZATION_ID = "ORGANIZATION_ID";
        String TITLE = "TITLE";
        String USER_ID = "USER_ID";
    }
    interface RankingListActivity {
        String RANKING_TYPE = "RANKING_TYPE";
    }
    interface EditInfoActivity {
        /**
         * MAXLENGTH has no underscore, unlike MAX_LENGTH in WriteDiaryDescriptionActivity; the two
         * are different strings and cannot stand in for each other.
         */
        String MAXLENGTH = "MAXLENGTH";
        String CONTENT = "CONTENT";
        String TITLE = "TITLE";
    }
    interface RecruitCampaignListActivity {
        String TITLE = "TITLE";
        String ORGANIZATION_ID = "ORGANIZATION_ID";
    }
    interface MemberListActivity {
        String ORGANIZATION_ID = "ORGANIZATION_ID";
    }
    interface UserGradeActivity {
        String USER_ICON_URL = "USER_ICON_URL";
        String CAMPAIGN_TIMES = "CAMPAIGN_TIMES";
        String IS_LEADER = "IS_LEADER";
    }
    interface FeaturedDetailActivity {
        String FEATURED_ID = "FEATURED_ID";
    }
    interface OrganizationBaseDetailActivity {
        String ORGANIZATION_BASE_ID = "ORGANIZATION_BASE_ID";
    }
    interface OrganizationApplyDetailActivity {
        String ORGANIZATION_APPLY_ID = "ORGANIZATION_APPLY_ID";
    }

    interface MainActivity {
        /**
         * Like the other keys, this only names the extra; its value type is set by the code that
         * puts and reads it.
         */
        String CURRENT_INDEX = "CURRENT_INDEX";
    }
}
