/*
 * Shows the organization list in a fragment, with pull-to-refresh and loading more when scrolled
 * to the bottom. onAttach inflates the layout, gives its root to the fragment, then runs initView
 * and initDataBind. Status changes on OrganizationEntity drive the refresh spinner and the
 * adapter's footer state. An observable empty flag swaps between the empty layout and the list.
 */
package com.ralrerel.welfare.main.app.organization.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentOriganizationBinding;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationEntity;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.ralrerel.welfare.main.app.organization.ui.adapter.OriganizationItemAdapter;
import com.ralrerel.welfare.main.app.organization.viewmodel.IOrganizationViewModel;
import com.ralrerel.welfare.main.app.organization.viewmodel.OrganizationViewModel;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

public class OriganizationViewLayer extends BaseViewLayer<OrganizationViewModel> {
	
	private FragmentOriganizationBinding mBinding;
	
	private IOrganizationViewModel mViewModel;
	
	private BaseFragment mFragment;
	
	private OriganizationItemAdapter mItemAdapter;
	
	/**
	 * Reacts only to refreshstatus and loadmorestatus and ignores other property ids.
	 */
	private Observable.OnPropertyChangedCallback mEntityChangeCallBack = new Observable.OnPropertyChangedCallback() {
		@Override
        public void onPropertyChanged(Observable observable, int propertyId) {
			OrganizationEntity entity = (OrganizationEntity) observable;
			if (propertyId == BR.refreshstatus) {
				final boolean refresh = entity.isRefreshstatus();
				// A true flag posts to the view's message queue. That task then shows the spinner
				// and calls loadData, so neither runs inside the property callback itself.
				if (refresh) {
					mBinding.layoutSwipeRefresh.post(new Runnable() {
						@Override
						public void run() {
							mBinding.layoutSwipeRefresh.setRefreshing(refresh);
							mViewModel.loadData();
						}
					});
				} else {
					mBinding.layoutSwipeRefresh.setRefreshing(false);
				}
			} else if (propertyId == BR.loadmorestatus) {
				boolean loadmore = entity.isLoadmorestatus();
				// Sets the adapter footer to loading while more data is coming, and to no-data
				// otherwise.
				if (loadmore) {
					mItemAdapter.changeMoreStatus(OriganizationItemAdapter.FOOT_STATUS_IS_LOADING);
				} else {
					mItemAdapter.changeMoreStatus(OriganizationItemAdapter.FOOT_STATUS_NO_DATA);
				}
			}
        }
    };
    
	/**
	 * A manual pull calls loadData directly, without going through refreshstatus.
	 */
	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mViewModel.loadData();
		}
	};
	
	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Skipped during a refresh, so a load-more request never overlaps a reload.
			if (!mBinding.layoutSwipeRefresh.isRefreshing()) {
				// 判断是否滚动到底部
				LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.list.getLayoutManager();
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// Loads more only when scrolling has stopped and the last visible position is the
				// adapter's final one. For example, with a count of 21, position 20 must be
				// visible.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mItemAdapter.getItemCount()) {
					mViewModel.loadMoreData();
				}
			}
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}
	};
	
	private View.OnClickListener mItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object object = v.getTag();
			// The instanceof check also fails for a null tag, so a click on a view without an item
			// entity does nothing.
			if (object != null && object instanceof OrganizationListItemEntity) {
				OrganizationListItemEntity entity = (OrganizationListItemEntity) object;
				mViewModel.startOriganizationDetail(entity);
			}
		}
	};
    
	private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable observable, int propertyId) {
			AlwaysObservableBoolean data = (AlwaysObservableBoolean) observable;
			boolean empty = data.get();
			// A true flag shows the empty layout and hides the list. A false flag does the
			// reverse.
			if (empty) {
				mBinding.layoutEmpty.setVisibility(View.VISIBLE);
				mBinding.list.setVisibility(View.GONE);
			} else {
				mBinding.layoutEmpty.setVisibility(View.GONE);
				mBinding.list.setVisibility(View.VISIBLE);
			}
		}
	};
    
	@Override
	protected void onAttach(OrganizationViewModel viewModel) {
		super.onAttach(viewModel);
		mViewModel = viewModel;
		mFragment = viewModel.getContainer();
		
		// Inflated with no parent and not attached, because the root is handed to the fragment
		// through setRootView.
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
				R.layout.fragment_origanization, null, false);
		mFragment.setRootView(mBinding.getRoot());
		
		initView();
		initDataBind();
	}
	
	private void initView() {
		mBinding.layoutSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		mBinding.layoutSwipeRefresh.setOnRefreshListener(mRefreshListener);
		mItemAdapter = new OriganizationItemAdapter(mFragment.getContext(), mViewModel.getOriganizationListModel());
		mItemAdapter.setItemClickListener(mItemClickListener);
		mBinding.list.setAdapter(mItemAdapter);
		mBinding.list.addOnScrollListener(mScrollListener);
		mBinding.list.addItemDecoration(new RecyclerViewDivider(mFragment.getContext(), LinearLayoutManager.VERTICAL, 2,
				ContextCompat.getColor(mFragment.getContext(), R.color.colorBackground)));
	}
	
	private void initDataBind() {
		mViewModel.adddOriganizaitonStatusChange(mEntityChangeCallBack);
		mViewModel.addOriganizationListChange(new RecyclerViewAdapterChangedCallback(mItemAdapter) {
			@Override
			public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
				// Reports one more removed position than the list removed. For example, removing 5
				// items starting at 0 tells the adapter that 6 rows starting at 0 are gone.
				mItemAdapter.notifyItemRangeRemoved(positionStart, itemCount + 1);
			}
		});
		mViewModel.addEmptyDataChangeCallBack(mEmptyDataCallBack);
	}
	
	@Override
	protected void onDetach() {
		// Only the binding is released here. The callbacks registered in initDataBind are not
		// removed in this method.
		mBinding.unbind();
	}
}
