/*
 * Stand-in for the Weibo Android SDK 3.x (com.sina.weibo.sdk, which no registry serves). There is
 * no Weibo client here: a login is reported as failed and nothing is authorised.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect address and scope (only the key is kept: nothing is sent). */
public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
