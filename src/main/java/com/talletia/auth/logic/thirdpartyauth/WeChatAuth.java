/*
 * Signs a user in through the WeChat SDK, using a Retrofit call to turn the returned authorization
 * code into an open id, access token and expiration timestamp. authenticate sends an auth request
 * to the WeChat app. The reply does not arrive through onActivityResult, which always returns
 * false, but as a WX_AUTH_RESP event on RxBus, posted elsewhere. One bus subscription is kept and
 * reused while active, and mLogicCallBack is replaced on each call, so the newest caller receives
 * the result. initialize must run first, because it sets the static app id and secret, registers
 * the API and builds the service.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talletia.auth.access.IWeChatAuthService;
import com.talletia.auth.domain.net.WeChatAuthData;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * wechat auth for login
 */
public class WeChatAuth implements IThirdPartyAuth {
  private IWXAPI mWxApi;
  private IWeChatAuthService mWeChatAuthService;
  private LogicCallBack<Map<String, String>> mLogicCallBack;
  private Subscription mAuthSub;

  private static final DateFormat PRECISE_DATE_FORMAT;

  static {
    PRECISE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    PRECISE_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "GMT"));
  }

  private Retrofit mRetrofit;

  /**
   * Public statics filled by initialize and read when requesting the token.
   */
  public static String WX_APP_ID;
  public static String WX_APP_SECRET;
  @Override public void initialize(Context mContext) {
    WX_APP_ID = CfgIni.getInstance().getValue("WeChat", "appId", "");
    WX_APP_SECRET = CfgIni.getInstance().getValue("WeChat", "appSecret", "");
    mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
    mWxApi.registerApp(WX_APP_ID);

    mRetrofit = BaseApplication.netComponent()
        .retrofitBuilder()
        .baseUrl("https://api.weixin.qq.com/")
        .build();
    mWeChatAuthService = mRetrofit.create(IWeChatAuthService.class);

  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  @Override
  public void authenticate(Activity activity, Fragment fragment,
      LogicCallBack<Map<String, String>> callBack) {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "base_application";
    mWxApi.sendReq(req);
    mLogicCallBack = callBack;
    // Subscribes only once, or again after the earlier subscription has been unsubscribed, so
    // repeated logins do not add more listeners.
    if (mAuthSub == null || mAuthSub.isUnsubscribed()) {
      mAuthSub = RxBus.subscribe(new Action1<BusData>() {
        @Override
        public void call(BusData busData) {
          if ("WX_AUTH_RESP".equals(busData.getType())) {
            BaseResp baseResp = (BaseResp) busData.getData();
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
              // An OK reply that is not a SendAuth.Resp is ignored and leaves the callback
              // unanswered.
              if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
                //获取微信传回的code
                String code = newResp.code;
                loadToken(code);
              }
            } else {
              // Every non-OK errCode is reported the same way, whatever its specific value.
              mLogicCallBack.onError("User Canceled");
            }
          }
        }
      });
    }
  }

  public IWXAPI getWxApi() {
    return mWxApi;
  }

  public void loadToken(String code) {
    // Exchanges the one-time code, app id and secret for a token using the authorization_code
    // grant; the request runs on an io thread and its results arrive on the main thread.
    Observable<WeChatAuthData> observable = mWeChatAuthService.weChatAuth(WX_APP_ID, WX_APP_SECRET,
        code, "authorization_code");
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<WeChatAuthData>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            mLogicCallBack.onError(e.getMessage());
          }

          @Override
          public void onNext(WeChatAuthData weChatAuthData) {
            // TextUtils.isEmpty treats null and an empty string alike, so a reply without a token
            // becomes an error.
            if (!TextUtils.isEmpty(weChatAuthData.getAccess_token())) {
              Map<String, String> authData = getAuthData(weChatAuthData);
              mLogicCallBack.onSuccess(authData);
            } else {
              mLogicCallBack.onError("WeChat token request failed");
            }

          }
        });
  }

  private Map<String, String> getAuthData(WeChatAuthData weChatAuthData) {
    Map<String, String> authData = new HashMap<>();
    authData.put(KEY_USER_ID, weChatAuthData.getOpenid());
    authData.put(KEY_ACCESS_TOKEN, weChatAuthData.getAccess_token());
    // expires_in is treated as seconds; multiplying by 1000L gives milliseconds as a long, so 7200
    // adds 7200000 ms, two hours from now.
    authData.put(KEY_EXPIRATION_DATE, PRECISE_DATE_FORMAT.format(
        new Date(System.currentTimeMillis() + weChatAuthData.getExpires_in() * 1000L)));
    return authData;
  }
}
