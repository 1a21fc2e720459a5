/*
 * Contract for the sign-up code confirmation screen: exposes the bound entity, actions to confirm,
 * resend and validate the code, and property-change registration.
 */
package com.talletia.auth.app.signup.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.ConfirmCodeEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface IConfirmCodeViewModel extends IBindViewModel {
    ConfirmCodeEntity getConfirmCodeEntity();
    void confirmVerifyCode();
    void resendVerifyCode();
    void checkVerifyCode();
    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
