/*
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk packages, which no registry serves).
 * There is no WeChat client here: a request is answered as cancelled and nothing is authorised.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request to WeChat; its answer arrives later at the app's wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads a response out of the Intent that started WXEntryActivity; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
