/*
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk packages, which no registry serves).
 * There is no WeChat client here: a request is answered as cancelled and nothing is authorised.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** WeChat's answer to a request, delivered to the app's wxapi.WXEntryActivity in an Intent. */
public abstract class BaseResp {
    /** Bundle keys of a response (the stand-in's own). */
    public static final String KEY_COMMAND_TYPE = "wxapi_command_type";
    public static final String KEY_ERR_CODE = "wxapi_err_code";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /** Command this response answers (see {@link #KEY_COMMAND_TYPE}). */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE, ErrCode.ERR_COMM);
    }
}
