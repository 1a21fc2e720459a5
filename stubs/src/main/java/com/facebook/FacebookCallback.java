/*
 * Stand-in for the Facebook Login SDK (sign-in service, GUIDE §3). There is no Facebook client or
 * web login here: a login is reported as failed unless the app is handed a login result.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
