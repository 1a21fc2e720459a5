/*
 * Loads one campaign's registration list from Parse and exposes the registrants who have not yet
 * checked in as an observable list, with a flag that tells the view when it is empty. onAttach
 * creates the list and flag, and loadData reads the campaign id from the host activity's intent
 * before starting getCampaignData. That method runs the Parse query on the io scheduler and
 * filters the result through doParseCampaignConvert. It then replaces the list and flag on the
 * main thread. The query and conversion mirror the checked-in view model, except that the filter
 * is inverted and no count string is posted.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampaignShowUnSignViewModel extends
    BaseViewModel<BaseFragment>
    implements ICampaignShowViewModel
{
    private BaseFragment mFragment;
    private ObservableList<CampaignShowItemEntity> mEntities;
    
    /**
     * Read from the "CAMPAIGN_ID" extra in loadData and used by the query body on the io thread.
     */
    private String mCampaignId;
    
    private AlwaysObservableBoolean mEmptyData;
    
    /**
     * The running query; getCampaignData cancels it before starting another one.
     */
    private Subscription mCampaignSignUpSub;
    
    public CampaignShowUnSignViewModel(BaseFragment fragment, ViewLayer view)
    {
        super(fragment, view);
        mFragment = fragment;
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // Built here rather than in the constructor; the register and load methods depend on these
        // fields existing.
        mEntities = new ObservableArrayList<CampaignShowItemEntity>();
        mEmptyData = new AlwaysObservableBoolean(false);
    }

    @Override
    public void startPersonInfoActivity(String id)
    {
        // Ignores a null or empty id; otherwise it starts PersonInfoActivity with the id under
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
    public void loadData()
    {
        // A null intent leaves mCampaignId unchanged.
        Intent intent = mFragment.getActivity().getIntent();
        if (intent != null)
        {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        
        // With no id, a toast message is set and the activity is finished instead of querying.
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
        // Callbacks are attached to the same list that getShowItemEntities returns, so they fire
        // on each replacement in onNext.
        mEntities.addOnListChangedCallback(changedCallback);
        
    }

    @Override
    public void addEmptyDataChangeCallBack(
        Observable.OnPropertyChangedCallback callback)
    {
        addObservableBinding(mEmptyData, callback);
        
    }

    @Override
    public List<CampaignShowItemEntity> getShowItemEntities()
    {
        // Returns the live observable list, not a copy.
        return mEntities;
    }
    
    private void getCampaignData()
    {
        // Cancelling the previous query keeps an older result from overwriting a newer one.
        if (mCampaignSignUpSub != null)
        {
            mCampaignSignUpSub.unsubscribe();
        }
        
        mProgressDialog.setShow(true);
        
        // Blocking Parse work runs on Schedulers.io() and results are delivered on the main
        // thread. Exceptions from getFirst or the conversion end in onError, which hides the
        // progress dialog and sets the error message as a toast.
        mCampaignSignUpSub = rx.Observable
            .create(new rx.Observable.OnSubscribe<List<CampaignShowItemEntity>>()
            {
                
                @Override
                public void call(
                    Subscriber<? super List<CampaignShowItemEntity>> subscriber)
                {
                    try
                    {
                    	ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
                        // Only the registration and user fields needed for display are selected.
                        // Both pointer levels are included so that their data comes back in this
                        // one request.
                        Campaign campaign = query.whereEqualTo("objectId", mCampaignId)
		            		.<Campaign>selectKeys(Arrays.asList("registrationList", 
		            			"registrationList.status","registrationList.checkIn","registrationList.user",
		            			"registrationList.user","registrationList.user.icon", "registrationList.user.headpicture",
		        				"registrationList.user.bigheadpicture", "registrationList.user.cover",
		        				"registrationList.user.nick", "registrationList.user.name", 
		        				"registrationList.user.gender", "registrationList.user.phone",
		        				"registrationList.user.isLeader", "registrationList.user.email", 
		        				"registrationList.user.times"))
		            		.include("registrationList").include("registrationList.user").getFirst();
                      
                        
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
                    // Clears before adding, so a null or empty result leaves the list empty.
                    mEntities.clear();
                    if(data!=null && data.size()>0)
                    {
                        mEntities.addAll(data);
                    }
                    // Set from the refreshed list, which makes a null result show the empty state.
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
     * Yields an empty list for a null campaign and null for a missing or empty registration list.
     * Otherwise it yields one entity for each registration that has a user and is not checked in.
     */
    private List<CampaignShowItemEntity> doParseCampaignConvert(Campaign campaign) throws Exception
    {
        List<CampaignShowItemEntity> entities = new ArrayList<CampaignShowItemEntity>();
        entities.clear();
        if(campaign !=null)
        {
            List<CampaignUser> campaignusers = campaign.getRegistrationList();
            if(campaignusers!=null && campaignusers.size()>0)
            {
                for(CampaignUser campaignuser:campaignusers)
                {
                    User user = campaignuser.getUser();
                    // This inverted check-in test is what separates this list from the checked-in
                    // one.
                    if(user!=null && !campaignuser.getCheckIn())
                    {
                        CampaignShowItemEntity entity = new CampaignShowItemEntity();
                        // The stored id is what startPersonInfoActivity later receives for this
                        // row.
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
                // Null is handled in onNext like an empty list.
                entities = null;
            }
            
        }
        return entities;
    }
    
    
    @Override
    protected void onDetach()
    {
        super.onDetach();
    }
}
