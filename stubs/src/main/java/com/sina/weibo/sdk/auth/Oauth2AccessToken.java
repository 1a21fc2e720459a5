/*
 * Stand-in for the Weibo Android SDK 3.x (com.sina.weibo.sdk, which no registry serves). There is
 * no Weibo client here: a login is reported as failed and nothing is authorised.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** A Weibo token read from the fields of a login answer. */
public class Oauth2AccessToken {
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    /** Seconds the token stays valid, as text. */
    public static final String KEY_EXPIRES_IN = "expires_in";

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.uid = values.getString(KEY_UID, "");
            accessToken.token = values.getString(KEY_ACCESS_TOKEN, "");
            String expiresIn = values.getString(KEY_EXPIRES_IN);
            if (!TextUtils.isEmpty(expiresIn)) {
                try {
                    accessToken.expiresTime =
                            System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                } catch (NumberFormatException e) {
                    accessToken.expiresTime = 0L;
                }
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /** When the token runs out, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
