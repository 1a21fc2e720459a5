/*
 * Contract for starting a phone password reset: validate area and number, request a code, load or
 * pick the area, switch to email reset, and expose entity state.
 */
package com.talletia.auth.app.forgetpassword.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.ResetPasswordByPhoneEntity;
import com.talletia.core.mvvm.IBindViewModel;

/**
 * [描述]: 用手机重置密码的接口
 */
public interface IResetPasswordByPhoneViewModel extends IBindViewModel {

  void checkPhone();

  void getVerifyCode();

  void switch2ResetByEmail();

  void setArea(String alpha);

  void loadArea();

  void gotoAreaActivity();

  ResetPasswordByPhoneEntity getEntity();

  void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);
}
