/*
 * Contract for the step that sets a new password: check the entered password, submit the reset and
 * expose bindable entity state.
 */
package com.talletia.auth.app.forgetpassword.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.ResetPasswordEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface IResetPasswordViewModel extends IBindViewModel {

  void checkPassword();

  void resetPassword();

  ResetPasswordEntity getEntity();

  void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
