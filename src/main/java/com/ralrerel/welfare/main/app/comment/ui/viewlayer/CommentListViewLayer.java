/*
 * Shows a refreshable list of comments bound to an ICommentListViewModel. onAttach inflates the
 * layout and builds the RecyclerView adapter over the view model's entity list. It then registers
 * three callbacks: list changes update the adapter, the refresh flag drives the swipe spinner and
 * can start a load, and the empty flag swaps between the empty layout and the list. A swipe calls
 * loadComment directly, and a tap on an item's head asks the view model to open that user's
 * profile.
 */
package com.ralrerel.welfare.main.app.comment.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCommentListBinding;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.adapter.CommentListItemAdapter;
import com.ralrerel.welfare.main.app.comment.viewmodel.ICommentListViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

public class CommentListViewLayer extends BaseViewLayer<BaseViewModel> implements SwipeRefreshLayout.OnRefreshListener {

    private BaseActivity mActivity;
    private ICommentListViewModel mViewModel;
    private ActivityCommentListBinding mBinding;
    private CommentListItemAdapter mAdapter;

    /**
     * Reacts to the view model's refreshing flag. When the flag turns true it shows the spinner
     * and starts a load. When a load ends, the view model sets the flag false and the spinner is
     * hidden.
     */
    private Observable.OnPropertyChangedCallback mRefreshCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableBoolean refresh = ((AlwaysObservableBoolean) sender);
            if (refresh.get()) {
                // Posted to the view's message queue, so setRefreshing(true) and the load run
                // later on the UI thread instead of inside the property notification.
                CommentListViewLayer.this.mBinding.layoutRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        CommentListViewLayer.this.mBinding.layoutRefresh.setRefreshing(true);
                        CommentListViewLayer.this.mViewModel.loadComment();
                    }
                });
            } else {
                CommentListViewLayer.this.mBinding.layoutRefresh.setRefreshing(false);
            }
        }
    };

    /**
     * The view model sets this flag after each successful load: true shows the empty layout in
     * place of the list, false does the reverse.
     */
    private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AlwaysObservableBoolean data = ((AlwaysObservableBoolean) sender);
            boolean empty = data.get();
            if (empty) {
                CommentListViewLayer.this.mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                CommentListViewLayer.this.mBinding.list.setVisibility(View.GONE);
            } else {
                CommentListViewLayer.this.mBinding.layoutEmpty.setVisibility(View.GONE);
                CommentListViewLayer.this.mBinding.list.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener mHeadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold that row's entity. An entity without an id is
            // ignored by startPersonInfoActivity.
            CommentListItemEntity entity = (CommentListItemEntity) v.getTag();
            CommentListViewLayer.this.mViewModel.startPersonInfoActivity(entity.getId());
        }
    };

    @Override
    protected void onAttach(BaseViewModel baseViewModel) {
        super.onAttach(baseViewModel);
        mViewModel = (ICommentListViewModel) baseViewModel;
        this.mActivity = (BaseActivity) baseViewModel.getContainer();
        // Inflates the layout, sets it as the activity's content and returns the generated binding
        // that every callback above uses.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_comment_list);
        // initView must run first, because initDataBinding wraps the adapter that initView
        // creates.
        initView();
        initDataBinding();
    }

    private void initView() {
        this.mActivity.getSupportActionBar().setTitle(R.string.comment_list);
        this.mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.mBinding.layoutRefresh.setColorSchemeResources(R.color.colorPrimary);
        this.mBinding.layoutRefresh.setOnRefreshListener(this);

        // The adapter is handed the list object that loadComment clears and refills. The change
        // callback registered in initDataBinding tells the adapter when that list changes.
        this.mAdapter = new CommentListItemAdapter(this.mActivity, this.mViewModel.getCommentEntities());
        this.mAdapter.setListener(this.mHeadListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        this.mBinding.list.setLayoutManager(layoutManager);
        this.mBinding.list.setAdapter(this.mAdapter);
    }

    private void initDataBinding() {
        mViewModel.addCommentsChangeCallBack(new RecyclerViewAdapterChangedCallback(this.mAdapter));
        this.mViewModel.addRefreshPropertyChangeCallBack(this.mRefreshCallBack);
        this.mViewModel.addEmptyDataChangeCallBack(this.mEmptyDataCallBack);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    @Override
    public void onRefresh() {
        this.mViewModel.loadComment();
    }

}
