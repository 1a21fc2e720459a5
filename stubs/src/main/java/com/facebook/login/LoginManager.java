/*
 * Stand-in for the Facebook Login SDK (sign-in service, GUIDE §3). There is no Facebook client or
 * web login here: a login is reported as failed unless the app is handed a login result.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    /** Request code of Facebook's login screen. */
    public static final int REQUEST_CODE_LOGIN = 6420;

    /** Extras of the login screen's result (the stand-in's own keys); expires in ms since epoch. */
    public static final String EXTRA_USER_ID = "facebook_user_id";
    public static final String EXTRA_ACCESS_TOKEN = "facebook_access_token";
    public static final String EXTRA_EXPIRES = "facebook_expires";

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
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callback.onCancel();
        } else {
            long expires = data.getLongExtra(EXTRA_EXPIRES, 0L);
            callback.onSuccess(new LoginResult(new AccessToken(token, userId, new Date(expires))));
        }
        return true;
    }
}
