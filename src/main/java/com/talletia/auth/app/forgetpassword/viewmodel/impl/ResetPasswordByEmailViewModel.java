/*
 * Backs the email variant of the password reset form. The entity holds the typed address and the
 * submit button's enabled state, which checkEmail keeps in step with CheckUtil's email rule.
 * resetPassword sends the address through IAuthLogic; on success it posts RESET_PASSWORD_SUCCESS
 * on RxBus so the host screen closes, then shows a confirmation toast. switch2ResetByPhone posts a
 * type change that ForgetPasswordViewModel turns into a switch of the visible form.
 */
package com.talletia.auth.app.forgetpassword.viewmodel.impl;

import android.databinding.Observable;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.ui.ForgetPasswordActivity;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByEmailViewModel;
import com.talletia.auth.domain.ui.ResetPasswordByEmailEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;

public class ResetPasswordByEmailViewModel extends BaseViewModel<BaseFragment>
    implements IResetPasswordByEmailViewModel {

  private ResetPasswordByEmailEntity mResetPasswordByEmailEntity;

  private BaseFragment mFragment;

  private IAuthLogic mAuthLogic;

  private Subscription mResetSubscription;

  /**
   * 构造方法.
   */
  public ResetPasswordByEmailViewModel(BaseFragment baseFragment, ViewLayer viewLayer) {
    super(baseFragment, viewLayer);
    this.mFragment = baseFragment;
    this.mAuthLogic = AuthApplication.authComponent().authLogic();
  }

  @Override protected void onAttach() {
    super.onAttach();
    initData();
  }

  @Override protected void onDetach() {
    // The null check covers a detach before any reset was sent; otherwise an in-flight request is
    // cancelled.
    if (mResetSubscription != null) {
      mResetSubscription.unsubscribe();
    }

    super.onDetach();
  }

  /**
   * 初始化数据.
   */
  private void initData() {
    mResetPasswordByEmailEntity = new ResetPasswordByEmailEntity();
  }

  @Override public void resetPassword() {
    // Progress stays visible until either callback hides it.
    mProgressDialog.setShow(true);
    String userName = mResetPasswordByEmailEntity.getUserName();
    mResetSubscription = mAuthLogic.resetPasswordWithEmail(userName, new SimpleLogicCallBack() {
      @Override public void onSuccess(Object data) {
        mProgressDialog.setShow(false);
        // A true payload makes ForgetPasswordViewModel, and a listening
        // ConfirmCode4ResetViewModel, finish their activities.
        RxBus.post(new BusData("RESET_PASSWORD_SUCCESS", true));
        mToastMessage.set(mFragment.getString(R.string.reset_password_by_email_success));
      }

      @Override public void onError(Object data) {
        mProgressDialog.setShow(false);
        // The error payload is cast straight to String, so the logic layer must pass a message
        // string or null.
        mToastMessage.set((String) data);
      }
    });
  }

  @Override public void checkEmail() {
    // The submit button is enabled exactly when CheckUtil accepts the typed address.
    if (CheckUtil.isEmailValid(mResetPasswordByEmailEntity.getUserName())) {
      mResetPasswordByEmailEntity.setButtonEnabled(true);
    } else {
      mResetPasswordByEmailEntity.setButtonEnabled(false);
    }
  }

  @Override public void switch2ResetByPhone() {
    // ForgetPasswordViewModel handles this and sets its reset type to the phone value.
    RxBus.post(new BusData("RESET_PASSWORD_TYPE", ForgetPasswordActivity.RESET_PASSWORD_TYPE_PHONE));
  }

  @Override public ResetPasswordByEmailEntity getEntity() {
    return mResetPasswordByEmailEntity;
  }

  @Override
  public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
    addObservableBinding(mResetPasswordByEmailEntity, onPropertyChangedCallback);
  }
}
