/*
 * Backs a screen that lists the campaigns a user has published, fetched page by page from Parse
 * and exposed as an observable list plus a status entity that the view subscribes to. loadIntent
 * reads an optional USER_ID extra, picks the title and raises the refresh flag; refreshData and
 * loadMore then call loadData with skip 0 or with the current list size. loadData runs the query
 * on an IO thread, converts the results into row entities and updates the list and status flags on
 * the main thread. onAttach must run before any other method, since it creates the list, title and
 * status objects they use. Parse session errors send the user to the account screen.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.me.entity.RefreshMoreEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyPublishCampaignViewModel;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.mine.MyPublishCampaignEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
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

public class MyPublishCampaignViewModel extends BaseViewModel<BaseActivity> implements IMyPublishCampaignViewModel
{

    /**
     * Rows collected across pages; cleared only when a skip-0 page arrives, so its size doubles as
     * the skip for the next page.
     */
    private ObservableList<MyPublishCampaignEntity> mEntities;

    private ObservableString mTitle;

    /**
     * Length of each page; a page that returns exactly this many rows is taken as a sign that more
     * may exist, e.g. 10 rows back enables load more, 7 does not.
     */
    private int PAGE_SIZE = 10;

    // 用户发布所有活动
    private Subscription mLoadCampaignSub;

    private BaseActivity mActivity;

    /**
     * Id of the user whose campaigns are shown; null or empty means the signed-in user, which also
     * makes rows checkable in convertCampaigns.
     */
    private String mUserId;

    /**
     * Holds the refresh, load-more, empty and failure flags that the view observes through
     * addRefreshMoreStatusCallBack.
     */
    private RefreshMoreEntity mStatusEntity;

    public MyPublishCampaignViewModel(BaseActivity activity, ViewLayer viewLayer)
    {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // Created here rather than in the constructor, so callback registration and loading are
        // valid only after attach.
        mEntities = new ObservableArrayList<>();
        mTitle = new ObservableString("");
        mStatusEntity = new RefreshMoreEntity();
    }

    @Override
    public void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback)
    {
        mTitle.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback)
    {
        addObservableBinding(mStatusEntity, callback);
    }

    @Override
    public void loadIntent()
    {
        Intent intent = mActivity.getIntent();
        if (intent != null)
        {
            // A missing extra leaves mUserId null, and both the title and the query then fall back
            // to the current user.
            mUserId = intent.getStringExtra("USER_ID");
        }
        if (TextUtils.isEmpty(mUserId))
        {
            mTitle.set(mActivity.getString(R.string.my_publish_campaign));
        }
        else
        {
            mTitle.set(mActivity.getString(R.string.mine_friend_detail_publish_campaign));
        }
        // The flag is lowered again in loadData's onCompleted or onError for the skip-0 load.
        mStatusEntity.setRefresh(true);
    }

    @Override
    public void refreshData()
    {
        loadData(0);
    }

    @Override
    public void loadMore()
    {
        // Skip equals the number of rows already held, e.g. with 20 rows loaded the next query
        // starts at the 21st.
        loadData(mEntities.size());
    }

    /**
     * Fetches one page starting at skip; skip 0 is a full refresh that replaces the list, and any
     * other value appends to it.
     */
    public void loadData(final int skip)
    {
        // Only one load runs at a time: a pending one is dropped so its result cannot arrive later
        // and mix with the newer page.
        if (mLoadCampaignSub != null)
        {
            mLoadCampaignSub.unsubscribe();
            mLoadCampaignSub = null;
        }
        if (skip == 0)
        {
            // Load more stays off during a refresh until the first page shows whether a full page
            // came back.
            mStatusEntity.setMoreenable(false);
        }

        mLoadCampaignSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<MyPublishCampaignEntity>>()
        {
            @Override
            public void call(final Subscriber<? super List<MyPublishCampaignEntity>> subscriber)
            {
                try
                {
                    ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
                    ParseUser user = null;
                    if (!TextUtils.isEmpty(mUserId))
                    {
                        // createWithoutData builds a pointer from the id alone, which is enough
                        // for an equality constraint without fetching the user.
                        user = ParseUser.createWithoutData(ParseUser.class, mUserId);
                    }
                    if (user != null)
                    {
                        query.whereEqualTo("contact", user);
                    }
                    else
                    {
                        query.whereEqualTo("contact", ParseUser.getCurrentUser());
                    }

                    // Only the four fields that convertCampaigns reads are fetched, latest signup
                    // deadline first; find() blocks, which is why this runs on the IO scheduler.
                    List<Campaign> campaignList = query
                            .selectKeys(Arrays.asList(new String[]{"begintime", "title", "cover", "signupendtime"}))
                            .setSkip(skip)
                            .setLimit(PAGE_SIZE)
                            .orderByDescending("signupendtime")
                            .find();

                    // convertCampaigns returns null for an empty page; onNext treats null and
                    // empty the same way.
                    subscriber.onNext(convertCampaigns(campaignList));
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    // Only ParseException is caught; it reaches onError on the main thread, where
                    // doParseError may redirect to login.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MyPublishCampaignEntity>>()
        {
            @Override
            public void onCompleted()
            {
                if (skip == 0)
                {
                    mStatusEntity.setRefresh(false);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                Logger.e(e, "");
                // A failed refresh ends the refresh and sets the more-end flag; a failed append
                // sets the more-fail flag instead.
                if (skip == 0)
                {
                    mStatusEntity.setRefresh(false);
                    mStatusEntity.setMoreend(true);
                }
                else
                {
                    mStatusEntity.setMorefail(true);
                }
                doParseError(e);
            }

            @Override
            public void onNext(List<MyPublishCampaignEntity> myPublishCampaignEntities)
            {
                // Clearing here, rather than before the query, keeps the old rows visible until
                // the new page arrives.
                if (skip == 0)
                {
                    mEntities.clear();
                }
                if (myPublishCampaignEntities != null && myPublishCampaignEntities.size() > 0)
                {
                    mEntities.addAll(myPublishCampaignEntities);
                }

                if (skip == 0)
                {
                    // A full first page, e.g. 10 of 10, enables load more; fewer rows means the
                    // list is already complete.
                    if (myPublishCampaignEntities != null && myPublishCampaignEntities.size() == PAGE_SIZE)
                    {
                        mStatusEntity.setMoreenable(true);
                    }
                    else
                    {
                        mStatusEntity.setMoreenable(false);
                    }
                }
                else
                {
                    if (myPublishCampaignEntities != null && myPublishCampaignEntities.size() == PAGE_SIZE)
                    {
                        mStatusEntity.setMorencomplete(true);
                    }
                    else
                    {
                        mStatusEntity.setMoreend(false);
                    }
                }

                // Emptiness is judged on the whole list, not on this page, so an empty append
                // after earlier pages keeps the flag false.
                if (mEntities.size() <= 0)
                {
                    mStatusEntity.setEmpty(true);
                }
                else
                {
                    mStatusEntity.setEmpty(false);
                }
            }
        });
    }

    @Override
    public void addMyPublishCampaignEntityChangeCallBack(ObservableList.OnListChangedCallback callback)
    {
        mEntities.addOnListChangedCallback(callback);
    }

    @Override
    public void startCampaignDetailActivity(Object object)
    {
        // Anything other than a MyPublishCampaignEntity, including null, is ignored.
        if (object != null && object instanceof MyPublishCampaignEntity)
        {
            MyPublishCampaignEntity entity = (MyPublishCampaignEntity) object;
            Intent intent = new Intent(mActivity, CampaignRegisterActivity.class);
            intent.putExtra("CAMPAIGN_ID", entity.getCampaignid());
            mActivity.startActivity(intent);
        }
    }

    /**
     * Maps Parse campaigns to row entities, formatting the begin time with a year-month-day
     * pattern and taking the cover URL; rows are checkable only when the signed-in user's own
     * campaigns are shown. Returns null, not an empty list, when there are no campaigns, and rows
     * with no begin time or cover leave the date or picture unset.
     */
    private List<MyPublishCampaignEntity> convertCampaigns(List<Campaign> campaignList)
    {
        List<MyPublishCampaignEntity> campaignEntities = null;
        if (campaignList != null && campaignList.size() > 0)
        {
            campaignEntities = new ArrayList<>();
            boolean checkenable = false;
            if (TextUtils.isEmpty(mUserId))
            {
                checkenable = true;
            }
            for (Campaign campaign : campaignList)
            {
                MyPublishCampaignEntity myPublishCampaignEntity = new MyPublishCampaignEntity();
                myPublishCampaignEntity.setCampaignid(campaign.getObjectId());
                if (campaign.getBeginTime() != null)
                {
                    myPublishCampaignEntity.setCampaigndate(DateUtils.formatDateTime(campaign.getBeginTime(), "yyyy年M月d日"));
                }
                myPublishCampaignEntity.setCampaigntitle(campaign.getTitle());
                ImageInfo cover = campaign.getCover();
                if (cover != null)
                {
                    myPublishCampaignEntity.setCampaignpic(cover.getCoverUrl());
                }
                myPublishCampaignEntity.setCheckenable(checkenable);
                campaignEntities.add(myPublishCampaignEntity);
            }
        }
        return campaignEntities;
    }

    @Override
    public List<MyPublishCampaignEntity> getPublishCampaignEntity()
    {
        return mEntities;
    }

    private void doParseError(Throwable e)
    {
        // Only invalid or missing session codes lead to login; other errors stay with the logging
        // already done in onError.
        if (e != null && e instanceof ParseException)
        {
            ParseException parseException = (ParseException) e;
            if (parseException.getCode() == ParseException.INVALID_SESSION_TOKEN || parseException.getCode() == ParseException.SESSION_MISSING)
            {
                gotoLoginActivity();
            }
        }
    }

    private void gotoLoginActivity()
    {
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so back cannot return here
        // from the account screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(mActivity, AccountActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach()
    {
        // Drops any load still in flight so its callbacks don't touch the activity after detach.
        if (mLoadCampaignSub != null)
        {
            mLoadCampaignSub.unsubscribe();
        }
    }
}
