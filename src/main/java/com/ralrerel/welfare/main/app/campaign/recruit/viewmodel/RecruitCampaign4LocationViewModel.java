/*
 * Extends the campaign list view model so that results are ordered nearest first and tagged with a
 * distance once a usable location exists. onAttach sets up a Baidu location client, seeds
 * mCurrentLocation from the last known fix and listens for the SDK's error broadcasts; onDetach
 * undoes all three. Without a location, loadMoreCampaignList does nothing, and LocationListener
 * calls loadCampaignList on the first fix. Each page is queried through Parse on an io thread,
 * converted with distances, and merged into mCampaignList on the main thread. That step also sets
 * the refreshing, loading-more and empty-data flags the view layer watches.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Observable;
import android.support.v4.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecruitCampaign4LocationViewModel extends RecruitCampaignViewModel {
    private BDSDKReceiver mReceiver;
    private LocationClient mLocClient;
    private LocationListener mBDListener;
    /**
     * Stays null until a fix is known; setQuery and convertCampaigns read it unchecked, relying on
     * loadMoreCampaignList's null guard.
     */
    private ParseGeoPoint mCurrentLocation = null;
    private Fragment mFragment;
    private AlwaysObservableBoolean mEmptyData;

    public RecruitCampaign4LocationViewModel(BaseFragment fragment, ViewLayer view) {
        super(fragment, view);
        mFragment = fragment;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mBDListener = new LocationListener();
        mLocClient = new LocationClient(mFragment.getActivity());
        mLocClient.registerLocationListener(mBDListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//设置是否使用gps
        option.setCoorType("gcj02");//设置返回的定位结果坐标系
        // Values are in milliseconds: a fix is requested each minute, with a ten-second timeout
        // per request.
        option.setScanSpan(60 * 1000); //设置发起定位请求的间隔
        option.setTimeOut(1000 * 10);
        option.disableCache(false);
        option.setIsNeedAddress(false);//不需要地址信息
        mLocClient.setLocOption(option);
        // With a cached fix, loads can run before the first live fix, and LocationListener then
        // finds the point already set and starts no load of its own.
        BDLocation loc = mLocClient.getLastKnownLocation();
        if (loc != null) {
            mCurrentLocation = new ParseGeoPoint();
            mCurrentLocation.setLongitude(loc.getLongitude());
            mCurrentLocation.setLatitude(loc.getLatitude());
        }

        // BDSDKReceiver compares against these same action strings, so both places must change
        // together.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new BDSDKReceiver();
        mFragment.getActivity().registerReceiver(mReceiver, iFilter);

        mLocClient.start();
        // mEmptyData is only created here, so addEmptyDataChangeCallBack must be called after
        // onAttach or it passes null to addObservableBinding.
        mEmptyData = new AlwaysObservableBoolean(false);
    }

    @Override
    public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callBack) {
        addObservableBinding(mEmptyData, callBack);
    }

    @Override
    protected void onDetach() {
        mFragment.getActivity().unregisterReceiver(mReceiver);
        mLocClient.unRegisterLocationListener(mBDListener);
        mLocClient.stop();
    }

    @Override
    void loadMoreCampaignList(final int skip) {
        if (mCurrentLocation != null) {
            // Cancelling the running request leaves only the newest load writing to the list; its
            // loading-more flag is cleared so the footer does not stay loading.
            if (mLoadCampaignsSub != null) {
                mLoadCampaignsSub.unsubscribe();
                mLoadCampaignsSub = null;
                mCampaignEntity.setLoadingMore(false);
            }
            // A skip of 0 is a fresh load shown by the refresh spinner. Any other skip is paging:
            // skip 20 asks for rows 21 to 40 and sets the footer to loading.
            if (skip > 0)
                mCampaignEntity.setLoadingMore(true);
            mLoadCampaignsSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignListEntity>>() {
                @Override
                public void call(Subscriber<? super List<CampaignListEntity>> subscriber) {
                    try {
                        // Only these fields are fetched, and include brings each campaign's
                        // organization back in the same request.
                        String[] keys = {"title", "cover", "organization", "address", "addressLocation", "gatheraddress", "tagList", "endtime", "signupendtime"};
                        List<Campaign> campaigns = setQuery(ParseQuery.getQuery(Campaign.class)).selectKeys(Arrays.asList(keys))
                                .whereNotEqualTo("softDeleted", 1)
                                .include("organization")
                                .setSkip(skip)
                                .setLimit(20)
                                .find();
                        subscriber.onNext(convertCampaigns(campaigns));
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CampaignListEntity>>() {
                        @Override
                        public void onCompleted() {
                            // Refreshing is cleared on every finish, paging or not, which also
                            // stops the view layer's spinner.
                            mCampaignEntity.setRefreshing(false);
                            if (skip > 0)
                                mCampaignEntity.setLoadingMore(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCampaignEntity.setRefreshing(false);
                            Logger.e(e, "");
                            if (skip > 0)
                                mCampaignEntity.setLoadingMore(false);
                        }

                        @Override
                        public void onNext(List<CampaignListEntity> campaignListEntities) {
                            // A fresh load replaces the list while a page appends to it. The empty
                            // flag follows the combined size, so an empty second page leaves it
                            // false when earlier rows exist.
                            if (skip == 0)
                                mCampaignList.clear();
                            if (campaignListEntities != null)
                                mCampaignList.addAll(campaignListEntities);
                            if (mCampaignList.size() > 0)
                                mEmptyData.set(false);
                            else
                                mEmptyData.set(true);


                        }
                    });
        }
    }

    @Override
    List<CampaignListEntity> convertCampaigns(List<Campaign> campaigns) {
        // Both lists are read by index i, so this relies on super returning one entity per
        // campaign in the same order.
        List<CampaignListEntity> campaignListEntities = super.convertCampaigns(campaigns);
        for (int i = 0; i < campaigns.size(); i++) {
            CampaignListEntity entity = campaignListEntities.get(i);
            Campaign campaign = campaigns.get(i);
            ParseGeoPoint gp = campaign.getAddressLocation();
            // Only a latitude above zero counts as usable, here and in setQuery; a point created
            // without coordinates has latitude 0 and gets no distance. setQuery adds whereExists
            // under the same test, so rows reaching this branch were queried with addressLocation
            // present.
            if (mCurrentLocation.getLatitude() > 0) {
                double distanceInKilometers = gp.distanceInKilometersTo(mCurrentLocation);
                // Kilometres become whole metres by truncation: 1.2347 km gives 1234.
                entity.setDistance((int) (distanceInKilometers * 1000));
            }
        }
        return campaignListEntities;
    }

    @Override
    ParseQuery setQuery(ParseQuery query) {
        query = super.setQuery(query);
        if (mCurrentLocation.getLatitude() > 0) {
            // whereNear also orders results nearest first, so skip-based pages walk outward from
            // the device.
            query.whereExists("addressLocation").whereNear("addressLocation", mCurrentLocation);
        }
        return query;
    }

    /**
     * Stops the refresh spinner on either registered SDK error; a network error also sets a toast
     * message through mToastMessage.
     */
    public class BDSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                mCampaignEntity.setRefreshing(false);
            } else if (s.equals("network error")) {
                mCampaignEntity.setRefreshing(false);
                mToastMessage.set("网络出错");
            }
        }
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix only clears the refreshing flag, done on the main thread where the other
            // flag updates run.
            if (location == null)
                rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        subscriber.onNext(null);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                mCampaignEntity.setRefreshing(false);
                            }
                        });
            else {
                // Only the first fix starts a load; later fixes just move the point for the next
                // refresh or page. The load is posted to the main thread, and this same call then
                // writes the coordinates.
                if (mCurrentLocation == null) {
                    mCurrentLocation = new ParseGeoPoint();
                    rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            subscriber.onNext(null);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    loadCampaignList();
                                }
                            });
                }
                mCurrentLocation.setLatitude(location.getLatitude());
                mCurrentLocation.setLongitude(location.getLongitude());

            }
        }
    }
}
