package com.ralrerel.welfare.main.app.campaign.recruit.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.campaign.recruit.ui.viewlayer.RecruitCampaignViewLayer;
import com.ralrerel.welfare.main.app.campaign.recruit.viewmodel.IRecruitCampaignViewModel;
import com.ralrerel.welfare.main.app.campaign.recruit.viewmodel.RecruitCampaign4LocationViewModel;
import com.ralrerel.welfare.main.app.campaign.recruit.viewmodel.RecruitCampaignViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 * 招募活动列表 Fragment：按给定的排序方式（或按距离）分页显示招募中的活动
 */
public class RecruitCampaignFragment extends BaseFragment {
    /**
     * 按报名截止时间排序
     */
    public static final int ORDER_BY_SIGNUP_END_TIME = 1;
    /**
     * 按报名截止时间、阅读数排序
     */
    public static final int ORDER_BY_READ_NUMBER = 2;
    /**
     * 按距离排序（附近的活动）
     */
    public static final int ORDER_BY_DISTANCE = 3;

    private static final String ARG_ORDER_BY = "ORDER_BY";
    private static final String ARG_ORGANIZATION_ID = "ORGANIZATION_ID";

    private IRecruitCampaignViewModel mViewModel;

    /**
     * @param orderBy        one of the ORDER_BY_* values; it also tells filter events for this
     *                       list apart from those of the other lists
     * @param organizationId shows only this organization's campaigns, or all when null
     */
    public static RecruitCampaignFragment newInstance(int orderBy, String organizationId) {
        RecruitCampaignFragment fragment = new RecruitCampaignFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_BY, orderBy);
        args.putString(ARG_ORGANIZATION_ID, organizationId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getOrderBy() {
        Bundle args = getArguments();
        // Without arguments, or without an order in them, the list falls back to sign-up end time
        // order.
        return args == null ? ORDER_BY_SIGNUP_END_TIME : args.getInt(ARG_ORDER_BY, ORDER_BY_SIGNUP_END_TIME);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int orderBy = getOrderBy();
        String organizationId = getArguments() == null ? null : getArguments().getString(ARG_ORGANIZATION_ID);
        // Only the distance order gets the location view model; every other value, including an
        // unknown one, gets the plain one.
        if (orderBy == ORDER_BY_DISTANCE) {
            mViewModel = new RecruitCampaign4LocationViewModel(this, new RecruitCampaignViewLayer());
        } else {
            mViewModel = new RecruitCampaignViewModel(this, new RecruitCampaignViewLayer());
        }
        // bind() makes the view layer set this fragment's root view; the order and organization
        // can only be set once the view model has attached.
        mViewModel.bind();
        // Set after bind() and before startRefresh(), so the first page is already loaded with
        // this list's order and organization.
        mViewModel.setOrderBy(orderBy);
        mViewModel.setOrgId(organizationId);
        mViewModel.startRefresh();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // The view model is dropped with the view, so a recreated view builds a fresh one and a
        // second call does nothing.
        if (mViewModel != null) {
            mViewModel.unbind();
            mViewModel = null;
        }
        super.onDestroyView();
    }
}
