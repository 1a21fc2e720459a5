/*
 * Signs a user in with Twitter's OAuth flow through twitter4j and reports user id, screen name,
 * consumer key and secret, and the access token and its secret. authenticate fetches a request
 * token on an io thread, then on the main thread opens TwitterAuthActivity with the authorization
 * URL and waits for a result. onActivityResult takes the verifier from that result and, again on
 * an io thread, exchanges it with the stored request token for an access token. authenticate
 * writes the twitter and requestToken fields and onActivityResult reads them, so the two calls
 * must be paired; mCallBack receives the outcome of both steps.
 */
package com.talletia.auth.logic.thirdpartyauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talletia.auth.app.auth4thirdparty.ui.TwitterAuthActivity;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.component.callback.LogicCallBack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterAuth implements IThirdPartyAuth {
  /**
   * Static, so the values read by the latest initialize call are shared by every instance and
   * copied into each result map.
   */
  private static String TWITTER_CONSUMER_KEY;
  private static String TWITTER_CONSUMER_SECRET;
  /**
   * Extra key under which the result Intent carries the verifier.
   */
  public static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
  private static final String TWITTER_CALLBACK_URL = "oauth://t4baseApp";
  private static String KEY_SCREEN_NAME = "screen_name";
  private static String KEY_CONSUMER_KEY = "consumer_key";
  private static String KEY_CONSUMER_SECRET = "consumer_secret";
  private static String KEY_AUTH_TOKEN = "auth_token";
  private static String KEY_AUTH_TOKEN_SECRET = "auth_token_secret";

  private Configuration configuration;
  private LogicCallBack<Map<String, String>> mCallBack;

  private Twitter twitter;
  private RequestToken requestToken;

  @Override public void initialize(Context mContext) {
    TWITTER_CONSUMER_KEY = CfgIni.getInstance().getValue("Twitter", "consumerKey", "");
    TWITTER_CONSUMER_SECRET = CfgIni.getInstance().getValue("Twitter", "consumerSecret", "");
    ConfigurationBuilder builder = new ConfigurationBuilder();
    builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
    builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);
    configuration = builder.build();
  }

  @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean result = false;
    // The request code is not checked: any non-OK result reports User Canceled, and on RESULT_OK
    // true is returned before the exchange has finished.
    if (Activity.RESULT_OK == resultCode) {
      final String verifier = data.getStringExtra(URL_TWITTER_OAUTH_VERIFIER);
      result = true;
      Observable.create(new Observable.OnSubscribe<AccessToken>() {
        @Override
        public void call(Subscriber<? super AccessToken> subscriber) {
          try {
            // Uses the request token from the preceding authenticate; the verifier shows that the
            // user approved that token.
            AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
            subscriber.onNext(accessToken);
          } catch (TwitterException e) {
            subscriber.onError(e);
          }
        }
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<AccessToken>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              // Only TwitterException failures reach the callback from this step.
              if (e instanceof TwitterException) {
                mCallBack.onError(((TwitterException) e).getErrorMessage());
              }
            }

            @Override
            public void onNext(AccessToken accessToken) {
              Map<String, String> authMap = getAuthData(accessToken);
              mCallBack.onSuccess(authMap);
            }
          });
    } else {
      mCallBack.onError("User Canceled");
    }
    return result;
  }

  private Map<String, String> getAuthData(AccessToken accessToken) {
    Map<String, String> authData = new HashMap<>();
    // This map uses its own token keys and has no KEY_EXPIRATION_DATE entry.
    authData.put(KEY_USER_ID, String.valueOf(accessToken.getUserId()));
    authData.put(KEY_SCREEN_NAME, accessToken.getScreenName());
    authData.put(KEY_CONSUMER_KEY, TWITTER_CONSUMER_KEY);
    authData.put(KEY_CONSUMER_SECRET, TWITTER_CONSUMER_SECRET);
    authData.put(KEY_AUTH_TOKEN, accessToken.getToken());
    authData.put(KEY_AUTH_TOKEN_SECRET,accessToken.getTokenSecret());
    return authData;
  }

  @Override public void authenticate(final Activity activity, final Fragment fragment,
      LogicCallBack<Map<String, String>> callBack) {
    mCallBack = callBack;
    Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {
        // A new Twitter instance is created for each attempt and kept in the field, so the
        // access-token exchange uses the same instance that issued requestToken.
        twitter = new TwitterFactory(configuration).getInstance();
        try {
          requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
          String url = requestToken.getAuthorizationURL();
          subscriber.onNext(url);
        } catch (TwitterException e) {
          subscriber.onError(e);
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // A network or OAuth failure while fetching the request token; no activity is started.
            mCallBack.onError(e.getMessage());
          }

          @Override
          public void onNext(String s) {
            // Both branches send the URL under AUTH_URL with the activity's request code; the
            // fragment branch returns the result through the fragment.
            if (fragment != null) {
              Intent intent = new Intent(fragment.getActivity(), TwitterAuthActivity.class);
              intent.putExtra("AUTH_URL", s);
              fragment.startActivityForResult(intent, TwitterAuthActivity.TWITTER_AUTH_REQUEST_CODE);
            } else {
              Intent intent = new Intent(activity, TwitterAuthActivity.class);
              intent.putExtra("AUTH_URL", s);
              activity.startActivityForResult(intent, TwitterAuthActivity.TWITTER_AUTH_REQUEST_CODE);
            }
          }
        });
  }
}
