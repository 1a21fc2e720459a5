/*
 * Runs the verification-code step of the forgot-password flow. onCreate sets the confirm-code
 * layout, creates a ConfirmCode4ResetViewModel paired with a ConfirmCodeViewLayer and binds it,
 * and onDestroy unbinds it again.
 */
package com.talletia.auth.app.forgetpassword.ui;

import android.os.Bundle;

import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ConfirmCode4ResetViewModel;
import com.talletia.auth.app.signup.ui.viewlayer.ConfirmCodeViewLayer;
import com.talletia.auth.app.signup.viewmodel.IConfirmCodeViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 在忘记密码中，验证码界面
 */

public class ConfirmCode4ResetActivity extends BaseActivity {

    private IConfirmCodeViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_code);

        mViewModel = new ConfirmCode4ResetViewModel(this, new ConfirmCodeViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        // mViewModel is assigned unconditionally in onCreate, so it is non-null here. Unbinding
        // happens before super.onDestroy, mirroring the bind that follows super.onCreate.
        mViewModel.unbind();
        super.onDestroy();
    }
}
