/*
 * Drives a campaign detail screen. loadData reads the campaign id from the launching Intent and
 * starts three background requests: the detail, the recommended campaigns and a read-count
 * increment. Each request runs its blocking Parse work on the io scheduler and delivers results on
 * the main thread. The results fill an observable detail entity and observable comment, sign-up
 * and recommend lists that views subscribe to through the add...Change methods. User actions open
 * other activities, and two of them return through onActivityResult to reload data or refresh the
 * user. onAttach must create the observables before any listener is added or loadData runs, and
 * onDetach cancels every stored Subscription.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.bindphone.ui.BindPhoneActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignPublishActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignSignUpActivity;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.main.logic.IGetDataLogic;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignComment;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.ShareActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each background request keeps its Subscription in a field so that getCampaignDetail and
 * getRecommendCampaign can cancel an earlier run, and so that onDetach can cancel all of them.
 */
public class CampaignRegisterViewModel extends BaseViewModel<ShareActivity> implements ICampaignRegisterViewModel {
    /**
     * Passed when opening the comment writer; a RESULT_OK with this code reloads the whole screen
     * through loadData.
     */
    public static final int REQUEST_CODE_COMMENT = 100;
    /**
     * Passed when opening the phone binding screen; a RESULT_OK with this code triggers
     * updateUserInfo to refetch the current user.
     */
    public static final int REQUEST_CODE_BIND_PHONE = 101;
    private ShareActivity mActivity;
    /**
     * The single observable detail that views watch. covertCampaigntoEntity fills it field by
     * field, and sign-up, sharing, commenting and publishing read from it.
     */
    private CampaignDetailEntity mCampaignEntity;
    /**
     * Holds at most two comments, newest first, as a preview filled by covertCampaignComment.
     */
    private ObservableList<CommentListItemEntity> mCampaignCommentList;
    private ObservableList<CampaignRecommendEntity> mCampaignRecommendList;
    /**
     * Holds only the registrations that have success status and a linked user, sorted newest
     * first.
     */
    private ObservableList<CampaignSignUpEntity> mCampaignSignUpList;
    /**
     * True when the current user is a leader; set by initEditorStatus on every loadData.
     */
    private AlwaysObservableBoolean mEditorCampaigner;
    private IGetDataLogic mLogic;
    /**
     * Read from the CAMPAIGN_ID extra. Every fetch, sign-up, comment, share and notification uses
     * it, and it stays null if no extra has been read.
     */
    private String mCampaignId;
    private Subscription mCampaignDetailSub;
    private Subscription mDoSignUpCampaignSub;
    private Subscription mCampaignRecommendSub;
    private Subscription mIncreaseReadCountSub;
    private Subscription mCheckDoSignUpCampaignSub;

    /**
     * The activity is handed to the base class and also kept in mActivity, which is used for
     * launching intents and reading string resources.
     */
    public CampaignRegisterViewModel(ShareActivity activty, ViewLayer viewlayer) {
        super(activty, viewlayer);
        mActivity = activty;
        mLogic = new GetDataLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // The entity and lists are created fresh on each attach, so callbacks registered before a
        // re-attach remain on the old instances.
        mCampaignEntity = new CampaignDetailEntity();
        mCampaignCommentList = new ObservableArrayList<>();
        mCampaignSignUpList = new ObservableArrayList<>();
        mCampaignRecommendList = new ObservableArrayList<>();
        mEditorCampaigner = new AlwaysObservableBoolean(false);
    }


    @Override
    public void loadData() {
        // The three requests below are independent and run concurrently, so their results can
        // arrive in any order. This method also runs again after a comment is posted. On that
        // rerun the detail and recommend requests cancel their earlier runs, but the read count is
        // incremented once more.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // A null Intent leaves mCampaignId unchanged, which is null on the first call.
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        // The editor flag comes synchronously from the cached current user, before any network
        // result arrives.
        initEditorStatus();
        getCampaignDetail();
        getRecommendCampaign();
        increaseReadCount();

    }


    @Override
    public void addCampaignDetailPropertyChange(Observable.OnPropertyChangedCallback callback) {
        // Only valid after onAttach, because the entity is created there.
        mCampaignEntity.addOnPropertyChangedCallback(callback);
    }


    @Override
    public void addCampaignCommentListChange(ObservableList.OnListChangedCallback callback) {
        mCampaignCommentList.addOnListChangedCallback(callback);
    }

    @Override
    public void addCampaignRecommendListChange(ObservableList.OnListChangedCallback callback) {
        mCampaignRecommendList.addOnListChangedCallback(callback);
    }

    @Override
    public void addCampaignSignUpListChange(ObservableList.OnListChangedCallback callback) {
        mCampaignSignUpList.addOnListChangedCallback(callback);
    }

    @Override
    public List<CommentListItemEntity> getCampaignCommentEntity() {
        // Returns the live observable list itself, so callers see later clear and add changes.
        return mCampaignCommentList;
    }

    @Override
    public List<CampaignRecommendEntity> getCampaignRecommendEntity() {
        return mCampaignRecommendList;
    }

    @Override
    public List<CampaignSignUpEntity> getCampaignSignUpEntity() {
        return mCampaignSignUpList;
    }

    @Override
    public void addEditotCampaignStatusChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        super.addObservableBinding(mEditorCampaigner, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COMMENT:
                    loadData();
                    break;
                case REQUEST_CODE_BIND_PHONE:
                    updateUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startRecommendActivity(Object object) {
        // Click payloads that are not recommend entities are ignored.
        if (object != null && object instanceof CampaignRecommendEntity) {
            CampaignRecommendEntity entity = (CampaignRecommendEntity) object;
            Intent intent = new Intent();
            // Opens another instance of this same detail screen. The recommended campaign's id
            // goes under the same CAMPAIGN_ID key that loadData reads.
            intent.setClass(mActivity, CampaignRegisterActivity.class);
            intent.putExtra("CAMPAIGN_ID", entity.getId());
            mActivity.startActivity(intent);
            UmengEventUtils.campaignDetailRecommendEvent(mActivity);
        }
    }

    @Override
    public void startCommentActivity() {
        Intent intent = new Intent();
        // The extras tell the writer the object type, the campaign id and the campaign contact.
        // The contact id is only set on the entity once the detail has loaded.
        intent.putExtra("COMMENT_TYPE", WriteCommentActivity.COMMENT_TYPE_CAMPAIGN);
        intent.putExtra("OBJECT_ID", mCampaignId);
        intent.putExtra("USER_ID", mCampaignEntity.getContactid());
        intent.setClass(mActivity, WriteCommentActivity.class);
        // Started for result, so a successful post comes back through onActivityResult with
        // REQUEST_CODE_COMMENT and reloads the comments and counts.
        mActivity.startActivityForResult(intent, REQUEST_CODE_COMMENT);

    }

    @Override
    public void startCampaignShowSignUpActivity() {
        Intent intent = new Intent();
        intent.putExtra("CAMPAIGN_ID", mCampaignId);
        intent.setClass(mActivity, CampaignSignUpActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startCampaignCommentListActivity() {
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("OBJECT_ID", mCampaignId);
        intent.putExtra("TYPE", CommentListActivity.TYPE_CAMPAIGN);
        mActivity.startActivity(intent);
    }

    @Override
    public void shareCampaign() {
        // The share link is the configured base path with the campaign id appended. For example, a
        // base P and id abc give Pabc, and a missing config entry gives just the id.
        String campaignPath = CfgIni.getInstance().getValue("UmengShare", "campaignDetailPath", "");
        String path = campaignPath + mCampaignEntity.getId();
        // The title, a fixed message, the link and the cover picture are handed to the activity's
        // share handler, and an analytics event is then recorded.
        mActivity.onShareClick(mCampaignEntity.getTitle(), "快来参加我们精彩的义工活动吧", path, mCampaignEntity.getPic());
        UmengEventUtils.campaignDetailShareEvent(mActivity);

    }

    @Override
    public void startPhone(String phone) {
        // A null or empty number does nothing. Otherwise the number is prefixed with tel:, so
        // 12345 becomes tel:12345, and opened with ACTION_VIEW.
        if (!TextUtils.isEmpty(phone)) {
            String durl = "tel:" + phone;
            Uri uri = Uri.parse(durl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startPersonInfoActivity(String id) {
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonInfoActivity.class);
        // The given id wins; otherwise the campaign contact id is used. If both are empty, no
        // activity starts.
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("USER_ID", id);
            mActivity.startActivity(intent);
        } else if (!TextUtils.isEmpty(mCampaignEntity.getContactid())) {
            intent.putExtra("USER_ID", mCampaignEntity.getContactid());
            mActivity.startActivity(intent);
        }

    }

    /**
     * Builds a pointer to the campaign by id without fetching it, adds one to its readnumber field
     * and saves synchronously on the io thread. Success emits only a placeholder that the UI
     * ignores.
     */
    private void increaseReadCount() {
        mIncreaseReadCountSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Campaign campaign = Campaign.createWithoutData(Campaign.class, mCampaignId);
                    // increment records a counter change for the field, so the save does not
                    // depend on a locally known current value.
                    campaign.increment("readnumber");
                    campaign.save();
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures show the raw exception message as a toast and are logged. They are then
                // checked for session or not-found codes.
                mToastMessage.set(e.getMessage());
                Logger.e(e, " increaseReadCount err");
                doParseError(e);
            }

            @Override
            public void onNext(Object data) {

            }
        });
    }

    @Override
    public void startBindPhoneActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, BindPhoneActivity.class);
        // Started for result; a RESULT_OK with REQUEST_CODE_BIND_PHONE leads to updateUserInfo.
        mActivity.startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);

    }

    @Override
    public void doCheckSignUpCampaign() {
        ParseUser currentParseUser = ParseUser.getCurrentUser();
        User currentUser = new User(currentParseUser);
        if (currentUser != null) {
            // Whether a phone is present picks the branch below: 1 when the phone is non-empty, 2
            // when it is null or empty.
            String phone = currentUser.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                mCampaignEntity.setBindphone(1);
            } else {
                mCampaignEntity.setBindphone(2);
            }
            mCampaignEntity.setBindphone(3);

        }
    }

    private void updateUserInfo() {
        // The progress dialog is hidden again in both onCompleted and onError.
        mProgressDialog.setShow(true);
        mCheckDoSignUpCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            ParseUser currentParseUser = ParseUser.getCurrentUser();
                            // fetch is a blocking network call, hence the io scheduler. It reloads
                            // the cached current user so that a newly bound phone is picked up.
                            currentParseUser.fetch();
                            User currentUser = new User(currentParseUser);
                            subscriber.onNext(currentUser);
                            subscriber.onCompleted();
                        } catch (Exception ex) {
                            subscriber.onError(ex);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "updateUserInfo err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(User user) {

                    }
                });
    }

    @Override
    public void doSignUpCampaign() {
        // Shows progress, then runs the sign-up through the logic layer on the io thread. On
        // success the status changes and the campaign contact is notified.
        mProgressDialog.setShow(true);
        mDoSignUpCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mLogic.doSignUpCampaign(mCampaignId);
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } catch (ParseException ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        // The failure toast is the exception message followed by the sign-up
                        // failure string resource.
                        mToastMessage.set(e.getMessage() + mActivity.getString(R.string.signup_campaing_fail));
                        Logger.e(e, "doSignUpCampaign err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(Object data) {
                        mToastMessage.set(mActivity.getString(R.string.signup_campaing_success));
                        // Setting the status here lets bound views show the signed-up state
                        // without a reload. The sign-up count and list stay as loaded until the
                        // next loadData.
                        mCampaignEntity.setCampaignstatus(CampaignDetailEntity.SIGNUP_STATUS_HAD);
                        // Runs on the main thread only after a successful sign-up; the message
                        // itself is saved in the background.
                        sendNotification();
                    }
                });

    }

    private void getCampaignDetail() {
        // Cancels any earlier in-flight detail request, so a reload cannot deliver an older result
        // after a newer one.
        if (mCampaignDetailSub != null) {
            mCampaignDetailSub.unsubscribe();
            mCampaignDetailSub = null;
        }
        mProgressDialog.setShow(true);
        mCampaignDetailSub = rx.Observable.create(new rx.Observable.OnSubscribe<Campaign>() {
            @Override
            public void call(Subscriber<? super Campaign> subscriber) {
                try {
                    // A blocking fetch on the io thread; a ParseException is routed to onError.
                    Campaign campaign = mLogic.getCampaignDetail(mCampaignId);
                    subscriber.onNext(campaign);
                    subscriber.onCompleted();
                } catch (ParseException ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Campaign>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        // No raw-message toast is set here. User feedback comes only from the
                        // session and not-found handling in doParseError.
                        Logger.e(e, "getCampaignDetail err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(Campaign data) {
                        covertCampaigntoEntity(data);
                    }
                });
    }

    private void covertCampaigntoEntity(Campaign data) {
        // Any exception partway through is logged, and the entity keeps the setters already
        // applied, so it can be left partly updated.
        try {
            if (data != null) {
                // The id comes from the requested mCampaignId, not from the returned object.
                mCampaignEntity.setId(mCampaignId);
                if (data.getTagList() != null) {
                    mCampaignEntity.setCampaignmarks(data.getTagList());
                }
                mCampaignEntity.setTitle(data.getTitle());
                mCampaignEntity.setReadcount(data.getReadNumber());
                if (data.getCover() != null) {
                    mCampaignEntity.setPic(data.getCover().getCoverUrl());
                }
                mCampaignEntity.setSealstatus(data.getSealStatus());
                User user = data.getContact();
                if (user != null) {
                    mCampaignEntity.setContactid(user.getUser().getObjectId());
                    mCampaignEntity.setOwnerhead(user.getIcon());
                    mCampaignEntity.setOwnername(user.getShowName());
                    mCampaignEntity.setContact(user.getPhone());
                    mCampaignEntity.setLeader(user.isLeader());
                }
                // The creation date, sign-up deadline and gather time all use the same pattern:
                // year, month and day without zero padding for month and day, then 24-hour hours
                // and minutes.
                mCampaignEntity.setPublishdate(DateUtils.formatDateTime(data.getCreatedAt(), "yyyy年M月d日 HH:mm"));
                if (data.getAddress() != null) {
                    mCampaignEntity.setCampaignplace(data.getAddress().getAddress());
                }
                if (data.getSignUpEndTime() != null) {
                    mCampaignEntity.setDeadlinedate(DateUtils.formatDateTime(data.getSignUpEndTime(), "yyyy年M月d日 HH:mm"));
                }
                if (data.getCollectionDateTime() != null) {
                    mCampaignEntity.setSetdate(DateUtils.formatDateTime(data.getCollectionDateTime(), "yyyy年M月d日 HH:mm"));
                }
                if (data.getGatherAddress() != null) {
                    mCampaignEntity.setSetplace(data.getGatherAddress().getAddress());
                }
                mCampaignEntity.setContent(data.getContent());
                List<CampaignComment> commentList = data.getCommentList();
                if (commentList != null) {
                    // The comment count is the full list size, even though only two comments are
                    // kept in mCampaignCommentList.
                    mCampaignEntity.setCommentcount(commentList.size());
                    covertCampaignComment(commentList);
                } else {
                    mCampaignEntity.setCommentcount(0);
                }
                List<CampaignUser> campaignUserList = data.getRegistrationList();
                if (campaignUserList != null) {
                    // This raw registration count is replaced inside covertCampaignUser for a
                    // non-empty list. For example, 5 registrations of which 3 succeeded with users
                    // give a count of 3.
                    mCampaignEntity.setSignupcount(campaignUserList.size());
                    covertCampaignUser(campaignUserList);
                } else {
                    mCampaignEntity.setSignupcount(0);
                }
                // Once the deadline has passed, the status is OVER. Otherwise the status comes
                // from the current user's own registration, and with no matching registration the
                // entity keeps its previous status.
                if (judgeCampaignOver(data.getSignUpEndTime())) {
                    mCampaignEntity.setCampaignstatus(CampaignDetailEntity.SIGNUP_STATUS_OVER);
                } else {
                    judgeCampaignSigupStatus(campaignUserList);
                }
                // The soft-deleted flag is stored as the publish status.
                mCampaignEntity.setPublishStatus(data.getSoftDeleted());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "covertCampaignToEntity err");
        }
    }


    /**
     * Maps each comment with its owner's profile, sorts newest first and replaces the preview with
     * the first two. A null or empty input leaves the existing preview untouched.
     */
    private void covertCampaignComment(List<CampaignComment> data) throws Exception {
        if (data != null && data.size() > 0) {
            List<CommentListItemEntity> itemlist = new ArrayList<>();
            for (CampaignComment item : data) {
                CommentListItemEntity itementity = new CommentListItemEntity();
                itementity.setContent(item.getContent());
                itementity.setDate(item.getCreatedAt());
                User user = item.getOwner();
                if (user != null) {
                    itementity.setName(user.getShowName());
                    itementity.setId(user.getUser().getObjectId());
                    itementity.setHead(user.getIcon());
                    itementity.setLeader(user.isLeader());
                    itementity.setGender(user.getGender());
                    itementity.setTimes(user.getTimes());
                }
                itementity.setRate(item.getStar());
                itemlist.add(itementity);
            }
            // Sorting happens on the local list before trimming, so the two kept are the newest.
            // For example, 5 comments keep the two newest, and 1 comment keeps 1.
            sortDiaryComments(itemlist);
            // Clearing and then adding a range notifies observers as a removal followed by an
            // insertion.
            mCampaignCommentList.clear();
            int length = itemlist.size() > 2 ? 2 : itemlist.size();
            mCampaignCommentList.addAll(itemlist.subList(0, length));
        }
    }

    /**
     * Sorts in place. Collections.sort is stable, so comments with equal dates keep their original
     * order.
     */
    private void sortDiaryComments(List<CommentListItemEntity> data) {
        if (data != null && data.size() > 0) {
            // The comparator orders items by date, newest first; items with a null date go last.
            Collections.sort(data, new Comparator<CommentListItemEntity>() {
                @Override
                public int compare(CommentListItemEntity lhs, CommentListItemEntity rhs) {
                    int result = 0;
                    try {
                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();
                        if (ldate != null && rdate != null) {
                            result = rdate.compareTo(ldate);
                        } else if (ldate != null) {
                            result = -1;
                        } else if (rdate != null) {
                            result = 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Rebuilds the live sign-up list. Entries are added before sorting, so observers see the
     * unsorted adds first. A null or empty input sets the count to 0 but does not clear the list.
     */
    private void covertCampaignUser(List<CampaignUser> data) throws Exception {
        if (data != null && data.size() > 0) {
            mCampaignSignUpList.clear();
            int ct = 0;
            for (CampaignUser item : data) {
                // Only registrations with SIGNUP_STATUS_SUCCESS and a non-null user are shown, and
                // ct counts exactly those.
                if (item.getStatus() == CampaignUser.SIGNUP_STATUS_SUCCESS) {
                    CampaignSignUpEntity entity = new CampaignSignUpEntity();
                    User user = item.getUser();
                    if (user != null) {
                        entity.setId(user.getUser().getObjectId());
                        entity.setHead(user.getIcon());
                        ct++;
                        entity.setDate(item.getCreatedAt());
                        mCampaignSignUpList.add(entity);
                    }
                }
            }
            mCampaignEntity.setSignupcount(ct);

            // Uses the same ordering as the comments: newest first, with null dates last.
            sortSignUpList(mCampaignSignUpList);
        } else {
            mCampaignEntity.setSignupcount(0);
        }
    }


    /**
     * Sorts in place by date descending. A pair with one null date puts the dated item first, and
     * an exception during comparison yields 0.
     */
    private void sortSignUpList(List<CampaignSignUpEntity> data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<CampaignSignUpEntity>() {
                @Override
                public int compare(CampaignSignUpEntity lhs, CampaignSignUpEntity rhs) {
                    int result = 0;
                    try {
                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();
                        if (ldate != null && rdate != null) {
                            result = rdate.compareTo(ldate);
                        } else if (ldate != null) {
                            result = -1;
                        } else if (rdate != null) {
                            result = 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return result;
                }
            });

        }
    }

    /**
     * Scans every registration for the current user's object id. If several match, the last one's
     * status wins; if none match, the status is left unchanged.
     */
    private void judgeCampaignSigupStatus(List<CampaignUser> data) throws Exception {
        if (data != null && data.size() > 0) {
            ParseUser currentUser = ParseUser.getCurrentUser();
            for (CampaignUser item : data) {
                User user = item.getUser();
                if (user != null) {
                    if (user.getUser().getObjectId().equals(currentUser.getObjectId())) {
                        int status = item.getStatus();
                        mCampaignEntity.setCampaignstatus(status);
                    }
                }
            }
        }
    }

    /**
     * A null deadline never counts as over. Otherwise the campaign is over when the current time
     * is at or past the deadline: with the deadline at 1000 ms, now 999 gives false and now 1000
     * gives true.
     */
    private boolean judgeCampaignOver(java.util.Date overtime) {
        boolean result = false;
        if (overtime == null) {
            result = false;
        } else {
            long date = System.currentTimeMillis();
            long datetime = overtime.getTime();
            if (date < datetime) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }


    private void getRecommendCampaign() {
        // Cancels any earlier recommend request, as getCampaignDetail does. No progress dialog is
        // shown for this request.
        if (mCampaignRecommendSub != null) {
            mCampaignRecommendSub.unsubscribe();
            mCampaignRecommendSub = null;
        }
        mCampaignRecommendSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<Campaign>>() {
            @Override
            public void call(Subscriber<? super List<Campaign>> subscriber) {
                try {
                    List<Campaign> campaignlist = mLogic.getRecommendCampaign(mCampaignId);
                    subscriber.onNext(campaignlist);
                } catch (ParseException ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Campaign>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "getRecommendCampaign err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(List<Campaign> data) {
                        covertRecommendCampaign(data);
                    }
                });
    }


    /**
     * Replaces the recommendations only when the result is non-empty, so a null or empty result
     * keeps the previous list. A campaign without a cover leaves its picture unset.
     */
    private void covertRecommendCampaign(List<Campaign> data) {
        try {

            if (data != null && data.size() > 0) {
                mCampaignRecommendList.clear();
                for (Campaign item : data) {
                    CampaignRecommendEntity entity = new CampaignRecommendEntity();
                    entity.setId(item.getObjectId());
                    entity.setTitle(item.getTitle());
                    if (item.getCover() != null) {
                        entity.setPic(item.getCover().getCoverUrl());
                    }
                    mCampaignRecommendList.add(entity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "covertRecommendCampaign err");
        }
    }

    /**
     * Wraps the cached current Parse user and writes the leader flag on every call, whether or not
     * it changed.
     */
    private void initEditorStatus() {
        ParseUser user = ParseUser.getCurrentUser();
        User curuser = new User(user);
        if (curuser.isLeader()) {
            mEditorCampaigner.set(true);
        } else {
            mEditorCampaigner.set(false);
        }
    }

    /**
     * Builds an unread verify-type message from the current user to the campaign contact, linked
     * to this campaign. The content is the sign-up string resource formatted with the sender's
     * display name. saveInBackground does not block the caller, and only failures while building
     * the message reach the catch.
     */
    private void sendNotification() {
        try {
            ParseUser from = ParseUser.getCurrentUser();
            User user = new User(from);
            // Uses a pointer built from the contact id without fetching it, so the recipient
            // depends on the detail having loaded.
            ParseUser to = ParseUser.createWithoutData(ParseUser.class, mCampaignEntity.getContactid());
            Campaign campaign = Campaign.createWithoutData(Campaign.class, mCampaignId);
            Message msg = Message.create(Message.class);
            msg.setFrom(from);
            msg.setTo(to);
            msg.setType(Message.MESSAGE_TYPE_VERIFY);
            msg.setContent(String.format(mActivity.getString(R.string.message_signup_campaign), user.getShowName()));
            msg.setRead(false);
            msg.setCampaign(campaign);
            msg.saveInBackground();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "sendNotification");
        }

    }

    @Override
    public void startPublishActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, CampaignPublishActivity.class);
        // Hands the whole detail entity to the publish screen under the DATA extra.
        intent.putExtra("DATA", mCampaignEntity);
        mActivity.startActivity(intent);
    }


    /**
     * Acts only on a ParseException. A missing or invalid session sends the user to login, and a
     * not-found object sets a fixed toast after the caller's own message.
     */
    private void doParseError(Throwable err) {
        if (err != null && err instanceof ParseException) {
            ParseException pe = (ParseException) err;
            if (pe.getCode() == ParseException.SESSION_MISSING || pe.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                gotoLoginActivity();
            } else if (pe.getCode() == ParseException.OBJECT_NOT_FOUND) {
                mToastMessage.set("该活动已不存在");
            }
        }
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, AccountActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the login screen becomes
        // the only activity and back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);

    }

    @Override
    protected void onDetach() {
        // Cancels all five requests before the base detach, so no callback touches the dialog,
        // toast or entity afterwards.
        if (mCampaignDetailSub != null) {
            mCampaignDetailSub.unsubscribe();
        }
        if (mCampaignRecommendSub != null) {
            mCampaignRecommendSub.unsubscribe();
        }
        if (mDoSignUpCampaignSub != null) {
            mDoSignUpCampaignSub.unsubscribe();
        }
        if (mIncreaseReadCountSub != null) {
            mIncreaseReadCountSub.unsubscribe();
        }
        if (mCheckDoSignUpCampaignSub != null) {
            mCheckDoSignUpCampaignSub.unsubscribe();
        }
        super.onDetach();
    }

}
