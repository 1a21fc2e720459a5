/*
 * Handles phone sign-up: the user name field takes either a bare phone number, paired with the
 * area stored in the entity (first taken from RegionUtils), or a prefixed form such as
 * +86-12345678 that carries its own area code. getVerifyCode requests a sign-up code and, on
 * success, opens ConfirmCode4SignUpActivity with AREA, PHONE_NUMBER and PASSWORD extras. initData
 * also subscribes to RxBus so that the SIGN_UP_SUCCESS event posted after the confirm step
 * finishes this fragment's activity. Both subscriptions are released in onDetach, and onAttach
 * must run first because it creates the entity.
 */
package com.talletia.auth.app.signup.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.parse.ParseAnalytics;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.signup.ui.ConfirmCode4SignUpActivity;
import com.talletia.auth.app.signup.ui.SignUpFragment;
import com.talletia.auth.app.signup.viewmodel.ISignUp4PhoneViewModel;
import com.talletia.auth.domain.ui.SignUp4PhoneEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.constant.ParseConstant;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import rx.Subscription;
import rx.functions.Action1;

public class SignUp4PhoneViewModel extends BaseViewModel<BaseFragment> implements ISignUp4PhoneViewModel {
    private IAuthLogic mAuthLogic;
    private BaseFragment mFragment;
    private SignUp4PhoneEntity mSignUp4PhoneEntity;
    private Subscription mGetVerifyCodeSubscription;
    /**
     * Subscription to the RxBus stream for SIGN_UP_SUCCESS, kept only so onDetach can unsubscribe
     * it.
     */
    private Subscription mSignUpSuccess;

    public SignUp4PhoneViewModel(BaseFragment baseFragment, ViewLayer viewLayer) {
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
        if (mGetVerifyCodeSubscription != null) {
            mGetVerifyCodeSubscription.unsubscribe();
        }
        if (mSignUpSuccess != null) {
            mSignUpSuccess.unsubscribe();
        }
        super.onDetach();
    }

    private void initData() {
        mSignUp4PhoneEntity = new SignUp4PhoneEntity();
        // Default area; getVerifyCode overwrites it when the user types a prefixed number, and the
        // new value then stays for later attempts.
        mSignUp4PhoneEntity.setArea(getArea());
        mSignUpSuccess = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("SIGN_UP_SUCCESS".equals(busData.getType())) {
                    // The payload must be a Boolean; ConfirmCode4SignUpViewModel posts true after
                    // sign-in. Events of other types, such as SIGN_UP_TYPE, are filtered out by
                    // the check above.
                    boolean result = (Boolean) busData.getData();
                    if (result) {
                        mFragment.getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Success callback for the code request; the extras written here must match what
     * ConfirmCode4SignUpViewModel.initData reads, and it rejects any empty value.
     */
    private LogicCallBack callBack = new SimpleLogicCallBack() {
        @Override
        public void onSuccess(Object data) {
            mProgressDialog.setShow(false);
            Intent intent = new Intent(mFragment.getActivity(), ConfirmCode4SignUpActivity.class);
            intent.putExtra("AREA", mSignUp4PhoneEntity.getArea());
            String userName = mSignUp4PhoneEntity.getUserName();
            //如果用户把86也写在手机号上，这里将手机号拆解传递
            if (userName.startsWith("+") && userName.contains("-")) {
                // Tracing +86-12345678: split gives [+86, 12345678], the area part without + is 86
                // and PHONE_NUMBER becomes 12345678; AREA above was already set to 86 by
                // getVerifyCode.
                String[] areaPhoneArray = userName.split("-");
                // A second hyphen, as in +86-123-456, yields three parts and fails the length
                // check.
                if (areaPhoneArray != null && areaPhoneArray.length == 2
                        && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                        && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                    intent.putExtra("PHONE_NUMBER", areaPhoneArray[1]);
                }
            } else {
                // A bare number is passed through unchanged, with the stored area.
                intent.putExtra("PHONE_NUMBER", mSignUp4PhoneEntity.getUserName());
            }
            intent.putExtra("PASSWORD", mSignUp4PhoneEntity.getPassword());
            mFragment.startActivity(intent);
        }

        @Override
        public void onError(Object data) {
            mProgressDialog.setShow(false);
            mToastMessage.set((String) data);
        }
    };

    @Override
    public void getVerifyCode() {
        mProgressDialog.setShow(true);
        final String userName = mSignUp4PhoneEntity.getUserName();
        // userName must be non-null, since startsWith is called on it directly.
        if (userName.startsWith("+") && userName.contains("-")) {
            //投递事件
            ParseAnalytics.trackEventInBackground("onClickSignUp");

            // Splits on every hyphen, so only input with exactly one hyphen after the + prefix is
            // accepted here; otherwise control falls through to the bare-number check below.
            String[] areaPhoneArray = userName.split("-");
            if (areaPhoneArray != null && areaPhoneArray.length == 2
                    && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                    && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                String area = areaPhoneArray[0].substring(1);
                String phone = areaPhoneArray[1];
                // Stores the parsed area so the success callback sends it as AREA.
                mSignUp4PhoneEntity.setArea(area);
                mGetVerifyCodeSubscription = mAuthLogic.getVerifyCode(area, phone, ParseConstant.GetVerifyCodeType.TYPE_4_SIGN_UP, callBack);
                return;
            }
        }

        // Bare numbers also need a non-empty area, taken from RegionUtils or from an earlier
        // prefixed attempt.
        if (CheckUtil.isPhoneNumberValid(userName) && !TextUtils.isEmpty(mSignUp4PhoneEntity.getArea())) {
            mGetVerifyCodeSubscription = mAuthLogic.getVerifyCode(mSignUp4PhoneEntity.getArea(),
                    mSignUp4PhoneEntity.getUserName(), ParseConstant.GetVerifyCodeType.TYPE_4_SIGN_UP, callBack);
        } else {
            // Invalid input never reaches the auth logic; the dialog shown above is hidden and a
            // format error is toasted.
            mProgressDialog.setShow(false);
            mToastMessage.set(mFragment.getString(R.string.error_phone_format_not_correct));
        }
    }

    /**
     * @Title checkCouldGetVerifyCode
     * @Description 检查是否获取验证码，需要满足以下3个条件：
     * 1.用户名，密码不为空。
     * 2.密码格式校验通过
     * 3.用户名匹配手机号格式，这里注意手机号前面可能会有国家代码+符号，
     * 需要根据规则转换下，比如+86-12345678
     */
    @Override
    public void checkCouldGetVerifyCode() {
        if (!TextUtils.isEmpty(mSignUp4PhoneEntity.getUserName())
                && !TextUtils.isEmpty(mSignUp4PhoneEntity.getPassword())
                && CheckUtil.isPasswordValid(mSignUp4PhoneEntity.getPassword())) {
            String userName = mSignUp4PhoneEntity.getUserName();

            //这里是+86-12345678这种样式，需要从字符串里把地区代码和手机号拆分出来
            if (userName.startsWith("+") && userName.contains("-")) {
                String[] areaPhoneArray = userName.split("-");
                if (areaPhoneArray != null && areaPhoneArray.length == 2
                        && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                        && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                    mSignUp4PhoneEntity.setButtonEnabled(true);
                    return;
                }
            }

            // A prefixed value that fails its checks is tested again as a whole string by
            // isPhoneNumberValid; the area is checked later, in getVerifyCode, not here.
            if (CheckUtil.isPhoneNumberValid(userName)) {
                mSignUp4PhoneEntity.setButtonEnabled(true);
            } else {
                mSignUp4PhoneEntity.setButtonEnabled(false);
            }
        } else {
            mSignUp4PhoneEntity.setButtonEnabled(false);
        }
    }

    @Override
    public void switch2SignUpWithEmail() {
        // Posts the email type as an Integer under SIGN_UP_TYPE for the subscriber that switches
        // forms.
        RxBus.post(new BusData("SIGN_UP_TYPE", Integer.valueOf(SignUpFragment.SIGN_UP_TYPE_EMAIL)));
    }

    private String getArea() {
        return RegionUtils.getArea();
    }

    @Override
    public SignUp4PhoneEntity getSignUp4PhoneEntity() {
        return mSignUp4PhoneEntity;
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mSignUp4PhoneEntity, onPropertyChangedCallback);
    }
}
