/*
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk packages, which no registry serves).
 * There is no WeChat client here: a request is answered as cancelled and nothing is authorised.
 */
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    /** Command of this request (see {@link BaseResp#KEY_COMMAND_TYPE}). */
    public abstract int getType();
}
