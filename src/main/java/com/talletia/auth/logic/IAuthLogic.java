/*
 * Declares the asynchronous authentication operations: signing in by phone, email, user name,
 * external auth data, token or anonymously, plus sign-up, verification codes, password reset and
 * logout. Each call takes its inputs and a LogicCallBack and returns an RxJava Subscription. The
 * outcome arrives through the callback, and the caller keeps the Subscription so it can
 * unsubscribe when it no longer wants the result.
 */
package com.talletia.auth.logic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.parse.ParseUser;
import com.talletia.core.component.callback.LogicCallBack;

import java.util.Map;

import rx.Subscription;

public interface IAuthLogic {
    Subscription signInWithPhone(
            @NonNull String area,
            @NonNull String phone,
            @NonNull String password,
            @NonNull LogicCallBack<Void> callBack);

    Subscription signInWithEmail(
            @NonNull String email, @NonNull String password, @NonNull LogicCallBack<Void> callBack);

    Subscription signInWithUserName(
            @NonNull String userName,
            @NonNull String password,
            @NonNull LogicCallBack<Void> callBack);

    /**
     * Here the verify code is the only nullable argument, so implementations must accept a phone
     * sign-up without one, while resetPasswordWithPhone requires it.
     */
    Subscription signUpWithPhone(
            @NonNull String area,
            @NonNull String phone,
            @Nullable String verifyCode,
            @NonNull String password,
            @NonNull LogicCallBack<Void> callBack);

    Subscription signUpWithEmail(
            @NonNull String email, @NonNull String password, @NonNull LogicCallBack<Void> callBack);

    Subscription getVerifyCode(
            @NonNull String area,
            @NonNull String phone,
            @NonNull Integer type,
            @NonNull LogicCallBack callBack);

    Subscription resetPasswordWithEmail(
            @NonNull String email, @NonNull LogicCallBack callBack);

    Subscription resetPasswordWithPhone(
            @NonNull String area,
            @NonNull String phone,
            @NonNull String verifyCode,
            @NonNull String password,
            @NonNull LogicCallBack callBack);

    Subscription validateVerifyCode(
            @NonNull String phone, @NonNull String verifyCode, @NonNull LogicCallBack callBack);

    Subscription signInWithAuthData(@NonNull String authType, @NonNull Map<String, String> authData, @NonNull LogicCallBack callBack);

    /**
     * Unlike the Void-typed sign-ins, this callback is parameterised with ParseUser, so its result
     * carries a user object.
     */
    Subscription signInAnonymous(@NonNull LogicCallBack<ParseUser> callBack);

    Subscription signInWithToken(@NonNull String token, @NonNull LogicCallBack callBack);

    Subscription logout(@NonNull LogicCallBack callBack);
}
