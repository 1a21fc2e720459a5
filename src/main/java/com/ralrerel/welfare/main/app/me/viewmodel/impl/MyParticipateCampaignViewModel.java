/*
 * Backs a paged list of campaigns that a user has checked in to: either the user from the intent
 * extra "USER_ID" or, without one, the signed-in user. loadIntent sets the title and whether the
 * proof element shows, then raises the refresh flag. refreshData and loadMore call loadData, which
 * queries CampaignUser records on the io scheduler, maps them with convertCampaigns and updates
 * the observable list and RefreshMoreEntity flags on the main thread. Tapping a row opens the
 * campaign registration screen, and Parse session errors lead to the login screen.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.me.entity.RefreshMoreEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyParticipateCampaignViewModel;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.mine.MyParticipateCampaignEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.ObservableString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyParticipateCampaignViewModel extends BaseViewModel<BaseActivity> implements IMyParticipateCampaignViewModel {

    /**
     * Rows shown by the view: replaced on refresh and appended on load-more.
     */
    private ObservableList<MyParticipateCampaignEntity> mEntities;

    /**
     * The in-flight page query; loadData cancels it before starting another.
     */
    private Subscription mLoadCampaignSub;

    private BaseActivity mActivity;

    private  ObservableString mTitle;

    /**
     * Id from the intent extra "USER_ID"; null or empty means the signed-in user.
     */
    private String mUserId;

    /**
     * Whether the proof element is visible: true for the user's own list and false for another
     * user's.
     */
    private ObservableBoolean mShowProve;

    private RefreshMoreEntity mStatusEntity;

    /**
     * Query limit, and also the size a page must reach to count as full.
     */
    private int PAGE_SIZE = 10;

    public MyParticipateCampaignViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // The observables are created here, so the add...Callback methods and loadIntent depend on
        // onAttach having run.
        mEntities = new ObservableArrayList<>();
        mTitle = new ObservableString("");
        mShowProve=new ObservableBoolean(true);
        mStatusEntity = new RefreshMoreEntity();
    }

    @Override
    public void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        mTitle.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addMyParticipateCampaignChange(ObservableList.OnListChangedCallback callback) {
        mEntities.addOnListChangedCallback(callback);
    }

    @Override
    public void addShowProvePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        mShowProve.addOnPropertyChangedCallback(callback);
    }

    @Override
    public List<MyParticipateCampaignEntity> getMyParticipateCampaignEntity() {
        return mEntities;
    }

    @Override
    public void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback) {
        mStatusEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("USER_ID");
        }
        // Another user's list gets the friend-detail title and hides the proof element; the user's
        // own list shows it.
        if (!TextUtils.isEmpty(mUserId)) {
            mTitle.set(mActivity.getString(R.string.mine_friend_detail_participated_campaign));
            mShowProve.set(false);
        } else {
            mTitle.set(mActivity.getString(R.string.my_participate_campaign));
            mShowProve.set(true);
        }
        // Only raises the refresh flag; refreshData starts the actual query.
        mStatusEntity.setRefresh(true);
    }

    @Override
    public void refreshData() {
        loadData(0);
    }

    @Override
    public void loadMore() {
        // Skip equals the rows already loaded; for example, 10 loaded rows make the next query
        // skip 10 and fetch up to 10 more.
        loadData(mEntities.size());
    }


    private void loadData(final int skip) {
        if (mLoadCampaignSub != null) {
            mLoadCampaignSub.unsubscribe();
            mLoadCampaignSub = null;
        }

        // A refresh turns load-more off until the first page shows whether more may exist.
        if (skip == 0) {
            mStatusEntity.setMoreenable(false);
        }

        mLoadCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<MyParticipateCampaignEntity>>() {
            @Override
            public void call(Subscriber<? super List<MyParticipateCampaignEntity>> subscriber) {
                try {
                    ParseQuery<CampaignUser> query = ParseQuery.getQuery(CampaignUser.class);
                    ParseUser user = null;
                    // An empty or null USER_ID leaves user null, so the query falls back to the
                    // current user.
                    if (!TextUtils.isEmpty(mUserId)) {
                        user = ParseUser.createWithoutData(ParseUser.class, mUserId);
                    }
                    if(user!=null) {
                        query.whereEqualTo("user", user);
                    }else {
                        query.whereEqualTo("user", ParseUser.getCurrentUser());
                    }

                    // Keeps only checked-in records that point to a campaign, newest record first,
                    // and includes campaign so its seal status, begin time, title and cover arrive
                    // in one request.
                    List<CampaignUser> campaignUserList = query.whereEqualTo("checkIn", true)
                            .whereExists("campaign")
                            .selectKeys(Arrays.asList("checkIn", "campaign", "campaign.sealstatus", "campaign.begintime", "campaign.title",
                                    "campaign.cover"))
                            .include("campaign")
                            .orderByDescending("createdAt")
                            .setSkip(skip)
                            .setLimit(PAGE_SIZE)
                            .find();


                    subscriber.onNext(convertCampaigns(campaignUserList));
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MyParticipateCampaignEntity>>() {
            @Override
            public void onCompleted() {
                // Only a refresh clears its flag here; load-more outcomes are set in onNext.
                if (skip == 0)
                    mStatusEntity.setRefresh(false);//跟新数据结束.
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "");
                // A failed refresh ends both refresh and load-more; a failed load-more is marked
                // as failed. No toast is shown, only a log entry.
                if (skip == 0) {
                    mStatusEntity.setRefresh(false);//刷新结束
                    mStatusEntity.setMoreend(true);//加载更多结束
                } else {
                    mStatusEntity.setMorefail(true);//加载更多失败
                }
                doParseError(e);
            }

            @Override
            public void onNext(List<MyParticipateCampaignEntity> data) {
                // A refresh replaces the list, while load-more appends to it.
                if (skip == 0)
                    mEntities.clear();
                if (data != null && data.size() > 0) {
                    mEntities.addAll(data);
                }
                // Exactly PAGE_SIZE rows enables load-more: 10 rows turns it on, and fewer rows or
                // null turns it off.
                if (skip == 0) {
                    if (data != null && data.size() == PAGE_SIZE)
                        mStatusEntity.setMoreenable(true);
                    else
                        mStatusEntity.setMoreenable(false);
                } else {
                    // After load-more, a full page sets the complete flag; a shorter or null page
                    // calls setMoreend with false.
                    if (data != null && data.size() == PAGE_SIZE)
                        mStatusEntity.setMorencomplete(true);
                    else
                        mStatusEntity.setMoreend(false);
                }
                // The empty flag follows the whole list, so a short later page never marks it
                // empty.
                if (mEntities.size() <= 0)
                    mStatusEntity.setEmpty(true);
                else
                    mStatusEntity.setEmpty(false);
            }
        });
    }

    /**
     * Returns null for null or empty input, which onNext treats as an empty page. Each row takes
     * the campaign id, its seal status for both certification and mark, the title, the cover URL
     * when present, and the begin time both raw and formatted. The name always comes from the
     * signed-in user, even when another user's campaigns are listed.
     */
    private List<MyParticipateCampaignEntity> convertCampaigns(List<CampaignUser> campaignUserList){
        List<MyParticipateCampaignEntity> entities=null;
        if (campaignUserList != null && campaignUserList.size() > 0) {
            entities=new ArrayList<>();
            User user = new User(ParseUser.getCurrentUser());
            for (CampaignUser campaignUser : campaignUserList) {
                MyParticipateCampaignEntity entity = new MyParticipateCampaignEntity();
                Campaign campaign=campaignUser.getCampaign();
                entity.setCampaignid(campaign.getObjectId());
                entity.setCampaigncertification(campaign.getSealStatus());
                entity.setCampaignmark(campaign.getSealStatus());
                // The pattern writes year, month and day with Chinese unit characters, and month
                // and day have no leading zeros.
                entity.setCampaigndate(DateUtils.formatDateTime(campaign.getBeginTime(), "yyyy年M月d日"));
                entity.setCampaigntitle(campaign.getTitle());
                ImageInfo coverImageInfo=campaign.getCover();
                if(coverImageInfo!=null){
                    entity.setCampaignpic(coverImageInfo.getCoverUrl());
                }
                if (user != null) {
                    entity.setName(user.getShowName());
                }
                entity.setDate(campaign.getBeginTime());
                entities.add(entity);
            }

        }
        return entities;
    }


    @Override
    public void startCampaignDetailActivity(Object object) {
        // instanceof is false for null, so null and other types are ignored; the campaign id is
        // passed under "CAMPAIGN_ID" even if it is null.
        if(object instanceof MyParticipateCampaignEntity){
            MyParticipateCampaignEntity entity=(MyParticipateCampaignEntity)object;
            Intent intent = new Intent(mActivity,CampaignRegisterActivity.class);
            intent.putExtra("CAMPAIGN_ID", entity.getCampaignid());
            mActivity.startActivity(intent);
        }
    }

    /**
     * 处理Parse错误, 会话失效时跳转登录
     */
    private void doParseError(Throwable e) {
        // Only invalid-session-token and session-missing codes redirect to login; every other
        // error was already logged by the caller.
        if (e != null && e instanceof ParseException) {
            ParseException exception = (ParseException) e;
            if (exception.getCode() == ParseException.INVALID_SESSION_TOKEN || exception.getCode() == ParseException.SESSION_MISSING) {
                gotoLoginActivity();
            }
        }
    }

    private void gotoLoginActivity() {
        Intent intent=new Intent();
        // NEW_TASK with CLEAR_TASK makes the account screen the only activity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(mActivity,AccountActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        // Cancels a pending query so its callbacks do not update the list after detach.
        if (mLoadCampaignSub != null) {
            mLoadCampaignSub.unsubscribe();
        }
    }
}
