/*
 * Shows the reset-by-phone form. onCreateView builds a ResetPasswordByPhoneViewModel with its view
 * layer, binds it, loads the area, and returns the root view the view layer set. When the region
 * picker returns, onActivityResult passes the chosen region code to the view model. The view model
 * is unbound in onDestroyView.
 */
package com.talletia.auth.app.forgetpassword.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.app.forgetpassword.ui.viewlayer.ResetPasswordByPhoneViewLayer;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByPhoneViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordByPhoneViewModel;
import com.talletia.core.component.fragment.BaseFragment;

/**
 *
 * 通过手机号码重置登录密码
 */

public class ResetPasswordByPhoneFragment extends BaseFragment {

    /**
     * Only results carrying this request code together with RESULT_OK update the area in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_REGION = 1; //请求地区
    private IResetPasswordByPhoneViewModel mViewModel;

    public static ResetPasswordByPhoneFragment newInstance() {

        ResetPasswordByPhoneFragment fragment = new ResetPasswordByPhoneFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mViewModel =  new ResetPasswordByPhoneViewModel(this, new ResetPasswordByPhoneViewLayer());
        mViewModel.bind();
        // Runs after bind so the area change it produces can reach the view layer, which shows the
        // country flag.
        mViewModel.loadArea();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode
                && REQUEST_CODE_REGION == requestCode){
            // getStringExtra returns null when the AREA_ALPHA extra is absent, and that null is
            // passed to setArea unchanged.
            String alpha = data.getStringExtra("AREA_ALPHA");
            mViewModel.setArea(alpha);
        }
    }
}
