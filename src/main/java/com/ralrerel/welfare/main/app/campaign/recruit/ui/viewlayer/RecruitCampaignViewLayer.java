/*
 * Builds the recruit-campaign list screen from a data-binding layout and connects it to its view
 * model in both directions. onAttach inflates the layout, then initView creates the adapter before
 * initDataBinding registers callbacks, so the adapter exists before any list change reaches it.
 * Gestures go to the view model: pull-to-refresh, scrolling to the end, item taps and organization
 * taps. The view model's refreshing, loading-more, list and empty-data changes come back through
 * callbacks that drive the spinner, the footer and which view is visible.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.ui.viewlayer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentRecruitCampaignBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter.RecruitCampaignAdapter;
import com.ralrerel.welfare.main.app.campaign.recruit.viewmodel.RecruitCampaignViewModel;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

public class RecruitCampaignViewLayer extends BaseViewLayer<RecruitCampaignViewModel> implements SwipeRefreshLayout.OnRefreshListener {
    private FragmentRecruitCampaignBinding mBinding;
    private Context mContext;
    private RecruitCampaignViewModel mViewModel;
    private RecruitCampaignAdapter mAdapter;

    /**
     * The source is cast to CampaignEntity, so this callback must only be registered where
     * refreshing and loadingMore come from that entity. Setting refreshing to true both shows the
     * spinner and starts loadCampaignList, so a view model can begin a reload just by setting the
     * flag. That work is posted to the refresh layout's queue rather than run inside the
     * notification.
     */
    private Observable.OnPropertyChangedCallback changedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            CampaignEntity entity = (CampaignEntity) observable;
            if (BR.refreshing == i) { // 刷新状态
                boolean isRefreship = entity.isRefreshing();
                if (isRefreship) {
                    mBinding.layoutSwipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.layoutSwipeRefresh.setRefreshing(true);
                            mViewModel.loadCampaignList();
                        }
                    });
                }else {
                    mBinding.layoutSwipeRefresh.setRefreshing(false);
                }
            } else if (BR.loadingMore == i) { // 加载更多状态
                boolean isLoadMore = entity.isLoadingMore();
                if (isLoadMore) {
                    mAdapter.changeMoreStatus(RecruitCampaignAdapter.FOOT_STATUS_IS_LOADING);
                }else {
                    mAdapter.changeMoreStatus(RecruitCampaignAdapter.FOOT_STATUS_NO_DATA);
                }
            }
        }
    };

    /**
     * Expects each clicked row view's tag to hold its CampaignListEntity; the span below reads the
     * tag the same way.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CampaignListEntity entity = (CampaignListEntity) v.getTag();
            mViewModel.onItemClick(entity);
        }
    };

    private ClickableSpan mClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CampaignListEntity entity = (CampaignListEntity) widget.getTag();
            mViewModel.onOrganizationClick(entity.getOrganizationid());
            // 组织 友盟埋点
            UmengEventUtils.campaignRecruitOrgEvent(mContext, entity.getTitle());
        }
    };

    /**
     * Pages only when the list settles idle with its last adapter position visible and no refresh
     * is running. For example, if the adapter reports 21 items, the load fires once position 20 is
     * visible.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!mBinding.layoutSwipeRefresh.isRefreshing()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.list.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    mViewModel.loadMoreCampaignList();
                }
            }
        }
    };

    /**
     * mViewModel and mContext must be set before inflation and initView, which use both. The root
     * is inflated without a parent because initView hands it to the container.
     */
    @Override
    protected void onAttach(RecruitCampaignViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mContext = viewModel.getContainer().getContext();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_recruit_campaign, null, false);

        initView();
        initDataBinding();
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    private void initView() {
        mViewModel.getContainer().setRootView(mBinding.getRoot());
        //SwipeRefresh
        mBinding.layoutSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.layoutSwipeRefresh.setOnRefreshListener(this);

        // The adapter gets the view model's own list, so the list callbacks registered below
        // describe the rows it shows.
        mAdapter = new RecruitCampaignAdapter(mContext, mViewModel.getCampaignList(), mListener, mClickableSpan);
        mBinding.list.setAdapter(mAdapter);
        mBinding.list.addOnScrollListener(mScrollListener);
        mBinding.list.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(mContext, R.color.split_line)));
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(changedCallback);
        // Removal notifies one extra row so the load-more footer goes too; clearing 20 campaigns
        // notifies 21 removals.
        mViewModel.addListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter) {
            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                mAdapter.notifyItemRangeRemoved(positionStart, itemCount + 1); //+1为上拉加载更多
            }
        });
        mViewModel.addEmptyDataChangeCallBack(mEmptyDataCallBack);
    }

    /**
     * As a field initializer, this exists before onAttach runs initDataBinding, though it is
     * declared below it.
     */
    private Observable.OnPropertyChangedCallback mEmptyDataCallBack =new Observable.OnPropertyChangedCallback(){

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            AlwaysObservableBoolean observableBoolean=(AlwaysObservableBoolean)observable;
            boolean isEmpty=observableBoolean.get();
            if (isEmpty){
                mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                mBinding.list.setVisibility(View.GONE);
            }else {
                mBinding.layoutEmpty.setVisibility(View.GONE);
                mBinding.list.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The layout already shows the spinner on a pull, so this calls the load directly instead of
     * setting the refreshing property.
     */
    @Override
    public void onRefresh() {
        mViewModel.loadCampaignList();
    }
}
