/*
 * Drives a paged list of recruiting campaigns loaded from Parse. The view layer registers
 * callbacks on the filter/state entity, the observable list and the empty-data flag, then calls
 * loadCampaignList for the first page and loadMoreCampaignList to append further pages. setQuery
 * turns the sort order, organization type, tag and optional organization id held here into Parse
 * constraints for each page request. An RxBus subscription listens for filter broadcasts, updates
 * this model's filter state when the sort order matches, and then flags a refresh. Item and
 * organization clicks open the register and organization detail screens through the owning
 * fragment.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationDetailActivity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.parse.ParseException;
import com.parse.ParseObject;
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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecruitCampaignViewModel extends BaseViewModel<BaseFragment> implements IRecruitCampaignViewModel {

    /**
     * Kept for its Context and startActivity when opening other screens.
     */
    private BaseFragment mFragment;
    /**
     * Holds the sort order, organization type and tag used to build each query, plus the
     * refreshing and loading-more flags that the view observes.
     */
    protected CampaignEntity mCampaignEntity;
    protected ObservableList<CampaignListEntity> mCampaignList;
    /**
     * At most one page request is live: a new request unsubscribes this one first, so results from
     * a superseded page are never delivered.
     */
    protected Subscription mLoadCampaignsSub;
    protected Subscription mFilterSub;
    /**
     * True only after a page has arrived and the list is still empty; it starts false so nothing
     * shows as empty before the first result.
     */
    private AlwaysObservableBoolean mEmptyData;
    /**
     * When non-empty, every query is limited to campaigns of this one organization.
     */
    protected String mOrgId;

    public RecruitCampaignViewModel(BaseFragment fragment, ViewLayer viewLayer) {
        super(fragment, viewLayer);
        mFragment=fragment;

    }

    /**
     * All state is created here rather than in the constructor, so loads and callback registration
     * must come after attach or they hit null fields.
     */
    @Override
    protected void onAttach() {
        super.onAttach();
        mCampaignEntity = new CampaignEntity();
        mCampaignList = new ObservableArrayList<>();
        mEmptyData = new AlwaysObservableBoolean(false);
        initSub();

    }

    /**
     * Both subscriptions are cancelled so no bus event or late query result touches this model
     * after detach.
     */
    @Override
    protected void onDetach() {
        if (null != mLoadCampaignsSub) {
            mLoadCampaignsSub.unsubscribe();
        }
        if (null != mFilterSub) {
            mFilterSub.unsubscribe();
        }
    }

    private void initSub() {
        mFilterSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (busData.getType().equals("CAMPAIGN_LIST_FILTER")) {
                    Bundle bundle = (Bundle) busData.getData();
                    int orderBy = bundle.getInt("ORDER_BY");
                    // Each sort tab presumably has its own instance on the same bus; only the one
                    // whose current order equals the broadcast ORDER_BY applies the filter, the
                    // others ignore it.
                    if (orderBy == mCampaignEntity.getOrderBy()) {
                        // A missing organization key defaults to 0, and a missing tag stays null,
                        // which setQuery treats as no tag filter.
                        int organization = bundle.getInt("CAMPAIGN_FILTER_ORGANIZATION", 0);
                        String tag = bundle.getString("CAMPAIGN_FILTER_TAG");
                        if (mCampaignEntity.getOrganizationType() != organization) {
                            mCampaignEntity.setOrganizationType(organization);
                        }
                        if (!TextUtils.equals(mCampaignEntity.getTag(), tag)) {
                            mCampaignEntity.setTag(tag);
                        }
                        startRefresh();
                    }
                }
            }
        });
    }

    /**
     * A skip of 0 makes onNext clear the list before adding, so this replaces rather than appends.
     */
    @Override
    public void loadCampaignList() {
        int skip = 0;
        loadMoreCampaignList(skip);
    }

    @Override
    public void loadMoreCampaignList() {
        // The current list length is the offset of the next page: with 40 items loaded, the query
        // skips 40 and asks for items 41 to 60.
        int skip = mCampaignList.size();
        loadMoreCampaignList(skip);
    }

    void loadMoreCampaignList(final int skip) {
        // The superseded request never reaches onCompleted or onError, so its loading-more flag is
        // reset here instead.
        if (null != mLoadCampaignsSub) {
            mLoadCampaignsSub.unsubscribe();
            mLoadCampaignsSub = null;
            mCampaignEntity.setLoadingMore(false);
        }
        // Only a follow-on page shows the loading-more indicator; the first page relies on the
        // refreshing flag.
        if (skip > 0) {
            mCampaignEntity.setLoadingMore(true);
        }
        mLoadCampaignsSub = Observable.create(new Observable.OnSubscribe<List<CampaignListEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignListEntity>> subscriber) {
                try {
                    ParseQuery<Campaign> query = ParseQuery.getQuery(Campaign.class);
                    // Only these columns are fetched; convertCampaigns reads nothing else, and
                    // "organization" is also included below so its name and id come back with the
                    // campaign.
                    String[] keys = {"title", "cover", "organization", "address", "addressLocation",
                            "gatheraddress", "tagList", "endtime", "signupendtime"};
                    // The blocking find() is safe here only because the subscription runs on the
                    // io scheduler; soft-deleted rows are excluded and each page holds at most 20
                    // items.
                    List<Campaign> list = setQuery(query).selectKeys(Arrays.asList(keys))
                            .whereNotEqualTo("softDeleted", 1).include("organization").setSkip(skip).setLimit(20).find();
                    // convertCampaigns returns null for an empty page, which onNext tolerates.
                    subscriber.onNext(convertCampaigns(list));
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                subscribe(new Subscriber<List<CampaignListEntity>>() {
                    @Override
                    public void onCompleted() {
                        mCampaignEntity.setRefreshing(false);
                        if (skip > 0) {
                            mCampaignEntity.setLoadingMore(false);
                        }
                    }

                    // A failed page is only logged; the list keeps what it had and mEmptyData is
                    // left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        mCampaignEntity.setRefreshing(false);
                        Logger.e(e, "");
                        if (skip > 0) {
                            mCampaignEntity.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onNext(List<CampaignListEntity> entities) {
                        // Runs on the main thread, so the observable list and its bound view are
                        // changed on the UI thread.
                        if (skip == 0) {
                            mCampaignList.clear();
                        }
                        if (null != entities) {
                            mCampaignList.addAll(entities);
                        }
                        // The flag reflects the whole list, not the page: an empty second page
                        // after 20 items leaves it false.
                        if (mCampaignList.size()!=0){
                            mEmptyData.set(false);
                        }else{
                            mEmptyData.set(true);
                        }
                    }
                });
    }

    /**
     * Maps each Campaign to a list row, filling defaults where fields are absent; a null or empty
     * input yields null rather than an empty list.
     */
    List<CampaignListEntity> convertCampaigns(List<Campaign> list) {
        List<CampaignListEntity> postEntities = new ArrayList<>();
        if (null != list && list.size() != 0) {
            for (Campaign campaign : list) {
                CampaignListEntity campaignListEntity = new CampaignListEntity(campaign.getObjectId());
                campaignListEntity.setTitle(campaign.getTitle());
                // A missing cover (or one without a URL) becomes an empty string rather than null.
                String cover = campaign.getCover() == null || campaign.getCover().getCoverUrl() == null
                        ? "" : campaign.getCover().getCoverUrl();
                campaignListEntity.setCover(cover);
                // the campaign address, if present, takes precedence over the gather address
                if (null != campaign.getGatherAddress() && !TextUtils.isEmpty(campaign.getGatherAddress().getAddress())) {
                    campaignListEntity.setLocation(campaign.getGatherAddress().getAddress());
                }
                if (null != campaign.getAddress() && !TextUtils.isEmpty(campaign.getAddress().getAddress())) {
                    campaignListEntity.setLocation(campaign.getAddress().getAddress());
                }
                if (campaign.getTagList() != null && campaign.getTagList().size() > 0) {
                    campaignListEntity.setTags(campaign.getTagList());
                }
                if (null != campaign.getOrganization()) {
                    campaignListEntity.setOrganizationid(campaign.getOrganization().getObjectId());
                    campaignListEntity.setOrganization(campaign.getOrganization().getName());
                }
                // When no end time is set, the sign-up end time is used as the row's end time
                // instead.
                if (null != campaign.getEndTime()) {
                    campaignListEntity.setEndTime(campaign.getEndTime());
                } else {
                    campaignListEntity.setEndTime(campaign.getSignUpEndTime());
                }
                postEntities.add(campaignListEntity);
            }
        } else {
            postEntities = null;
        }
        return postEntities;
    }

    /**
     * Only sets the refreshing flag; no query starts here, so any reload depends on whatever
     * watches the entity's property changes.
     */
    @Override
    public void startRefresh() {
        mCampaignEntity.setRefreshing(true);
    }

    /**
     * Returns the live observable list, so callers see later pages and clears as they happen.
     */
    @Override
    public List<CampaignListEntity> getCampaignList() {
        return mCampaignList;
    }


    @Override
    public void setOrderBy(int orderBy) {
        mCampaignEntity.setOrderBy(orderBy);
    }

    @Override
    public void setTag(String tag) {
        mCampaignEntity.setTag(tag);
    }


    @Override
    public void addPropertyChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mCampaignEntity, callback);
    }

    @Override
    public void addListChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mCampaignList, callback);
    }

    @Override
    public void addEmptyDataChangeCallBack(android.databinding.Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    public void onItemClick(CampaignListEntity entity) {
        Intent intent = new Intent(mFragment.getContext(), CampaignRegisterActivity.class);
        intent.putExtra("CAMPAIGN_ID", entity.getObjectId());
        mFragment.startActivity(intent);
    }

    /**
     * An empty or null id opens nothing.
     */
    @Override
    public void onOrganizationClick(String orgId) {
        if (!TextUtils.isEmpty(orgId)) {
            Intent intent = new Intent();
            intent.putExtra("ORGANIZATION_ID", orgId);
            intent.setClass(mFragment.getContext(), OrganizationDetailActivity.class);
            mFragment.startActivity(intent);
        }
    }


    @Override
    public void setOrgId(String zteOpenOrgId) {
        mOrgId=zteOpenOrgId;
    }

    /**
     * Adds sorting and filters to a query built by the caller and returns the same instance so
     * calls can be chained.
     */
    ParseQuery setQuery(ParseQuery query) {
        int orderBy = mCampaignEntity.getOrderBy();
        if (RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME == orderBy) {
            query.addDescendingOrder("signupendtime");
        } else if (RecruitCampaignFragment.ORDER_BY_READ_NUMBER == orderBy) {
            query.addDescendingOrder("signupendtime");
            query.addDescendingOrder("readnumber");
        }
        int organizationType = mCampaignEntity.getOrganizationType();
        // Organizations of type 1 count as official: the official filter keeps campaigns whose
        // organization matches that inner query, and any other non-ALL type keeps only those whose
        // organization does not.
        if (organizationType != CampaignEntity.ORGANIZATION_TYPE_ALL) {
            ParseQuery<Organization> innerQuery = ParseQuery.getQuery(Organization.class);
            innerQuery.whereEqualTo("type", 1);
            if (organizationType == CampaignEntity.ORGANIZATION_TYPE_OFFICIAL) {
                query.whereMatchesQuery("organization", innerQuery);
            } else {
                query.whereDoesNotMatchQuery("organization", innerQuery);
            }
        }
        String tag = mCampaignEntity.getTag();
        if (!TextUtils.isEmpty(tag)) {
            query.whereContains("tagList", tag);
        }
        // This organization filter applies on top of the organization-type filter; it does not
        // replace it.
        if (!TextUtils.isEmpty(mOrgId)) {
            query.whereEqualTo("organization", ParseObject.createWithoutData(Organization.class, mOrgId));
        }
        return query;
    }


}
