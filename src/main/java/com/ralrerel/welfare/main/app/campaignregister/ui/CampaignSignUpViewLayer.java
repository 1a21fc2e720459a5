/*
 * Builds the sign-up list screen for a CampaignSignUpViewModel: on attach it makes its layout the
 * activity's content, sets up the title bar, pull-to-refresh and a recycler list, then links the
 * view model's list to the adapter. The adapter and the view model share one list, and a
 * RecyclerViewAdapterChangedCallback registered on the view model passes list changes on to the
 * adapter. A row tap hands the row's entity to the view model, a pull asks it to reload, and the
 * back arrow finishes the activity. Detach releases the back-click event and the binding.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignSignupBinding;
import com.ralrerel.welfare.main.app.campaignregister.adapter.CampaignSignUpListAdapter;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignSignUpViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignSignUpViewModel;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpListItemEntity;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * 活动报名列表视图层
 */
public class CampaignSignUpViewLayer extends BaseViewLayer<CampaignSignUpViewModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    private ICampaignSignUpViewModel mViewModel;
    private BaseActivity mActivity;
    private ActivityCampaignSignupBinding mBinding;
    private CampaignSignUpListAdapter mAdapter;
    private IEvent mBackEvent;

    /**
     * Only the title bar's back arrow is wired to this listener, through initEvent; a click on any
     * other view does nothing.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.layoutTitleBar.titleBarLeft) {
                mActivity.finish();
            }
        }
    };

    /**
     * 列表项点击：打开报名者的个人主页
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows carry their entity as the view tag; a view whose tag is null or of another type
            // is ignored.
            Object tag = v.getTag();
            if (tag instanceof CampaignSignUpListItemEntity) {
                mViewModel.startPersonInfoActivity((CampaignSignUpListItemEntity) tag);
            }
        }
    };

    @Override
    protected void onAttach(CampaignSignUpViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView replaces the activity's whole content, so this layer owns the screen and
        // the binding's child views exist from here on.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_campaign_signup);
        // Order matters: initView needs mViewModel and mActivity set above, and initDataBind needs
        // the adapter that initView creates.
        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        mBinding.layoutTitleBar.titleBarText.setText(mActivity.getString(R.string.signup_list));
        mBinding.layoutTitleBar.titleBarRight.setVisibility(View.GONE);

        mBinding.swipeRefreshSignup.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swipeRefreshSignup.setOnRefreshListener(this);

        // The adapter shares the view model's list, so list callbacks line up with its positions.
        mAdapter = new CampaignSignUpListAdapter(mActivity, mViewModel.getEntitesList());
        mAdapter.setItemClickListener(mItemClickListener);
        mBinding.recycleCampaignSignup.setLayoutManager(new LinearLayoutManager(mActivity));
        mBinding.recycleCampaignSignup.setAdapter(mAdapter);
    }

    private void initEvent() {
        // The returned event is kept so onDetach can unbind the click handler.
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.titleBarLeft, mListener);
    }

    private void initDataBind() {
        mViewModel.addEntitiesListChange(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    /**
     * Reloads the list; the view model shows its own progress dialog while loading, so the pull
     * spinner is put away at once.
     */
    @Override
    public void onRefresh() {
        mBinding.swipeRefreshSignup.setRefreshing(false);
        mViewModel.loadIntent();
    }

    @Override
    protected void onDetach() {
        if (mBackEvent != null) {
            mBackEvent.unbind();
        }
        mBinding.unbind();
    }
}
