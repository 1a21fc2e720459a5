/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, which no registry serves). There is no QQ
 * client here: a login is reported as failed and nothing is authorised.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Request code of QQ's login screen. */
    public static final int REQUEST_LOGIN = 5101;

    /** Extra of the login screen's result: the JSON answer (openid, access_token, expires_in). */
    public static final String KEY_RESPONSE = "qq_login_response";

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

    private int noClient(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ login is not available", "no QQ client, app " + appId));
        return -1;
    }

    /**
     * Hands the result of QQ's login screen to the listener: its JSON answer on RESULT_OK, a
     * cancel otherwise. Results of other requests are not QQ's and are left alone.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad login response", e.getMessage()));
        }
        return true;
    }
}
