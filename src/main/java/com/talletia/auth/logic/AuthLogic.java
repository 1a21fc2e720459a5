/*
 * Implements the account operations of IAuthLogic on the Parse SDK: signing in by phone, email,
 * user name, third-party auth data, session token or anonymously, signing up, requesting and
 * checking verify codes, resetting passwords and logging out. Most methods wrap a blocking Parse
 * call or a Parse Cloud function in an RxJava Observable that runs on the io scheduler. Its result
 * is delivered to an anonymous Subscriber on the Android main thread, which turns it into
 * onSuccess or onError on the LogicCallBack. Cloud function replies are JSON strings decoded by
 * the shared Gson into ParseBaseResp, whose code is compared with PARSE_SUCCESS_CODE to decide
 * success. After a successful sign-in or sign-up, the user name is stored and the saved password
 * is cleared through SharedPreferencesUtils. Both sign-up paths and the auth-data sign-in also
 * register an HX user keyed on the Parse objectId.
 */
package com.talletia.auth.logic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.auth.utils.SharedPreferencesUtils;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.HXUserIdUtils;
import com.talletia.core.common.utils.MD5Utils;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.core.component.domain.parse.ParseBaseResp;
import com.talletia.core.component.domain.parse.ParseUserResp;
import com.talletia.core.constant.ParseConstant;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state besides the shared Gson; each method returns the Subscription of its own
 * pipeline, so a caller that unsubscribes stops the main-thread callbacks from reaching its
 * LogicCallBack.
 */
public class AuthLogic implements IAuthLogic {
    /**
     * Taken from the application's common component when the instance is created, so
     * BaseApplication must be set up before AuthLogic is constructed; it is used by every method
     * that decodes a Cloud function reply.
     */
    private Gson mGson = BaseApplication.commonComponent().gson();

    /**
     * Phone accounts live under the user name "area-phone", so this builds that name and
     * delegates; for example area "1" and phone "5550100" sign in as "1-5550100".
     */
    public Subscription signInWithPhone(
            @NonNull final String area,
            @NonNull final String phone,
            @NonNull final String password,
            @NonNull final LogicCallBack<Void> callBack) {

        // The format must stay identical to the one signUpWithPhone uses when creating the
        // account, or phone users could no longer log in.
        final String userName = new StringBuffer().append(area).append("-").append(phone).toString();
        return signInWithUserName(userName, password, callBack);
    }

    public Subscription signInWithEmail(
            @NonNull final String email,
            @NonNull final String password,
            @NonNull final LogicCallBack<Void> callBack) {
        // Email accounts are created with the address itself as user name (see signUpWithEmail),
        // so the address is passed through unchanged.
        return signInWithUserName(email, password, callBack);
    }

    /**
     * Logs in with a Parse user name and password; the stored user name is written in onNext,
     * before onCompleted reports success to the callback.
     */
    public Subscription signInWithUserName(
            @NonNull final String userName,
            @NonNull final String password,
            @NonNull final LogicCallBack<Void> callBack) {
        return Observable.create(new Observable.OnSubscribe<ParseUser>() {
            @Override
            public void call(Subscriber<? super ParseUser> subscriber) {
                try {
                    // Clearing the current session first means a failed login leaves no earlier
                    // user as the current one.
                    ParseUser.logOut();
                    // ParseUser.logIn blocks on the network, which is why this OnSubscribe runs on
                    // Schedulers.io(); it throws ParseException on a bad login.
                    ParseUser user = ParseUser.logIn(userName, password);
                    // onNext comes before onCompleted so the user name is saved before
                    // callBack.onSuccess runs.
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ParseUser>() {
                    @Override
                    public void onCompleted() {
                        // The callback is typed Void, so success carries null; the logged-in user
                        // is reachable through ParseUser.getCurrentUser().
                        callBack.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ParseException) {

                            String message;
                            // Parse reports wrong credentials as OBJECT_NOT_FOUND, which is
                            // replaced by a fixed message for an invalid user name or password
                            // instead of the generic text.
                            if (((ParseException) e).getCode() == ParseException.OBJECT_NOT_FOUND) {
                                message = "无效的用户名或密码";
                            } else {
                                // Any other code is turned into user-facing text by
                                // ParseUtils.getErrorString.
                                message =
                                        ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                            }

                            callBack.onError(message);
                            Logger.w(
                                    "Sign in failed : code = "
                                            + ((ParseException) e).getCode()
                                            + ",error = "
                                            + e.getMessage());
                        } else {
                            // Non-Parse errors pass their raw message, which can be null, straight
                            // to the callback.
                            callBack.onError(e.getMessage());
                            Logger.e(e, "Sign in failed");
                        }
                    }

                    @Override
                    public void onNext(ParseUser parseUser) {
                        // Runs on the main thread after a successful login; the stored name is the
                        // full user name, e.g. "1-5550100" for a phone account.
                        SharedPreferencesUtils.getInstance().setUserName(userName);
                        // Only the user name is kept; a password saved before is cleared.
                        SharedPreferencesUtils.getInstance().setPassword("");
                    }
                });
    }

    /**
     * Creates a phone account through the "signUp" Cloud function rather than ParseUser.signUp, so
     * the server receives the verify code along with the credentials; the client does not become
     * the logged-in user here.
     */
    public Subscription signUpWithPhone(
            @NonNull final String area,
            @NonNull final String phone,
            @Nullable final String verifyCode,
            @NonNull final String password,
            @NonNull final LogicCallBack<Void> callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseBaseResp>() {
                    @Override
                    public void call(Subscriber<? super ParseBaseResp> subscriber) {
                        // Built inside call() with the same "area-phone" format as
                        // signInWithPhone, so the new account can later sign in with the same area
                        // and phone.
                        String userName =
                                new StringBuffer().append(area).append("-").append(phone).toString();

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("username", userName);
                        hashMap.put("area", area);
                        hashMap.put("phone", phone);
                        // verifyCode is @Nullable; when null, the map carries a null value under
                        // "verifyCode" and the server decides how to treat it.
                        hashMap.put("verifyCode", verifyCode);
                        hashMap.put("password", password);

                        try {
                            // Blocks on the io thread; the reply is read as a JSON string and a
                            // transport failure throws ParseException, caught below.
                            String jsonString = ParseCloud.callFunction("signUp", hashMap);
                            ParseBaseResp resp = mGson.fromJson(jsonString, ParseBaseResp.class);

                            // HX registration is attempted only when the server reports success,
                            // because only then does resp's message hold the created user as JSON.
                            if (resp.getCode() == ParseConstant.StatusCode.PARSE_SUCCESS_CODE){
                                try {
                                    // The message field is itself JSON, so it is decoded a second
                                    // time into ParseUserResp to get the new objectId.
                                    ParseUserResp userResp =
                                            mGson.fromJson(resp.getMessage(), ParseUserResp.class);
                                    HashMap<String, String> hxParams = new HashMap<>();
                                    hxParams.put(
                                            "username", HXUserIdUtils.parseUser2HXUser(userResp.getObjectId()));
                                    hxParams.put("password", MD5Utils.toMD5(userResp.getObjectId()));
                                    ParseCloud.callFunction("registerHXUser", hxParams);
                                } catch (ParseException e) {
                                    Logger.e(e, "");
                                }
                            }

                            // The response is emitted whatever its code, and call() never emits
                            // onCompleted, so success or failure is decided solely in the
                            // subscriber's onNext.
                            subscriber.onNext(resp);
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseBaseResp>() {
                            @Override
                            public void onCompleted() {
                                // Reached only through the direct call in onNext below, since this
                                // source never signals completion itself.
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    String message =
                                            ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                                    callBack.onError(message);
                                    Logger.w(
                                            "Sign in failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Sign in failed");
                                }
                            }

                            @Override
                            public void onNext(ParseBaseResp resp) {
                                if (resp.getCode() == ParseConstant.StatusCode.PARSE_SUCCESS_CODE) {
                                    // This invokes the subscriber's own onCompleted directly, so
                                    // callBack.onSuccess fires before the user name is saved in
                                    // the next lines, which is the reverse of the order in
                                    // signInWithUserName.
                                    onCompleted();
                                    String userName =
                                            new StringBuffer().append(area).append("-").append(phone).toString();
                                    SharedPreferencesUtils.getInstance().setUserName(userName);
                                    SharedPreferencesUtils.getInstance().setPassword("");
                                } else {
                                    // A non-success code becomes a generic OTHER_CAUSE exception
                                    // handled by this subscriber's onError, so the callback gets
                                    // the ParseUtils text for OTHER_CAUSE and the server's own
                                    // code is not passed on.
                                    onError(new ParseException(ParseException.OTHER_CAUSE, "Unknown Error!"));
                                }
                            }
                        });
    }

    /**
     * Creates an account with the Parse SDK using the email as both user name and email, so
     * signInWithEmail can log in with the address alone.
     */
    public Subscription signUpWithEmail(
            @NonNull final String email,
            @NonNull final String password,
            @NonNull final LogicCallBack<Void> callBack) {
        // The user object is filled on the calling thread and captured by the OnSubscribe;
        // signUp() itself runs later on the io thread.
        final ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        return Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            // Logging out first keeps an earlier session from staying current; a
                            // successful signUp makes the new user the current one.
                            ParseUser.logOut();
                            user.signUp();
                            // signUp has filled in the objectId by this point, which the HX
                            // credentials are derived from; a failure here is only logged and does
                            // not fail the sign-up.
                            try {
                                HashMap<String, String> hxParams = new HashMap<>();
                                hxParams.put("username", HXUserIdUtils.parseUser2HXUser(user.getObjectId()));
                                hxParams.put("password", MD5Utils.toMD5(user.getObjectId()));
                                String resp = ParseCloud.callFunction("registerHXUser", hxParams);
                                Logger.d("Register to HX : " + resp);
                            } catch (ParseException e) {
                                Logger.e(e, "");
                            }
                            // Void carries no value; onNext exists so the subscriber saves the
                            // user name before onCompleted reports success.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        callBack.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ParseException) {
                            String message =
                                    ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                            callBack.onError(message);
                            Logger.w(
                                    "Sign up failed : code = "
                                            + ((ParseException) e).getCode()
                                            + ",error = "
                                            + e.getMessage());
                        } else {
                            callBack.onError(e.getMessage());
                            Logger.e(e, "Sign up failed");
                        }
                    }

                    @Override
                    public void onNext(Void object) {
                        // The email is stored as the user name because it is the account's user
                        // name.
                        SharedPreferencesUtils.getInstance().setUserName(email);
                        SharedPreferencesUtils.getInstance().setPassword("");
                    }
                });
    }

    /**
     * Asks the "getVerifyCode" Cloud function to send a code to the phone; type is sent alongside
     * area and phone, and the callback receives null on success.
     */
    public Subscription getVerifyCode(
            @NonNull final String area,
            @NonNull final String phone,
            @NonNull final Integer type,
            @NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseBaseResp>() {
                    @Override
                    public void call(Subscriber<? super ParseBaseResp> subscriber) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("area", area);
                        hashMap.put("phone", phone);
                        // The Integer is sent as its decimal text, e.g. 2 becomes "2"; a null type
                        // would be sent as the string "null".
                        hashMap.put("type", String.valueOf(type));

                        try {
                            String jsonString = ParseCloud.callFunction("getVerifyCode", hashMap);
                            ParseBaseResp resp = mGson.fromJson(jsonString, ParseBaseResp.class);
                            // Like signUpWithPhone, call() emits only onNext and never completes,
                            // leaving the decision to the subscriber.
                            subscriber.onNext(resp);
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseBaseResp>() {
                            @Override
                            public void onCompleted() {
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    String message =
                                            ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                                    callBack.onError(message);
                                    Logger.w(
                                            "Get verify code failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Get verify code failed");
                                }
                            }

                            @Override
                            public void onNext(ParseBaseResp parseUser) {
                                if (parseUser.getCode() == ParseConstant.StatusCode.PARSE_SUCCESS_CODE) {
                                    // This is a direct call to the subscriber's own onCompleted,
                                    // which is how success reaches the callback.
                                    onCompleted();
                                } else {
                                    // Unlike the other Cloud function methods, the server's own
                                    // code is kept, so onError maps it through
                                    // ParseUtils.getErrorString into a message that fits that
                                    // code.
                                    onError(new ParseException(parseUser.getCode(), ""));
                                }
                            }
                        });
    }

    /**
     * Asks Parse to send a password reset mail for the address; requestPasswordReset blocks, so it
     * runs on the io thread and emits only completion or an error.
     */
    @Override
    public Subscription resetPasswordWithEmail(
            @NonNull final String email, @NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            // An address with no account makes this throw ParseException, which is
                            // reported through onError below.
                            ParseUser.requestPasswordReset(email);
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    String message =
                                            ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                                    callBack.onError(message);
                                    Logger.w(
                                            "Reset password failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Reset password failed");
                                }
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });
    }

    /**
     * Sets a new password through the "resetPassword" Cloud function, which receives the verify
     * code together with area, phone and the new password.
     */
    @Override
    public Subscription resetPasswordWithPhone(
            @NonNull final String area,
            @NonNull final String phone,
            @NonNull final String verifyCode,
            @NonNull final String password,
            @NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseBaseResp>() {
                    @Override
                    public void call(Subscriber<? super ParseBaseResp> subscriber) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("area", area);
                        hashMap.put("phone", phone);
                        hashMap.put("verifyCode", verifyCode);
                        hashMap.put("password", password);

                        try {
                            String jsonString = ParseCloud.callFunction("resetPassword", hashMap);
                            ParseBaseResp resp = mGson.fromJson(jsonString, ParseBaseResp.class);
                            // Emitted regardless of code; the subscriber's onNext decides success
                            // or failure.
                            subscriber.onNext(resp);
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseBaseResp>() {
                            @Override
                            public void onCompleted() {
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    String message =
                                            ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                                    callBack.onError(message);
                                    Logger.w(
                                            "Reset password failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Reset password failed");
                                }
                            }

                            @Override
                            public void onNext(ParseBaseResp resp) {
                                if (resp.getCode() == ParseConstant.StatusCode.PARSE_SUCCESS_CODE) {
                                    // onCompleted is called directly to report success, and the
                                    // saved password is cleared afterwards on the same thread.
                                    onCompleted();
                                    // The stored password no longer matches the account, so it is
                                    // cleared; the stored user name is left as it is.
                                    SharedPreferencesUtils.getInstance().setPassword("");
                                } else {
                                    // Every non-success code is collapsed to OTHER_CAUSE, so the
                                    // callback gets the generic ParseUtils text.
                                    onError(new ParseException(ParseException.OTHER_CAUSE, "Unknown Error!"));
                                }
                            }
                        });
    }

    /**
     * Checks a verify code with the "validateVerifyCode" Cloud function; only phone and code are
     * sent, without an area.
     */
    @Override
    public Subscription validateVerifyCode(
            @NonNull final String phone,
            @NonNull final String verifyCode,
            @NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseBaseResp>() {
                    @Override
                    public void call(Subscriber<? super ParseBaseResp> subscriber) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("phone", phone);
                        hashMap.put("verifyCode", verifyCode);

                        try {
                            String jsonString = ParseCloud.callFunction("validateVerifyCode", hashMap);
                            ParseBaseResp resp = mGson.fromJson(jsonString, ParseBaseResp.class);
                            subscriber.onNext(resp);
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseBaseResp>() {
                            @Override
                            public void onCompleted() {
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    String message =
                                            ParseUtils.getInstance().getErrorString(((ParseException) e).getCode());
                                    callBack.onError(message);
                                    Logger.w(
                                            "Validate verify code failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Validate verify code failed");
                                }
                            }

                            @Override
                            public void onNext(ParseBaseResp resp) {
                                // Success is reported only when the decoded code equals
                                // PARSE_SUCCESS_CODE; any other code goes to onError as
                                // OTHER_CAUSE.
                                if (resp.getCode() == ParseConstant.StatusCode.PARSE_SUCCESS_CODE) {
                                    onCompleted();
                                } else {
                                    onError(new ParseException(ParseException.OTHER_CAUSE, "Unknown Error!"));
                                }
                            }
                        });
    }

    /**
     * Logs in with third-party auth data through chained Bolts tasks rather than RxJava; every
     * continuation runs on Task.UI_THREAD_EXECUTOR, so callbacks arrive on the main thread.
     */
    public Subscription signInWithAuthData(
            @NonNull final String authType,
            @NonNull final Map<String, String> authData,
            @NonNull final LogicCallBack callBack) {
        // Logout runs first and login starts only in its continuation, so the new session never
        // overlaps the old one.
        ParseUser.logOutInBackground()
                .continueWith(
                        new Continuation<Void, Void>() {
                            @Override
                            public Void then(Task<Void> task) throws Exception {
                                if (task.isFaulted()) {
                                    // A failed logout stops the chain here and its raw message is
                                    // passed on without ParseUtils mapping.
                                    callBack.onError(task.getError().getMessage());
                                } else {
                                    // Parse logs in, or creates, the user linked to authType and
                                    // the given authData and makes it the current user.
                                    ParseUser.logInWithInBackground(authType, authData)
                                            .continueWith(
                                                    new Continuation<ParseUser, Void>() {
                                                        @Override
                                                        public Void then(Task<ParseUser> task) throws Exception {
                                                            if (task.isFaulted()) {
                                                                String message;
                                                                if (task.getError() instanceof ParseException) {
                                                                    ParseException e = (ParseException) task.getError();
                                                                    message = e.getMessage();
                                                                    // Parse's message is used except for
                                                                    // OBJECT_NOT_FOUND, which gets the same fixed
                                                                    // invalid user name or password text as
                                                                    // signInWithUserName.
                                                                    if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                                                                        message = "无效的用户名或密码";
                                                                    }
                                                                } else {
                                                                    // A failure that is not a ParseException gets a
                                                                    // fixed message asking the user to retry.
                                                                    message = "请求错误,请重试!";
                                                                }
                                                                callBack.onError(message);
                                                            } else {
                                                                // The current user is the one just logged in, and
                                                                // its objectId yields the HX credentials in the same
                                                                // way as both sign-up paths.
                                                                HashMap<String, String> hxParams = new HashMap<>();
                                                                hxParams.put("username", HXUserIdUtils.parseUser2HXUser(ParseUser.getCurrentUser().getObjectId()));
                                                                hxParams.put("password", MD5Utils.toMD5(ParseUser.getCurrentUser().getObjectId()));
                                                                // 用户注册到环信
                                                                ParseCloud.callFunctionInBackground("registerHXUser",hxParams).continueWith(
                                                                        new Continuation<Object, Object>() {
                                                                            @Override
                                                                            public Object then(Task<Object> task) throws Exception {
                                                                                // Success is reported once the HX call finishes,
                                                                                // whether it succeeded or not, because this
                                                                                // continuation never inspects the task.
                                                                                callBack.onSuccess(null);
                                                                                return null;
                                                                            }
                                                                        },
                                                                        Task.UI_THREAD_EXECUTOR
                                                                );
                                                            }
                                                            return null;
                                                        }
                                                    },
                                                    Task.UI_THREAD_EXECUTOR);
                                }
                                return null;
                            }
                        },
                        Task.UI_THREAD_EXECUTOR);

        // No Subscription is produced for this Bolts chain, so callers receive null and cannot
        // cancel it through the return value.
        return null;
    }

    /**
     * Returns the current Parse user, or logs in anonymously when there is none, and passes that
     * user to the callback.
     */
    public Subscription signInAnonymous(@NonNull final LogicCallBack<ParseUser> callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseUser>() {
                    @Override
                    public void call(Subscriber<? super ParseUser> subscriber) {
                        try {
                            // An existing session of any kind is reused, so an anonymous login
                            // happens only when nobody is logged in.
                            ParseUser user = ParseUser.getCurrentUser();
                            if (user == null) {
                                Task<ParseUser> task = ParseAnonymousUtils.logInInBackground();
                                // Blocks the io thread until the background login ends; an
                                // interrupt throws InterruptedException, caught below.
                                task.waitForCompletion();
                                if (task.getError() != null) {
                                    // The task's error is forwarded as is, so a ParseException is
                                    // reported with its message by onError.
                                    subscriber.onError(task.getError());
                                    return;
                                } else {
                                    user = task.getResult();
                                }
                            }
                            // Completion is never emitted, so success is delivered only through
                            // onNext.
                            subscriber.onNext(user);
                        } catch (InterruptedException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseUser>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    callBack.onError(e.getMessage());
                                    Logger.w(
                                            "Sign in anonymous failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Sign in anonymous failed");
                                }
                            }

                            @Override
                            public void onNext(ParseUser parseUser) {
                                // A null result from the login task is not passed on, so in that
                                // case the callback hears nothing.
                                if (parseUser != null) {
                                    callBack.onSuccess(parseUser);
                                }
                            }
                        });
    }

    /**
     * Makes the user who owns the session token current; ParseUser.become blocks and throws
     * ParseException for a token it cannot resolve.
     */
    public Subscription signInWithToken(@NonNull final String token,
                                        @NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseUser>() {
                    @Override
                    public void call(Subscriber<? super ParseUser> subscriber) {
                        try {
                            ParseUser user = ParseUser.become(token);
                            subscriber.onNext(user);
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ParseUser>() {
                    @Override
                    public void onCompleted() {
                        // Success carries null; the resolved user is the current Parse user and is
                        // not handed to the callback.
                        callBack.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ParseException) {

                            String message =  e.getMessage();
                            // OBJECT_NOT_FOUND gets the fixed invalid user name or password text;
                            // other codes keep Parse's own message rather than ParseUtils text.
                            if (((ParseException) e).getCode() == ParseException.OBJECT_NOT_FOUND) {
                                message = "无效的用户名或密码";
                            }
                            callBack.onError(message);
                            Logger.w(
                                    "Sign in failed : code = "
                                            + ((ParseException) e).getCode()
                                            + ",error = "
                                            + e.getMessage());
                        } else {
                            callBack.onError(e.getMessage());
                            Logger.e(e, "Sign in failed");
                        }
                    }

                    @Override
                    public void onNext(ParseUser user) {
                    }
                });
    }

    /**
     * Logs the current Parse user out on the io thread and clears the saved password.
     */
    public Subscription logout(@NonNull final LogicCallBack callBack) {
        return Observable.create(
                new Observable.OnSubscribe<ParseUser>() {
                    @Override
                    public void call(Subscriber<? super ParseUser> subscriber) {
                        try {
                            ParseUser.logOut();
                            // After logOut this emits the current user, which is used only as the
                            // signal to clear the password in onNext.
                            subscriber.onNext(ParseUser.getCurrentUser());
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ParseUser>() {
                            @Override
                            public void onCompleted() {
                                callBack.onSuccess(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ParseException) {
                                    callBack.onError(e.getMessage());
                                    Logger.w(
                                            "Logout failed : code = "
                                                    + ((ParseException) e).getCode()
                                                    + ",error = "
                                                    + e.getMessage());
                                } else {
                                    callBack.onError(e.getMessage());
                                    Logger.e(e, "Logout failed");
                                }
                            }

                            @Override
                            public void onNext(ParseUser parseUser) {
                                // Only the password is cleared; the stored user name remains after
                                // logout.
                                SharedPreferencesUtils.getInstance().setPassword("");
                            }
                        });
    }
}
