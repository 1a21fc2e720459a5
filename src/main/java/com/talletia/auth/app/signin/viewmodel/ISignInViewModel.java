/*
 * Contract between the sign-in view layer and its view model: it exposes the shared SignInEntity,
 * sign-in actions, the button-state check and entity change subscription.
 */
package com.talletia.auth.app.signin.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.SignInEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface ISignInViewModel extends IBindViewModel {

    void loadUserInfo();

    void signIn();

    SignInEntity getSignInEntity();

    void startForgetPasswordActivity();

    void checkCouldSignIn();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
