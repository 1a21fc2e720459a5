/*
 * Hosts the phone-binding screen, creating the view model with its view layer in onCreate and
 * unbinding it in onDestroy.
 */
package com.ralrerel.welfare.main.app.bindphone.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.bindphone.viewmodel.BindPhoneViewModel;
import com.ralrerel.welfare.main.app.bindphone.viewmodel.IBindPhoneViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 手机绑定
 */
public class BindPhoneActivity extends BaseActivity
{

    private IBindPhoneViewModel mViewModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new BindPhoneViewModel(this, new BindPhoneViewLayer());
        mViewModel.bind();
        mViewModel.loadData();

    }

    @Override
    protected void onDestroy()
    {
        // Unbinding first lets the view model stop its pending calls and countdown before the base
        // activity tears down.
        mViewModel.unbind();
        super.onDestroy();
    }
}
