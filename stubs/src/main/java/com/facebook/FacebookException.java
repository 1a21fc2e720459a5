/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: a login never
 * authorises, it ends as failed (no Facebook client or web login) or cancelled.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
