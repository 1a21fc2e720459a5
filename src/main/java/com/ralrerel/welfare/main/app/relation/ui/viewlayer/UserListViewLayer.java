/*
 * Builds the user list screen and wires it to an IUserListViewModel. onAttach inflates the layout,
 * then initView creates the adapter, item spacing and unfollow dialog, then initDataBinding
 * registers the callbacks; that order matters because the list callback wraps the adapter built in
 * initView. Property changes on the model drive the refresh spinner, the action bar title and the
 * empty-state view. Row clicks open a profile or follow or unfollow the user whose id was just
 * passed to setSelectedUserId.
 */
package com.ralrerel.welfare.main.app.relation.ui.viewlayer;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityUserListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.relation.adpater.UserListAdapter;
import com.ralrerel.welfare.main.app.relation.entity.UserListEntity;
import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.ralrerel.welfare.main.app.relation.viewmodel.IUserListViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

/**
 *  user list view layer
 */
public class UserListViewLayer extends BaseViewLayer<BaseViewModel>
        implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Set in onAttach by casting the attached view model, so that model must implement
     * IUserListViewModel or the cast throws.
     */
    private IUserListViewModel mViewModel;

    private ActivityUserListBinding mBinding;

    private AppCompatActivity mActivity;

    private UserListAdapter mAdapter;

    /**
     * Built once in initView and reused for every unfollow confirmation; only its message changes
     * per tap.
     */
    private AlertDialog mDeleteFollowDialog;

    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The cast relies on the clicked row view carrying its UserListItemEntity as its tag.
            UserListItemEntity userListItemEntity = (UserListItemEntity) v.getTag();
            mViewModel.gotoPersonInfoActivity(userListItemEntity.getId());
        }
    };

    private View.OnClickListener mActionListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            UserListItemEntity userListItemEntity = (UserListItemEntity) v.getTag();
            // The id is stored before either branch, so addFollow, or deleteFollow called later
            // from the dialog, acts on this row's user.
            mViewModel.setSelectedUserId(userListItemEntity.getId());
            if (userListItemEntity.isFollowed())
            {
                mDeleteFollowDialog.setMessage("确定要取消关注" + userListItemEntity.getName() + "吗？");
                // Dismissing first lets a dialog still open from an earlier tap show again with
                // the new user's name.
                mDeleteFollowDialog.dismiss();
                mDeleteFollowDialog.show();
            }
            else
            {
                mViewModel.addFollow();
            }
        }
    };

    private Observable.OnPropertyChangedCallback changedCallback = new Observable.OnPropertyChangedCallback()
    {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The sender is cast to UserListEntity, and the generated BR ids tell which of its
            // properties changed.
            UserListEntity userListEntity = (UserListEntity) sender;
            // binding id of the refreshing property
            if (BR.refreshing == propertyId) {
                boolean refreshing = userListEntity.isRefreshing();
                if (refreshing) {
                    // Posting runs setRefreshing(true) and load() later on the refresh layout's
                    // message queue instead of inside this callback; a user swipe loads through
                    // onRefresh instead.
                    mBinding.refreshLayout.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            mBinding.refreshLayout.setRefreshing(true);
                            mViewModel.load();
                        }
                    });
                }
                else
                {
                    mBinding.refreshLayout.setRefreshing(false);
                }
            // binding id of the title property
            } else if (BR.title == propertyId) {
                // Every title change also turns on the action bar's up arrow.
                mActivity.getSupportActionBar().setTitle(userListEntity.getTitle());
                mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    };

    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Only the positive button deletes the follow; both buttons close the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                mViewModel.deleteFollow();
            }
            dialog.dismiss();
        }
    };

    @Override
    protected void onAttach(BaseViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = (IUserListViewModel) viewModel;
        mActivity = (AppCompatActivity) viewModel.getContainer();
        // The content view must be bound first, because initView and initDataBinding both read
        // views from mBinding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_user_list);
        initView();
        initDataBinding();
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    @Override
    public void onRefresh() {
        // A swipe already shows the spinner, so this only asks the model to load.
        mViewModel.load();
    }

    private void initView()
    {
        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mBinding.refreshLayout.setOnRefreshListener(this);
        // The adapter is given the model's own list, which the list-change callback registered in
        // initDataBinding reports on.
        mAdapter = new UserListAdapter(mActivity,mViewModel.getUserList(),mListener,mActionListener);
        mBinding.list.setAdapter(mAdapter);
        // Rows are separated by a transparent bottom gap whose size comes from
        // DisplayUtil.dip2px(mActivity, 1).
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(mActivity,1),
                new ColorDrawable(mActivity.getResources().getColor(R.color.material_transparent))));
        // Cancelable by back or outside tap; both buttons share mDialogListener.
        mDeleteFollowDialog = new AlertDialog.Builder(mActivity).setCancelable(true).setNegativeButton("否",mDialogListener).setPositiveButton("是",mDialogListener).create();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(changedCallback);
        // Forwards the model's list changes to mAdapter, which is why initView must run before
        // this method.
        mViewModel.addListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        mViewModel.addEmptyDataChangeCallBack(mEmptyDataCallBack);
    }

    private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable observable, int i)
        {
            AlwaysObservableBoolean data = (AlwaysObservableBoolean) observable;
            boolean empty = data.get();
            // When empty is true the empty layout is shown and the list hidden; false does the
            // reverse.
            if (empty)
            {
                mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                mBinding.list.setVisibility(View.GONE);
            }
            else
            {
                mBinding.layoutEmpty.setVisibility(View.GONE);
                mBinding.list.setVisibility(View.VISIBLE);
            }
        }
    };
}
