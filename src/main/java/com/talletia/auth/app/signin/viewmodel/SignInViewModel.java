/*
 * Holds the sign-in form state in a SignInEntity that the view layer both writes and observes, and
 * turns it into a call on IAuthLogic. signIn classifies the user name in order: as an email, then
 * as a plain user name, then as "+area-phone", then as a bare phone number combined with the
 * stored area. It calls the matching logic method, sharing one callback that either opens the
 * configured next activity or shows the error as a toast. checkCouldSignIn applies the same
 * classification to decide whether the sign-in button is enabled. mSignInEntity is only created in
 * onAttach, so every member that touches it relies on onAttach having run first.
 */
package com.talletia.auth.app.signin.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.ui.ForgetPasswordActivity;
import com.talletia.auth.domain.ui.SignInEntity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.auth.utils.SharedPreferencesUtils;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import rx.Subscription;

public class SignInViewModel extends BaseViewModel<BaseFragment> implements ISignInViewModel {
    private BaseFragment mFragment;
    private SignInEntity mSignInEntity;
    private IAuthLogic mAuthLogic;
    /**
     * Latest sign-in request, kept so onDetach can cancel it.
     */
    private Subscription mSignInSubscription;

    public SignInViewModel(BaseFragment fragment, ViewLayer viewLayer) {
        super(fragment, viewLayer);
        mFragment = fragment;
        mAuthLogic = AuthApplication.authComponent().authLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        // Null when signIn never started a request, for example when the format check failed or
        // signIn was never called.
        if (mSignInSubscription != null) {
            mSignInSubscription.unsubscribe();
        }
        super.onDetach();
    }

    private void initData() {
        mSignInEntity = new SignInEntity();
        //logic need area when user input phone only
        mSignInEntity.setArea(getArea());
    }

    /**
     * Shared by all three sign-in paths. Each branch hides the progress dialog that signIn showed.
     */
    private LogicCallBack callBack = new SimpleLogicCallBack() {

        @Override
        public void onSuccess(Object data) {
            mProgressDialog.setShow(false);
            // jump to the configured activity and close the current one
            Intent intent = new Intent(mFragment.getActivity(), AuthApplication.authConfig().getCls());
            mFragment.startActivity(intent);
            mFragment.getActivity().finish();
        }

        @Override
        public void onError(Object data) {
            mProgressDialog.setShow(false);
            // The error payload must be a String, or the cast throws.
            mToastMessage.set((String) data);
        }
    };

    @Override
    public void signIn() {
        // show the progress
        mProgressDialog.setShow(true);

        String userName = mSignInEntity.getUserName();
        // Email is tested before user name, so an input valid as both signs in by email.
        if (CheckUtil.isEmailValid(userName)) {
            // this input is email, use email-password to login platform
            mSignInSubscription = mAuthLogic.signInWithEmail(userName, mSignInEntity.getPassword(), callBack);
        } else if (CheckUtil.isUserNameValid(userName)) {
            // this input is username, use username-password to login platform
            mSignInSubscription = mAuthLogic.signInWithUserName(userName, mSignInEntity.getPassword(), callBack);
        } else {
            // Handles "+area-phone". For example, "+12-345678" splits into "+12" and "345678", and
            // substring(1) yields area "12". Input with two or more dashes gives more than two
            // parts and falls through to the bare-phone check.
            if (userName.startsWith("+") && userName.contains("-")) {
                String[] areaPhoneArray = userName.split("-");
                if (areaPhoneArray != null && areaPhoneArray.length == 2
                        && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                        && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                    // split phone input as AreaCode-PhoneNumber
                    String area = areaPhoneArray[0].substring(1);
                    String phone = areaPhoneArray[1];
                    // The typed area replaces the region default in the entity before the request
                    // is made.
                    mSignInEntity.setArea(area);
                    mSignInSubscription = mAuthLogic.signInWithPhone(area, phone, mSignInEntity.getPassword(), callBack);
                    return;
                }
            }
            if (CheckUtil.isPhoneNumberValid(userName) && !TextUtils.isEmpty(mSignInEntity.getArea())) {
                // just phone input ,so area is need,because logic api need area and phone both
                mSignInSubscription = mAuthLogic.signInWithPhone(mSignInEntity.getArea(), userName,
                        mSignInEntity.getPassword(), callBack);
            } else {
                // No request was started, so no callback will hide the dialog; it is hidden here.
                mProgressDialog.setShow(false);
                mToastMessage.set(mFragment.getString(R.string.error_username_format_not_correct));
            }
        }
    }

    @Override
    public void loadUserInfo() {
        // restore the userName saved before; no password is saved, so that field stays empty
        String userName = SharedPreferencesUtils.getInstance().getUserName();
        String password = SharedPreferencesUtils.getInstance().getPassword();
        if (!TextUtils.isEmpty(userName)) {
            // when userName may be phone which contains "-"
            String[] areaPhoneArray = userName.split("-");
            if (areaPhoneArray.length == 2 && CheckUtil.isAreaValid(areaPhoneArray[0])
                    && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                // so need to add the leading "+"
                mSignInEntity.setUserName("+" + userName, true);
            } else {
                mSignInEntity.setUserName(userName, true);
            }

        }
        if (!TextUtils.isEmpty(password)) {
            mSignInEntity.setPassword(password, true);
        }

    }

    @Override
    public SignInEntity getSignInEntity() {
        return mSignInEntity;
    }

    @Override
    public void startForgetPasswordActivity() {
        Intent intent = new Intent(mFragment.getActivity(), ForgetPasswordActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void checkCouldSignIn() {
        // first check whether userName and password are empty
        // second check format of password is correct
        // third check format of userName
        if (!TextUtils.isEmpty(mSignInEntity.getUserName()) && !TextUtils.isEmpty(mSignInEntity.getPassword())
                && CheckUtil.isPasswordValid(mSignInEntity.getPassword())) {

            // Only reached with a non-empty user name and a password that passes isPasswordValid.
            String userName = mSignInEntity.getUserName();
            // Same "+area-phone" split as in signIn. A match enables the button at once.
            if (userName.startsWith("+") && userName.contains("-")) {
                String[] areaPhoneArray = userName.split("-");
                if (areaPhoneArray != null && areaPhoneArray.length == 2
                        && CheckUtil.isAreaValid(areaPhoneArray[0].substring(1))
                        && CheckUtil.isPhoneNumberValid(areaPhoneArray[1])) {
                    mSignInEntity.setButtonEnabled(true);
                    return;
                }
            }
            // A bare phone number enables the button here without checking that an area is set.
            // signIn, by contrast, needs a non-empty area for that case and otherwise shows the
            // format error.
            if (CheckUtil.isUserNameValid(userName) || CheckUtil.isEmailValid(userName)
                    || CheckUtil.isPhoneNumberValid(userName)) {
                mSignInEntity.setButtonEnabled(true);
            } else {
                mSignInEntity.setButtonEnabled(false);
            }
        } else {
            mSignInEntity.setButtonEnabled(false);
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        // Observes the entity rather than this view model, so callbacks receive the SignInEntity
        // as sender.
        addObservableBinding(mSignInEntity, onPropertyChangedCallback);
    }

    /**
     * Gets area from {@link RegionUtils}
     */
    private String getArea() {
        return RegionUtils.getArea();
    }
}
