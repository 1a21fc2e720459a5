/*
 * Maps Android data binding lookups onto this app's layouts: a root view tag to a layout id, a
 * layout id plus an inflated view to its binding object, and a numeric property index to a
 * property name. getLayoutId turns a tag such as "layout/activity_main_0" into
 * R.layout.activity_main. getDataBinder then takes that id and calls the static bind of the
 * matching binding class with the caller's view and DataBindingComponent. convertBrIdToString
 * reads a name from a fixed, sorted string table by position. The methods keep no instance state,
 * and the only static data is that table, so they can be called in any order. Unknown tags, ids or
 * indexes give 0 or null rather than a binding, and callers must check for that.
 */
package android.databinding;

import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityApplyOrganizationBinding;
import com.ralrerel.welfare.databinding.ActivityBannerWebBinding;
import com.ralrerel.welfare.databinding.ActivityBindPhoneBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignPublishBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignRegisterBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignReviewBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignShowBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignSignBinding;
import com.ralrerel.welfare.databinding.ActivityCampaignSignupBinding;
import com.ralrerel.welfare.databinding.ActivityCommentListBinding;
import com.ralrerel.welfare.databinding.ActivityDiaryDetailBinding;
import com.ralrerel.welfare.databinding.ActivityDiaryListBinding;
import com.ralrerel.welfare.databinding.ActivityDiaryPreviewBinding;
import com.ralrerel.welfare.databinding.ActivityFeaturedDetailBinding;
import com.ralrerel.welfare.databinding.ActivityFragmentContainerBinding;
import com.ralrerel.welfare.databinding.ActivityMainBinding;
import com.ralrerel.welfare.databinding.ActivityMessageListBinding;
import com.ralrerel.welfare.databinding.ActivityMyDiaryListBinding;
import com.ralrerel.welfare.databinding.ActivityMyParitcipateCampaignBinding;
import com.ralrerel.welfare.databinding.ActivityMyPublishCampaignBinding;
import com.ralrerel.welfare.databinding.ActivityNewVolunteerListBinding;
import com.ralrerel.welfare.databinding.ActivityOrganizationApplyDetailBinding;
import com.ralrerel.welfare.databinding.ActivityOrganizationApplyManagerBinding;
import com.ralrerel.welfare.databinding.ActivityOrganizationBaseDetailBinding;
import com.ralrerel.welfare.databinding.ActivityOrganizationBaseListBinding;
import com.ralrerel.welfare.databinding.ActivityOrganizationDetailBinding;
import com.ralrerel.welfare.databinding.ActivityOriganizationBinding;
import com.ralrerel.welfare.databinding.ActivityPersonInfoBinding;
import com.ralrerel.welfare.databinding.ActivityPersoninfoDetailBinding;
import com.ralrerel.welfare.databinding.ActivityRecruitCampaignBinding;
import com.ralrerel.welfare.databinding.ActivitySearchFriendBinding;
import com.ralrerel.welfare.databinding.ActivitySummaryDetailBinding;
import com.ralrerel.welfare.databinding.ActivitySummaryListBinding;
import com.ralrerel.welfare.databinding.ActivityUserGradeBinding;
import com.ralrerel.welfare.databinding.ActivityUserListBinding;
import com.ralrerel.welfare.databinding.ActivityVolunteerCertifyBinding;
import com.ralrerel.welfare.databinding.ActivityWriteCommentBinding;
import com.ralrerel.welfare.databinding.ActivityWriteDiaryBinding;
import com.ralrerel.welfare.databinding.ActivityWriteDiaryDescriptionBinding;
import com.ralrerel.welfare.databinding.DialogAddPersonBinding;
import com.ralrerel.welfare.databinding.DialogCampaignRefuseBinding;
import com.ralrerel.welfare.databinding.FragmentCampaignShowBinding;
import com.ralrerel.welfare.databinding.FragmentDiscoveryBinding;
import com.ralrerel.welfare.databinding.FragmentFeaturedListBinding;
import com.ralrerel.welfare.databinding.FragmentFriendBinding;
import com.ralrerel.welfare.databinding.FragmentHomeBinding;
import com.ralrerel.welfare.databinding.FragmentMeBinding;
import com.ralrerel.welfare.databinding.FragmentMessageListBinding;
import com.ralrerel.welfare.databinding.FragmentMineExtraBinding;
import com.ralrerel.welfare.databinding.FragmentOriganizationBinding;
import com.ralrerel.welfare.databinding.FragmentRankingBinding;
import com.ralrerel.welfare.databinding.FragmentRankingListBinding;
import com.ralrerel.welfare.databinding.FragmentRecruitCampaignBinding;
import com.ralrerel.welfare.databinding.ItemCampaignRecommendBinding;
import com.ralrerel.welfare.databinding.ItemCampaignReviewBinding;
import com.ralrerel.welfare.databinding.ItemCampaignShowSignBinding;
import com.ralrerel.welfare.databinding.ItemCampaignSignBinding;
import com.ralrerel.welfare.databinding.ItemCampaignSignupBinding;
import com.ralrerel.welfare.databinding.ItemCampaignSignuplistBinding;
import com.ralrerel.welfare.databinding.ItemCampaignTagBinding;
import com.ralrerel.welfare.databinding.ItemCommentListBinding;
import com.ralrerel.welfare.databinding.ItemCommentMessageBinding;
import com.ralrerel.welfare.databinding.ItemDiaryDetailContentBinding;
import com.ralrerel.welfare.databinding.ItemDiaryListBinding;
import com.ralrerel.welfare.databinding.ItemFeaturedListBinding;
import com.ralrerel.welfare.databinding.ItemFeaturedRecommendBinding;
import com.ralrerel.welfare.databinding.ItemFriendBinding;
import com.ralrerel.welfare.databinding.ItemHomeBannerBinding;
import com.ralrerel.welfare.databinding.ItemHomeCampaignBinding;
import com.ralrerel.welfare.databinding.ItemHomeDiaryBinding;
import com.ralrerel.welfare.databinding.ItemHomeShortcutBinding;
import com.ralrerel.welfare.databinding.ItemHomeSummaryBinding;
import com.ralrerel.welfare.databinding.ItemHomeVolunteerBinding;
import com.ralrerel.welfare.databinding.ItemMessageInternalBinding;
import com.ralrerel.welfare.databinding.ItemMessageListBinding;
import com.ralrerel.welfare.databinding.ItemMyDiaryListBinding;
import com.ralrerel.welfare.databinding.ItemMyParticipateCampaignBinding;
import com.ralrerel.welfare.databinding.ItemMyPublishCampaignBinding;
import com.ralrerel.welfare.databinding.ItemNewVolunteerListBinding;
import com.ralrerel.welfare.databinding.ItemOrganizationApplyBinding;
import com.ralrerel.welfare.databinding.ItemOrganizationBaseListBinding;
import com.ralrerel.welfare.databinding.ItemOrganizationBaseListHeaderBinding;
import com.ralrerel.welfare.databinding.ItemOriganizationListBinding;
import com.ralrerel.welfare.databinding.ItemPreviewDiaryBinding;
import com.ralrerel.welfare.databinding.ItemRankingListBinding;
import com.ralrerel.welfare.databinding.ItemRecruitCampaignBinding;
import com.ralrerel.welfare.databinding.ItemSearchFriendBinding;
import com.ralrerel.welfare.databinding.ItemSummaryListBinding;
import com.ralrerel.welfare.databinding.ItemSystemMessageListBinding;
import com.ralrerel.welfare.databinding.ItemUserApplyBinding;
import com.ralrerel.welfare.databinding.ItemUserListBinding;
import com.ralrerel.welfare.databinding.ItemWriteDiaryBinding;
import com.ralrerel.welfare.databinding.LayoutBannerBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignPublishDetailBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignPublishHeadBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignRegisterBottomBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignRegisterDetailBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignRegisterHeadBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignReviewTilteBinding;
import com.ralrerel.welfare.databinding.LayoutCampaignSearchBinding;
import com.ralrerel.welfare.databinding.LayoutCommonTitleBinding;
import com.ralrerel.welfare.databinding.LayoutCustomTabBinding;
import com.ralrerel.welfare.databinding.LayoutDiaryDetailBottomBinding;
import com.ralrerel.welfare.databinding.LayoutDiaryDetailHeadBinding;
import com.ralrerel.welfare.databinding.LayoutFeaturedDetailBottomBinding;
import com.ralrerel.welfare.databinding.LayoutFeaturedDetailContentBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.databinding.LayoutHomeTitleBinding;
import com.ralrerel.welfare.databinding.LayoutMainBottomBinding;
import com.ralrerel.welfare.databinding.LayoutMeFriendBinding;
import com.ralrerel.welfare.databinding.LayoutOrganizationBaseDetailHeadBinding;
import com.ralrerel.welfare.databinding.LayoutOrganizationDetailBinding;
import com.ralrerel.welfare.databinding.LayoutSectionHeadBinding;
import com.ralrerel.welfare.databinding.PopWindowFilterCampaignBinding;
import com.ralrerel.welfare.databinding.PopwindowFilterOriganizationBinding;
import com.ralrerel.welfare.databinding.SplitLineBinding;
import com.talletia.auth.databinding.ActivityAccountBinding;
import com.talletia.auth.databinding.ActivityConfirmCodeBinding;
import com.talletia.auth.databinding.ActivityForgetPasswordBinding;
import com.talletia.auth.databinding.ActivityRegionBinding;
import com.talletia.auth.databinding.ActivityResetPasswordBinding;
import com.talletia.auth.databinding.ActivitySplashBinding;
import com.talletia.auth.databinding.ActivityTwitterAuthBinding;
import com.talletia.auth.databinding.FragmentAuth4ThirdPartyBinding;
import com.talletia.auth.databinding.FragmentResetPasswordByEmailBinding;
import com.talletia.auth.databinding.FragmentResetPasswordByPhoneBinding;
import com.talletia.auth.databinding.FragmentSignInBinding;
import com.talletia.auth.databinding.FragmentSignUp4EmailBinding;
import com.talletia.auth.databinding.FragmentSignUp4PhoneBinding;
import com.talletia.auth.databinding.FragmentSignUpBinding;
import com.talletia.settings.databinding.ActivityAboutBinding;
import com.talletia.settings.databinding.ActivityEditUserInfoBinding;
import com.talletia.settings.databinding.ActivityFeedBackBinding;
import com.talletia.settings.databinding.ActivityPhotoSelectBinding;
import com.talletia.settings.databinding.ActivitySelectGenderBinding;
import com.talletia.settings.databinding.ActivitySettingsBinding;
import com.talletia.settings.databinding.ActivityUserInfoSettingsBinding;
import com.talletia.settings.databinding.FragmentMineBinding;
import com.talletia.settings.databinding.ItemPhotoSelectBinding;

/**
 * The class is package-private, so only code in the android.databinding package can reach it. It
 * holds no instance fields, so one instance can serve any number of lookups, and a fresh instance
 * answers exactly the same as an old one.
 */
class DataBinderMapper {
  /**
   * A compile-time constant of 15 that no method shown here reads. Because it is static final and
   * initialised with a literal, any class in this package that reads it gets the value copied in
   * when that class is compiled. Changing it therefore only reaches readers once they are
   * recompiled as well.
   */
  final static int TARGET_MIN_SDK = 15;
  /**
   * The no-argument constructor does no work, because there is nothing to set up. Every lookup
   * below works only from its arguments and static data.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for one inflated view. The method switches on layoutId, and each case
   * passes the same view and component straight to the static bind of the binding class for that
   * layout, then returns the result at once, so no case falls into the next. For example, layoutId
   * R.layout.activity_main yields ActivityMainBinding.bind(view, component). Nothing here checks
   * that the view really came from that layout, or that component is non-null; both go through
   * unchanged. An id with no case, including 0, ends at the final return null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Java requires case labels to be constant expressions, so every R.layout value used here must
    // be a final constant of the single imported R class. Two labels with the same value would not
    // compile, so each layout id maps to exactly one binding class. Adding a layout needs an
    // import of its binding class, a case here, and a matching tag entry in getLayoutId. Without
    // the tag entry, lookups by tag return 0 and never reach this switch.
    switch(layoutId) {
      // Cases are listed in alphabetical order of layout name, starting with the activity_
      // layouts. Order has no effect on which case runs, because all labels are distinct
      // constants. Keeping the alphabet makes a missing or doubled layout easy to spot when the
      // list is edited.
      case R.layout.activity_about:
        return ActivityAboutBinding.bind(view, component);
      // The binding classes come from three different packages, as the imports show, while every
      // layout id comes from the one R class. So a case's layout id and its binding class need not
      // share a package. Moving a binding class to another package only changes its import, not
      // the case.
      case R.layout.activity_account:
        return ActivityAccountBinding.bind(view, component);
      case R.layout.activity_apply_organization:
        return ActivityApplyOrganizationBinding.bind(view, component);
      case R.layout.activity_banner_web:
        return ActivityBannerWebBinding.bind(view, component);
      case R.layout.activity_bind_phone:
        return ActivityBindPhoneBinding.bind(view, component);
      case R.layout.activity_campaign_publish:
        return ActivityCampaignPublishBinding.bind(view, component);
      case R.layout.activity_campaign_register:
        return ActivityCampaignRegisterBinding.bind(view, component);
      case R.layout.activity_campaign_review:
        return ActivityCampaignReviewBinding.bind(view, component);
      case R.layout.activity_campaign_show:
        return ActivityCampaignShowBinding.bind(view, component);
      case R.layout.activity_campaign_sign:
        return ActivityCampaignSignBinding.bind(view, component);
      case R.layout.activity_campaign_signup:
        return ActivityCampaignSignupBinding.bind(view, component);
      case R.layout.activity_comment_list:
        return ActivityCommentListBinding.bind(view, component);
      case R.layout.activity_confirm_code:
        return ActivityConfirmCodeBinding.bind(view, component);
      case R.layout.activity_diary_detail:
        return ActivityDiaryDetailBinding.bind(view, component);
      case R.layout.activity_diary_list:
        return ActivityDiaryListBinding.bind(view, component);
      case R.layout.activity_diary_preview:
        return ActivityDiaryPreviewBinding.bind(view, component);
      case R.layout.activity_edit_user_info:
        return ActivityEditUserInfoBinding.bind(view, component);
      case R.layout.activity_featured_detail:
        return ActivityFeaturedDetailBinding.bind(view, component);
      case R.layout.activity_feed_back:
        return ActivityFeedBackBinding.bind(view, component);
      case R.layout.activity_forget_password:
        return ActivityForgetPasswordBinding.bind(view, component);
      case R.layout.activity_fragment_container:
        return ActivityFragmentContainerBinding.bind(view, component);
      case R.layout.activity_main:
        return ActivityMainBinding.bind(view, component);
      case R.layout.activity_message_list:
        return ActivityMessageListBinding.bind(view, component);
      case R.layout.activity_my_diary_list:
        return ActivityMyDiaryListBinding.bind(view, component);
      // Each binding class name follows its layout name piece by piece, with underscores removed
      // and each piece capitalised. So activity_my_paritcipate_campaign pairs with
      // ActivityMyParitcipateCampaignBinding, spelled exactly as the layout is. A case must keep
      // that exact spelling on both sides, or it refers to a different resource or a different
      // class.
      case R.layout.activity_my_paritcipate_campaign:
        return ActivityMyParitcipateCampaignBinding.bind(view, component);
      case R.layout.activity_my_publish_campaign:
        return ActivityMyPublishCampaignBinding.bind(view, component);
      case R.layout.activity_new_volunteer_list:
        return ActivityNewVolunteerListBinding.bind(view, component);
      case R.layout.activity_organization_apply_detail:
        return ActivityOrganizationApplyDetailBinding.bind(view, component);
      case R.layout.activity_organization_apply_manager:
        return ActivityOrganizationApplyManagerBinding.bind(view, component);
      case R.layout.activity_organization_base_detail:
        return ActivityOrganizationBaseDetailBinding.bind(view, component);
      case R.layout.activity_organization_base_list:
        return ActivityOrganizationBaseListBinding.bind(view, component);
      case R.layout.activity_organization_detail:
        return ActivityOrganizationDetailBinding.bind(view, component);
      case R.layout.activity_origanization:
        return ActivityOriganizationBinding.bind(view, component);
      case R.layout.activity_person_info:
        return ActivityPersonInfoBinding.bind(view, component);
      case R.layout.activity_personinfo_detail:
        return ActivityPersoninfoDetailBinding.bind(view, component);
      case R.layout.activity_photo_select:
        return ActivityPhotoSelectBinding.bind(view, component);
      case R.layout.activity_recruit_campaign:
        return ActivityRecruitCampaignBinding.bind(view, component);
      case R.layout.activity_region:
        return ActivityRegionBinding.bind(view, component);
      case R.layout.activity_reset_password:
        return ActivityResetPasswordBinding.bind(view, component);
      case R.layout.activity_search_friend:
        return ActivitySearchFriendBinding.bind(view, component);
      case R.layout.activity_select_gender:
        return ActivitySelectGenderBinding.bind(view, component);
      case R.layout.activity_settings:
        return ActivitySettingsBinding.bind(view, component);
      case R.layout.activity_splash:
        return ActivitySplashBinding.bind(view, component);
      case R.layout.activity_summary_detail:
        return ActivitySummaryDetailBinding.bind(view, component);
      case R.layout.activity_summary_list:
        return ActivitySummaryListBinding.bind(view, component);
      case R.layout.activity_twitter_auth:
        return ActivityTwitterAuthBinding.bind(view, component);
      case R.layout.activity_user_grade:
        return ActivityUserGradeBinding.bind(view, component);
      case R.layout.activity_user_info_settings:
        return ActivityUserInfoSettingsBinding.bind(view, component);
      case R.layout.activity_user_list:
        return ActivityUserListBinding.bind(view, component);
      case R.layout.activity_volunteer_certify:
        return ActivityVolunteerCertifyBinding.bind(view, component);
      case R.layout.activity_write_comment:
        return ActivityWriteCommentBinding.bind(view, component);
      case R.layout.activity_write_diary:
        return ActivityWriteDiaryBinding.bind(view, component);
      case R.layout.activity_write_diary_description:
        return ActivityWriteDiaryDescriptionBinding.bind(view, component);
      // Dialog layouts go through the same static bind call as screen layouts. The method does not
      // treat any name prefix differently; the prefix matters only for which id and class names
      // appear in the case.
      case R.layout.dialog_add_person:
        return DialogAddPersonBinding.bind(view, component);
      case R.layout.dialog_campaign_refuse:
        return DialogCampaignRefuseBinding.bind(view, component);
      // Names with digits keep them as separate capitalised pieces. For example,
      // fragment_auth_4_third_party becomes Fragment, Auth, 4, Third, Party, giving
      // FragmentAuth4ThirdPartyBinding. The same rule turns fragment_sign_up_4_email into
      // FragmentSignUp4EmailBinding further down.
      case R.layout.fragment_auth_4_third_party:
        return FragmentAuth4ThirdPartyBinding.bind(view, component);
      case R.layout.fragment_campaign_show:
        return FragmentCampaignShowBinding.bind(view, component);
      case R.layout.fragment_discovery:
        return FragmentDiscoveryBinding.bind(view, component);
      case R.layout.fragment_featured_list:
        return FragmentFeaturedListBinding.bind(view, component);
      case R.layout.fragment_friend:
        return FragmentFriendBinding.bind(view, component);
      case R.layout.fragment_home:
        return FragmentHomeBinding.bind(view, component);
      case R.layout.fragment_me:
        return FragmentMeBinding.bind(view, component);
      case R.layout.fragment_message_list:
        return FragmentMessageListBinding.bind(view, component);
      case R.layout.fragment_mine:
        return FragmentMineBinding.bind(view, component);
      case R.layout.fragment_mine_extra:
        return FragmentMineExtraBinding.bind(view, component);
      case R.layout.fragment_origanization:
        return FragmentOriganizationBinding.bind(view, component);
      case R.layout.fragment_ranking:
        return FragmentRankingBinding.bind(view, component);
      case R.layout.fragment_ranking_list:
        return FragmentRankingListBinding.bind(view, component);
      case R.layout.fragment_recruit_campaign:
        return FragmentRecruitCampaignBinding.bind(view, component);
      case R.layout.fragment_reset_password_by_email:
        return FragmentResetPasswordByEmailBinding.bind(view, component);
      case R.layout.fragment_reset_password_by_phone:
        return FragmentResetPasswordByPhoneBinding.bind(view, component);
      case R.layout.fragment_sign_in:
        return FragmentSignInBinding.bind(view, component);
      case R.layout.fragment_sign_up:
        return FragmentSignUpBinding.bind(view, component);
      case R.layout.fragment_sign_up_4_email:
        return FragmentSignUp4EmailBinding.bind(view, component);
      case R.layout.fragment_sign_up_4_phone:
        return FragmentSignUp4PhoneBinding.bind(view, component);
      // The item_ cases work like the rest: the given view is handed to bind as is. Whoever calls
      // this must pass a view inflated from that same item layout, because nothing here compares
      // the view against layoutId before binding.
      case R.layout.item_campaign_recommend:
        return ItemCampaignRecommendBinding.bind(view, component);
      case R.layout.item_campaign_review:
        return ItemCampaignReviewBinding.bind(view, component);
      case R.layout.item_campaign_show_sign:
        return ItemCampaignShowSignBinding.bind(view, component);
      case R.layout.item_campaign_sign:
        return ItemCampaignSignBinding.bind(view, component);
      case R.layout.item_campaign_signup:
        return ItemCampaignSignupBinding.bind(view, component);
      case R.layout.item_campaign_signuplist:
        return ItemCampaignSignuplistBinding.bind(view, component);
      case R.layout.item_campaign_tag:
        return ItemCampaignTagBinding.bind(view, component);
      case R.layout.item_comment_list:
        return ItemCommentListBinding.bind(view, component);
      case R.layout.item_comment_message:
        return ItemCommentMessageBinding.bind(view, component);
      case R.layout.item_diary_detail_content:
        return ItemDiaryDetailContentBinding.bind(view, component);
      case R.layout.item_diary_list:
        return ItemDiaryListBinding.bind(view, component);
      case R.layout.item_featured_list:
        return ItemFeaturedListBinding.bind(view, component);
      case R.layout.item_featured_recommend:
        return ItemFeaturedRecommendBinding.bind(view, component);
      case R.layout.item_friend:
        return ItemFriendBinding.bind(view, component);
      case R.layout.item_home_banner:
        return ItemHomeBannerBinding.bind(view, component);
      case R.layout.item_home_campaign:
        return ItemHomeCampaignBinding.bind(view, component);
      case R.layout.item_home_diary:
        return ItemHomeDiaryBinding.bind(view, component);
      case R.layout.item_home_shortcut:
        return ItemHomeShortcutBinding.bind(view, component);
      case R.layout.item_home_summary:
        return ItemHomeSummaryBinding.bind(view, component);
      case R.layout.item_home_volunteer:
        return ItemHomeVolunteerBinding.bind(view, component);
      case R.layout.item_message_internal:
        return ItemMessageInternalBinding.bind(view, component);
      case R.layout.item_message_list:
        return ItemMessageListBinding.bind(view, component);
      case R.layout.item_my_diary_list:
        return ItemMyDiaryListBinding.bind(view, component);
      case R.layout.item_my_participate_campaign:
        return ItemMyParticipateCampaignBinding.bind(view, component);
      case R.layout.item_my_publish_campaign:
        return ItemMyPublishCampaignBinding.bind(view, component);
      case R.layout.item_new_volunteer_list:
        return ItemNewVolunteerListBinding.bind(view, component);
      case R.layout.item_organization_apply:
        return ItemOrganizationApplyBinding.bind(view, component);
      case R.layout.item_organization_base_list:
        return ItemOrganizationBaseListBinding.bind(view, component);
      case R.layout.item_organization_base_list_header:
        return ItemOrganizationBaseListHeaderBinding.bind(view, component);
      case R.layout.item_origanization_list:
        return ItemOriganizationListBinding.bind(view, component);
      // item_photo_select sits among the item cases although its binding class comes from a
      // different imported package than its neighbours. Only the alphabetical layout name decides
      // where a case is placed.
      case R.layout.item_photo_select:
        return ItemPhotoSelectBinding.bind(view, component);
      case R.layout.item_preview_diary:
        return ItemPreviewDiaryBinding.bind(view, component);
      case R.layout.item_ranking_list:
        return ItemRankingListBinding.bind(view, component);
      case R.layout.item_recruit_campaign:
        return ItemRecruitCampaignBinding.bind(view, component);
      case R.layout.item_search_friend:
        return ItemSearchFriendBinding.bind(view, component);
      case R.layout.item_summary_list:
        return ItemSummaryListBinding.bind(view, component);
      case R.layout.item_system_message_list:
        return ItemSystemMessageListBinding.bind(view, component);
      case R.layout.item_user_apply:
        return ItemUserApplyBinding.bind(view, component);
      case R.layout.item_user_list:
        return ItemUserListBinding.bind(view, component);
      case R.layout.item_write_diary:
        return ItemWriteDiaryBinding.bind(view, component);
      // The layout_ cases bind sub-layouts exactly like full screens. The returned object is
      // whatever the class's bind produces for the view passed in.
      case R.layout.layout_banner:
        return LayoutBannerBinding.bind(view, component);
      case R.layout.layout_campaign_publish_detail:
        return LayoutCampaignPublishDetailBinding.bind(view, component);
      case R.layout.layout_campaign_publish_head:
        return LayoutCampaignPublishHeadBinding.bind(view, component);
      case R.layout.layout_campaign_register_bottom:
        return LayoutCampaignRegisterBottomBinding.bind(view, component);
      case R.layout.layout_campaign_register_detail:
        return LayoutCampaignRegisterDetailBinding.bind(view, component);
      case R.layout.layout_campaign_register_head:
        return LayoutCampaignRegisterHeadBinding.bind(view, component);
      // The layout name layout_campaign_review_tilte and its class
      // LayoutCampaignReviewTilteBinding are used exactly as spelled, so a lookup must use this
      // same id.
      case R.layout.layout_campaign_review_tilte:
        return LayoutCampaignReviewTilteBinding.bind(view, component);
      case R.layout.layout_campaign_search:
        return LayoutCampaignSearchBinding.bind(view, component);
      case R.layout.layout_common_title:
        return LayoutCommonTitleBinding.bind(view, component);
      case R.layout.layout_custom_tab:
        return LayoutCustomTabBinding.bind(view, component);
      case R.layout.layout_diary_detail_bottom:
        return LayoutDiaryDetailBottomBinding.bind(view, component);
      case R.layout.layout_diary_detail_head:
        return LayoutDiaryDetailHeadBinding.bind(view, component);
      case R.layout.layout_featured_detail_bottom:
        return LayoutFeaturedDetailBottomBinding.bind(view, component);
      case R.layout.layout_featured_detail_content:
        return LayoutFeaturedDetailContentBinding.bind(view, component);
      case R.layout.layout_foot_view:
        return LayoutFootViewBinding.bind(view, component);
      case R.layout.layout_home_title:
        return LayoutHomeTitleBinding.bind(view, component);
      case R.layout.layout_main_bottom:
        return LayoutMainBottomBinding.bind(view, component);
      case R.layout.layout_me_friend:
        return LayoutMeFriendBinding.bind(view, component);
      case R.layout.layout_organization_base_detail_head:
        return LayoutOrganizationBaseDetailHeadBinding.bind(view, component);
      case R.layout.layout_organization_detail:
        return LayoutOrganizationDetailBinding.bind(view, component);
      case R.layout.layout_section_head:
        return LayoutSectionHeadBinding.bind(view, component);
      // The two filter layouts differ in their prefix: pop_window_ becomes PopWindow in the class
      // name, while popwindow_ becomes the single piece Popwindow. Each case must keep its own
      // form.
      case R.layout.pop_window_filter_campaign:
        return PopWindowFilterCampaignBinding.bind(view, component);
      case R.layout.popwindow_filter_origanization:
        return PopwindowFilterOriganizationBinding.bind(view, component);
      // This is the last case. Any layoutId past this point, meaning one not listed above, leaves
      // the switch without returning.
      case R.layout.split_line:
        return SplitLineBinding.bind(view, component);
    }
    // Reached for every id with no case: layouts that have no binding class, 0, and any other int.
    // Callers must treat null as "no binding".
    return null;
  }
  /**
   * This overload takes an array of root views. It returns null for every input, whatever the
   * layoutId and whatever the array holds, so no layout in this mapper binds through several
   * roots. Since the array is never read, passing null or an empty array does not throw here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }
  /**
   * Turns a view tag into a layout id in two steps. A switch on the tag's hashCode picks at most
   * one candidate case, and an exact equals check on the full string confirms it. The confirmed
   * case returns its R.layout id. Anything unmatched returns 0, which the caller can then pass to
   * getDataBinder and get null back.
   */
  int getLayoutId(String tag) {
    // The guard is needed because calling hashCode on a null tag would throw a
    // NullPointerException. A null tag gets the same 0 as an unknown tag, so callers need only one
    // check.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined from the characters alone, so the same tag always gives the same
    // int on any device or run. That is what lets the fixed case constants below match. Computing
    // it walks the whole string once.
    final int code = tag.hashCode();
    // The int switch jumps straight to one case, or to none. Each case still calls equals because
    // two different strings can share a hash. When equals fails, break leaves the switch and the
    // method returns 0.
    switch(code) {
      // Case constants run in ascending numeric order, from negative to positive. The order does
      // not change which case runs; it only keeps the list readable. Each constant must equal the
      // hashCode of the exact string its equals compares against. If it doesn't, that tag can
      // never reach its case and always gets 0.
      case -2107676640: {
        // Worked through: the tag "layout/activity_apply_organization_0" hashes to this case,
        // equals is true, and the method returns R.layout.activity_apply_organization. A different
        // string that happens to have the same hash also lands here, fails equals, and ends at 0.
        if(tag.equals("layout/activity_apply_organization_0")) {
          return R.layout.activity_apply_organization;
        }
        // break sends an unconfirmed tag out of the switch to the final return 0, instead of
        // running the next case's comparison.
        break;
      }
      case -2093893240: {
        if(tag.equals("layout/activity_featured_detail_0")) {
          return R.layout.activity_featured_detail;
        }
        break;
      }
      case -2033425706: {
        if(tag.equals("layout/dialog_add_person_0")) {
          return R.layout.dialog_add_person;
        }
        break;
      }
      // Long tags with digits are compared in full, character by character, and case-sensitively.
      // So "layout/fragment_reset_password_by_email_0" matches, but the same text with a capital
      // letter, a missing "_0", or surrounding spaces gets 0.
      case -2020358801: {
        if(tag.equals("layout/fragment_reset_password_by_email_0")) {
          return R.layout.fragment_reset_password_by_email;
        }
        break;
      }
      case -1981931971: {
        if(tag.equals("layout/fragment_ranking_0")) {
          return R.layout.fragment_ranking;
        }
        break;
      }
      case -1952976439: {
        if(tag.equals("layout/layout_featured_detail_bottom_0")) {
          return R.layout.layout_featured_detail_bottom;
        }
        break;
      }
      case -1913951992: {
        if(tag.equals("layout/fragment_sign_up_4_phone_0")) {
          return R.layout.fragment_sign_up_4_phone;
        }
        break;
      }
      case -1852927914: {
        if(tag.equals("layout/item_friend_0")) {
          return R.layout.item_friend;
        }
        break;
      }
      case -1851464696: {
        if(tag.equals("layout/activity_confirm_code_0")) {
          return R.layout.activity_confirm_code;
        }
        break;
      }
      case -1792754191: {
        if(tag.equals("layout/fragment_message_list_0")) {
          return R.layout.fragment_message_list;
        }
        break;
      }
      case -1787373382: {
        if(tag.equals("layout/item_home_campaign_0")) {
          return R.layout.item_home_campaign;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return R.layout.activity_about;
        }
        break;
      }
      case -1751423562: {
        if(tag.equals("layout/item_organization_base_list_header_0")) {
          return R.layout.item_organization_base_list_header;
        }
        break;
      }
      case -1743898798: {
        if(tag.equals("layout/activity_message_list_0")) {
          return R.layout.activity_message_list;
        }
        break;
      }
      case -1693212883: {
        if(tag.equals("layout/item_message_internal_0")) {
          return R.layout.item_message_internal;
        }
        break;
      }
      case -1692210910: {
        if(tag.equals("layout/dialog_campaign_refuse_0")) {
          return R.layout.dialog_campaign_refuse;
        }
        break;
      }
      case -1676998221: {
        if(tag.equals("layout/fragment_me_0")) {
          return R.layout.fragment_me;
        }
        break;
      }
      case -1670148397: {
        if(tag.equals("layout/activity_summary_list_0")) {
          return R.layout.activity_summary_list;
        }
        break;
      }
      case -1598704742: {
        if(tag.equals("layout/item_organization_apply_0")) {
          return R.layout.item_organization_apply;
        }
        break;
      }
      case -1581829719: {
        if(tag.equals("layout/activity_write_diary_0")) {
          return R.layout.activity_write_diary;
        }
        break;
      }
      case -1486429725: {
        if(tag.equals("layout/item_featured_recommend_0")) {
          return R.layout.item_featured_recommend;
        }
        break;
      }
      case -1477358288: {
        if(tag.equals("layout/activity_region_0")) {
          return R.layout.activity_region;
        }
        break;
      }
      case -1469701444: {
        if(tag.equals("layout/activity_origanization_0")) {
          return R.layout.activity_origanization;
        }
        break;
      }
      case -1443391847: {
        if(tag.equals("layout/item_featured_list_0")) {
          return R.layout.item_featured_list;
        }
        break;
      }
      case -1417414393: {
        if(tag.equals("layout/activity_reset_password_0")) {
          return R.layout.activity_reset_password;
        }
        break;
      }
      case -1369764431: {
        if(tag.equals("layout/item_campaign_review_0")) {
          return R.layout.item_campaign_review;
        }
        break;
      }
      case -1344859059: {
        if(tag.equals("layout/layout_organization_base_detail_head_0")) {
          return R.layout.layout_organization_base_detail_head;
        }
        break;
      }
      case -1333957554: {
        if(tag.equals("layout/item_message_list_0")) {
          return R.layout.item_message_list;
        }
        break;
      }
      case -1272238402: {
        if(tag.equals("layout/item_home_summary_0")) {
          return R.layout.item_home_summary;
        }
        break;
      }
      case -1260207153: {
        if(tag.equals("layout/item_summary_list_0")) {
          return R.layout.item_summary_list;
        }
        break;
      }
      case -1210483742: {
        if(tag.equals("layout/item_home_volunteer_0")) {
          return R.layout.item_home_volunteer;
        }
        break;
      }
      case -1186446170: {
        if(tag.equals("layout/activity_write_diary_description_0")) {
          return R.layout.activity_write_diary_description;
        }
        break;
      }
      case -1166959191: {
        if(tag.equals("layout/activity_edit_user_info_0")) {
          return R.layout.activity_edit_user_info;
        }
        break;
      }
      case -1131808436: {
        if(tag.equals("layout/fragment_recruit_campaign_0")) {
          return R.layout.fragment_recruit_campaign;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case -996177912: {
        if(tag.equals("layout/item_campaign_show_sign_0")) {
          return R.layout.item_campaign_show_sign;
        }
        break;
      }
      // "layout/fragment_mine_0" and "layout/fragment_mine_extra_0" share a prefix, yet they
      // resolve on their own because equals compares whole strings. One never matches the other's
      // case. The extra tag is handled by its own case further down.
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return R.layout.fragment_mine;
        }
        break;
      }
      case -977827135: {
        if(tag.equals("layout/fragment_reset_password_by_phone_0")) {
          return R.layout.fragment_reset_password_by_phone;
        }
        break;
      }
      case -969325127: {
        if(tag.equals("layout/activity_my_publish_campaign_0")) {
          return R.layout.activity_my_publish_campaign;
        }
        break;
      }
      case -865510130: {
        if(tag.equals("layout/item_my_participate_campaign_0")) {
          return R.layout.item_my_participate_campaign;
        }
        break;
      }
      case -796256399: {
        if(tag.equals("layout/item_campaign_signup_0")) {
          return R.layout.item_campaign_signup;
        }
        break;
      }
      case -781854163: {
        if(tag.equals("layout/activity_recruit_campaign_0")) {
          return R.layout.activity_recruit_campaign;
        }
        break;
      }
      case -780336378: {
        if(tag.equals("layout/layout_me_friend_0")) {
          return R.layout.layout_me_friend;
        }
        break;
      }
      case -776036290: {
        if(tag.equals("layout/layout_diary_detail_bottom_0")) {
          return R.layout.layout_diary_detail_bottom;
        }
        break;
      }
      case -655500194: {
        if(tag.equals("layout/activity_person_info_0")) {
          return R.layout.activity_person_info;
        }
        break;
      }
      case -598774483: {
        if(tag.equals("layout/item_write_diary_0")) {
          return R.layout.item_write_diary;
        }
        break;
      }
      case -585321039: {
        if(tag.equals("layout/layout_campaign_publish_detail_0")) {
          return R.layout.layout_campaign_publish_detail;
        }
        break;
      }
      case -549836545: {
        if(tag.equals("layout/layout_campaign_register_detail_0")) {
          return R.layout.layout_campaign_register_detail;
        }
        break;
      }
      case -548239149: {
        if(tag.equals("layout/fragment_campaign_show_0")) {
          return R.layout.fragment_campaign_show;
        }
        break;
      }
      case -546883441: {
        if(tag.equals("layout/item_campaign_signuplist_0")) {
          return R.layout.item_campaign_signuplist;
        }
        break;
      }
      case -540256879: {
        if(tag.equals("layout/layout_campaign_review_tilte_0")) {
          return R.layout.layout_campaign_review_tilte;
        }
        break;
      }
      case -531711891: {
        if(tag.equals("layout/layout_banner_0")) {
          return R.layout.layout_banner;
        }
        break;
      }
      case -471064941: {
        if(tag.equals("layout/activity_personinfo_detail_0")) {
          return R.layout.activity_personinfo_detail;
        }
        break;
      }
      case -454842253: {
        if(tag.equals("layout/activity_account_0")) {
          return R.layout.activity_account;
        }
        break;
      }
      case -415786017: {
        if(tag.equals("layout/activity_settings_0")) {
          return R.layout.activity_settings;
        }
        break;
      }
      case -277886802: {
        if(tag.equals("layout/fragment_sign_in_0")) {
          return R.layout.fragment_sign_in;
        }
        break;
      }
      case -277527388: {
        if(tag.equals("layout/fragment_sign_up_0")) {
          return R.layout.fragment_sign_up;
        }
        break;
      }
      case -243721128: {
        if(tag.equals("layout/activity_user_list_0")) {
          return R.layout.activity_user_list;
        }
        break;
      }
      case -219709988: {
        if(tag.equals("layout/activity_user_info_settings_0")) {
          return R.layout.activity_user_info_settings;
        }
        break;
      }
      case -155406622: {
        if(tag.equals("layout/fragment_ranking_list_0")) {
          return R.layout.fragment_ranking_list;
        }
        break;
      }
      case -150342848: {
        if(tag.equals("layout/layout_campaign_publish_head_0")) {
          return R.layout.layout_campaign_publish_head;
        }
        break;
      }
      case -144578026: {
        if(tag.equals("layout/item_home_banner_0")) {
          return R.layout.item_home_banner;
        }
        break;
      }
      case -119021042: {
        if(tag.equals("layout/layout_campaign_register_head_0")) {
          return R.layout.layout_campaign_register_head;
        }
        break;
      }
      case -114742849: {
        if(tag.equals("layout/item_origanization_list_0")) {
          return R.layout.item_origanization_list;
        }
        break;
      }
      case -102775881: {
        if(tag.equals("layout/fragment_discovery_0")) {
          return R.layout.fragment_discovery;
        }
        break;
      }
      case -91701546: {
        if(tag.equals("layout/activity_diary_list_0")) {
          return R.layout.activity_diary_list;
        }
        break;
      }
      case -87770171: {
        if(tag.equals("layout/item_campaign_recommend_0")) {
          return R.layout.item_campaign_recommend;
        }
        break;
      }
      case -72677904: {
        if(tag.equals("layout/item_system_message_list_0")) {
          return R.layout.item_system_message_list;
        }
        break;
      }
      case -22748078: {
        if(tag.equals("layout/layout_main_bottom_0")) {
          return R.layout.layout_main_bottom;
        }
        break;
      }
      case -7909904: {
        if(tag.equals("layout/activity_twitter_auth_0")) {
          return R.layout.activity_twitter_auth;
        }
        break;
      }
      case 83505449: {
        if(tag.equals("layout/item_recruit_campaign_0")) {
          return R.layout.item_recruit_campaign;
        }
        break;
      }
      case 92321912: {
        if(tag.equals("layout/item_organization_base_list_0")) {
          return R.layout.item_organization_base_list;
        }
        break;
      }
      case 112024082: {
        if(tag.equals("layout/activity_diary_preview_0")) {
          return R.layout.activity_diary_preview;
        }
        break;
      }
      case 161058879: {
        if(tag.equals("layout/fragment_mine_extra_0")) {
          return R.layout.fragment_mine_extra;
        }
        break;
      }
      case 229360012: {
        if(tag.equals("layout/activity_organization_apply_manager_0")) {
          return R.layout.activity_organization_apply_manager;
        }
        break;
      }
      case 303390015: {
        if(tag.equals("layout/item_ranking_list_0")) {
          return R.layout.item_ranking_list;
        }
        break;
      }
      case 310023075: {
        if(tag.equals("layout/activity_organization_detail_0")) {
          return R.layout.activity_organization_detail;
        }
        break;
      }
      case 334534713: {
        if(tag.equals("layout/fragment_friend_0")) {
          return R.layout.fragment_friend;
        }
        break;
      }
      case 347565373: {
        if(tag.equals("layout/activity_banner_web_0")) {
          return R.layout.activity_banner_web;
        }
        break;
      }
      case 374673556: {
        if(tag.equals("layout/activity_organization_apply_detail_0")) {
          return R.layout.activity_organization_apply_detail;
        }
        break;
      }
      case 414498291: {
        if(tag.equals("layout/activity_forget_password_0")) {
          return R.layout.activity_forget_password;
        }
        break;
      }
      // Example: the tag "layout/activity_main_0" lands here and returns R.layout.activity_main.
      // Passing that id to getDataBinder then yields ActivityMainBinding.bind(view, component).
      // "layout/activity_main_1" gets 0 instead, because no equals in this switch compares against
      // it.
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 438346474: {
        if(tag.equals("layout/item_new_volunteer_list_0")) {
          return R.layout.item_new_volunteer_list;
        }
        break;
      }
      case 473261358: {
        if(tag.equals("layout/activity_feed_back_0")) {
          return R.layout.activity_feed_back;
        }
        break;
      }
      case 562338905: {
        if(tag.equals("layout/layout_campaign_register_bottom_0")) {
          return R.layout.layout_campaign_register_bottom;
        }
        break;
      }
      case 565165373: {
        if(tag.equals("layout/item_my_publish_campaign_0")) {
          return R.layout.item_my_publish_campaign;
        }
        break;
      }
      case 575987292: {
        if(tag.equals("layout/activity_campaign_publish_0")) {
          return R.layout.activity_campaign_publish;
        }
        break;
      }
      case 587501640: {
        if(tag.equals("layout/layout_custom_tab_0")) {
          return R.layout.layout_custom_tab;
        }
        break;
      }
      case 599051156: {
        if(tag.equals("layout/activity_my_paritcipate_campaign_0")) {
          return R.layout.activity_my_paritcipate_campaign;
        }
        break;
      }
      case 614838373: {
        if(tag.equals("layout/activity_photo_select_0")) {
          return R.layout.activity_photo_select;
        }
        break;
      }
      case 655109544: {
        if(tag.equals("layout/activity_bind_phone_0")) {
          return R.layout.activity_bind_phone;
        }
        break;
      }
      case 714105624: {
        if(tag.equals("layout/layout_campaign_search_0")) {
          return R.layout.layout_campaign_search;
        }
        break;
      }
      case 724278067: {
        if(tag.equals("layout/layout_diary_detail_head_0")) {
          return R.layout.layout_diary_detail_head;
        }
        break;
      }
      case 740582747: {
        if(tag.equals("layout/item_home_diary_0")) {
          return R.layout.item_home_diary;
        }
        break;
      }
      case 771293906: {
        if(tag.equals("layout/item_diary_list_0")) {
          return R.layout.item_diary_list;
        }
        break;
      }
      case 790231254: {
        if(tag.equals("layout/item_campaign_sign_0")) {
          return R.layout.item_campaign_sign;
        }
        break;
      }
      case 810279614: {
        if(tag.equals("layout/layout_organization_detail_0")) {
          return R.layout.layout_organization_detail;
        }
        break;
      }
      case 854000241: {
        if(tag.equals("layout/item_comment_message_0")) {
          return R.layout.item_comment_message;
        }
        break;
      }
      case 857460003: {
        if(tag.equals("layout/item_campaign_tag_0")) {
          return R.layout.item_campaign_tag;
        }
        break;
      }
      case 862467519: {
        if(tag.equals("layout/item_diary_detail_content_0")) {
          return R.layout.item_diary_detail_content;
        }
        break;
      }
      case 892496092: {
        if(tag.equals("layout/item_user_list_0")) {
          return R.layout.item_user_list;
        }
        break;
      }
      case 922390834: {
        if(tag.equals("layout/item_user_apply_0")) {
          return R.layout.item_user_apply;
        }
        break;
      }
      case 957625389: {
        if(tag.equals("layout/activity_campaign_review_0")) {
          return R.layout.activity_campaign_review;
        }
        break;
      }
      case 966278034: {
        if(tag.equals("layout/activity_campaign_show_0")) {
          return R.layout.activity_campaign_show;
        }
        break;
      }
      case 966954578: {
        if(tag.equals("layout/activity_campaign_sign_0")) {
          return R.layout.activity_campaign_sign;
        }
        break;
      }
      case 1003971782: {
        if(tag.equals("layout/activity_summary_detail_0")) {
          return R.layout.activity_summary_detail;
        }
        break;
      }
      case 1024779617: {
        if(tag.equals("layout/item_photo_select_0")) {
          return R.layout.item_photo_select;
        }
        break;
      }
      case 1035546845: {
        if(tag.equals("layout/layout_featured_detail_content_0")) {
          return R.layout.layout_featured_detail_content;
        }
        break;
      }
      case 1066682949: {
        if(tag.equals("layout/layout_common_title_0")) {
          return R.layout.layout_common_title;
        }
        break;
      }
      case 1100594800: {
        if(tag.equals("layout/item_home_shortcut_0")) {
          return R.layout.item_home_shortcut;
        }
        break;
      }
      case 1132598111: {
        if(tag.equals("layout/activity_user_grade_0")) {
          return R.layout.activity_user_grade;
        }
        break;
      }
      case 1136218188: {
        if(tag.equals("layout/pop_window_filter_campaign_0")) {
          return R.layout.pop_window_filter_campaign;
        }
        break;
      }
      case 1166297367: {
        if(tag.equals("layout/item_my_diary_list_0")) {
          return R.layout.item_my_diary_list;
        }
        break;
      }
      case 1174740527: {
        if(tag.equals("layout/activity_organization_base_detail_0")) {
          return R.layout.activity_organization_base_detail;
        }
        break;
      }
      case 1180928952: {
        if(tag.equals("layout/activity_campaign_register_0")) {
          return R.layout.activity_campaign_register;
        }
        break;
      }
      // Every tag compared in this switch starts with "layout/" and ends with "_0". A tag built
      // with another folder prefix or another suffix finds no equal string and gets 0, even when
      // the layout name in the middle is correct.
      case 1261292079: {
        if(tag.equals("layout/split_line_0")) {
          return R.layout.split_line;
        }
        break;
      }
      case 1299670179: {
        if(tag.equals("layout/popwindow_filter_origanization_0")) {
          return R.layout.popwindow_filter_origanization;
        }
        break;
      }
      case 1310748669: {
        if(tag.equals("layout/fragment_origanization_0")) {
          return R.layout.fragment_origanization;
        }
        break;
      }
      case 1338483638: {
        if(tag.equals("layout/fragment_sign_up_4_email_0")) {
          return R.layout.fragment_sign_up_4_email;
        }
        break;
      }
      case 1343020691: {
        if(tag.equals("layout/activity_my_diary_list_0")) {
          return R.layout.activity_my_diary_list;
        }
        break;
      }
      case 1401394062: {
        if(tag.equals("layout/activity_fragment_container_0")) {
          return R.layout.activity_fragment_container;
        }
        break;
      }
      case 1409742121: {
        if(tag.equals("layout/activity_volunteer_certify_0")) {
          return R.layout.activity_volunteer_certify;
        }
        break;
      }
      case 1513781590: {
        if(tag.equals("layout/fragment_featured_list_0")) {
          return R.layout.fragment_featured_list;
        }
        break;
      }
      case 1531133421: {
        if(tag.equals("layout/activity_campaign_signup_0")) {
          return R.layout.activity_campaign_signup;
        }
        break;
      }
      case 1558486021: {
        if(tag.equals("layout/activity_write_comment_0")) {
          return R.layout.activity_write_comment;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case 1613952506: {
        if(tag.equals("layout/activity_comment_list_0")) {
          return R.layout.activity_comment_list;
        }
        break;
      }
      case 1705668639: {
        if(tag.equals("layout/item_search_friend_0")) {
          return R.layout.item_search_friend;
        }
        break;
      }
      case 1711216503: {
        if(tag.equals("layout/layout_foot_view_0")) {
          return R.layout.layout_foot_view;
        }
        break;
      }
      case 1717735036: {
        if(tag.equals("layout/activity_organization_base_list_0")) {
          return R.layout.activity_organization_base_list;
        }
        break;
      }
      case 1726220103: {
        if(tag.equals("layout/fragment_auth_4_third_party_0")) {
          return R.layout.fragment_auth_4_third_party;
        }
        break;
      }
      case 1739834681: {
        if(tag.equals("layout/layout_home_title_0")) {
          return R.layout.layout_home_title;
        }
        break;
      }
      case 1760583867: {
        if(tag.equals("layout/layout_section_head_0")) {
          return R.layout.layout_section_head;
        }
        break;
      }
      case 1767940105: {
        if(tag.equals("layout/activity_diary_detail_0")) {
          return R.layout.activity_diary_detail;
        }
        break;
      }
      case 1882391963: {
        if(tag.equals("layout/activity_search_friend_0")) {
          return R.layout.activity_search_friend;
        }
        break;
      }
      case 1948429782: {
        if(tag.equals("layout/item_preview_diary_0")) {
          return R.layout.item_preview_diary;
        }
        break;
      }
      case 2023893750: {
        if(tag.equals("layout/item_comment_list_0")) {
          return R.layout.item_comment_list;
        }
        break;
      }
      case 2051414766: {
        if(tag.equals("layout/activity_new_volunteer_list_0")) {
          return R.layout.activity_new_volunteer_list;
        }
        break;
      }
      // This is the last case. Adding a layout means adding a case whose constant is the new tag's
      // hashCode, checked against the exact tag string, plus the matching case in getDataBinder.
      case 2145820714: {
        if(tag.equals("layout/activity_select_gender_0")) {
          return R.layout.activity_select_gender;
        }
        break;
      }
    }
    // Reached for tags with no case, for tags whose hash matched but whose equals failed, and for
    // nothing else, since null already returned above. 0 is the result meaning "no layout" here.
    return 0;
  }
  /**
   * Turns a property index into its name by reading the sorted table at that position. For
   * example, 0 gives "_all", 1 gives "address", and 2 gives "adminname". The index is only a
   * position, so the answer depends entirely on the table's current order.
   */
  String convertBrIdToString(int localId) {
    // Both bounds are checked before indexing, so a negative index, or one equal to or above the
    // table length, returns null instead of throwing ArrayIndexOutOfBoundsException. The first
    // read of sKeys here is what starts InnerBrLookup's static initialisation, which builds the
    // table.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        // Returns the array element itself, so every call for the same index hands out the same
        // String. sKeys is a non-final static field, so a write to it from elsewhere in the
        // package would change what later calls return.
        return InnerBrLookup.sKeys[localId];
    }
    // An index out of range gets null, the same answer an unknown tag or layout gets from the
    // other lookups as 0 or null.
    return null;
  }
  /**
   * A nested holder class for the table. Java initialises a class on first access to its static
   * field, so the array is built only when convertBrIdToString first runs. Creating a
   * DataBinderMapper, or calling only the layout lookups, never builds it.
   */
  private static class InnerBrLookup {
    /**
     * The names are in ascending String.compareTo order, with "_all" first at index 0. Uppercase
     * letters sort before lowercase, so "commentCount", "commentEntity" and "commentcount" sit at
     * consecutive positions and count as three separate keys. A name added in its sorted place
     * shifts the index of every name after it. Any index recorded before that change would then
     * read a different name.
     */
    static String[] sKeys = new String[]{
            "_all",
                    "address",
                    "adminname",
                    "adminphone",
                    "allselected",
                    "applyStatus",
                    "area",
                    "areaType",
                    "attention",
                    "attentioncount",
                    "bindphone",
                    "birthday",
                    "buttonEnabled",
                    "cacheSize",
                    "campaignAddress",
                    "campaignDate",
                    "campaignmarks",
                    "campaignplace",
                    "campaignstatus",
                    "commentCount",
                    "commentEntity",
                    "commentcount",
                    "company",
                    "confirm",
                    "contact",
                    "contactName",
                    "contactPhone",
                    "content",
                    "cover",
                    "coverUri",
                    "coverUrl",
                    "currentTabIndex",
                    "data",
                    "date",
                    "deadlinedate",
                    "desc",
                    "description",
                    "diaryNumber",
                    "email",
                    "empty",
                    "enable",
                    "entity",
                    "fanscount",
                    "friendcount",
                    "gender",
                    "hasNewMessage",
                    "head",
                    "icon",
                    "iconUrl",
                    "id",
                    "latestVersion",
                    "leader",
                    "likeCount",
                    "liked",
                    "loadingMore",
                    "loadingenable",
                    "loadingmorecompleteorfail",
                    "loadingmoreend",
                    "loadmorestatus",
                    "maxContentLength",
                    "memberCount",
                    "message",
                    "moreenable",
                    "moreend",
                    "morefail",
                    "morencomplete",
                    "name",
                    "needBack",
                    "needLogout",
                    "nick",
                    "objectId",
                    "oldTabIndex",
                    "orgName",
                    "owner",
                    "ownerhead",
                    "ownername",
                    "password",
                    "phone",
                    "pic",
                    "praise",
                    "praisecount",
                    "publishStatus",
                    "publishdate",
                    "publishtimes",
                    "readNumber",
                    "readcount",
                    "readnumber",
                    "refresh",
                    "refreshdown",
                    "refreshing",
                    "refreshstatus",
                    "refreshup",
                    "sealstatus",
                    "select",
                    "selectAll",
                    "selected",
                    "selectedNumber",
                    "setdate",
                    "setplace",
                    "show",
                    "showCampaignLayout",
                    "showCampaignMore",
                    "showSummaryLayout",
                    "showSummaryMore",
                    "signupcount",
                    "star",
                    "summaryNumber",
                    "tags",
                    "thirdPartyList",
                    "time",
                    "timeCount",
                    "times",
                    "title",
                    "total",
                    "type",
                    "uiType",
                    "userName",
                    "userid",
                    "verifyCode"
    };
  }
}
