package com.ralrerel.welfare.main.app.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.me.viewlayer.MineViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IMineViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MineViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 * "Me" tab of the main screen: hosts MineViewModel and MineViewLayer (fragment_me), which add the
 * MineExtraFragment below the profile header.
 */
public class MeFragment extends BaseFragment {
    private IMineViewModel mViewModel;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind() attaches the view layer, which sets the root view returned below.
        mViewModel = new MineViewModel(this, new MineViewLayer());
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so changes made in the profile and settings screens show.
        mViewModel.loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mViewModel.loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the screens the view model started from this fragment (e.g. the cover
        // picker).
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }
}
