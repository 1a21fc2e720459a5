/*
 * Contract for phone sign-up: validate input, request a verification code, switch to email
 * sign-up, and expose the bound entity with property-change registration.
 */
package com.talletia.auth.app.signup.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.SignUp4PhoneEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface ISignUp4PhoneViewModel extends IBindViewModel {
    void checkCouldGetVerifyCode();
    void getVerifyCode();
    void switch2SignUpWithEmail();
    SignUp4PhoneEntity getSignUp4PhoneEntity();
    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
