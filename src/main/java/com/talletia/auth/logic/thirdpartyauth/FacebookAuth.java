/*
 * Runs Facebook login and hands the caller a string map or an error message. initialize must run
 * first: it creates the CallbackManager and registers one callback on the shared LoginManager.
 * authenticate stores the caller's callback and starts login from the fragment when one is given,
 * otherwise from the activity. The host must pass its onActivityResult on to this class, which
 * hands it to the CallbackManager and so fires the registered callback. Only the callback from the
 * latest authenticate call is answered.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talletia.core.component.callback.LogicCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

/**
 * Facebook login: the login screen's result comes back through onActivityResult and ends in the
 * auth data Parse expects for "facebook" (id, access_token, expiration_date).
 */
public class FacebookAuth implements IThirdPartyAuth {
  /**
   * Asks only for basic profile read access.
   */
  private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile");
  private static final DateFormat PRECISE_DATE_FORMAT;

  static {
    // UTC with milliseconds; an expiry of 0 ms after the epoch formats as
    // 1970-01-01T00:00:00.000Z.
    PRECISE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // Offset 0 keeps output in UTC whatever the device zone, so the literal 'Z' matches the time.
    PRECISE_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "GMT"));
  }

  /**
   * Null until initialize runs; onActivityResult before that throws NullPointerException.
   */
  private CallbackManager mCallbackManager;
  private LogicCallBack<Map<String, String>> mCallBack;

  @Override public void initialize(Context mContext) {
    mCallbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult loginResult) {
        // A result can arrive before any authenticate call has set a callback; it is then dropped.
        if (mCallBack != null) {
          mCallBack.onSuccess(getAuthData(loginResult.getAccessToken()));
        }
      }

      @Override public void onCancel() {
        if (mCallBack != null) {
          mCallBack.onError("User Canceled");
        }
      }

      @Override public void onError(FacebookException error) {
        if (mCallBack != null) {
          mCallBack.onError(error.getMessage());
        }
      }
    });
  }

  @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // True when the result belonged to the Facebook SDK's request and was handled; false leaves it
    // to the host.
    return mCallbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void authenticate(Activity activity, Fragment fragment,
      LogicCallBack<Map<String, String>> callBack) {
    mCallBack = callBack;
    if (fragment != null) {
      LoginManager.getInstance().logInWithReadPermissions(fragment, READ_PERMISSIONS);
    } else {
      LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
    }
  }

  private Map<String, String> getAuthData(AccessToken accessToken) {
    Map<String, String> authData = new HashMap<>();
    authData.put(KEY_USER_ID, accessToken.getUserId());
    authData.put(KEY_ACCESS_TOKEN, accessToken.getToken());
    // Expiry is formatted with the UTC pattern above.
    authData.put(KEY_EXPIRATION_DATE, PRECISE_DATE_FORMAT.format(accessToken.getExpires()));
    return authData;
  }
}
