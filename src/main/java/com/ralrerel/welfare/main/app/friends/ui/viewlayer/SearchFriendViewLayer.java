/*
 * Builds and drives the friend search screen for SearchFriendViewModel. The activity content is
 * set to the activity_search_friend binding, and results appear in a swipe-to-refresh list. The
 * keyboard search action, the Enter key and the confirm row all lead to startSearch on the view
 * model. Paging works by offset: a refresh asks for offset 0 and load-more asks for the current
 * result count. The view model reports refresh and load-more state through a RefreshLoadEntiy
 * property callback, which this layer turns into calls on SwipeRefreshLayout and the adapter. It
 * reports list changes through a callback built on the adapter.
 */
package com.ralrerel.welfare.main.app.friends.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.ActivitySearchFriendBinding;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.entity.RefreshLoadEntiy;
import com.ralrerel.welfare.main.app.friends.ui.adapter.SearhFriendItemAdapter;
import com.ralrerel.welfare.main.app.friends.viewmodel.ISearchFriendViewModel;
import com.ralrerel.welfare.main.app.friends.viewmodel.SearchFriendViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class SearchFriendViewLayer extends BaseViewLayer<SearchFriendViewModel>
{
    private ISearchFriendViewModel mViewModel;
    private SearhFriendItemAdapter mItemAdapter;
    private IEvent mSearchTextWatchEvent;
    private IEvent mCancelSearchEvent;
    private IEvent mConfimEvent;
    private BaseActivity mActivity;
    private ActivitySearchFriendBinding mBinding;
    /**
     * The page size is used only to decide whether a further page can exist: a result list shorter
     * than this is treated as complete.
     */
    private int PAGE_SIZE = 15;
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            boolean isSearch = false;
            // Soft keyboard actions may deliver a null KeyEvent, so the key code is read only when
            // an event exists; either the search action or Enter starts the search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                mViewModel.startSearch();
                isSearch = true;
            }
            // Returning true only for a search consumes that action, and any other action is left
            // to the default handling.
            return isSearch;
        }
    };
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == mBinding.tvSearchCancel)
            {
                mActivity.finish();
            }
            else if (v == mBinding.layoutDiscoverSearchConfirmItem)
            {
                mViewModel.startSearch();
            }
        }
    };
    private SimpleTextWatcher mContentTextWather = new SimpleTextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Empty text is passed on as "" so the view model's content is never null, while the
            // confirm row's label is reformatted on every change, even when empty.
            if (! TextUtils.isEmpty(s))
            {
                mViewModel.setContent(s.toString());
            }
            else
            {
                mViewModel.setContent("");
            }
            mBinding.tvDiscoverSearchConfirm.setText(String.format(mActivity.getString(R.string.search_colon), s.toString()));
        }
    };

    // property ids as notified by RefreshLoadEntiy
    private Observable.OnPropertyChangedCallback mRefreshLoadChangeCallBack = new Observable
            .OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable observable, final int i)
        {
            final RefreshLoadEntiy entiy = (RefreshLoadEntiy) observable;
            if (i == BR.refresh)
            {
                // setRefreshing is posted to the swipe layout's queue rather than called inside
                // the property callback, so it runs on the UI thread whichever thread changed the
                // flag.
                mBinding.swipeRefresh.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mBinding.swipeRefresh.setRefreshing(entiy.isRefresh());
                    }
                });
            }
            else if (i == BR.loadingenable)
            {
                mItemAdapter.setEnableLoadMore(entiy.isLoadingenable());
            }
            else if (i == BR.loadingmoreend)
            {
                mItemAdapter.loadMoreEnd(entiy.isLoadingmoreend());
            }
            else if (i == BR.loadingmorecompleteorfail)
            {
                // True marks the pending load-more as complete, false as failed.
                boolean success = entiy.isLoadingmorecompleteorfail();
                if (success)
                    mItemAdapter.loadMoreComplete();
                else
                    mItemAdapter.loadMoreFail();
            }
            else if (i == BR.confirm)
            {
                boolean isConfirm = entiy.isConfirm();
                mBinding.layoutDiscoverSearchConfirmItem.setVisibility(isConfirm ? View.VISIBLE : View.GONE);
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            FriendItemEntity entity = mItemAdapter.getData().get(position);
            // Rows whose entity is null or has an empty user id are ignored, so
            // startPersonActivity only ever receives a non-empty id.
            if (entity != null && ! TextUtils.isEmpty(entity.getUserid()))
                mViewModel.startPersonActivity(entity.getUserid());
        }
    };
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener()
    {
        @Override
        public void onLoadMoreRequested()
        {
            // Load-more is ignored while a pull-to-refresh is running, so the two requests do not
            // overlap.
            if (! mBinding.swipeRefresh.isRefreshing())
            {
                // For example, 12 results are fewer than 15, so loading ends; with 15 results,
                // loadData(15) asks for the next page starting at offset 15.
                if (mItemAdapter.getData().size() < PAGE_SIZE)
                {
                    mItemAdapter.loadMoreEnd(true);
                }
                else
                {
                    mViewModel.loadData(mViewModel.getEntity().size());
                }
            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            // A refresh always restarts from offset 0.
            mBinding.swipeRefresh.setRefreshing(true);
            mViewModel.loadData(0);
        }
    };

    @Override
    protected void onAttach(SearchFriendViewModel viewModel)
    {
        super.onAttach(viewModel);
        this.mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView installs the layout as the activity's content and returns its binding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_search_friend);
        // initView has to come before initDataBind, since both the property callback and the list
        // callback use mItemAdapter.
        initView();
        initEvent();
        initDataBind();
    }

    private void initView()
    {
        mItemAdapter = new SearhFriendItemAdapter(R.layout.item_search_friend,
                mViewModel.getEntity());
        mBinding.recycleFriend.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL,
                false));
        mBinding.recycleFriend.addItemDecoration(new RecyclerViewDivider(mActivity,
                LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(mActivity,
                        1.0F),
                ContextCompat.getColor(mActivity,
                        R.color.colorBackground)));
        mBinding.recycleFriend.setAdapter(mItemAdapter);
        mItemAdapter.setOnItemClickListener(mItemClickListener);
        // Load-more is tied to the RecyclerView so the adapter can trigger mLoadMoreListener when
        // the end of the list is reached.
        mItemAdapter.setOnLoadMoreListener(mLoadMoreListener, mBinding.recycleFriend);
        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swipeRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void initEvent()
    {
        mCancelSearchEvent = ViewEventAdapter.onClick(mBinding.tvSearchCancel, mListener);
        // Text changes go through the shared event adapter so they can be unbound in onDetach; the
        // editor action listener is set directly on the view instead.
        mSearchTextWatchEvent = EditTextEventAdapter.textChangedWatcher(mBinding.etDiscoverSearchEditor, mContentTextWather);
        mBinding.etDiscoverSearchEditor.setOnEditorActionListener(mEditorActionListener);
        mConfimEvent = ViewEventAdapter.onClick(mBinding.layoutDiscoverSearchConfirmItem, mListener);
    }

    private void initDataBind()
    {
        // The property callback reacts to the refresh and load-more flags, and the adapter-based
        // callback passes result-list changes on to the list.
        mViewModel.addRefreshLoadStatusChangeCallBack(mRefreshLoadChangeCallBack);
        mViewModel.addSearcrhEntityChangeCallBack(new BRVAHChangedCallback(mItemAdapter));
    }

    @Override
    protected void onDetach()
    {
        // Events are null-checked before unbinding, and the layout binding is unbound last.
        if (mConfimEvent != null)
            mConfimEvent.unbind();
        if (mCancelSearchEvent != null)
            mCancelSearchEvent.unbind();
        if (mSearchTextWatchEvent != null)
            mSearchTextWatchEvent.unbind();
        mBinding.unbind();
    }
}
