/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: there is no
 * Facebook client or web login, so a login always fails and never authorises.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
