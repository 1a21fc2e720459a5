/*
 * Wraps Weibo single sign-on behind IThirdPartyAuth. initialize must run first, because it builds
 * the AuthInfo from the "Webo"/"appId" config value and creates the one listener that authenticate
 * reuses. authenticate stores the caller's callback in that listener, binds a new SsoHandler to
 * the fragment's activity or to the activity, and starts authorization. The host must forward
 * onActivityResult so the SDK can deliver the result to the listener. The listener then turns the
 * token into a map with "id", "access_token" and "expiration_date" keys, or reports an error
 * string.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.component.callback.LogicCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class WeboAuth implements IThirdPartyAuth{
    /**
     * ISO-8601 in UTC with milliseconds once the static block below sets GMT; an expiry of 0 ms
     * formats as "1970-01-01T00:00:00.000Z".
     */
    private static final DateFormat PRECISE_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    private SsoHandler mSsoHandler;
    private AuthListener mAuthListener;
    static {
        PRECISE_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "GMT"));
    }
    interface Constants {
        /**
         * A null scope is passed straight to AuthInfo, so no extra permission scope is requested.
         */
        String SCOPE = null;
        String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    }

    private AuthInfo mAuthInfo;


    @Override
    public void initialize(Context mContext) {
        // A missing config entry yields an empty app id rather than null.
        mAuthInfo = new AuthInfo(mContext, CfgIni.getInstance().getValue("Webo", "appId", ""), Constants.REDIRECT_URL, Constants.SCOPE);
        mAuthListener = new AuthListener();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true once any authenticate call has created a handler, whatever the request
        // code; before the first authenticate it returns false and the result is left for other
        // handlers.
        boolean isHandled = false;
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void authenticate(Activity activity, Fragment fragment, LogicCallBack<Map<String, String>> callBack) {
        // The listener is shared, so a second authenticate before the first finishes replaces the
        // callback, and only the latest caller hears the result.
        mAuthListener.setCallBack(callBack);
        if (fragment != null) {
            // When both are given, the fragment's host activity wins over the activity argument.
            mSsoHandler = new SsoHandler(fragment.getActivity(), mAuthInfo);
        } else {
            mSsoHandler = new SsoHandler(activity, mAuthInfo);
        }
        mSsoHandler.authorize(mAuthListener);
    }

    class AuthListener implements WeiboAuthListener {
        private LogicCallBack<Map<String, String>> callBack;

        public void setCallBack(LogicCallBack<Map<String, String>> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                Map<String, String> authData = new ConcurrentHashMap<String, String>();
                String userId = mAccessToken.getUid();
                long expires = mAccessToken.getExpiresTime();
                String token = mAccessToken.getToken();
                authData.put("id", userId);
                authData.put("access_token", token);
                // new Date takes epoch milliseconds, so the SDK expiry time is rendered as a UTC
                // timestamp string.
                authData.put("expiration_date", PRECISE_DATE_FORMAT.format(new Date(expires)));
                callBack.onSuccess(authData);
            } else {
                // If the bundle has no "code" entry, the message is just "Error code = ".
                String code = values.getString("code", "");
                callBack.onError("Error code = "+code);
            }
        }

        @Override
        public void onCancel() {
            // The null check covers a cancel or exception that arrives before any authenticate
            // call has set a callback.
            if (callBack != null) {
                callBack.onError("User Canceled");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }
    }
}
