/*
 * Signs a user in through Google Sign-In and hands the caller a map of account id, ID token and an
 * expiration timestamp. initialize builds sign-in options that request an ID token for the
 * configured client id, plus email. authenticate builds a GoogleApiClient bound to the host
 * activity, tries a silent sign-in, and otherwise launches the interactive sign-in screen. That
 * screen's result returns through onActivityResult into the same handleSignInResult path. Each
 * authenticate call replaces mCallBack, and every result goes to the callback stored last.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.callback.LogicCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

/**
 * Auth by google
 */
public class GoogleAuth implements IThirdPartyAuth, GoogleApiClient.OnConnectionFailedListener {
  /**
   * Request code for the interactive sign-in screen; onActivityResult checks it only for non-OK
   * results.
   */
  private static final int REQUEST_CODE_GET_TOKEN = 9001;
  private GoogleSignInOptions mGoogleSignInOptions;
  private GoogleApiClient mGoogleApiClient;
  private FragmentActivity mManagingActivity;
  private Context mContext;
  private LogicCallBack<Map<String, String>> mCallBack;
  private static final DateFormat PRECISE_DATE_FORMAT;

  static {
    // A single shared formatter fixed to a zero-offset zone, so output is UTC with millisecond
    // precision.
    PRECISE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    PRECISE_DATE_FORMAT.setTimeZone(new SimpleTimeZone(0, "GMT"));
  }
  @Override
  public void initialize(Context mContext) {
    this.mContext = mContext;
    // Configure sign-in to request the user's basic profile like name and email
    mGoogleSignInOptions =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(CfgIni.getInstance().getValue("Google", "clientId", ""))
            .requestEmail()
            .build();
  }

  @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean result = false;
    // Any RESULT_OK is parsed as a sign-in result, whatever the request code. A non-OK result is
    // reported as an error only for this class's request code, and only when a callback has been
    // stored.
    if (resultCode == Activity.RESULT_OK) {
      GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleSignInResult(signInResult);
      result = true;
    } else if (requestCode == REQUEST_CODE_GET_TOKEN && mCallBack != null) {
      mCallBack.onError("resultCode:" + resultCode);
      result = true;
    }
    return result;
  }

  @Override public void authenticate(final Activity activity, final Fragment fragment, LogicCallBack<Map<String, String>> callBack) {
    FragmentActivity fragmentActivity;
    if (fragment != null) {
      fragmentActivity = fragment.getActivity();
    } else {
      // Without a fragment, activity must be an AppCompatActivity, or this cast throws
      // ClassCastException.
      fragmentActivity = (AppCompatActivity) activity;
    }

    // enableAutoManage ties the client to one activity's lifecycle, so the client is rebuilt
    // whenever the host activity differs from the one it was built for.
    if (mGoogleApiClient == null || mManagingActivity != fragmentActivity) {
      mManagingActivity = fragmentActivity;
      mGoogleApiClient = new GoogleApiClient.Builder(mContext)
          .enableAutoManage(fragmentActivity, this)
          .addApi(Auth.GOOGLE_SIGN_IN_API,mGoogleSignInOptions)
          .build();
    }

    // Stored before the silent attempt because an already-completed result is handled
    // synchronously just below.
    mCallBack = callBack;
    OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
    if (opr.isDone()) {
      GoogleSignInResult result = opr.get();
      // A failure that is available at once goes straight to onError; only a deferred failure
      // opens the interactive screen.
      handleSignInResult(result);
    } else {
      opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
        @Override public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
          if (googleSignInResult.isSuccess()) {
            handleSignInResult(googleSignInResult);
          } else {
            Intent siginIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            if (fragment != null) {
              fragment.startActivityForResult(siginIntent,REQUEST_CODE_GET_TOKEN);
            } else {
              activity.startActivityForResult(siginIntent, REQUEST_CODE_GET_TOKEN);
            }
          }
        }
      });
    }
  }


  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Logger.w("onConnectionFailed:" + connectionResult);
  }

  private void handleSignInResult(GoogleSignInResult result) {
    if (result.isSuccess()) {
      GoogleSignInAccount account = result.getSignInAccount();
      mCallBack.onSuccess(getAuthData(account));
    } else {
      mCallBack.onError(result.getStatus().toString());
    }
  }

  private Map<String, String> getAuthData(GoogleSignInAccount account) {
    Map<String, String> authData = new HashMap<>();
    authData.put(KEY_USER_ID, account.getId());
    authData.put(KEY_ACCESS_TOKEN, account.getIdToken());
    // 失效时间定为六个月后
    Calendar calendar = Calendar.getInstance();
    // Expiration is fixed at six months from now rather than read from the account; Calendar
    // clamps the day when the target month is shorter.
    calendar.add(Calendar.MONTH, 6);
    authData.put(KEY_EXPIRATION_DATE, PRECISE_DATE_FORMAT.format(calendar.getTime()));
    return authData;
  }
}
