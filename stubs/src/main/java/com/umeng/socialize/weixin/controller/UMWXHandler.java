/*
 * Stand-in for the Umeng social share SDK, which no registry serves: it records what the app
 * would share and reaches no share service.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    /**
     * Ignored; in Umeng it makes the handler share to WeChat moments.
     */
    public void setToCircle(boolean toCircle) {
    }
}
