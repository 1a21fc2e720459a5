package com.talletia.volunteer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.auth.constant.AuthBusDataType;
import com.talletia.auth.logic.thirdpartyauth.WeChatAuth;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat calls this activity back (it must sit in the package named after the application id,
 * under wxapi). It hands WeChat's response to WeChatAuth on the bus and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWxApi must exist before the first handle, and onNewIntent relies on it too.
        mWxApi = WXAPIFactory.createWXAPI(this, WeChatAuth.WX_APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this callback rather than the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent without a WeChat response has nothing to deliver; the screen closes either way.
        if (!mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // WeChatAuth subscribed to this type when the login started and reads the BaseResp.
        RxBus.post(new BusData(AuthBusDataType.WX_AUTH_RESP, resp));
        // Closes right after posting, so the activity never stays on screen after a response.
        finish();
    }
}
