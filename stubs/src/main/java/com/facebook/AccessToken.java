/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: a login never
 * authorises, it ends as failed (no Facebook client or web login) or cancelled.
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
