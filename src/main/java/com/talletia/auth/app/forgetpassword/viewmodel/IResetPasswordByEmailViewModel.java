/*
 * Contract for resetting a password by email: validate the entered address, submit the reset, hand
 * over to phone reset, and expose bindable entity state.
 */
package com.talletia.auth.app.forgetpassword.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.ResetPasswordByEmailEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface IResetPasswordByEmailViewModel extends IBindViewModel {

  void checkEmail();

  void resetPassword();

  void switch2ResetByPhone();

  ResetPasswordByEmailEntity getEntity();

  void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
