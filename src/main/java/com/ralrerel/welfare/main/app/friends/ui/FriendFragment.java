/*
 * Shows the friends screen by handing all view work to a view model paired with a
 * FriendFragViewLayer. onCreateView creates and binds the view model, asks it to load data, and
 * returns getRootView(), the view that FriendFragViewLayer supplies through setRootView.
 * onDestroyView unbinds the view model before the superclass destroys the view.
 */
package com.ralrerel.welfare.main.app.friends.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.friends.ui.viewlayer.FriendFragViewLayer;
import com.ralrerel.welfare.main.app.friends.viewmodel.FriendFragViewModel;
import com.ralrerel.welfare.main.app.friends.viewmodel.IFriendFragViewModel;
import com.talletia.core.component.fragment.ShareFragment;

public class FriendFragment extends ShareFragment
{
    private IFriendFragViewModel mViewModel;

    public static FriendFragment newInstance()
    {
        FriendFragment fragment = new FriendFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // A fresh view model is built each time the view is created, which pairs with the unbind
        // in onDestroyView.
        mViewModel = new FriendFragViewModel(this, new FriendFragViewLayer());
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
