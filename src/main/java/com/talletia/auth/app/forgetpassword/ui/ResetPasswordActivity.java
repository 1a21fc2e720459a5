/*
 * Hosts the set-new-password screen and extends AnalysisActivity. onCreate sets no layout itself:
 * ResetPasswordViewLayer makes its data-bound layout the activity's content when it is attached.
 * onDestroy unbinds the view model before the base class runs.
 */
package com.talletia.auth.app.forgetpassword.ui;

import android.os.Bundle;

import com.talletia.auth.app.forgetpassword.ui.viewlayer.ResetPasswordViewLayer;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordViewModel;
import com.talletia.core.component.activity.AnalysisActivity;

/**
 *
 * 设置新密码
 */

public class ResetPasswordActivity extends AnalysisActivity {

    private IResetPasswordViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ResetPasswordViewModel(this, new ResetPasswordViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
