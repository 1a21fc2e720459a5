/*
 * Decides where the app goes after the splash screen. login reads the cached Parse user. With no
 * user or an empty session token it opens AccountActivity; otherwise it asks the auth logic to
 * sign in with that token, then opens the configured main activity on success or AccountActivity
 * on error. Both paths finish the splash activity, and onDetach unsubscribes any sign-in
 * subscription still held.
 */
package com.talletia.auth.app.splash.viewmodel;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.parse.ParseUser;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.ViewModel;

import rx.Subscription;

public class SplashViewModel extends ViewModel<AppCompatActivity> implements ISplashViewModel {

    private Subscription mAnonymousSub;
    private Subscription mSignInWithTokenSub;
    /**
     * Taken from the application's auth component when the model is constructed.
     */
    private IAuthLogic mAuthLogic = AuthApplication.authComponent().authLogic();
    private AppCompatActivity mAppCompatActivity;

    public SplashViewModel(AppCompatActivity appCompatActivity, ViewLayer viewLayer) {
        super(appCompatActivity, viewLayer);
        mAppCompatActivity = appCompatActivity;
    }

    @Override
    protected void onAttach() {

    }

    @Override
    protected void onDetach() {
        // Subscriptions stay null until assigned, so each is checked before unsubscribing.
        if (mAnonymousSub != null) {
            mAnonymousSub.unsubscribe();
        }

        if (mSignInWithTokenSub != null) {
            mSignInWithTokenSub.unsubscribe();
        }

        super.onDetach();
    }

    @Override
    public void login() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null || (user != null && TextUtils.isEmpty(user.getSessionToken()))) {
            gotoAccountActivity();
        } else {
            mSignInWithTokenSub = mAuthLogic.signInWithToken(user.getSessionToken(), new SimpleLogicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    gotoMainActivity();
                }

                @Override
                public void onError(Object data) {
                    gotoAccountActivity();
                }
            });
        }
    }

    private void gotoMainActivity() {
        // The target class comes from the auth configuration; finishing keeps the splash out of
        // the back stack.
        Intent intent = new Intent(mAppCompatActivity, AuthApplication.authConfig().getCls());
        mAppCompatActivity.startActivity(intent);
        mAppCompatActivity.finish();
    }

    private void gotoAccountActivity() {
        Intent intent = new Intent(mAppCompatActivity, AccountActivity.class);
        mAppCompatActivity.startActivity(intent);
        mAppCompatActivity.finish();
    }
}
