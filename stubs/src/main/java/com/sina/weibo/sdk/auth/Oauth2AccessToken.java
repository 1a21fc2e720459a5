/*
 * Stand-in for the Weibo Android SDK 3.x (com.sina.weibo.sdk, which no registry serves). There is
 * no Weibo client here: a login is reported as failed and nothing is authorised.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo token; as no login answers here, it is always empty. */
public class Oauth2AccessToken {
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        // Ignores values, which the real one parses.
        return new Oauth2AccessToken();
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getUid() {
        return "";
    }

    public String getToken() {
        return "";
    }

    /** When the token runs out, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return 0L;
    }
}
