/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: a login never
 * authorises, it ends as failed (no Facebook client or web login) or cancelled.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** Request code of Facebook's login screen. */
    public static final int REQUEST_CODE_LOGIN = 6420;

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The callback gets the outcome of logins whose results reach this callback manager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE_LOGIN,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return handleLoginResult(resultCode, data);
                    }
                });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        loginNotAvailable();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        loginNotAvailable();
    }

    private void loginNotAvailable() {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }

    private boolean handleLoginResult(int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        callback.onCancel();
        return true;
    }
}
