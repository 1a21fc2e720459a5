/*
 * Sends a login request to the provider handler registered under an int type code. It then passes
 * that provider's result map to AuthLogic.signInWithAuthData, along with the provider name stored
 * for the same code. Handlers must be added with addThirdPartyAuth before init, because init
 * initializes only the handlers present at that moment. authenticate records the chosen code in
 * the shared type field, so a later onActivityResult reaches the same handler. On success the
 * caller's callback receives null; on failure it receives the raw error object from the provider
 * or from the sign-in step.
 */
package com.talletia.auth.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.logic.thirdpartyauth.IThirdPartyAuth;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.component.callback.SimpleLogicCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdPartyAuthLogic implements IThirdPartyAuthLogic {

  public final static int AUTH_TYPE_FACEBOOK = 0x01;
  public final static int AUTH_TYPE_TWITTER = 0x02;
  public final static int AUTH_TYPE_GOOGLE = 0x03;
  public final static int AUTH_TYPE_QQ = 0x04;
  public final static int AUTH_TYPE_WECHAT = 0x05;
  public final static int AUTH_TYPE_WEBO = 0x06;

  /**
   * Registered handlers keyed by type code; ConcurrentHashMap rejects null, so passing a null
   * handler to addThirdPartyAuth throws.
   */
  private Map<Integer, IThirdPartyAuth> authMap;
  /**
   * Code of the most recent authenticate call; null until then.
   */
  private Integer type;
  /**
   * Provider name for each code, sent as authType to the sign-in call; a code missing from this
   * table yields a null name.
   */
  private Map<Integer, String> authTypeMap;
  private AuthLogic mAuthLogic;

  public ThirdPartyAuthLogic() {
    authMap = new ConcurrentHashMap<>();
    authTypeMap = new ConcurrentHashMap<>();
    authTypeMap.put(AUTH_TYPE_FACEBOOK, "facebook");
    authTypeMap.put(AUTH_TYPE_TWITTER, "twitter");
    authTypeMap.put(AUTH_TYPE_GOOGLE, "google");
    authTypeMap.put(AUTH_TYPE_QQ, "qq");
    authTypeMap.put(AUTH_TYPE_WECHAT, "wechat");
    authTypeMap.put(AUTH_TYPE_WEBO, "weibo");
    // Requires the application's auth component to be available when this object is constructed.
    mAuthLogic = AuthApplication.authComponent().authLogic();
  }

  @Override
  public void addThirdPartyAuth(int type, IThirdPartyAuth thirdPartyAuth) {
    authMap.put(type, thirdPartyAuth);
  }

  @Override public void init(Context context) {
    for (IThirdPartyAuth thirdPartyAuth : authMap.values()) {
      thirdPartyAuth.initialize(context);
    }
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // no authentication started yet: nothing to dispatch to
    IThirdPartyAuth thirdPartyAuth = type != null ? authMap.get(type) : null;
    if (thirdPartyAuth != null) {
      return thirdPartyAuth.onActivityResult(requestCode, resultCode, data);
    } else {
      return false;
    }
  }

  @Override
  public void authenticate(final int type, Activity activity, Fragment fragment,
      final LogicCallBack callBack) {
    this.type = type;
    IThirdPartyAuth thirdPartyAuth = authMap.get(type);
    // If no handler is registered under type, nothing else happens and callBack is not invoked.
    if (thirdPartyAuth != null) {
      thirdPartyAuth.authenticate(activity, fragment, new SimpleLogicCallBack<Map<String, String>>() {

        @Override
        public void onSuccess(Map<String, String> data) {
          String authType = getAuthType(type);
          signInWithAuthData(authType,data, callBack);
        }

        @Override public void onError(Object data) {
          callBack.onError(data);
        }
      });
    }
  }

  @Override
  public int getType() {
    // Unboxes the Integer field, so this is valid only after authenticate has set it.
    return type;
  }

  @Override
  public IThirdPartyAuth getThirdPartyAuth(int type) {
    return authMap.get(type);
  }

  private String getAuthType(int type) {
    return authTypeMap.get(type);
  }


  private void signInWithAuthData(String authType, Map<String, String> authData, final LogicCallBack callBack) {
    mAuthLogic.signInWithAuthData(authType, authData, new SimpleLogicCallBack() {
      @Override public void onSuccess(Object data) {
        callBack.onSuccess(null);
      }
      @Override
      public void onError(Object data) {
        callBack.onError(data);
      }
    });
  }

}
