/*
 * Contract for the forgot-password host view model: observe its reset-type value and switch
 * between reset methods.
 */
package com.talletia.auth.app.forgetpassword.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

/**
 * [描述]:重置密码ViewModel接口
 */

public interface IForgetPasswordViewModel extends IBindViewModel {

  void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

  void switchResetPasswordType(int type);
}
