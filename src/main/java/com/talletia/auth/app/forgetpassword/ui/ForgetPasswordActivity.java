/*
 * Hosts the forgot-password screen, where the user resets the password by phone or by email.
 * onCreate builds a ForgetPasswordViewModel with a ForgetPasswordViewLayer, binds it and then
 * selects the phone type, so phone is the method shown first. onDestroy unbinds the view model.
 */
package com.talletia.auth.app.forgetpassword.ui;

import android.os.Bundle;

import com.talletia.auth.app.forgetpassword.ui.viewlayer.ForgetPasswordViewLayer;
import com.talletia.auth.app.forgetpassword.viewmodel.IForgetPasswordViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ForgetPasswordViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    private IForgetPasswordViewModel mViewModel;
    /**
     * Type codes for switchResetPasswordType. ForgetPasswordViewLayer.switchFragment compares
     * against them, and it logs and ignores any other value.
     */
    public static int RESET_PASSWORD_TYPE_PHONE = 1;
    public static int RESET_PASSWORD_TYPE_EMAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ForgetPasswordViewModel(this, new ForgetPasswordViewLayer());
        mViewModel.bind();
        // ForgetPasswordViewLayer reacts to this type change by adding and showing
        // ResetPasswordByPhoneFragment.
        mViewModel.switchResetPasswordType(RESET_PASSWORD_TYPE_PHONE);
    }



    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
