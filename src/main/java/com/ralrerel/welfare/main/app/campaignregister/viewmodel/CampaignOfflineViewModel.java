/*
 * Loads one campaign for an admin screen and can take it down. loadIntent reads the campaign id
 * from the activity intent and, when there is one, fetches the detail on an IO thread and copies
 * it into a CampaignDetailEntity that the view layer observes through
 * addCampaignDetailPropertyChange. doOfflineCampaign saves softDeleted = 1 for that id and, on
 * success, updates the entity's publish status so the view follows. Both requests show the shared
 * progress dialog and pass Parse errors to doParseError; a request started again cancels its
 * earlier run, and detach cancels both. The entity is created in onAttach, so callbacks can only
 * be added after attach.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.parse.ParseException;
import com.ralrerel.welfare.main.app.main.logic.IGetDataLogic;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动下架（管理员审核新发布的活动）ViewModel：加载活动详情，确认后把活动标记为已下架
 */
public class CampaignOfflineViewModel extends BaseViewModel<BaseActivity> implements ICampaignOfflineViewModel {

    /**
     * softDeleted 为 1 表示活动已下架，列表查询会把它排除
     */
    private static final int STATUS_OFFLINE = 1;

    private BaseActivity mActivity;
    private CampaignDetailEntity mCampaignEntity;
    private IGetDataLogic mLogic;
    /**
     * Set by loadIntent; while it is null or empty, doOfflineCampaign returns without doing
     * anything.
     */
    private String mCampaignId;
    /**
     * Kept so a repeated load cancels the previous one and onDetach can cancel both requests.
     */
    private Subscription mCampaignDetailSub;
    private Subscription mOfflineSub;

    public CampaignOfflineViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
        mLogic = new GetDataLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Created here, so the view layer registers its callback on the entity during attach.
        mCampaignEntity = new CampaignDetailEntity();
    }

    @Override
    public void addCampaignDetailPropertyChange(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCampaignEntity, callback);
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        // If the activity has no intent, the id from an earlier call is kept; a missing extra
        // gives null, which leads to the notice below.
        if (intent != null) {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        if (TextUtils.isEmpty(mCampaignId)) {
            mToastMessage.set("该活动已不存在");
        } else {
            getCampaignDetail();
        }
    }

    private void getCampaignDetail() {
        // Cancels an unfinished earlier load so that only the latest result is written into the
        // entity.
        if (mCampaignDetailSub != null) {
            mCampaignDetailSub.unsubscribe();
        }
        mProgressDialog.setShow(true);
        // The Parse call blocks, so it runs on the IO scheduler and the results come back on the
        // main thread, where the entity and dialog are changed.
        mCampaignDetailSub = rx.Observable.create(new rx.Observable.OnSubscribe<Campaign>() {
            @Override
            public void call(Subscriber<? super Campaign> subscriber) {
                try {
                    subscriber.onNext(mLogic.getCampaignDetail(mCampaignId));
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Campaign>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed in both onCompleted and onError, since exactly one
                        // of them ends the stream.
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        Logger.e(e, "getCampaignDetail err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(Campaign campaign) {
                        // A null campaign is ignored by covertCampaignToEntity, leaving the page
                        // as it was.
                        covertCampaignToEntity(campaign);
                    }
                });
    }

    /**
     * Copies what the detail page shows; optional parts that are null leave the views as they are.
     */
    private void covertCampaignToEntity(Campaign data) {
        if (data == null) {
            return;
        }
        // An exception while copying is logged and stops the copy part way, so the fields set
        // before it keep their new values.
        try {
            // The id comes from the intent, not from the fetched object.
            mCampaignEntity.setId(mCampaignId);
            if (data.getTagList() != null) {
                mCampaignEntity.setCampaignmarks(data.getTagList());
            }
            mCampaignEntity.setTitle(data.getTitle());
            if (data.getReadNumber() != null) {
                mCampaignEntity.setReadcount(data.getReadNumber());
            }
            if (data.getCover() != null) {
                mCampaignEntity.setPic(data.getCover().getCoverUrl());
            }
            User user = data.getContact();
            if (user != null) {
                mCampaignEntity.setContactid(user.getUser().getObjectId());
                mCampaignEntity.setOwnerhead(user.getIcon());
                mCampaignEntity.setOwnername(user.getShowName());
                mCampaignEntity.setContact(user.getPhone());
                mCampaignEntity.setLeader(user.isLeader());
            }
            if (data.getCreatedAt() != null) {
                // Dates reach the entity as text in the full date-time format, not as Date
                // objects.
                mCampaignEntity.setPublishdate(DateUtils.formatDateTime(data.getCreatedAt(), DateUtils.DATE_TIME_TYPE_FULL));
            }
            if (data.getAddress() != null) {
                mCampaignEntity.setCampaignplace(data.getAddress().getAddress());
            }
            if (data.getSignUpEndTime() != null) {
                mCampaignEntity.setDeadlinedate(DateUtils.formatDateTime(data.getSignUpEndTime(), DateUtils.DATE_TIME_TYPE_FULL));
            }
            if (data.getCollectionDateTime() != null) {
                mCampaignEntity.setSetdate(DateUtils.formatDateTime(data.getCollectionDateTime(), DateUtils.DATE_TIME_TYPE_FULL));
            }
            if (data.getGatherAddress() != null) {
                mCampaignEntity.setSetplace(data.getGatherAddress().getAddress());
            }
            mCampaignEntity.setContent(data.getContent());
            // The publish status mirrors softDeleted, so the view can tell a campaign already
            // taken down (value 1).
            mCampaignEntity.setPublishStatus(data.getSoftDeleted());
        } catch (Exception e) {
            Logger.e(e, "covertCampaignToEntity err");
        }
    }

    /**
     * Marks the campaign as taken down on the server; the button shows the new state once the
     * save has gone through.
     */
    @Override
    public void doOfflineCampaign() {
        if (TextUtils.isEmpty(mCampaignId)) {
            return;
        }
        // A second request while one is running cancels the first.
        if (mOfflineSub != null) {
            mOfflineSub.unsubscribe();
        }
        mProgressDialog.setShow(true);
        mOfflineSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // createWithoutData builds a reference by id only, so save() sends just the
                    // changed softDeleted field instead of the whole campaign.
                    Campaign campaign = Campaign.createWithoutData(Campaign.class, mCampaignId);
                    campaign.setSoftDeleted(STATUS_OFFLINE);
                    campaign.save();
                    // The emitted value carries no data; onNext only signals that save() returned
                    // without an exception.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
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
                        // For a missing campaign doParseError then sets the toast again, so its
                        // not-found notice replaces this text.
                        mToastMessage.set("下架失败 " + e.getMessage());
                        Logger.e(e, "doOfflineCampaign err");
                        doParseError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Changed only after the server save succeeded, so the view never shows an
                        // offline state that was not stored.
                        mCampaignEntity.setPublishStatus(STATUS_OFFLINE);
                        mToastMessage.set("下架成功");
                    }
                });
    }

    /**
     * A lost session sends the user to sign in; a missing campaign shows a notice.
     */
    private void doParseError(Throwable err) {
        if (err instanceof ParseException) {
            int code = ((ParseException) err).getCode();
            // Both codes mean the session can no longer be used; NEW_TASK | CLEAR_TASK starts
            // sign-in in a fresh task and clears the current back stack.
            if (code == ParseException.SESSION_MISSING || code == ParseException.INVALID_SESSION_TOKEN) {
                Intent intent = new Intent();
                intent.setClass(mActivity, AccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
            } else if (code == ParseException.OBJECT_NOT_FOUND) {
                mToastMessage.set("该活动已不存在");
            }
        }
    }

    @Override
    protected void onDetach() {
        // Cancelling both keeps late results from changing the entity or the dialog after detach.
        if (mCampaignDetailSub != null) {
            mCampaignDetailSub.unsubscribe();
        }
        if (mOfflineSub != null) {
            mOfflineSub.unsubscribe();
        }
        super.onDetach();
    }
}
