/*
 * Loads one campaign's registration list from Parse and exposes the registrants who have checked
 * in as an observable list for a fragment, along with a flag for when that list is empty. The list
 * and flag are created in onAttach, so the callback-registration methods and loadData depend on it
 * having run first. loadData reads the campaign id from the host activity's intent, and
 * getCampaignData then runs the query on the io scheduler and converts the result with
 * doParseCampaignConvert. Back on the main thread, onNext replaces the list, updates the empty
 * flag and posts a "(checked-in/registered)" count string on RxBus. mCampaignSignUpCount is
 * written during conversion on the io thread and read afterwards in onNext on the main thread.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignShowViewModel;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.domain.mine.CampaignShowItemEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampaignShowSignViewModel extends BaseViewModel<BaseFragment>
    implements ICampaignShowViewModel
{
    /**
     * Kept as a plain BaseFragment so the model can reach the host activity, both for its intent
     * and for starting other screens.
     */
    private BaseFragment mFragment;
    private ObservableList<CampaignShowItemEntity> mEntities;
    
    /**
     * Comes from the "CAMPAIGN_ID" intent extra; the query body reads it when it runs on the io
     * thread.
     */
    private String mCampaignId;
    
    private AlwaysObservableBoolean mEmptyData;
    
    /**
     * Holds the running query so that a newer load or onDetach can cancel it before a stale result
     * reaches the list.
     */
    private Subscription mCampaignSignUpSub;
    
    /**
     * Counts every registration, checked in or not. It is only assigned when the registration list
     * is non-empty, so otherwise it keeps its previous value, which is 0 at first.
     */
    private int mCampaignSignUpCount;
    
    public CampaignShowSignViewModel(BaseFragment fragment, ViewLayer view)
    {
        super(fragment, view);
        mFragment = fragment;
    }
    
    @Override
    public void startPersonInfoActivity(String id)
    {
        // A null or empty id does nothing; otherwise PersonInfoActivity opens with the id under
        // "USER_ID".
        if (!TextUtils.isEmpty(id))
        {
            Intent intent = new Intent();
            intent.putExtra("USER_ID",id);
            intent.setClass(mFragment.getActivity(), PersonInfoActivity.class);
            mFragment.startActivity(intent);
        }
    }
    
    @Override
    protected void onAttach()
    {
        super.onAttach();
        mEntities = new ObservableArrayList<CampaignShowItemEntity>();
        mEmptyData = new AlwaysObservableBoolean(false);
    }
    
    @Override
    public void loadData()
    {
        // If the intent is null, mCampaignId keeps whatever value it already had.
        Intent intent = mFragment.getActivity().getIntent();
        if (intent != null)
        {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        
        // Without an id no query is made: a toast message is set and the host activity is closed.
        if (TextUtils.isEmpty(mCampaignId))
        {
            mToastMessage.set("CampaignId is null");
            mFragment.getActivity().finish();
        }
        else
        {
            getCampaignData();
        }
        
    }
    
    @Override
    public void addItemsChangeCallBack(
        ObservableList.OnListChangedCallback changedCallback)
    {
        mEntities.addOnListChangedCallback(changedCallback);
        
    }
    
    @Override
    public void addEmptyDataChangeCallBack(
        Observable.OnPropertyChangedCallback callback)
    {
        // Registers the callback for mEmptyData through the base class helper instead of on the
        // field directly.
        addObservableBinding(mEmptyData, callback);
        
    }
    
    @Override
    public List<CampaignShowItemEntity> getShowItemEntities()
    {
        // Returns the live observable list, not a copy, so callers see every later clear and
        // addAll.
        return mEntities;
    }
    
    private void getCampaignData()
    {
        // Any query still running is cancelled first, so only the newest result updates the list.
        if (mCampaignSignUpSub != null)
        {
            mCampaignSignUpSub.unsubscribe();
        }
        
        mProgressDialog.setShow(true);
        
        // getFirst blocks, so the work runs on Schedulers.io(). Any exception from the query or
        // the conversion is passed to onError, which hides the progress dialog and shows the
        // message.
        mCampaignSignUpSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignShowItemEntity>>()
        {
            
            @Override
            public void call(Subscriber<? super List<CampaignShowItemEntity>> subscriber)
            {
                try
                {
                    ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
                    // selectKeys limits the fetched fields to the registration entries and the
                    // user fields used for display. The include calls make the pointed-to
                    // registrations and their users arrive in the same response, so that reading
                    // them needs no further fetch.
                    Campaign campaign =
                        query.whereEqualTo("objectId", mCampaignId)
                            .<Campaign> selectKeys(
                                Arrays.asList("registrationList",
                                    "registrationList.status",
                                    "registrationList.checkIn",
                                    "registrationList.user",
                                    "registrationList.user",
                                    "registrationList.user.icon",
                                    "registrationList.user.headpicture",
                                    "registrationList.user.bigheadpicture",
                                    "registrationList.user.cover",
                                    "registrationList.user.nick",
                                    "registrationList.user.name",
                                    "registrationList.user.gender",
                                    "registrationList.user.phone",
                                    "registrationList.user.isLeader",
                                    "registrationList.user.email",
                                    "registrationList.user.times"))
                            .include("registrationList")
                            .include("registrationList.user")
                            .getFirst();
                    List<CampaignShowItemEntity> entities = doParseCampaignConvert(campaign);
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<CampaignShowItemEntity>>()
            {
                @Override
                public void onCompleted()
                {
                    mProgressDialog.setShow(false);
                }
                
                @Override
                public void onError(Throwable e)
                {
                    mProgressDialog.setShow(false);
                    mToastMessage.set(e.getMessage());
                    Logger.e(e, "getCampaignData err");
                }
                
                @Override
                public void onNext(List<CampaignShowItemEntity> data)
                {
                    // The list is replaced as a whole; null or empty data leaves it cleared.
                    mEntities.clear();
                    if (data != null && data.size() > 0)
                    {
                        mEntities.addAll(data);
                    }
                    
                    // "(checked-in/registered)" shown by the page title
                    int size = (data == null) ? 0 : data.size();
                    // For example, with 5 registrations of which 3 are checked in, size is 3 and
                    // the string is "(3/5)".
                    String countStr = new StringBuilder().append("(")
                        .append(size)
                        .append("/")
                        .append(mCampaignSignUpCount)
                        .append(")")
                        .toString();
                    // Any RxBus subscriber to "CAMPAIGN_SHOW_SIGNUP_COUNT" receives the string;
                    // this model itself does not listen for it.
                    RxBus.post(new BusData("CAMPAIGN_SHOW_SIGNUP_COUNT",
                        countStr));
                    // The flag is taken from mEntities after the replacement, so a null result
                    // also counts as empty.
                    if (mEntities.size() > 0)
                    {
                        mEmptyData.set(false);
                    }
                    else
                    {
                        mEmptyData.set(true);
                    }
                }
            });
        
    }
    
    /**
     * Returns an empty list when campaign is null, and null when the registration list is null or
     * empty. Otherwise it returns one entity for each registration that has a user and is checked
     * in, in list order.
     */
    private List<CampaignShowItemEntity> doParseCampaignConvert(Campaign campaign)
        throws Exception
    {
        List<CampaignShowItemEntity> entities =
            new ArrayList<CampaignShowItemEntity>();
        entities.clear();
        if (campaign != null)
        {
            List<CampaignUser> campaignusers = campaign.getRegistrationList();
            if (campaignusers != null && campaignusers.size() > 0)
            {
                // Taken before filtering, so it is the denominator of the posted count.
                mCampaignSignUpCount = campaignusers.size();
                for (CampaignUser campaignuser : campaignusers)
                {
                    User user = campaignuser.getUser();
                    if (user != null && campaignuser.getCheckIn())
                    {
                        CampaignShowItemEntity entity =
                            new CampaignShowItemEntity();
                        // This id is the one later handed to startPersonInfoActivity when an item
                        // is chosen.
                        entity.setUserid(user.getUser().getObjectId());
                        entity.setName(user.getShowName());
                        entity.setPhone(user.getPhone());
                        entity.setHead(user.getIcon());
                        entity.setStatus(campaignuser.getStatus());
                        entity.setParticipatecount(user.getTimes());
                        entities.add(entity);
                    }
                }
            }
            else
            {
                // Null stands for "no registrations"; onNext treats it the same as an empty list.
                entities = null;
            }
            
        }
        return entities;
    }
    
    @Override
    protected void onDetach()
    {
        super.onDetach();
        // Cancelling here stops the main-thread callbacks from touching the list and dialog after
        // the view is detached.
        if (mCampaignSignUpSub != null)
        {
            mCampaignSignUpSub.unsubscribe();
        }
    }
    
}
