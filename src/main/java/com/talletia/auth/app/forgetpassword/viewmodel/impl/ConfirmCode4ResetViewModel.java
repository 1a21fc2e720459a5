/*
 * Drives the screen where the user enters the verification code sent during a password reset. On
 * attach it reads area and phone from the launching intent, starts a 60-second resend countdown
 * and listens on RxBus for a successful reset so it can finish its activity. confirmVerifyCode
 * validates the code through IAuthLogic and on success opens ResetPasswordActivity with area,
 * phone and code as extras, while resendVerifyCode requests a new code and restarts the countdown.
 * Views observe the single ConfirmCodeEntity through addPropertyChangedCallback once onAttach has
 * created it.
 */
package com.talletia.auth.app.forgetpassword.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.ui.ResetPasswordActivity;
import com.talletia.auth.app.signup.viewmodel.IConfirmCodeViewModel;
import com.talletia.auth.domain.ui.ConfirmCodeEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.constant.ParseConstant;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;
import rx.functions.Action1;

/**
 * [描述]:密码重置时，确认验证码的ViewModel类
 */
public class ConfirmCode4ResetViewModel extends BaseViewModel<AppCompatActivity>
    implements IConfirmCodeViewModel {

  private static final long COUNT_TIME_TOTAL = 60000L;

  /**
   * A tick period of 999 ms, just under one second; together with the rounding in onTick it drives
   * the whole-second count shown by the entity.
   */
  private static final long COUNT_TIME_INTERVAL = 999L;

  private ConfirmCodeEntity mConfirmCodeEntity;

  private AppCompatActivity mAppCompatActivity;

  private IAuthLogic mAuthLogic;

  /**
   * These handles are kept so onDetach can cancel pending requests and the bus listener.
   */
  private Subscription mGetVerifyCodeSubscription;

  private Subscription mValidateVerifyCodeSubscription;

  private Subscription mResetSuccessSubscription;

  private CountDownTimer mCountDownTimer;

  /**
   * 构造器.
   */
  public ConfirmCode4ResetViewModel(AppCompatActivity appCompatActivity, ViewLayer viewLayer) {
    super(appCompatActivity, viewLayer);
    this.mAppCompatActivity = appCompatActivity;
    this.mAuthLogic = AuthApplication.authComponent().authLogic();
  }

  @Override protected void onAttach() {
    super.onAttach();
    initData();
  }

  @Override protected void onDetach() {
    if (mGetVerifyCodeSubscription != null) {
      mGetVerifyCodeSubscription.unsubscribe();
    }
    if (mValidateVerifyCodeSubscription != null) {
      mValidateVerifyCodeSubscription.unsubscribe();
    }
    if (mResetSuccessSubscription != null) {
      mResetSuccessSubscription.unsubscribe();
    }

    // Cancelling stops the timer from updating the entity after detach; this relies on initData
    // having created it.
    mCountDownTimer.cancel();
    mCountDownTimer = null;
    super.onDetach();
  }

  /**
   * 初始化数据.
   */
  private void initData() {
    mConfirmCodeEntity = new ConfirmCodeEntity();
    Intent intent = mAppCompatActivity.getIntent();
    String area = intent.getStringExtra("AREA");
    String phone = intent.getStringExtra("PHONE_NUMBER");

    // Both AREA and PHONE_NUMBER extras are required; a missing or empty one throws, so every
    // caller must supply them.
    if (TextUtils.isEmpty(area) || TextUtils.isEmpty(phone)) {
      throw new RuntimeException("Area, Phone number and Password can not be empty");
    }
    mConfirmCodeEntity.setArea(area);
    mConfirmCodeEntity.setPhone(phone);

    mCountDownTimer = new CountDownTimer(COUNT_TIME_TOTAL, COUNT_TIME_INTERVAL) {
      @Override public void onTick(long millisUntilFinished) {
        // The remaining time becomes whole seconds, with +1 absorbing a millisecond of delay:
        // 59999 ms gives 60000/1000 = 60, 999 gives 1, and 998 gives 0, which is skipped so
        // onFinish sets the final 0.
        int count = (int) ((millisUntilFinished + 1) / 1000);
        if (count > 0) {
          mConfirmCodeEntity.setTimeCount(count);
        }
      }

      @Override public void onFinish() {
        mConfirmCodeEntity.setTimeCount(0);
      }
    };
    mCountDownTimer.start();

    // Another view model posts RESET_PASSWORD_SUCCESS when a reset completes; a true payload
    // closes this screen as well. The payload must be a Boolean or the cast fails.
    mResetSuccessSubscription = RxBus.subscribe(new Action1<BusData>() {
      @Override public void call(BusData busData) {
        if ("RESET_PASSWORD_SUCCESS".equals(busData.getType())) {
          boolean result = (boolean) busData.getData();
          if (result) {
            mAppCompatActivity.finish();
          }
        }
      }
    });
  }

  @Override public void confirmVerifyCode() {
    mProgressDialog.setShow(true);
    mValidateVerifyCodeSubscription = mAuthLogic.validateVerifyCode(mConfirmCodeEntity.getPhone(),
        mConfirmCodeEntity.getVerifyCode(), new SimpleLogicCallBack() {
          @Override public void onSuccess(Object data) {
            mProgressDialog.setShow(false);
            // This activity stays open behind the next step; this view model finishes it only when
            // the success event arrives.
            Intent intent = new Intent(mAppCompatActivity, ResetPasswordActivity.class);
            intent.putExtra("AREA", mConfirmCodeEntity.getArea());
            intent.putExtra("PHONE_NUMBER", mConfirmCodeEntity.getPhone());
            intent.putExtra("VERIFY_CODE", mConfirmCodeEntity.getVerifyCode());
            mAppCompatActivity.startActivity(intent);
          }

          @Override public void onError(Object data) {
            mProgressDialog.setShow(false);
            // A null error payload hides progress without a message.
            if (data != null) {
              mToastMessage.set((String) data);
            }
          }
        });
  }

  @Override public void resendVerifyCode() {
    mProgressDialog.setShow(true);
    mGetVerifyCodeSubscription = mAuthLogic.getVerifyCode(mConfirmCodeEntity.getArea(),
        mConfirmCodeEntity.getPhone(), ParseConstant.GetVerifyCodeType.TYPE_4_RESET_PASSWORD, new SimpleLogicCallBack() {
          @Override public void onSuccess(Object data) {
            // A successful resend restarts the countdown from the full 60 seconds.
            mCountDownTimer.start();
            mProgressDialog.setShow(false);
            mToastMessage.set(mAppCompatActivity.getString(R.string.get_verify_code_success));
          }

          @Override public void onError(Object data) {
            mProgressDialog.setShow(false);
            if (data != null) {
              mToastMessage.set((String) data);
            }
          }
        });
  }

  @Override public void checkVerifyCode() {
    // The confirm button is enabled exactly when CheckUtil accepts the entered code.
    if (CheckUtil.isVerifyCodeValid(mConfirmCodeEntity.getVerifyCode())) {
      mConfirmCodeEntity.setButtonEnabled(true);
    } else {
      mConfirmCodeEntity.setButtonEnabled(false);
    }
  }

  @Override public ConfirmCodeEntity getConfirmCodeEntity() {
    return mConfirmCodeEntity;
  }

  /**
   * This must be called after onAttach, because the entity is created there.
   */
  @Override
  public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
    addObservableBinding(mConfirmCodeEntity, onPropertyChangedCallback);
  }
}
