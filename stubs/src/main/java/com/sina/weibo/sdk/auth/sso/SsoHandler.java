/*
 * Stand-in for the Weibo Android SDK 3.x (com.sina.weibo.sdk, which no registry serves). There is
 * no Weibo client here: a login is reported as failed and nothing is authorised.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** Runs a Weibo login for an activity, whose onActivityResult must call authorizeCallBack. */
public class SsoHandler {
    /** Request code of Weibo's login screen. */
    public static final int REQUEST_CODE_SSO_AUTH = 3201;

    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** There is neither a Weibo client nor its web login here, so the login fails at once. */
    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        listener.onWeiboException(new WeiboException(
                "Weibo login is not available (app key " + authInfo.getAppKey() + ")"));
    }

    /**
     * A result of Weibo's login screen (which never opens here) reaches the listener as a cancel.
     * Results of other requests are left alone.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SSO_AUTH && listener != null) {
            listener.onCancel();
        }
    }
}
