package com.talletia.auth.app.signin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.app.signin.viewmodel.ISignInViewModel;
import com.talletia.auth.app.signin.viewmodel.SignInViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 * Shows the sign-in form. The view model builds the view and sets it as this fragment's root.
 */
public class SignInFragment extends BaseFragment {
    private ISignInViewModel mViewModel;

    /**
     * Takes no arguments and sets none, so a fragment the system recreates needs nothing from its
     * arguments bundle.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new view model and view layer are made on each onCreateView, so every recreated view
        // gets its own pair.
        mViewModel = new SignInViewModel(this, new SignInViewLayer());
        // Bind must come first: getRootView is empty until the view layer has attached, and the
        // saved user name and password reach the fields only through the callback it registers.
        mViewModel.bind();
        mViewModel.loadUserInfo();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unbinding here, and not in onDestroy, drops the bindings when the view is destroyed.
        mViewModel.unbind();
        // The view model is unbound before the base class handles the view's teardown.
        super.onDestroyView();
    }
}
