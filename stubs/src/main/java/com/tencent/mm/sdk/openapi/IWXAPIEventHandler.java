/*
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk packages, which no registry serves).
 * There is no WeChat client here: a request is answered as cancelled and nothing is authorised.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what WeChat sends back to the app (see IWXAPI.handleIntent). */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
