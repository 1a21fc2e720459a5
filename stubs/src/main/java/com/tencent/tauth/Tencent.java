/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, which no registry serves). There is no QQ
 * client here: a login is reported as failed and nothing is authorised.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;


public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No QQ session is ever stored on this device. */
    public boolean isSessionValid() {
        return false;
    }

    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public long getExpiresIn() {
        return 0L;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return noClient(listener);
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        return noClient(listener);
    }

    /**
     * Reports the error at once, before login returns; QQ's SDK answers later.
     */
    private int noClient(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ login is not available", "no QQ client, app " + appId));
        return -1;
    }

    /** QQ's login screen never opens here, so no activity result is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
