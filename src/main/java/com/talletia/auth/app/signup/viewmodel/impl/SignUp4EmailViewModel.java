/*
 * Handles email sign-up: the entity holds the typed user name and password, checkCouldSignUp
 * toggles the button from them, and signUp checks the email format before calling the auth logic.
 * A successful sign-up at once signs in with the same credentials, and a successful sign-in opens
 * the activity class from the auth config and finishes the host activity. The two callbacks are
 * fields shared by every attempt and report errors as toast text. onAttach must run first because
 * it creates the entity.
 */
package com.talletia.auth.app.signup.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.parse.ParseAnalytics;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.signup.ui.SignUpFragment;
import com.talletia.auth.app.signup.viewmodel.ISignUp4EmailViewModel;
import com.talletia.auth.domain.ui.SignUp4EmailEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;

public class SignUp4EmailViewModel extends BaseViewModel<BaseFragment> implements ISignUp4EmailViewModel {
    private IAuthLogic mAuthLogic;
    private BaseFragment mFragment;
    private SignUp4EmailEntity mSignUp4EmailEntity;
    private Subscription mSignUpSubscription;

    public SignUp4EmailViewModel(BaseFragment baseFragment, ViewLayer viewLayer) {
        super(baseFragment, viewLayer);
        this.mFragment = baseFragment;
        mAuthLogic = AuthApplication.authComponent().authLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        if (mSignUpSubscription != null) {
            mSignUpSubscription.unsubscribe();
        }
        super.onDetach();
    }

    private void initData() {
        mSignUp4EmailEntity = new SignUp4EmailEntity();
    }

    /**
     * Error data is cast to String, so the auth logic must report sign-up failures as a message
     * string. The dialog stays shown on success because signIn continues the flow.
     */
    private LogicCallBack signUpCallBack = new SimpleLogicCallBack() {
        @Override
        public void onSuccess(Object data) {
            signIn();
        }

        @Override
        public void onError(Object data) {
            mProgressDialog.setShow(false);
            mToastMessage.set((String) data);
        }
    };


    private LogicCallBack signInCallBack = new SimpleLogicCallBack() {
        @Override
        public void onSuccess(Object data) {
            mProgressDialog.setShow(false);
            // The fragment may have left its activity while the request ran; in that case only the
            // dialog is hidden and no navigation happens.
            if (mFragment.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(mFragment.getActivity(), AuthApplication.authConfig().getCls());
            mFragment.startActivity(intent);
            mFragment.getActivity().finish();
        }

        @Override
        public void onError(Object data) {
            mProgressDialog.setShow(false);
            mToastMessage.set((String) data);
        }
    };

    @Override
    public void signUp() {
        // Shown before validation and hidden again in the invalid-email branch, so it stays up
        // only while a request is pending.
        mProgressDialog.setShow(true);
        final String userName = mSignUp4EmailEntity.getUserName();
        // Only the email format is checked here; password rules are applied by checkCouldSignUp
        // when it enables the button.
        if (CheckUtil.isEmailValid(userName)) {
            // The analytics event is sent only for attempts that pass the email check.
            ParseAnalytics.trackEventInBackground("onClickSignUp");

            mSignUpSubscription = mAuthLogic.signUpWithEmail(userName,
                    mSignUp4EmailEntity.getPassword(), signUpCallBack);
        } else {
            mProgressDialog.setShow(false);
            mToastMessage.set(mFragment.getString(R.string.error_email_format_not_correct));
        }
    }

    /**
     * @Title checkCouldSignUp
     * @Description 检查是否允许注册，需要满足以下3个条件：
     * 1.用户名，密码不为空。
     * 2.密码格式校验通过
     * 3.用户名匹配邮箱格式
     */
    @Override
    public void checkCouldSignUp() {
        if (!TextUtils.isEmpty(mSignUp4EmailEntity.getUserName())
                && !TextUtils.isEmpty(mSignUp4EmailEntity.getPassword())
                && CheckUtil.isPasswordValid(mSignUp4EmailEntity.getPassword())) {
            String userName = mSignUp4EmailEntity.getUserName();
            if (CheckUtil.isEmailValid(userName)) {
                mSignUp4EmailEntity.setButtonEnabled(true);
            } else {
                mSignUp4EmailEntity.setButtonEnabled(false);
            }
        } else {
            mSignUp4EmailEntity.setButtonEnabled(false);
        }
    }

    @Override
    public void switch2SignUpWithPhone() {
        // Posts a SIGN_UP_TYPE event carrying the phone type as an Integer; the form switch itself
        // is done by a subscriber of that event.
        RxBus.post(new BusData("SIGN_UP_TYPE", Integer.valueOf(SignUpFragment.SIGN_UP_TYPE_PHONE)));
    }

    @Override
    public SignUp4EmailEntity getSignUp4EmailEntity() {
        return mSignUp4EmailEntity;
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mSignUp4EmailEntity, onPropertyChangedCallback);
    }

    private void signIn() {
        // Shows the dialog again, covering sign-in until signInCallBack hides it.
        mProgressDialog.setShow(true);
        mAuthLogic.signInWithEmail(mSignUp4EmailEntity.getUserName(),
                mSignUp4EmailEntity.getPassword(), signInCallBack);
    }
}
