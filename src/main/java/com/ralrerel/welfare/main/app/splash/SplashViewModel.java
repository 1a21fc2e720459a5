/*
 * Decides at startup whether a stored Parse session can be reused. With no cached user, an
 * anonymous user or an empty session token, it goes straight to the account screen. Otherwise it
 * asks the auth logic to sign in with that token, and through the callback opens the configured
 * main screen on success or the account screen on error. Both routes finish the hosting activity.
 */
package com.ralrerel.welfare.main.app.splash;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.auth.app.splash.viewmodel.ISplashViewModel;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.ViewModel;

import rx.Subscription;

public class SplashViewModel extends ViewModel<AppCompatActivity> implements ISplashViewModel {

    private IAuthLogic mAuthLogic;

    private AppCompatActivity mAppCompatActivity;

    /**
     * Kept so onDetach can cancel a token sign-in still in flight; it stays null when login takes
     * the early exit.
     */
    private Subscription mSignInWithTokenSub;

    public SplashViewModel(AppCompatActivity view, ViewLayer viewLayer) {
        super(view, viewLayer);
        mAuthLogic = AuthApplication.authComponent().authLogic();
        mAppCompatActivity = view;
    }

    @Override
    protected void onAttach() {
    }

    @Override
    protected void onDetach() {
        if (mSignInWithTokenSub != null) {
            mSignInWithTokenSub.unsubscribe();
        }
        super.onDetach();
    }

    @Override
    public void login() {

        ParseUser currentUser = ParseUser.getCurrentUser();

        if (currentUser == null || ParseAnonymousUtils.isLinked(currentUser)
                || TextUtils.isEmpty(currentUser.getSessionToken())) {

            gotoSignInActivity();

            return;
        }

        String sessionToken = currentUser.getSessionToken();

        mSignInWithTokenSub = mAuthLogic.signInWithToken(sessionToken, new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // 登录成功，加载主界面
                gotoMainActivity();
            }

            @Override
            public void onError(Object obj) {
                // 登录失败，加载登录界面
                gotoSignInActivity();
            }
        });
    }

    private void gotoMainActivity() {
        // The main screen class comes from the auth config rather than a fixed import.
        Intent intent = new Intent(mAppCompatActivity, AuthApplication.authConfig().getCls());
        mAppCompatActivity.startActivity(intent);
        // finish() removes the splash from the back stack, so Back does not return to it.
        mAppCompatActivity.finish();
    }

    private void gotoSignInActivity() {
        // 跳转到登录注册界面
        Intent intent = new Intent(mAppCompatActivity, AccountActivity.class);
        mAppCompatActivity.startActivity(intent);
        mAppCompatActivity.finish();

    }
}
