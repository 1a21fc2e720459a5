/*
 * Contract for email sign-up: submit, re-check whether the sign-up button may be enabled, switch
 * to phone sign-up, and expose the bound entity for change callbacks.
 */
package com.talletia.auth.app.signup.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.SignUp4EmailEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface ISignUp4EmailViewModel extends IBindViewModel {
    void signUp();
    void checkCouldSignUp();
    void switch2SignUpWithPhone();
    SignUp4EmailEntity getSignUp4EmailEntity();
    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
