/*
 * Drives the verification-code step of phone sign-up: it reads area, phone and password from the
 * hosting activity's intent, runs a 60-second countdown into the entity, and on confirm signs the
 * user up and then signs in with the same credentials. onAttach must run before any other call,
 * since it creates the entity and the timer that the actions and onDetach use. Each remote call
 * keeps its Subscription so onDetach can unsubscribe it. A successful sign-in posts
 * SIGN_UP_SUCCESS on RxBus, opens the activity class from the auth config and finishes the current
 * activity.
 */
package com.talletia.auth.app.signup.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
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

public class ConfirmCode4SignUpViewModel extends BaseViewModel<AppCompatActivity> implements IConfirmCodeViewModel {
    /**
     * Countdown length in milliseconds, 60 seconds in total.
     */
    private static final long COUNT_TIME_TOTAL = 60000;
    /**
     * Tick period just under one second; onTick turns the remaining milliseconds into whole
     * seconds.
     */
    private static final long COUNT_TIME_INTERVAL = 999;

    private IAuthLogic mAuthLogic;
    private ConfirmCodeEntity mConfirmCodeEntity;
    private CountDownTimer mCountDownTimer;
    private Subscription mGetVerifyCodeSubscription;
    private Subscription mSignUpSubscription;
    private Subscription mSignInSubscription;
    private AppCompatActivity mAppCompatActivity;

    public ConfirmCode4SignUpViewModel(AppCompatActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        this.mAppCompatActivity = activity;
        mAuthLogic = AuthApplication.authComponent().authLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        if (mGetVerifyCodeSubscription != null) {
            mGetVerifyCodeSubscription.unsubscribe();
        }
        if (mSignUpSubscription != null) {
            mSignUpSubscription.unsubscribe();
        }
        if (mSignInSubscription != null) {
            mSignInSubscription.unsubscribe();
        }
        // Relies on onAttach having created the timer, so onDetach must only run after a prior
        // onAttach.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        super.onDetach();
    }

    private void initData() {
        mConfirmCodeEntity = new ConfirmCodeEntity();
        Intent intent = mAppCompatActivity.getIntent();
        final String area = intent.getStringExtra("AREA");
        final String phone = intent.getStringExtra("PHONE_NUMBER");
        final String password = intent.getStringExtra("PASSWORD");
        // All three extras are required; an empty or missing value aborts attach with an
        // exception, so the launching screen must put AREA, PHONE_NUMBER and PASSWORD.
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            throw new RuntimeException("Area, Phone number and Password can not be empty");
        }
        mConfirmCodeEntity.setArea(area);
        mConfirmCodeEntity.setPhone(phone);
        mConfirmCodeEntity.setPassword(password);

        mCountDownTimer = new CountDownTimer(COUNT_TIME_TOTAL, COUNT_TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds 1 ms before dividing, so the first tick, at about 60000 ms left, shows 60,
                // and 59001 ms left shows 59. A tick with 800 ms left gives 0 and is skipped,
                // leaving 0 to onFinish.
                int count = (int) ((millisUntilFinished + 1) / 1000);
                if (count > 0) {
                    mConfirmCodeEntity.setTimeCount(count);
                }
            }

            @Override
            public void onFinish() {
                mConfirmCodeEntity.setTimeCount(0);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void confirmVerifyCode() {
        // The dialog stays shown across both sign-up and the sign-in that follows; only signIn's
        // callbacks or a sign-up error hide it.
        mProgressDialog.setShow(true);
        mSignUpSubscription = mAuthLogic.signUpWithPhone(mConfirmCodeEntity.getArea(),
                mConfirmCodeEntity.getPhone(),
                mConfirmCodeEntity.getVerifyCode(),
                mConfirmCodeEntity.getPassword(), new SimpleLogicCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Sign-up success does not end the flow; it chains an automatic sign-in
                        // with the same area, phone and password.
                        signIn();
                    }

                    @Override
                    public void onError(Object data) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set("注册失败，请重试");
                    }
                });
    }

    @Override
    public void resendVerifyCode() {
        mProgressDialog.setShow(true);
        mGetVerifyCodeSubscription = mAuthLogic.getVerifyCode(mConfirmCodeEntity.getArea(),
                mConfirmCodeEntity.getPhone(), ParseConstant.GetVerifyCodeType.TYPE_4_SIGN_UP,
                new SimpleLogicCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Restarts the countdown from the full 60 seconds once a new code has been
                        // sent.
                        mCountDownTimer.start();
                        mProgressDialog.setShow(false);
                        mToastMessage.set(mAppCompatActivity.getString(R.string.get_verify_code_success));
                    }

                    @Override
                    public void onError(Object data) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set("获取验证码失败，请重试");
                    }
                });
    }

    @Override
    public void checkVerifyCode() {
        // The confirm button follows the validity of the current code, as judged by
        // CheckUtil.isVerifyCodeValid.
        if (CheckUtil.isVerifyCodeValid(mConfirmCodeEntity.getVerifyCode())) {
            mConfirmCodeEntity.setButtonEnabled(true);
        } else {
            mConfirmCodeEntity.setButtonEnabled(false);
        }
    }

    @Override
    public ConfirmCodeEntity getConfirmCodeEntity() {
        return mConfirmCodeEntity;
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        // The entity is created in onAttach, so callbacks must be registered after attach.
        addObservableBinding(mConfirmCodeEntity, onPropertyChangedCallback);
    }

    private void signIn() {
        mSignInSubscription = mAuthLogic.signInWithPhone(mConfirmCodeEntity.getArea(),
                mConfirmCodeEntity.getPhone(),
                mConfirmCodeEntity.getPassword(),
                new SimpleLogicCallBack<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set(mAppCompatActivity.getString(R.string.register_success));
                        //通知其他所有的注册Activity finish
                        RxBus.post(new BusData("SIGN_UP_SUCCESS", true));
                        // Opens the post-login screen named by the auth config, then finishes this
                        // activity so the code entry screen is not left behind it.
                        Intent intent = new Intent(mAppCompatActivity, AuthApplication.authConfig().getCls());
                        mAppCompatActivity.startActivity(intent);
                        mAppCompatActivity.finish();
                    }

                    @Override
                    public void onError(Object data) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set("登陆失败，请重试");
                    }
                });
    }
}
