/*
 * Builds the screen that lists the user's diaries, with pull-to-refresh, paging, a delete
 * confirmation and an empty state. onAttach sets the layout, wires the adapter and widgets, then
 * registers callbacks on the view model, in that order because later steps use what earlier ones
 * create. User actions (swipe, scroll to end, row tap, delete tap) go to the view model. Its
 * observable fields come back through property callbacks that update the toolbar title, the
 * adapter's load-more state, the refresh spinner and the empty layout. The listener fields are
 * built when the object is constructed, so they already exist when onAttach hands them out.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityMyDiaryListBinding;
import com.ralrerel.welfare.main.app.me.adapter.MyDiaryListItemAdapter;
import com.ralrerel.welfare.main.app.me.entity.RefreshMoreEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyDiaryListViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MyDiaryListViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.mine.MyDiaryListEntity;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.ObservableString;

public class MyDiaryListViewLayer extends BaseViewLayer<MyDiaryListViewModel> {

    private ActivityMyDiaryListBinding mBinding;
    private IMyDiaryListViewModel mViewModel;
    private BaseActivity mActivity;
    /**
     * Built once in initView and reused for every delete request; both of its buttons share
     * mDialogListener.
     */
    private AlertDialog mDeleteDialog;
    private MyDiaryListItemAdapter mAdapter;
    @Override
    protected void onAttach(MyDiaryListViewModel viewModel) {
        super.onAttach(viewModel);
        this.mViewModel = viewModel;
        this.mActivity = viewModel.getContainer();
        // Sets the activity's content view and returns the generated binding; this must run before
        // initView, which reads the binding's views.
        mBinding = DataBindingUtil.setContentView(this.mActivity,R.layout.activity_my_diary_list);
        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        mActivity.getSupportActionBar().setTitle(mActivity.getString(R.string.my_publish_diary));
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter starts from the view model's diary list; later row changes reach it through
        // the callback registered in initDataBind.
        mAdapter = new MyDiaryListItemAdapter(R.layout.item_my_diary_list,mViewModel.getMyDiaryListEntity());
        mAdapter.setOnItemClickListener(null);
        // Row taps and delete taps reach these plain view listeners, which read the entity from
        // the clicked view's tag.
        mAdapter.setItemListener(mItemListener);
        mAdapter.setDeleteListener(mDeleteClickListener);
        // Ties paging to this RecyclerView: when the user scrolls to the end, the adapter calls
        // mMoreListener.
        mAdapter.setOnLoadMoreListener(mMoreListener,mBinding.recycleDiaryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.recycleDiaryList.setLayoutManager(layoutManager);
        mBinding.recycleDiaryList.setAdapter(mAdapter);
        // The divider is 1dp tall, converted to pixels for the screen density, and drawn in the
        // split-line color.
        mBinding.recycleDiaryList.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(mActivity,1),
                ContextCompat.getColor(mActivity,R.color.split_line)));
        mBinding.swipeRefresh.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(mRefreshListener);
        // Cancel and confirm use the same listener, which tells them apart by button id.
        mDeleteDialog = new AlertDialog.Builder(mActivity).setMessage("确认删除这篇日记吗?")
                .setNegativeButton(R.string.cancel, mDialogListener)
                .setPositiveButton(R.string.sure, mDialogListener)
                .create();
    }

    private void initEvent() {
    }

    private void initDataBind() {
        // Runs after initView because the list callback wraps mAdapter, which is still null before
        // then.
        mViewModel.addMyDiaryListChange(new RecyclerViewAdapterChangedCallback(mAdapter));
        mViewModel.addTitlePropertyChangeCallBack(mTitleCallBack);
        mViewModel.addRefreshMoreStatusCallBack(mRefreshStatusCallBack);
    }
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mViewModel.refreshData();
        }
    };
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter
            .OnItemClickListener(){
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is looked up in the view model's list, so that list must stay in step
            // with the adapter's rows.
            MyDiaryListEntity entity = mViewModel.getMyDiaryListEntity().get(position);
            mViewModel.startDiaryDetailActivity(entity);
        }
    };

    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the delete view's tag to be the row's MyDiaryListEntity; the cast fails on
            // any other tag.
            MyDiaryListEntity entity = (MyDiaryListEntity) v.getTag();
            // The id is stored before the dialog opens because deleteDiary takes no argument and
            // deletes whatever id was stored last.
            mViewModel.setDeleteDiaryId(entity.getDiaryid());
            mDeleteDialog.dismiss();
            mDeleteDialog.show();
        }
    };

    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyDiaryListEntity entity = (MyDiaryListEntity) v.getTag();
            mViewModel.startDiaryDetailActivity(entity);
        }
    };
    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button deletes; either button closes the dialog.
            if (which == AlertDialog.BUTTON_POSITIVE){
                mViewModel.deleteDiary();
            }
            dialog.dismiss();
        }
    };

    private Observable.OnPropertyChangedCallback mTitleCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Assumes this callback is registered only on an ObservableString; its new text
            // replaces the toolbar title.
            ObservableString status = (ObservableString)sender;
            String result = status.get();
            mActivity.getSupportActionBar().setTitle(result);
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    };
    private Observable.OnPropertyChangedCallback mRefreshStatusCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int property) {
            // One callback serves every field of the shared RefreshMoreEntity. The branch is
            // chosen by which field changed, and that field's current value is read back from the
            // entity.
            RefreshMoreEntity entity = (RefreshMoreEntity)sender;
            // property is the data binding id of the changed field
            if (property == BR.empty){
                // Shows either the empty layout or the list, never both.
                if (entity.isEmpty()){
                    mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                    mBinding.recycleDiaryList.setVisibility(View.GONE);
                }else{
                    mBinding.layoutEmpty.setVisibility(View.GONE);
                    mBinding.recycleDiaryList.setVisibility(View.VISIBLE);
                }
            }else if (property == BR.moreenable){
                mAdapter.setEnableLoadMore(entity.isMoreenable());
            }else if (property == BR.moreend){
                mAdapter.loadMoreEnd(entity.isMoreend());
            }else if (property == BR.morefail){
                // Failure and completion act only when their flag is true; a change back to false
                // does nothing.
                if (entity.isMorefail()){
                    mAdapter.loadMoreFail();
                }
            }else if (property == BR.morencomplete){
                if (entity.isMorencomplete()){
                    mAdapter.loadMoreComplete();
                }
            }else if (property == BR.refresh){
                if (entity.isRefresh()){
                    // Posting defers the spinner and the reload until the swipe layout's queued
                    // work has run, which covers the flag being set during setup before layout.
                    // For example, refresh set to true shows the spinner and calls refreshData,
                    // while false only hides it.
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
    private BaseQuickAdapter.RequestLoadMoreListener mMoreListener = new BaseQuickAdapter.RequestLoadMoreListener(){
        @Override
        public void onLoadMoreRequested() {
            // Paging is skipped while a pull-to-refresh is running, so no next page is fetched on
            // top of a reload.
            if (!mBinding.swipeRefresh.isRefreshing())
                mViewModel.loadMore();
        }
    };

    @Override
    protected void onDetach() {
        // Releases the binding when the view layer is detached from its view model.
        mBinding.unbind();
    }
}
