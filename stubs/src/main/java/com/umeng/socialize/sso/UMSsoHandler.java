/*
 * Stand-in for the Umeng social share SDK, which no registry serves: it records what the app
 * would share and reaches no share service.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Registers nothing, unlike Umeng's, which adds the handler to the SDK config.
     */
    public void addToSocialSDK() {
    }

    /** The platform's answer to an authorisation request; the stand-in authorises nothing. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
