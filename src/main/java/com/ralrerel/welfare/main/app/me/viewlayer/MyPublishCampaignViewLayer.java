/*
 * Builds the screen that lists the campaigns the user published, with pull-to-refresh, paging and
 * an empty state. onAttach sets the layout, then configures the adapter, divider and swipe layout,
 * then registers callbacks on the view model, an order each step relies on. Swipes, scrolls to the
 * end and row taps become view model calls. Changes to the view model's title and
 * RefreshMoreEntity fields come back through property callbacks that drive the toolbar, the
 * adapter's paging state, the spinner and empty-state visibility.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.ActivityMyPublishCampaignBinding;
import com.ralrerel.welfare.main.app.me.adapter.MyPublishCampaignItemAdapter;
import com.ralrerel.welfare.main.app.me.entity.RefreshMoreEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyPublishCampaignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MyPublishCampaignViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.mine.MyPublishCampaignEntity;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.observable.ObservableString;

public class MyPublishCampaignViewLayer extends BaseViewLayer<MyPublishCampaignViewModel> {

    private ActivityMyPublishCampaignBinding mBinding;
    private IMyPublishCampaignViewModel mViewModel;
    private BaseActivity mActivity;
    /**
     * Built in initView and read by the load-more and refresh-status callbacks, so those callbacks
     * must not fire before initView.
     */
    private MyPublishCampaignItemAdapter mAdapter;

    @Override
    protected void onAttach(MyPublishCampaignViewModel viewModel) {
        super.onAttach(viewModel);
        this.mViewModel = viewModel;
        this.mActivity = viewModel.getContainer();
        // Creates the binding that initView reads its list and swipe layout from, so it must come
        // first.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_my_publish_campaign);
        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        mActivity.getSupportActionBar().setTitle(R.string.my_publish_campaign);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts from the view model's published-campaign list; later changes arrive through the
        // BRVAHChangedCallback from initDataBind.
        mAdapter = new MyPublishCampaignItemAdapter(R.layout.item_my_publish_campaign,
                mViewModel.getPublishCampaignEntity());
        mAdapter.setOnItemClickListener(mItemClickListener);
        // Ties paging to this RecyclerView, so the adapter calls mMoreListener when the user
        // reaches the list end.
        mAdapter.setOnLoadMoreListener(mMoreListener, mBinding.recyclePublishCampaign);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.recyclePublishCampaign.setLayoutManager(layoutManager);
        // The 10dp divider uses the background color, so it draws as a gap between rows rather
        // than a line.
        mBinding.recyclePublishCampaign.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(mActivity,10),
                ContextCompat.getColor(mActivity,R.color.colorBackground)));

        mBinding.recyclePublishCampaign.setAdapter(mAdapter);
        mBinding.swipeRefresh.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void initEvent() {
    }

    private void initDataBind() {
        // Registered after initView because the change callback wraps mAdapter.
        mViewModel.addMyPublishCampaignEntityChangeCallBack(new BRVAHChangedCallback(mAdapter));
        mViewModel.addTitlePropertyChangeCallBack(mTitleCallBack);
        mViewModel.addRefreshMoreStatusCallBack(mRefreshStatusCallBack);
    }
    private BaseQuickAdapter.RequestLoadMoreListener mMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Skips paging while a pull-to-refresh is running, so no page is appended during a
            // full reload.
            if (!mBinding.swipeRefresh.isRefreshing())
                mViewModel.loadMore();
        }
    };
    private Observable.OnPropertyChangedCallback mTitleCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Assumes the sender is the view model's ObservableString title; its text replaces the
            // toolbar title.
            ObservableString status = (ObservableString)sender;
            String result = status.get();
            mActivity.getSupportActionBar().setTitle(result);
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    };
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter
            .OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is looked up in the view model's list, which must match the adapter's
            // rows for the right campaign to open.
            MyPublishCampaignEntity entity = mViewModel.getPublishCampaignEntity().get(position);
            mViewModel.startCampaignDetailActivity(entity);
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mViewModel.refreshData();
        }
    };

    private Observable.OnPropertyChangedCallback mRefreshStatusCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int property) {
            // Routes each change of the shared RefreshMoreEntity by the changed field's binding
            // id, then reads that field's current value back.
            RefreshMoreEntity entity = (RefreshMoreEntity)sender;
            // property is the data binding id of the changed field
            if (property == BR.empty){
                // Only one of the empty layout and the list is visible at a time.
                if (entity.isEmpty()){
                    mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                    mBinding.recyclePublishCampaign.setVisibility(View.GONE);
                }else{
                    mBinding.layoutEmpty.setVisibility(View.GONE);
                    mBinding.recyclePublishCampaign.setVisibility(View.VISIBLE);
                }
            }else if (property == BR.moreenable){
                mAdapter.setEnableLoadMore(entity.isMoreenable());
            }else if (property == BR.moreend){
                mAdapter.loadMoreEnd(entity.isMoreend());
            }else if (property == BR.morefail){
                // Failure and completion react only to a true flag; resetting the flag to false
                // leaves the adapter alone.
                if (entity.isMorefail()){
                    mAdapter.loadMoreFail();
                }
            }else if (property == BR.morencomplete){
                if (entity.isMorencomplete()){
                    mAdapter.loadMoreComplete();
                }
            }else if (property == BR.refresh){
                if (entity.isRefresh()){
                    // Posting defers the spinner and reload until the swipe layout's queued work
                    // has run. A true value shows the spinner and reloads, while false only stops
                    // the spinner.
                    mBinding.swipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.swipeRefresh.setRefreshing(true);
                            mViewModel.refreshData();
                        }
                    });
                }else{
                    mBinding.swipeRefresh.setRefreshing(false);
                }
            }
        }
    };

    @Override
    protected void onDetach() {
        // Releases the binding when the view layer is detached.
        mBinding.unbind();
    }
}
