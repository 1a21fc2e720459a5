/*
 * Hosts the home screen: it creates a HomeFragViewModel paired with a new HomeFragViewLayer, binds
 * it and loads data, stops and starts the banner timer with pause and resume, and unbinds before
 * the view is destroyed.
 */
package com.ralrerel.welfare.main.app.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.main.viewmodel.HomeFragViewModel;
import com.ralrerel.welfare.main.app.main.viewmodel.IHomeFragViewModel;
import com.talletia.core.component.fragment.BaseFragment;

public class HomeFragment extends BaseFragment {
    private IHomeFragViewModel mViewModel;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view model and view layer are made on every view creation; bind and loadData run
        // before getRootView is read, so the returned root can be the one the view layer set
        // through setRootView.
        mViewModel = new HomeFragViewModel(this, new HomeFragViewLayer());
        mViewModel.bind();
        mViewModel.loadData();
        return getRootView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewModel.stopBannerTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.startBannerTimer();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

}
