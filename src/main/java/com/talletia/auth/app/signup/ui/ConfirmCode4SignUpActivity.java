/*
 * Sign-up confirmation-code screen. onCreate builds a ConfirmCode4SignUpViewModel around this
 * activity and a ConfirmCodeViewLayer and binds it. onDestroy unbinds it before the activity's own
 * teardown.
 */
package com.talletia.auth.app.signup.ui;

import android.os.Bundle;

import com.talletia.auth.app.signup.ui.viewlayer.ConfirmCodeViewLayer;
import com.talletia.auth.app.signup.viewmodel.IConfirmCodeViewModel;
import com.talletia.auth.app.signup.viewmodel.impl.ConfirmCode4SignUpViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class ConfirmCode4SignUpActivity extends BaseActivity {
    private IConfirmCodeViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ConfirmCode4SignUpViewModel(this, new ConfirmCodeViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
