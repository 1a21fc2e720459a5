/*
 * Phone sign-up page hosted by SignUpFragment. Each time the view is created, a new
 * SignUp4PhoneViewModel with its view layer is built and bound, and the fragment then returns its
 * stored root view. The view model is unbound when the view is destroyed, before the base class
 * tears down.
 */
package com.talletia.auth.app.signup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.app.signup.ui.viewlayer.SignUp4PhoneViewLayer;
import com.talletia.auth.app.signup.viewmodel.ISignUp4PhoneViewModel;
import com.talletia.auth.app.signup.viewmodel.impl.SignUp4PhoneViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class SignUp4PhoneFragment extends BaseFragment {
    private ISignUp4PhoneViewModel mViewModel;

    public static SignUp4PhoneFragment newInstance() {
        SignUp4PhoneFragment fragment = new SignUp4PhoneFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh view model is made on every view creation, matching the unbind in onDestroyView.
        mViewModel = new SignUp4PhoneViewModel(this, new SignUp4PhoneViewLayer());
        mViewModel.bind();
        // Read only after bind() has returned, so it returns whatever root view the fragment holds
        // once binding is done.
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }
}
