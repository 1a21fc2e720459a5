/*
 * Turns Parse queries into bindable state for an organization detail screen. loadIntent reads the
 * organization id from the launching Intent and, if it is present, starts four independent queries
 * (the organization with its admin, three latest campaigns, three latest summaries, the current
 * user's apply records) and a read-count increment. Results arrive on the main thread and are
 * written into the shared OrganizationDetailEntity and two observable lists, which views bind
 * through the add…Callback methods. onAttach must run first because it creates those holders, and
 * onDetach cancels pending queries. joinOrganization saves a pending apply and messages the admin
 * found by the detail query.
 */
package com.ralrerel.welfare.main.app.organization.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrerel.welfare.main.app.campaign.recruit.RecruitCampaignListActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationDetailEntity;
import com.ralrerel.welfare.main.app.organization.ui.MemberListActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserApply;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrganizationDetailViewModel extends BaseViewModel<BaseActivity> implements
        IOrganizationDetailViewModel {

    /**
     * Bindable screen state shared by all loaders. Its apply status uses -1 for no record, 0 for
     * pending, 1 for accepted and 2 for rejected, as written by loadUserApply, joinOrganization
     * and doParseOrganization.
     */
    private OrganizationDetailEntity mEntity;

    /**
     * Bound campaign previews, filled only by loadOrgCampaign, which adds at most two entries per
     * load.
     */
    private ObservableList<CampaignRecommendEntity> mCampaignList;

    /**
     * Bound summary previews, filled only by loadOrgSummary, which adds at most two entries per
     * load.
     */
    private ObservableList<CampaignRecommendEntity> mSummaryList;

    /**
     * Set by loadIntent and read on background threads by every query and by increaseReadCount, so
     * it has to be set before any load starts.
     */
    private String mOrganizationId;

    /**
     * Handles of running queries. onDetach uses them to cancel the queries, and the loaders and
     * joinOrganization use them to drop an earlier run before starting another.
     */
    private Subscription mOrganizationSub;

    private Subscription mOrgCampaignSub;

    private Subscription mOrgSummarySub;

    private Subscription mUserApplySub;

    private Subscription mJoinOrgSub;

    private BaseActivity mActivity;

    /**
     * Admin from the last detail load. sendNotification needs it, so a join submitted before the
     * detail query finishes sends no message.
     */
    private User mAdmin;

    /**
     * The activity is kept to start other screens, read the launching Intent, resolve strings and
     * finish on bad input.
     */
    public OrganizationDetailViewModel(BaseActivity activity, ViewLayer layer) {
        super(activity, layer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Creates the holders that the callback-registration methods attach to; registering before
        // attach would reach null fields.
        mEntity = new OrganizationDetailEntity();
        mCampaignList = new ObservableArrayList<CampaignRecommendEntity>();
        mSummaryList = new ObservableArrayList<CampaignRecommendEntity>();
    }

    @Override
    public void addOrganizationDetailChange(Observable.OnPropertyChangedCallback listener) {
        mEntity.addOnPropertyChangedCallback(listener);
    }

    @Override
    public void addOrgCampaignChangedCallback(ObservableList.OnListChangedCallback listener) {
        addObservableListBinding(mCampaignList, listener);
    }

    @Override
    public void addOrgSummaryChangedCallback(ObservableList.OnListChangedCallback listener) {
        addObservableListBinding(mSummaryList, listener);
    }

    @Override
    public void startPhone(String phone) {
        // A null or empty number does nothing. Otherwise a tel: URI is sent with ACTION_VIEW so
        // the system picks the handler, e.g. "123" becomes tel:123.
        if (!TextUtils.isEmpty(phone)) {
            String url = "tel:" + phone;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void gotoCampaignActivity(String id) {
        Intent intent = new Intent(mActivity, CampaignRegisterActivity.class);
        intent.putExtra("CAMPAIGN_ID", id);
        mActivity.startActivity(intent);
    }

    @Override
    public void gotoSummaryActivity(String id) {
        Intent intent = new Intent(mActivity, SummaryDetailActivity.class);
        intent.putExtra("SUMMARY_ID", id);
        mActivity.startActivity(intent);
    }

    @Override
    public List<CampaignRecommendEntity> getCampaignList() {
        return mCampaignList;
    }

    @Override
    public List<CampaignRecommendEntity> getSummaryList() {
        return mSummaryList;
    }

    @Override
    public void gotoCampaignListActivity() {
        // Id and name come from the entity, so before the detail load fills them the target gets
        // whatever the entity holds. The title is the organization name plus a fixed suffix, and
        // an analytics event is logged after the start.
        Intent intent = new Intent(mActivity, RecruitCampaignListActivity.class);
        intent.putExtra("ORGANIZATION_ID", mEntity.getId());
        intent.putExtra("TITLE", mEntity.getName() + "的活动");
        mActivity.startActivity(intent);
        UmengEventUtils.organizationDetailMoreEvent(mActivity, "团体活动");

    }

    @Override
    public void gotoSummaryListActivity() {
        // Same pattern as the campaign list, with a different title suffix and event label.
        Intent intent = new Intent(mActivity, CampaignSummaryListActivity.class);
        intent.putExtra("ORGANIZATION_ID", mEntity.getId());
        intent.putExtra("TITLE", mEntity.getName() + "的总结");
        mActivity.startActivity(intent);
        UmengEventUtils.organizationDetailMoreEvent(mActivity, "团体总结");
    }

    @Override
    public void gotoMemberListActivity() {
        Intent intent = new Intent(mActivity, MemberListActivity.class);
        intent.putExtra("ORGANIZATION_ID", mEntity.getId());
        mActivity.startActivity(intent);
    }

    @Override
    public void joinOrganization() {
        // Drops the callbacks of any earlier join still pending, so repeated taps don't leave
        // several subscribers updating the dialog and the entity.
        if (null != mJoinOrgSub) {
            mJoinOrgSub.unsubscribe();
            mJoinOrgSub = null;
        }
        mProgressDialog.setShow(true);

        mJoinOrgSub = rx.Observable.create(new rx.Observable.OnSubscribe<UserApply>() {

            @Override
            public void call(Subscriber<? super UserApply> subscriber) {

                try {
                    // Runs on the io scheduler. save below blocks until Parse answers, and any
                    // ParseException is passed to onError.
                    User user = new User(ParseUser.getCurrentUser());

                    // A user with no company gets the apply description as company on this wrapper
                    // object.
                    if (TextUtils.isEmpty(user.getCompany())) {
                        user.setCompany(mEntity.getApplyDescription());
                    }

                    UserApply userApply = new UserApply();
                    userApply.setStatus(UserApply.STATUS_IDLE);
                    userApply.setDescription(mEntity.getApplyDescription());
                    // createWithoutData builds a pointer from the id without fetching the
                    // organization.
                    userApply.setOrganization(ParseObject.createWithoutData(Organization.class,
                            mEntity.getId()));
                    userApply.setUser(user);
                    userApply.save();

                    subscriber.onNext(userApply);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserApply>() {

                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                        mToastMessage.set("你已成功提交申请,请耐心等待审核,我们将及时与你联系!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is hidden and the error is only logged; the apply
                        // status is left as it was.
                        mProgressDialog.setShow(false);
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(UserApply userApply) {
                        // Status 0 is the same pending value that loadUserApply produces for an
                        // idle apply.
                        sendNotification(userApply);
                        mEntity.setApplyStatus(0);

                    }

                });
    }

    @Override
    public void setApplyDescription(String content) {
        // Stores the text that joinOrganization submits as the apply description.
        mEntity.setApplyDescription(content);

    }

    @Override
    public boolean checkCouldJoinDirect() {
        // Returns true when the current user already has a company, copying it into the apply
        // description as a side effect so a join can go ahead without asking. Otherwise returns
        // false and leaves the description unchanged.
        boolean couldJoinDirect = false;
        User user = new User(ParseUser.getCurrentUser());

        if (!TextUtils.isEmpty(user.getCompany())) {
            mEntity.setApplyDescription(user.getCompany());
            couldJoinDirect = true;
        }
        return couldJoinDirect;

    }

    @Override
    public void gotoPersonInfoActivity() {
        Intent intent = new Intent(mActivity, PersonInfoActivity.class);
        intent.putExtra("USER_ID", mEntity.getUserId());
        mActivity.startActivity(intent);
    }

    @Override
    public void loadIntent() {
        // A missing Intent or an empty id shows a toast, logs and finishes the activity without
        // starting any load.
        Intent intent = mActivity.getIntent();
        if (null != intent) {
            mOrganizationId = intent.getStringExtra("ORGANIZATION_ID");
        }

        if (TextUtils.isEmpty(mOrganizationId)) {
            mToastMessage.set("OrganizationId is null");
            Logger.e("loadIntent OrganizationId is null");
            mActivity.finish();
        } else {
            // The four loads run concurrently and finish in any order. Each writes separate entity
            // fields, except that loadDetailData and loadUserApply can both set the apply status.
            loadDetailData();
            loadOrgCampaign();
            loadOrgSummary();
            loadUserApply();
            // Fire-and-forget: its save is not tracked by any subscription.
            increaseReadCount();
        }
    }

    private void loadDetailData() {
        mProgressDialog.setShow(true);

        mOrganizationSub = rx.Observable.create(new rx.Observable.OnSubscribe<Organization>() {

            @Override
            public void call(Subscriber<? super Organization> subscriber) {
                try {

                    ParseQuery<Organization> parseObjectQuery =
                            ParseQuery.getQuery(Organization.class);

                    // include("admin") fetches the admin object in the same request, which
                    // doParseOrganization needs for the admin name, phone and user id.
                    List<Organization> queryResults = parseObjectQuery
                            .include("admin")
                            .whereEqualTo("objectId", mOrganizationId).find();

                    // An unknown id yields an empty list, so get(0) throws
                    // IndexOutOfBoundsException; the catch passes it to onError, and the screen
                    // shows it as a toast.
                    Organization Organizations = queryResults.get(0);

                    subscriber.onNext(Organizations);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Organization>() {

                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        Logger.e(e, "loadDetailData err");
                        // The toast is the exception message followed by a localized string
                        // resource.
                        mToastMessage
                                .set(e.getMessage() + mActivity.getString(com.ralrerel.welfare.R.string.toast_no_check_result));
                    }

                    @Override
                    public void onNext(Organization organization) {
                        doParseOrganization(organization);
                    }
                });
    }

    private void doParseOrganization(Organization organization) {

        // Fields are copied one by one. An exception stops the copy and is only logged, so fields
        // copied before it stay set and later ones keep their old values.
        if (organization != null) {
            try {

                mEntity.setId(organization.getObjectId());

                mEntity.setName(organization.getName());

                mEntity.setContent(organization.getContent());

                mEntity.setReadnumber(organization.getReadnumber());

                ImageInfo cover = organization.getCover();
                if (cover != null) {
                    mEntity.setCover(cover.getCoverUrl());
                }

                List<String> tags = organization.getTagList();
                doParseTags(tags);

                // Kept for sendNotification. An admin without a user object leaves the admin
                // fields on the entity unset.
                mAdmin = organization.getAdmin();
                if (null != mAdmin && null != mAdmin.getUser()) {
                    mEntity.setUserId(mAdmin.getUserId());
                    mEntity.setAdminname(mAdmin.getShowName());
                    mEntity.setAdminphone(mAdmin.getPhone());

                    // the administrator counts as an accepted member
                    if (mAdmin.getUserId().equals(ParseUser.getCurrentUser().getObjectId())) {
                        mEntity.setApplyStatus(1);
                    }
                }

                List<User> members = organization.getUserList();

                // A null member list and an empty one both count as 0.
                if (null != members && members.size() > 0) {
                    mEntity.setMemberCount(members.size());
                } else {
                    mEntity.setMemberCount(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e, "doParseOrganization err");
            }
        }
    }

    private void doParseTags(List<String> tags) throws Exception {
        // Joins the tags with the separator 、 and then drops the final character, e.g. [a, b]
        // gives "a、b、" and then "a、b". A null or empty list leaves the tags unchanged.
        if (null != tags && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                sb.append(tag);
                sb.append("、");
            }
            String data = sb.toString();
            if (!TextUtils.isEmpty(data)) {
                data = data.substring(0, data.length() - 1);
                mEntity.setTags(data);
            }
        }
    }

    private void increaseReadCount() {
        // Builds an unfetched pointer and asks Parse to add 1 to readnumber on the server. No
        // callback is attached, so a failed save goes unnoticed, and onDetach does not cancel it.
        Organization organization =
                Organization.createWithoutData(Organization.class, mOrganizationId);
        organization.increment("readnumber");
        organization.saveInBackground();
    }

    @Override
    protected void onDetach() {
        // Unsubscribing stops results from reaching the entity and lists after detach, and the
        // fields are nulled so later loads start from scratch.
        if (null != mOrganizationSub) {
            mOrganizationSub.unsubscribe();
            mOrganizationSub = null;
        }
        if (null != mOrgCampaignSub) {
            mOrgCampaignSub.unsubscribe();
            mOrgCampaignSub = null;
        }
        if (null != mOrgSummarySub) {
            mOrgSummarySub.unsubscribe();
            mOrgSummarySub = null;
        }
        if (null != mUserApplySub) {
            mUserApplySub.unsubscribe();
            mUserApplySub = null;
        }

        if (null != mJoinOrgSub) {
            mJoinOrgSub.unsubscribe();
            mJoinOrgSub = null;
        }
    }

    private void loadOrgCampaign() {
        // Cancels an earlier campaign load so that two results are not both appended to the list.
        if (null != mOrgCampaignSub) {
            mOrgCampaignSub.unsubscribe();
            mOrgCampaignSub = null;
        }

        mOrgCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<Campaign>>() {
            @Override
            public void call(Subscriber<? super List<Campaign>> subscriber) {
                try {
                    ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
                    // Only id, title and cover are fetched, for campaigns pointing at this
                    // organization, newest signupendtime first, at most three rows.
                    query.selectKeys(Arrays.asList("objectId", "title", "cover"));
                    query.whereEqualTo("organization",
                            ParseObject.createWithoutData(Organization.class, mOrganizationId));
                    query.setLimit(3);
                    query.orderByDescending("signupendtime");

                    List<Campaign> data = query.find();

                    subscriber.onNext(data);
                    subscriber.onCompleted();

                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).map(
                new Func1<List<Campaign>, List<CampaignRecommendEntity>>() {
                    @Override
                    public List<CampaignRecommendEntity> call(List<Campaign> data) {
                        // Returns null rather than an empty list when nothing matched; onNext
                        // treats both as no campaigns.
                        List<CampaignRecommendEntity> result = null;
                        if (null != data && data.size() != 0) {
                            result = new ArrayList<>();
                            for (Campaign d : data) {
                                CampaignRecommendEntity e = new CampaignRecommendEntity();
                                e.setId(d.getObjectId());

                                e.setTitle(d.getTitle());
                                if (null != d.getCover()) {
                                    e.setPic(d.getCover().getCoverUrl());
                                }
                                result.add(e);
                            }
                        }

                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CampaignRecommendEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<CampaignRecommendEntity> data) {
                        // With 3 rows the layout and "more" show and the first two are added. With
                        // 1 row the layout shows, "more" is hidden and the single item is added.
                        // With none the layout is hidden and the list is untouched.
                        if (null == data || data.size() == 0) {
                            mEntity.setShowCampaignLayout(false);
                        } else {
                            mEntity.setShowCampaignLayout(true);
                            // three are fetched so that a "more" entry can be shown; two are displayed
                            if (data.size() > 2) {
                                mEntity.setShowCampaignMore(true);
                            } else {
                                mEntity.setShowCampaignMore(false);
                            }

                            // subList is a view of the mapped list; addAll copies its elements
                            // into the bound list, which notifies the registered list callbacks.
                            mCampaignList
                                    .addAll(data.subList(0,
                                            data.size() > 2
                                                    ? 2 : data.size()));

                        }
                    }
                });
    }

    /**
     * Mirrors loadOrgCampaign for summaries, ordered newest createtime first.
     */
    private void loadOrgSummary() {

        if (null != mOrgSummarySub) {
            mOrgSummarySub.unsubscribe();
            mOrgSummarySub = null;
        }

        mOrgSummarySub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignSummary>>() {

            @Override
            public void call(Subscriber<? super List<CampaignSummary>> subscriber) {
                try {
                    ParseQuery<CampaignSummary> query =
                            ParseQuery.getQuery(CampaignSummary.class);

                    query.selectKeys(Arrays.asList("objectId",
                            "title", "cover"));
                    query.setLimit(3);
                    query.orderByDescending("createtime");
                    ParseQuery<Campaign> campaignQuery = ParseQuery.getQuery(Campaign.class);

                    campaignQuery.whereEqualTo("organization",
                            ParseObject.createWithoutData(Organization.class, mOrganizationId));

                    // Summaries are matched through a subquery, so only those whose campaign
                    // belongs to this organization are returned.
                    query.whereMatchesQuery("campaign", campaignQuery);

                    List<CampaignSummary> data = query.find();

                    subscriber.onNext(data);
                    subscriber.onCompleted();

                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).map(
                new Func1<List<CampaignSummary>, List<CampaignRecommendEntity>>() {
                    @Override
                    public List<CampaignRecommendEntity> call(List<CampaignSummary> data) {

                        List<CampaignRecommendEntity> result = null;
                        if (null != data && data.size() != 0) {
                            result = new ArrayList<>();
                            for (CampaignSummary d : data) {
                                CampaignRecommendEntity e = new CampaignRecommendEntity();
                                e.setId(d.getObjectId());

                                e.setTitle(d.getTitle());
                                if (null != d.getCover()) {
                                    e.setPic(d.getCover().getCoverUrl());
                                }

                                result.add(e);
                            }
                        }

                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CampaignRecommendEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<CampaignRecommendEntity> data) {
                        // Same rules as for campaigns: at most two are shown, and "more" appears
                        // when three came back.
                        if (null == data || data.size() == 0) {
                            mEntity.setShowSummaryLayout(false);
                        } else {
                            mEntity.setShowSummaryLayout(true);
                            if (data.size() > 2) {
                                mEntity.setShowSummaryMore(true);
                            } else {
                                mEntity.setShowSummaryMore(false);
                            }

                            mSummaryList.addAll(
                                    data.subList(0, data.size() > 2
                                            ? 2 : data.size()));

                        }
                    }
                });
    }

    /**
     * Derives one status from all of the current user's applies to this organization, and writes
     * it only if the entity still holds -1.
     */
    private void loadUserApply() {

        if (null != mUserApplySub) {
            mUserApplySub.unsubscribe();
            mUserApplySub = null;
        }

        mUserApplySub = rx.Observable.create(new rx.Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Stays -1 when the user has no apply, or only applies whose status is none of the
                // three checked.
                int applyStatus = -1;
                ParseQuery<UserApply> query;

                try {
                    query = ParseQuery.getQuery(UserApply.class);

                    query.selectKeys(Arrays.asList("status"));
                    query.whereEqualTo("user", ParseUser.getCurrentUser());
                    query.whereEqualTo("organization",
                            ParseObject.createWithoutData(Organization.class,
                                    mOrganizationId));
                    List<UserApply> data = query.find();
                    // accepted (1) wins over pending (0), pending over rejected (2)
                    if (data != null && data.size() > 0) {
                        for (UserApply e : data) {
                            if (UserApply.STATUS_PASS == e.getStatus()) {
                                applyStatus = 1;
                                break;
                            }
                        }

                        // Reached only when no apply passed. The rejected scan runs only if no
                        // pending apply was found either, e.g. statuses [refuse, idle] give 0.
                        if (1 != applyStatus) {

                            for (UserApply e : data) {
                                if (e.getStatus() == UserApply.STATUS_IDLE) {
                                    applyStatus = 0;
                                    break;
                                }
                            }

                            if (0 != applyStatus) {
                                for (UserApply e : data) {
                                    if (UserApply.STATUS_REFUSE == e.getStatus()) {
                                        applyStatus = 2;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    subscriber.onNext(applyStatus);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    // A ParseException is printed, and neither onNext nor onError runs, so the
                    // entity's status stays unchanged.
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(Integer data) {
                        if (null != data) {
                            // Only an unset status is replaced, so a 1 set by doParseOrganization
                            // for the admin, or a 0 set by a join made meanwhile, is kept.
                            if (-1 == mEntity.getApplyStatus()) {
                                mEntity.setApplyStatus(data);
                            }
                        }
                    }
                });
    }

    /**
     * Tells the admin about the new apply in the background; without a loaded admin no message is
     * sent.
     */
    private void sendNotification(UserApply userApply) {
        if (null == mAdmin || null == mAdmin.getUser()) {
            return;
        }

        // The message goes from the current user to the admin as a verify-type notice linked to
        // the saved apply. Its text is the user's display name and the organization name around
        // fixed wording, and it is saved in the background with no callback.
        Message message = new Message();
        User user = new User(ParseUser.getCurrentUser());

        message.setFrom(user.getUser());
        message.setTo(mAdmin.getUser());
        message.setRead(false);
        message.setContent(user.getShowName() + "申请加入"
                        + mEntity.getName()
                        + ",请审核 !");
        message.setType(Message.MESSAGE_TYPE_VERIFY);
        message.setUserApply(userApply);
        message.saveInBackground();
    }

}
