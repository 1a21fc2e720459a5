/*
 * Contract for one login provider: initialize with a Context, authenticate hosted by a Fragment or
 * else an Activity, forward activity results, and report a string map keyed by these constants.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talletia.core.component.callback.LogicCallBack;

import java.util.Map;

public interface IThirdPartyAuth {
  String KEY_USER_ID = "id";
  String KEY_ACCESS_TOKEN = "access_token";
  String KEY_EXPIRATION_DATE = "expiration_date";

  void initialize(Context mContext);
  boolean onActivityResult(int requestCode, int resultCode, Intent data);
  void authenticate(Activity activity, Fragment fragment, LogicCallBack<Map<String,String>> callBack);
}
