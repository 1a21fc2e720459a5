/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: there is no
 * Facebook client or web login, so a login always fails and never authorises.
 */
package com.facebook.login;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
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

    /** The callback gets the outcome of the logins started through this manager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // Reports an error at once; the SDK opens Facebook's login screen instead.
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
}
