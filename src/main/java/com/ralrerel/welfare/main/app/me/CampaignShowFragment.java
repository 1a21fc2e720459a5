/*
 * Fragment that shows one sign-up-status list, chosen by an int argument. newInstance stores the
 * status in the arguments bundle, and onCreateView reads it back to pick the sign or the unsign
 * view model; both are given a CampaignShowSignViewLayer built with the same type. The view model
 * is bound and loaded when the view is created and unbound when the view is destroyed.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.me.viewlayer.CampaignShowSignViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignShowViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignShowSignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignShowUnSignViewModel;
import com.talletia.core.component.fragment.BaseFragment;

public class CampaignShowFragment extends BaseFragment
{

    public static int TYPE_CAMPAIFN_SIGN = 0;

    public static int TYPE_CAMPAIFN_UNSIGN = 1;

    public static String TYPE_CAMPAIGN = "campaing_sign_status";

    private ICampaignShowViewModel mViewModel;

    public static CampaignShowFragment newInstance(int status)
    {
        CampaignShowFragment fragment = new CampaignShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_CAMPAIGN, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to the sign type. Any value other than
        // TYPE_CAMPAIFN_SIGN, not just TYPE_CAMPAIFN_UNSIGN, selects the unsign view model.
        int type = TYPE_CAMPAIFN_SIGN;
        if (bundle != null)
        {
            type = bundle.getInt(TYPE_CAMPAIGN);
        }
        if (type == TYPE_CAMPAIFN_SIGN)
        {
            mViewModel = new CampaignShowSignViewModel(this, new CampaignShowSignViewLayer(type));
        }
        else
        {
            mViewModel = new CampaignShowUnSignViewModel(this, new CampaignShowSignViewLayer(type));
        }
        mViewModel.bind();
        mViewModel.loadData();
        return getRootView();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView()
    {
        mViewModel.unbind();
        super.onDestroyView();
    }
}
