/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: there is no
 * Facebook client or web login, so a login always fails and never authorises.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/** What a login answers; no login answers here. */
public abstract class LoginResult {
    public abstract AccessToken getAccessToken();
}
