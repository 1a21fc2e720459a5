/*
 * Signs a user in through the Tencent QQ SDK and reports open id, access token and an expiration
 * timestamp. initialize creates the Tencent instance for the configured appId and the single
 * QQCallBack listener, so it must run before authenticate or onActivityResult. authenticate
 * answers at once from a still-valid session. Otherwise it stores the caller's callback on the
 * listener and starts login; the SDK delivers the login result to that listener once
 * onActivityResult forwards the activity result.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.component.callback.LogicCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ授权登录
 */
public class QQAuth implements IThirdPartyAuth {

  private Tencent mTencent;
  private QQCallBack listener;

  private static final DateFormat PRECISE_DATE_FORMAT;

  static {
    PRECISE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    PRECISE_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "GMT"));
  }

  @Override public void initialize(Context mContext) {
    mTencent = Tencent.createInstance(CfgIni.getInstance().getValue("QQ", "appId", ""), mContext);
    listener = new QQCallBack();
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return Tencent.onActivityResultData(requestCode, resultCode, data, listener);
  }

  @Override public void authenticate(Activity activity, Fragment fragment,
      LogicCallBack<Map<String, String>> callBack) {
    boolean isSessionValid = mTencent.isSessionValid();
    if (isSessionValid) {
      callBack.onSuccess(getAuthData(mTencent));
    } else {
      listener.setCallBack(callBack);
      if (fragment != null) {
        mTencent.login(fragment, null, listener);
      } else {
        mTencent.login(activity, null, listener);
      }
    }
  }

  private Map<String, String> getAuthData(Tencent mTencent) {
    Map<String, String> authData = new HashMap<>();
    authData.put(KEY_USER_ID, mTencent.getOpenId());
    authData.put(KEY_ACCESS_TOKEN, mTencent.getAccessToken());
    // getExpiresIn() is passed straight to the Date constructor, so it is read as milliseconds
    // since the epoch; the login path below instead derives the date from a count of seconds.
    authData.put(KEY_EXPIRATION_DATE, PRECISE_DATE_FORMAT.format(new Date(mTencent.getExpiresIn())));

    return authData;
  }

  private class QQCallBack implements IUiListener {
    private LogicCallBack<Map<String, String>> callBack;

    public void setCallBack(LogicCallBack<Map<String, String>> callBack) {
      this.callBack = callBack;
    }

    @Override public void onComplete(Object o) {
      // The cast assumes the SDK delivers a JSONObject; a missing openid, expires_in or
      // access_token throws JSONException, which is reported through onError with its message.
      JSONObject jsonObject = (JSONObject) o;
      try {
        Map<String, String> authData = new ConcurrentHashMap<>();
        String userId = jsonObject.getString("openid");
        long expires = jsonObject.getLong("expires_in");
        String token = jsonObject.getString("access_token");

        authData.put(KEY_USER_ID, userId);
        authData.put(KEY_ACCESS_TOKEN, token);

        Calendar calendar = Calendar.getInstance();
        // Integer division turns seconds into whole days and drops any remainder: 7776000 becomes
        // 90 days, while 86399 becomes 0, leaving the date at now.
        calendar.add(Calendar.DAY_OF_MONTH, (int)(expires / 3600 / 24));
        authData.put(KEY_EXPIRATION_DATE, PRECISE_DATE_FORMAT.format(calendar.getTime()));
        callBack.onSuccess(authData);
      } catch (JSONException e) {
        e.printStackTrace();
        callBack.onError(e.getMessage());
      }
    }

    @Override public void onError(UiError uiError) {
      // Covers an error that arrives before any authenticate call has stored a callback.
      if (callBack != null) {
        callBack.onError(uiError.errorMessage);
      }
    }

    @Override public void onCancel() {
      if (callBack != null) {
        callBack.onError("User Canceled");
      }
    }
  }
}
