/*
 * Shows the reset-by-email form. The fragment creates its ResetPasswordByEmailViewModel and view
 * layer in onCreateView and returns the root view that the view layer inflated and handed over
 * through setRootView. It unbinds them when its view is destroyed.
 */
package com.talletia.auth.app.forgetpassword.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.app.forgetpassword.ui.viewlayer.ResetPasswordByEmailViewLayer;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByEmailViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordByEmailViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 *
 * 通过邮箱地址重置登录密码 Fragment
 */

public class ResetPasswordByEmailFragment extends BaseFragment {

    private IResetPasswordByEmailViewModel mViewModel;

    public static ResetPasswordByEmailFragment newInstance() {
        ResetPasswordByEmailFragment fragment = new ResetPasswordByEmailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mViewModel =  new ResetPasswordByEmailViewModel(this, new ResetPasswordByEmailViewLayer());
        mViewModel.bind();
        // getRootView returns the view that ResetPasswordByEmailViewLayer passes to setRootView
        // when it is attached, which is why bind comes before this return.
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // The view model is created per view in onCreateView, so it is released in onDestroyView
        // rather than onDestroy.
        mViewModel.unbind();
        super.onDestroyView();
    }
}
