/*
 * Builds the volunteer diary list screen as a two-column staggered grid with pull-to-refresh and
 * load-more on scroll. A pull calls setRefreshDownStatus(true) and loadData. When scrolling stops
 * with the last item in view, loadMoreData is called, but only while no pull refresh is running.
 * The view model reports its two loading flags back through mRefreshStatusCallBack. The
 * refresh-down flag drives the swipe spinner, and the refresh-up flag drives the adapter's loading
 * footer. List changes reach the adapter through a RecyclerViewAdapterChangedCallback. Taps on an
 * author head, a praise button or an item become view model calls.
 */
package com.ralrerel.welfare.main.app.diary.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityDiaryListBinding;
import com.ralrerel.welfare.main.app.diary.entity.DiaryListItem;
import com.ralrerel.welfare.main.app.diary.entity.DiaryListLoadEntity;
import com.ralrerel.welfare.main.app.diary.ui.adapter.DiaryListAdapter;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryListViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.DiaryListViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * 类名： DiaryListViewLayer
 * 描述： 志愿者日志列表 View Layer
 */

public class DiaryListViewLayer extends BaseViewLayer<DiaryListViewModel> {
    private BaseActivity mActivity;

    private ActivityDiaryListBinding mBinding;

    /**
     * Holds the view model's diary list and also shows the loading-more state set through
     * changeLoadingStatus.
     */
    private DiaryListAdapter mAdapter;

    private IEvent mBackEvent;

    private IDiaryListViewModel mViewModel;

    @Override
    protected void onAttach(DiaryListViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Sets the binding's root as the activity's content view.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_diary_list);
        initView();
        initEvent();
        initDataBind();
    }

    private void initView(){
        mBinding.layoutTitleBar.titleBarText.setText(R.string.volunteer_diary);
        // The right title bar button is hidden because this screen has no action for it.
        mBinding.layoutTitleBar.titleBarRight.setVisibility(View.GONE);
        mBinding.swipeDiaryList.setColorSchemeResources(R.color.colorPrimary);
        mAdapter = new DiaryListAdapter(mActivity,mViewModel.getDiaryEntity());
        mAdapter.setHeadClickListener(mListItemHeadClickListener);
        // Two columns stacked vertically; the scroll listener depends on this manager type when it
        // casts.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mBinding.recycleDiaryList.setLayoutManager(layoutManager);
        mBinding.recycleDiaryList.setAdapter(mAdapter);
        mBinding.recycleDiaryList.addOnScrollListener(mScrollListener);
        mBinding.swipeDiaryList.setOnRefreshListener(mRefreshListener);
        mAdapter.setPraiseClickListener(mItemPraiseListener);
        mAdapter.setDiaryListener(mDiaryItemListener);
    }

    private void initEvent(){
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.titleBarLeft, mListener);
    }

    private View.OnClickListener mListItemHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && (object instanceof DiaryListItem)) {
                DiaryListItem entity = (DiaryListItem) object;
                if (entity != null) {
                    // 启动用户信息界面
                    mViewModel.startPersonInfoActivity(entity.getUserid());
                }
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Paging is skipped while a pull refresh is running, so a reload and a load-more are
            // not started together.
            if (!mBinding.swipeDiaryList.isRefreshing()) {
                // Returns one last-visible position per column, which is two here. The furthest
                // one decides whether the end has been reached.
                int[] positions = ((StaggeredGridLayoutManager) mBinding.recycleDiaryList.getLayoutManager())
                        .findLastVisibleItemPositions(null);
                int maxpositions = getMaxPosition(positions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 items and last visible positions [8, 9], the maximum is 9
                    // and 9 + 1 == 10, so the next page is requested. This check runs each time
                    // scrolling settles to idle with the last item visible.
                    if(maxpositions + 1 == mAdapter.getItemCount()){
                        mViewModel.loadMoreData();
                    }
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The refresh-down flag is raised before loading so the spinner state flows back
            // through mRefreshStatusCallBack.
            mViewModel.setRefreshDownStatus(true);
            mViewModel.loadData();
        }
    };

    /**
     * Starts from Integer.MIN_VALUE so the first entry always replaces it. For an empty array the
     * result stays MIN_VALUE, and MIN_VALUE + 1 never equals an item count, so no load starts.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * Passes the raw tag of the tapped item to the view model, which opens that diary's detail.
     */
    private View.OnClickListener mDiaryItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            mViewModel.startDiaryDetail(object);
        }
    };

    /**
     * Praises only when the tag is a DiaryListItem that is not already praised (isZan false); taps
     * on praised items are ignored.
     */
    private View.OnClickListener mItemPraiseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && (object instanceof DiaryListItem)) {
                DiaryListItem item = (DiaryListItem) object;
                if (!item.isZan()){
                    mViewModel.doDiaryPraise(item);
                }
            }
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.layoutTitleBar.titleBarLeft) {
                mActivity.finish();
            }
        }
    };

    private void initDataBind(){
        // List changes in the view model are forwarded to the adapter as notifications.
        mViewModel.addDiaryListChange(new RecyclerViewAdapterChangedCallback(mAdapter));
        mViewModel.addRefreshStatusChange(mRefreshStatusCallBack);
    }

    // Property ids are the generated data binding ids of DiaryListLoadEntity's fields
    private Observable.OnPropertyChangedCallback mRefreshStatusCallBack = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The cast relies on this callback being added only through addRefreshStatusChange.
            DiaryListLoadEntity entity = (DiaryListLoadEntity) observable;
            // The refresh-down flag is mirrored into the swipe spinner; the refresh-up flag
            // switches the footer to loading state 1 or 2.
            if (i == BR.refreshdown) {
                mBinding.swipeDiaryList.setRefreshing(entity.isRefreshdown());
            }else if (i == BR.refreshup){
                boolean morestatus = entity.isRefreshup();
                if (morestatus){
                    // LOADING_MORE shows the footer's loading state while the next page is
                    // fetched; LOADING_GONE below hides it.
                    mAdapter.changeLoadingStatus(DiaryListAdapter.LOADING_MORE);
                }else {
                    mAdapter.changeLoadingStatus(DiaryListAdapter.LOADING_GONE);
                }

            }
        }
    };

    @Override
    protected void onDetach() {
        // Releases the back button click registration made in initEvent.
        if (mBackEvent != null) {
            mBackEvent.unbind();
        }
    }
}
