/*
 * Backs the home screen by filling observable lists with a fixed shortcut set plus banners,
 * campaigns, the newest users, diaries and summaries, which views watch through the add…Change
 * callbacks and read through the getters. onAttach creates every list, so it must run before
 * loadData or any binding or getter call. Each remote load runs on an RxJava IO thread and writes
 * its list on the main thread, and loads finish in no fixed order. A scheduled executor advances
 * the banner index every five seconds through a Handler. Parse session errors send the user to the
 * account screen, and the start… and onBannerClick methods open other screens with id extras.
 */
package com.ralrerel.welfare.main.app.main.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.banner.WebActivity;
import com.ralrerel.welfare.main.app.base.ui.OrganizationBaseListActivity;
import com.ralrerel.welfare.main.app.campaign.recruit.RecruitCampaignActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryListActivity;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.main.logic.IGetDataLogic;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationDetailActivity;
import com.ralrerel.welfare.main.app.relation.ui.NewVolunteerListActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.summary.entity.SummaryListItemEntity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.app.utils.BannerUtils;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.CampaignEntity;
import com.ralrerel.welfare.main.domain.DiaryEntity;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.ralrerel.welfare.main.domain.VolunteerEntity;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableInt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragViewModel extends BaseViewModel<BaseFragment> implements IHomeFragViewModel {
    /**
     * Source of the banner, campaign, diary and summary data; its calls block, so they are only
     * made inside the IO-thread Observables below.
     */
    private IGetDataLogic mLogic;
    /**
     * Handle of the latest campaign load, kept so onDetach can unsubscribe it.
     */
    private Subscription mCampaignSub;
    private ObservableList<CampaignEntity> mCampaignEntities;
    private ObservableList<DiaryEntity> mDiaryEntities;

    /**
     * Kept for string resources, the Context of new Intents and startActivity calls.
     */
    private BaseFragment mFragment;
    private ObservableList<BannerEntity> mBannersList;
    /**
     * Position of the banner on screen; written by setBannerCurrentIndex and by mHandler, and read
     * by the timer thread to compute the next position.
     */
    private AlwaysObservableInt mBannerCurrentIndex;
    private ObservableList<ShortEntity> mShortCutEntities;
    private ObservableList<SummaryListItemEntity> mSummaryEntities;
    private Subscription mLoadNewestUser;
    private Subscription mBannerSub;
    private Subscription mDiarySub;
    private Subscription mSummarySub;
    private ObservableList<VolunteerEntity> mVolunteerEntities;
    /**
     * True while a refresh is under way; starts true in onAttach and is set true by loadData, but
     * only the campaign load's observer sets it back to false.
     */
    private ObservableBoolean mRefreshStatus;
    /**
     * Executor from the latest startBannerTimer call; stopBannerTimer shuts it down.
     */
    private ScheduledExecutorService mBannerExecutorService;
    /**
     * Built with no Looper, so it posts to the thread that creates this view model; the timer
     * thread sends it the next index so the index is written on that thread and not on the timer
     * thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are handled, the code the banner timer uses, with the
            // new index in arg1.
            if (msg.what == 1) {
                int index = msg.arg1;
                mBannerCurrentIndex.set(index);
            }
        }
    };

    /**
     * Stores the fragment and creates the data logic; the observable lists stay null until
     * onAttach, so no list method may be called before it.
     */
    public HomeFragViewModel(BaseFragment baseFragment, ViewLayer viewLayer) {
        super(baseFragment, viewLayer);
        mFragment = baseFragment;
        mLogic = new GetDataLogic();
    }

    /**
     * Replaces every list with a new instance, so callbacks added to lists from an earlier attach
     * stay on the old instances and see no later changes.
     */
    @Override protected void onAttach() {
        super.onAttach();
        mBannersList = new ObservableArrayList<BannerEntity>();
        mBannerCurrentIndex = new AlwaysObservableInt(0);
        mShortCutEntities = new ObservableArrayList<>();
        mCampaignEntities = new ObservableArrayList<>();
        mDiaryEntities = new ObservableArrayList<>();
        mSummaryEntities = new ObservableArrayList<>();
        mVolunteerEntities = new ObservableArrayList<VolunteerEntity>();
        mRefreshStatus = new ObservableBoolean(true);
    }

    /**
     * Starts all six loads; shortcuts fill at once, while the other five finish later in any
     * order, and the refresh flag tracks only the campaign load.
     */
    @Override public void loadData() {
        mRefreshStatus.set(true);
        loadShortCut();
        loadBannerData();
        loadCampaignData();
        loadNewestUser();
        loadDiaryData();
        loadSummaryData();
    }

    /**
     * Clearing first keeps repeated loadData calls from adding the shortcuts twice; the five
     * entries get ids 1, 2, 3, 4 and 6, in that order.
     */
    private void loadShortCut() {
        mShortCutEntities.clear();

        ShortEntity shortEntity = new ShortEntity(1);
        shortEntity.setName(mFragment.getString(R.string.volunteer_campaign));
        shortEntity.setResId(R.drawable.ic_campaign);
        mShortCutEntities.add(shortEntity);
        shortEntity = new ShortEntity(2);
        shortEntity.setName(mFragment.getString(R.string.volunteer_group));
        shortEntity.setResId(R.drawable.ic_volunteer_base);
        mShortCutEntities.add(shortEntity);
        shortEntity = new ShortEntity(3);
        shortEntity.setName(mFragment.getString(R.string.volunteer_diary));
        shortEntity.setResId(R.drawable.ic_diary);
        mShortCutEntities.add(shortEntity);
        shortEntity = new ShortEntity(4);
        shortEntity.setName(mFragment.getString(R.string.volunteer_summary));
        shortEntity.setResId(R.drawable.ic_summary);
        mShortCutEntities.add(shortEntity);

        shortEntity = new ShortEntity(6);
        shortEntity.setName(mFragment.getString(R.string.volunteer_campaignplace));
        shortEntity.setResId(R.drawable.ic_organization);
        mShortCutEntities.add(shortEntity);

    }

    /**
     * Finds the four most recently created users (createdAt descending, limit 4) with a blocking
     * find(), which is why it runs on an IO thread.
     */
    private void loadNewestUser() {
        mLoadNewestUser = Observable.create(new Observable.OnSubscribe<List<VolunteerEntity>>() {
            @Override public void call(Subscriber<? super List<VolunteerEntity>> subscriber) {
                try {

                    List<ParseUser> users = ParseUser.getQuery().orderByDescending("createdAt").setLimit(4).find();
                    List<VolunteerEntity> entities = new ArrayList<VolunteerEntity>();
                    // On a null or empty result onNext is never called, so the volunteer list
                    // keeps its previous contents, unlike the diary and summary loads, which clear
                    // theirs.
                    if (users != null && users.size() > 0) {
                        for (ParseUser parseUser : users) {
                            // The User wrapper supplies the display name and icon, and the
                            // ParseUser object id becomes the entity's user id.
                            User mUser = new User(parseUser);
                            VolunteerEntity entity = new VolunteerEntity();
                            entity.setUserid(parseUser.getObjectId());
                            entity.setName(mUser.getShowName());
                            entity.setUrl(mUser.getIcon());
                            entities.add(entity);
                        }

                        subscriber.onNext(entities);
                    }
                    // Completion is signalled whether or not any users were found.
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<VolunteerEntity>>() {
                    @Override public void onCompleted() {

                    }

                    // Logs the error and checks it for a session problem; unlike the banner, diary
                    // and campaign loads, it sets no toast message.
                    @Override public void onError(Throwable e) {
                        Logger.e(e, "");
                        doParseError(e);
                    }

                    // Clear and refill, so the list matches the latest result; results reach this
                    // method on the main thread because of observeOn.
                    @Override public void onNext(List<VolunteerEntity> users) {
                        mVolunteerEntities.clear();
                        if (users != null && users.size() > 0) {
                            mVolunteerEntities.addAll(users);
                        }


                    }
                });
    }

    /**
     * Registers the callback on the list itself, while the other lists go through
     * addObservableListBinding.
     */
    @Override public void addBannerEntityListChange(ObservableList.OnListChangedCallback callback) {
        mBannersList.addOnListChangedCallback(callback);

    }

    @Override
    public void addBannerIndexPropertyChange(android.databinding.Observable.OnPropertyChangedCallback callback) {
        mBannerCurrentIndex.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addRefreshStatusPropertyChangeCallBack(android.databinding.Observable.OnPropertyChangedCallback callback) {
        mRefreshStatus.addOnPropertyChangedCallback(callback);
    }

    @Override public void setBannerCurrentIndex(int current) {
        mBannerCurrentIndex.set(current);
    }

    /**
     * First tick after 5 s, then every 5 s on the executor thread; e.g. with 3 banners and index 2
     * the next index is (2 + 1) % 3 = 0, wrapping to the first banner.
     */
    @Override public void startBannerTimer() {

        mBannerExecutorService = Executors.newSingleThreadScheduledExecutor();
        mBannerExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override public void run() {
                int count = mBannersList.size();
                // With no banners nothing is sent, which also avoids a modulo by zero.
                if (count > 0) {
                    int postion = mBannerCurrentIndex.get();
                    postion = (postion + 1) % count;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = postion;
                    mHandler.sendMessage(msg);

                }
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    /**
     * The null check covers a stop before any start; shutdownNow stops future ticks, but a message
     * already sent to mHandler is still handled.
     */
    @Override public void stopBannerTimer() {
        if (mBannerExecutorService != null) {
            mBannerExecutorService.shutdownNow();
        }
    }

    @Override public void addShortCutEntityChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mShortCutEntities, callback);
    }

    @Override public void addCampaignEntityListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mCampaignEntities, callback);
    }

    @Override public void addDiaryEntityListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mDiaryEntities, callback);
    }

    @Override public void addSummeryEntityListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mSummaryEntities, callback);
    }

    @Override public void addVolunteerEntityListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mVolunteerEntities, callback);
    }

    /**
     * Each getter returns the live observable list, the same instance the loads clear and refill.
     */
    @Override public List<ShortEntity> getShortCutEntity() {
        return mShortCutEntities;
    }

    @Override public List<CampaignEntity> getCampaignEntity() {
        return mCampaignEntities;
    }

    @Override public List<DiaryEntity> getDiaryEntity() {
        return mDiaryEntities;
    }

    @Override public List<SummaryListItemEntity> getSummaryEntity() {
        return mSummaryEntities;
    }

    @Override public List<VolunteerEntity> getVolunteerEntity() {
        return mVolunteerEntities;
    }

    /**
     * Anything that is not a CampaignEntity, null included, is ignored; the campaign id goes in
     * the CAMPAIGN_ID extra.
     */
    @Override public void startCampaignRegisterActivity(Object object) {
        if (object != null && object instanceof CampaignEntity) {
            CampaignEntity campaignEntity = (CampaignEntity) object;
            Intent intent = new Intent();
            intent.putExtra("CAMPAIGN_ID", campaignEntity.getId());
            intent.setClass(mFragment.getContext(), CampaignRegisterActivity.class);
            mFragment.startActivity(intent);
        }

    }

    @Override public void startCampaignMoreActivity() {
        Intent intent = new Intent(mFragment.getContext(), RecruitCampaignActivity.class);
        mFragment.startActivity(intent);
    }

    @Override public void startDiaryMoreActivity() {
        Intent intent = new Intent(mFragment.getContext(), DiaryListActivity.class);
        mFragment.startActivity(intent);
    }

    @Override public void startSummaryMoreActivity() {
        Intent intent = new Intent(mFragment.getContext(), CampaignSummaryListActivity.class);
        mFragment.startActivity(intent);

    }

    @Override
    public void startVolunteerMoreActivity() {
        Intent intent = new Intent(mFragment.getContext(), NewVolunteerListActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void startVolunteerGroupActivity() {
        Intent intent = new Intent();
        intent.setClass(mFragment.getContext(), OrganizationActivity.class);
        mFragment.startActivity(intent);
    }

    @Override public void startVolunteerDetail(Object object) {

    }

    @Override
    public void startOrganizationBaseListActivity() {
        Intent intent = new Intent();
        intent.setClass(mFragment.getContext(), OrganizationBaseListActivity.class);
        mFragment.startActivity(intent);
    }

    /**
     * An empty or null URL does nothing; a network URI opens WebActivity with the full URL, and an
     * application URI is routed by the banner type BannerUtils reads from it, with the URI's last
     * path segment used as the id.
     */
    @Override public void onBannerClick(BannerEntity bannerEntity) {
        String strUrl = bannerEntity.getUrl();
        if (TextUtils.isEmpty(strUrl)) {
            return;
        }
        Uri uri = Uri.parse(strUrl);
        if (UriUtil.isNetworkUri(uri)) {
            Intent intent = new Intent();
            intent.putExtra("URL", strUrl);
            intent.setClass(mFragment.getContext(), WebActivity.class);
            mFragment.startActivity(intent);
        } else if (BannerUtils.isApplicationUri(uri)) {
            int type = BannerUtils.getBannerType(uri);
            // Campaign banners open the registration screen with the id in CAMPAIGN_ID.
            if (BannerUtils.BANNER_TYPE_CAMPAIGN == type) {
                String id = uri.getLastPathSegment();
                Intent intent = new Intent();
                intent.putExtra("CAMPAIGN_ID", id);
                intent.setClass(mFragment.getContext(), CampaignRegisterActivity.class);
                mFragment.startActivity(intent);
            } else if (BannerUtils.BANNER_TYPE_SUMMARY == type) {
                String id = uri.getLastPathSegment();
                Intent intent = new Intent();
                intent.putExtra("ORGANIZATION_ID", id);
                intent.setClass(mFragment.getContext(), OrganizationDetailActivity.class);
                mFragment.startActivity(intent);
            }else if (BannerUtils.BANNER_TYPE_FEATURED == type) {
                String id = uri.getLastPathSegment();
                Intent intent = new Intent();
                intent.putExtra("FEATURED_ID",id);
                intent.setClass(mFragment.getContext(),FeaturedDetailActivity.class);
                mFragment.startActivity(intent);
            }
        }
    }

    /**
     * Non-DiaryEntity arguments, null included, are ignored; this one builds its Intent from
     * getActivity() rather than getContext().
     */
    @Override public void startDiaryDetail(Object object) {
        if (object != null && object instanceof DiaryEntity) {
            DiaryEntity diaryEntity = (DiaryEntity) object;
            Intent intent = new Intent();
            intent.setClass(mFragment.getActivity(), DiaryDetailActivity.class);
            intent.putExtra("DIARY_ID", diaryEntity.getId());
            mFragment.startActivity(intent);
        }
    }

    @Override public void startSummaryDetail(Object object) {

    }

    @Override
    public void startPersonInfoActivity(String id) {
        // An empty or null user id starts nothing.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent();
            intent.putExtra("USER_ID", id);
            intent.setClass(mFragment.getContext(), PersonInfoActivity.class);
            mFragment.startActivity(intent);
        }
    }

    /**
     * Any Exception from fetching or converting diaries goes to onError, which sets a toast
     * message, logs it and checks for a session error.
     */
    private void loadDiaryData() {
        mDiarySub = Observable.create(new Observable.OnSubscribe<List<DiaryEntity>>() {
            @Override public void call(Subscriber<? super List<DiaryEntity>> subscriber) {
                try {
                    List<Diary> diaries = mLogic.getCampaignDiary();
                    List<DiaryEntity> lst = covertDiary(diaries);
                    subscriber.onNext(lst);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiaryEntity>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "loadCampaignData err");
                        doParseError(e);
                    }

                    // A null or empty result leaves the diary list empty, because the clear runs
                    // first.
                    @Override public void onNext(List<DiaryEntity> lst) {
                        mDiaryEntities.clear();
                        if (lst != null && lst.size() > 0) {
                            mDiaryEntities.addAll(lst);
                        }
                    }
                });

    }

    /**
     * Any summary load still running is unsubscribed first, so an older result can no longer reach
     * the list after a new refresh.
     */
    private void loadSummaryData() {
        if (mSummarySub != null) {
            mSummarySub.unsubscribe();
            mSummarySub = null;
        }

        mSummarySub = Observable.create(new Observable.OnSubscribe<List<SummaryListItemEntity>>() {
            @Override public void call(Subscriber<? super List<SummaryListItemEntity>> subscriber) {
                try {
                    List<CampaignSummary> campaignSummaries = mLogic.loadCampaignSummary(2);
                    List<SummaryListItemEntity> lst = convertSummary(campaignSummaries);
                    // convertSummary returns null for a null source; onNext then only clears the
                    // list.
                    subscriber.onNext(lst);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SummaryListItemEntity>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        Logger.e(e, "loadSummaryData err");
                        doParseError(e);
                    }

                    @Override public void onNext(List<SummaryListItemEntity> lst) {
                        mSummaryEntities.clear();
                        if (lst != null && lst.size() > 0) {
                            mSummaryEntities.addAll(lst);
                        }
                    }
                });

    }

    /**
     * Null in gives null out, and an empty list gives an empty list; each summary maps to one item
     * in the same order.
     */
    private List<SummaryListItemEntity> convertSummary(List<CampaignSummary> campaignSummaries) {
        if (campaignSummaries == null) {
            return null;
        } else {
            List<SummaryListItemEntity> lst = new ArrayList<SummaryListItemEntity>();
            for (CampaignSummary summary : campaignSummaries) {
                SummaryListItemEntity itemEntity = new SummaryListItemEntity();
                itemEntity.setObjectId(summary.getObjectId());
                ImageInfo imageInfo = summary.getCover();
                // The cover is optional; without one the item gets no cover URL.
                if (imageInfo != null) {
                    itemEntity.setCoverUrl(imageInfo.getCoverUrl());
                }
                itemEntity.setTitle(summary.getTitle());
                // The creation time is formatted with DateUtils' single-argument form, unlike
                // campaigns, which pass an explicit pattern.
                itemEntity.setDate(DateUtils.formatDateTime(summary.getCreatetime()));
                // The author's display name and icon come from summary.getAuthor(), which is
                // called twice.
                itemEntity.setName(summary.getAuthor().getShowName());
                itemEntity.setIconUrl(summary.getAuthor().getIcon());
                lst.add(itemEntity);

            }
            return lst;

        }
    }

    /**
     * Null or empty input gives an empty list, never null; a diary is dropped when its author or
     * the author's wrapped user is null, e.g. 5 diaries with one authorless gives 4 entities.
     */
    private List<DiaryEntity> covertDiary(List<Diary> data) throws Exception {
        List<DiaryEntity> lst = new ArrayList<DiaryEntity>();
        lst.clear();
        if (data != null && data.size() > 0) {
            for (Diary diary : data) {
                DiaryEntity entity = new DiaryEntity();
                entity.setTitle(diary.getTitle());
                entity.setId(diary.getObjectId());
                // The cover is optional; without one the entity has no picture URL.
                if (diary.getCover() != null) {
                    entity.setPicurl(diary.getCover().getCoverUrl());
                }
                User user = diary.getAuthor();
                if (user != null && user.getUser() != null) {
                    entity.setName(user.getShowName());
                    lst.add(entity);
                }

            }

        }
        return lst;
    }

    /**
     * The result replaces the banner list; an empty result leaves it empty, and the banner timer
     * then sends nothing.
     */
    private void loadBannerData() {
        mBannerSub =
                Observable.create(new Observable.OnSubscribe<List<BannerEntity>>() {
                    @Override public void call(Subscriber<? super List<BannerEntity>> subscriber) {
                        try {
                            List<Banner> data = mLogic.getCampaignBanner();
                            List<BannerEntity> lst = doParseBanner(data);
                            subscriber.onNext(lst);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<BannerEntity>>() {
                            @Override public void onCompleted() {
                            }

                            @Override public void onError(Throwable e) {
                                mToastMessage.set(e.getMessage());
                                Logger.e(e, "loadBannerData err");
                                doParseError(e);
                            }

                            // Runs on the main thread, the same thread mHandler posts the index
                            // to.
                            @Override public void onNext(List<BannerEntity> data) {
                                mBannersList.clear();
                                if (data != null && data.size() > 0) {
                                    mBannersList.addAll(data);
                                }
                            }
                        });
    }

    /**
     * Null or empty input gives an empty list, and null elements are skipped, so the output can be
     * shorter than the input.
     */
    private List<BannerEntity> doParseBanner(List<Banner> data) throws Exception {
        List<BannerEntity> lst = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (Banner banner : data) {
                if (banner != null) {
                    BannerEntity bannerEntity = new BannerEntity();
                    bannerEntity.setId(banner.getObjectId());
                    bannerEntity.setUrl(banner.getUrl());
                    bannerEntity.setPicurl(banner.getCoverUrl());
                    lst.add(bannerEntity);
                }
            }
        }
        return lst;
    }

    /**
     * Loads official campaigns only; only ParseException is caught inside call, and this load's
     * observer is the only one that clears the refresh flag.
     */
    private void loadCampaignData() {

        mCampaignSub =
                Observable.create(new Observable.OnSubscribe<List<Campaign>>() {
                    @Override public void call(Subscriber<? super List<Campaign>> subscriber) {
                        try {
                            List<Campaign> officalcampaigns = mLogic.getCampaignOfficial();
                            // With null as the second argument, processCampaigns returns the
                            // official list itself.
                            List<Campaign> campaigns = processCampaigns(officalcampaigns, null);

                            subscriber.onNext(campaigns);
                            subscriber.onCompleted();

                        } catch (com.parse.ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Campaign>>() {
                            // Clearing the refresh flag here and in onError covers both ways the
                            // campaign load can end.
                            @Override public void onCompleted() {

                                mRefreshStatus.set(false);

                            }

                            @Override public void onError(Throwable e) {
                                mRefreshStatus.set(false);
                                mToastMessage.set(e.getMessage());
                                Logger.e(e, "loadCampaignData err");
                                doParseError(e);
                            }

                            // Conversion and the list update happen in covertCampaignData on the
                            // main thread.
                            @Override public void onNext(List<Campaign> data) {

                                covertCampaignData(data);

                            }
                        });

    }

    /**
     * When the second list has items, the result is a new list with the first list's items (if it
     * is non-null) followed by the second's, e.g. 2 + 3 campaigns gives 5 with the first two
     * first; otherwise the first list is returned as it is, possibly null.
     */
    private List<Campaign> processCampaigns(List<Campaign> officalcampaigns, List<Campaign> unofficalcampaigns) {

        List<Campaign> campaigns;
        if (unofficalcampaigns != null && unofficalcampaigns.size() > 0) {
            campaigns = new ArrayList<>();
            campaigns.clear();
            if (officalcampaigns != null) {
                campaigns.addAll(officalcampaigns);
            }
            campaigns.addAll(unofficalcampaigns);

        } else {

            campaigns = officalcampaigns;
        }

        return campaigns;
    }

    /**
     * A null or empty list leaves the previous campaign entities in place, since the clear is
     * inside the check; an exception during conversion is logged, and entities added before it
     * stay in the list.
     */
    private void covertCampaignData(List<Campaign> data) {
        try {
            if (data != null && data.size() > 0) {
                mCampaignEntities.clear();
                for (Campaign campaign : data) {
                    CampaignEntity entity = new CampaignEntity();
                    entity.setId(campaign.getObjectId());
                    entity.setTitle(campaign.getTitle());

                    // The sign-up end time is shown with an explicit pattern using 24-hour time;
                    // without an end time the date stays unset.
                    if (campaign.getSignUpEndTime() != null) {
                        entity.setDate(DateUtils.formatDateTime(campaign.getSignUpEndTime(), "yyyy年M月d日 HH:mm"));
                    }

                    if (campaign.getCover() != null) {
                        entity.setPicurl(campaign.getCover().getCoverUrl());
                    }

                    // Tags and the cover are copied only when present.
                    if (campaign.getTagList() != null) {
                        entity.setTag(campaign.getTagList());
                    }
                    mCampaignEntities.add(entity);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "covertCampaignData err");
        }
    }

    /**
     * Only Parse exceptions are examined; other errors and other Parse codes fall through with no
     * navigation.
     */
    private void doParseError(Throwable e) {
        com.parse.ParseException ex;
        if (e != null && e instanceof com.parse.ParseException) {
            ex = (com.parse.ParseException) e;
            // Session errors send the user back to the login screen
            if (ex.getCode() == ParseException.INVALID_SESSION_TOKEN || ex.getCode() == ParseException.SESSION_MISSING) {
                gotoLoginActivity();
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the account screen
     * does not return here.
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(mFragment.getContext(), AccountActivity.class);
        mFragment.startActivity(intent);
    }

    /**
     * Unsubscribes the campaign, newest-user, banner and diary loads before the base detach, so
     * their observers do not write to the lists afterwards.
     */
    @Override protected void onDetach() {
        if (mCampaignSub != null) {
            mCampaignSub.unsubscribe();
        }

        if (mLoadNewestUser != null) {
            mLoadNewestUser.unsubscribe();
        }

        if (mBannerSub != null) {
            mBannerSub.unsubscribe();
        }

        if (mDiarySub != null) {
            mDiarySub.unsubscribe();
            mDiarySub = null;
        }

        super.onDetach();
    }
}
