/*
 * Stand-in for the Facebook Login SDK (sign-in service, GUIDE §3). There is no Facebook client or
 * web login here: a login is reported as failed unless the app is handed a login result.
 */
package com.facebook;

import java.util.Date;

/** A Facebook user's access token and when it runs out. */
public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
