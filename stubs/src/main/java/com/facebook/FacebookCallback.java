/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: a login never
 * authorises, it ends as failed (no Facebook client or web login) or cancelled.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
