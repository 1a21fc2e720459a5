/*
 * Shows the splash layout for a view model: on attach it takes the model's container as the
 * activity and sets its content view through data binding, and on detach it unbinds that same
 * binding.
 */
package com.talletia.auth.app.splash.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;

import com.talletia.auth.R;
import com.talletia.auth.databinding.ActivitySplashBinding;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.ViewModel;

public class SplashViewLayer extends ViewLayer<ViewModel> {
    private ActivitySplashBinding mBinding;
    private AppCompatActivity mAppCompatActivity;

    @Override
    protected void onAttach(ViewModel viewModel) {
        // The model's container must be an AppCompatActivity, or this cast throws.
        mAppCompatActivity = (AppCompatActivity) viewModel.getContainer();
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_splash);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }
}
