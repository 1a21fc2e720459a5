/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: there is no
 * Facebook client or web login, so a login always fails and never authorises.
 */
package com.facebook;

import java.util.Date;

/** A Facebook user's access token; no login hands one out here. */
public abstract class AccessToken {
    public abstract String getToken();

    public abstract String getUserId();

    public abstract Date getExpires();
}
