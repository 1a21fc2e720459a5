/*
 * Runs the phone-binding flow against Parse cloud functions. getVerifyCode validates the phone,
 * starts a 60-second countdown that writes remaining seconds into PhoneBindEntity, and calls the
 * verify-code function on an IO thread, getting the result on the main thread; errors stop the
 * countdown and reset the time to zero. doCompltedBind validates phone and code, shows a progress
 * dialog, calls the bind function, and on success sets RESULT_OK and finishes the activity.
 * Messages go out through mToastMessage and the dialog through mProgressDialog, both inherited,
 * and onDetach cancels both subscriptions and the timer.
 */
package com.ralrerel.welfare.main.app.bindphone.viewmodel;

import android.app.Activity;
import android.databinding.Observable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.bindphone.entity.PhoneBindEntity;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.component.domain.parse.ParseBaseResp;
import com.talletia.core.constant.ParseConstant;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.HashMap;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneViewModel extends BaseViewModel<BaseActivity> implements IBindPhoneViewModel
{
    private static final String FUNCTION_GET_VERIFI_CODE = "getVerifyCode";
    /**
     * The countdown lasts 60000 ms and ticks every 1000 ms, so the view shows roughly 59 down to 1
     * seconds before onFinish sets 0.
     */
    private static final int INTERVAL_TIME = 1000;
    private static final int TOTAL_TIME = 60 * 1000;
    private static final String FUNCTION_BIND_PHONE = "bindPhone";
    /**
     * At most one timer exists at a time; startTimer cancels any previous one and stopTimer nulls
     * the field.
     */
    private CountDownTimer mTimer;
    /**
     * Created in onAttach; calls that read it before attach find null, and registering a callback
     * then would throw.
     */
    private PhoneBindEntity mEntity;
    private BaseActivity mActivity;
    private Gson mGson;
    /**
     * Kept so onDetach can unsubscribe a pending request.
     */
    private Subscription mGetVerifyCodeSub;
    private Subscription mDoCompletedSub;

    public BindPhoneViewModel(final BaseActivity container, final ViewLayer viewLayer)
    {
        super(container, viewLayer);
        // Kept as the concrete BaseActivity for string lookups, setResult and finish.
        mActivity = container;
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        mEntity = new PhoneBindEntity();
        mGson = BaseApplication.commonComponent().gson();
    }

    @Override
    public PhoneBindEntity getPhoneBindEntity()
    {
        return mEntity;
    }

    @Override
    public void addPhoneBindEntityProperyChange(final Observable.OnPropertyChangedCallback callback)
    {
        mEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void loadData()
    {

    }

    /**
     * Drives the entity's enable flag, which the view layer mirrors onto the complete button;
     * TextUtils.isEmpty treats null and empty alike. Example: phone set and code empty gives
     * false; both set gives true.
     */
    @Override
    public void checkPhoneandVerifyCode()
    {
        if (TextUtils.isEmpty(mEntity.getPhone()) || TextUtils.isEmpty(mEntity.getVerifyCode()))
        {
            mEntity.setEnable(false);
        }
        else
        {
            mEntity.setEnable(true);
        }
    }

    @Override
    public void getVerifyCode()
    {
        // Checks run in order: empty phone, then format via CheckUtil. Only a phone passing both
        // starts the countdown and the request; the countdown starts first so the button is
        // disabled at once, and error handlers undo it.
        if (TextUtils.isEmpty(mEntity.getPhone()))
        {
            mToastMessage.set(mActivity.getString(R.string.phone_is_not_null));
        }
        else if (!CheckUtil.isPhoneNumberValid(mEntity.getPhone()))
        {
            mToastMessage.set(mActivity.getString(R.string.phone_is_not_correct));
        }
        else
        {
            // 开始计时
            startTimer();

            // 获取验证码
            mGetVerifyCodeSub = rx.Observable.create(new rx.Observable.OnSubscribe<ParseBaseResp>()
            {
                @Override
                public void call(final Subscriber<? super ParseBaseResp> subscriber)
                {
                    // The cloud call blocks, so it runs on Schedulers.io while results are
                    // observed on the main thread, where mToastMessage and the timer are used.
                    try
                    {
                        // Sends the entity's phone with fixed area and type strings.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("area", "86");
                        params.put("phone", mEntity.getPhone());
                        params.put("type", "0");
                        String str = ParseCloud.callFunction(FUNCTION_GET_VERIFI_CODE, params);
                        // The function returns a JSON string parsed into ParseBaseResp; onNext
                        // treats code 0 as success.
                        ParseBaseResp resp = mGson.fromJson(str, ParseBaseResp.class);
                        subscriber.onNext(resp);
                        subscriber.onCompleted();
                    }
                    catch (Exception e)
                    {
                        // Any failure in the call or in parsing reaches onError instead of onNext.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ParseBaseResp>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(final Throwable e)
                {
                    Logger.e(e, "getVerifyCode err");
                    doParseErr(e);
                    // 结束计时
                    stopTimer();
                    // Setting time to 0 makes the view layer re-enable the send button with the
                    // resend label.
                    mEntity.setTime(0);
                }

                @Override
                public void onNext(final ParseBaseResp parseBaseResp)
                {
                    // A non-zero code only shows the text ParseUtils gives for it, leaving the
                    // countdown running; a null response stops the countdown as an error does.
                    if (parseBaseResp != null)
                    {
                        if (parseBaseResp.getCode() != 0)
                        {
                            String result = ParseUtils.getInstance().getErrorString(parseBaseResp.getCode());
                            mToastMessage.set(result);
                        }
                    }
                    else
                    {
                        // 结束计时
                        stopTimer();
                        mEntity.setTime(0);
                    }
                }
            });
        }
    }

    /**
     * Cancelling first keeps repeated sends from leaving two countdowns writing the entity.
     */
    private void startTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME)
        {
            @Override
            public void onTick(final long millisUntilFinished)
            {
                // The cast binds before the division, so 59980 ms becomes 59; a last tick under
                // 1000 ms gives 0 and is skipped, leaving onFinish to set 0.
                int second = (int)millisUntilFinished / 1000;
                if (second > 0)
                {
                    mEntity.setTime(second);
                }
            }

            @Override
            public void onFinish()
            {
                mEntity.setTime(0);
            }
        };
        mTimer.start();
    }

    private void stopTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Maps the listed Parse status codes to fixed messages; other ParseException codes and
     * non-Parse errors show the throwable's own message, which can be null.
     */
    private void doParseErr(Throwable err)
    {
        if (err instanceof ParseException)
        {
            ParseException exception = (ParseException)err;
            int code = exception.getCode();
            switch (code)
            {
                /**
                 用户不存在
                 */
                case ParseConstant.StatusCode.ERROR_CODE_USER_NOT_EXIST:
                    mToastMessage.set("\u7528\u6237\u4e0d\u5b58\u5728");
                    break;
                /**
                 用户已经存在
                 */
                case ParseConstant.StatusCode.ERROR_CODE_USER_ALREADY_EXIST:
                    mToastMessage.set("\u7528\u6237\u5df2\u7ecf\u5b58\u5728");
                    break;
                /**
                 系统内部错误
                 */
                case ParseConstant.StatusCode.SERVER_INTENAL_ERROR:
                    mToastMessage.set("\u670d\u52a1\u7aef\u5185\u90e8\u9519\u8bef");
                    break;
                case ParseConstant.StatusCode.ERROR_CODE_VERIFY_CODE_INCORRECT:
                    mToastMessage.set("\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");
                    break;
                case ParseConstant.StatusCode.ERROR_CODE_VERIFY_CODE_EXPIRE:
                    mToastMessage.set("\u9a8c\u8bc1\u7801\u8d85\u65f6");
                    break;
                default:
                    mToastMessage.set(err.getMessage());
                    break;
            }
        }
        else
        {
            mToastMessage.set(err.getMessage());
        }
    }

    @Override
    public void doCompltedBind()
    {
        // Same phone checks as getVerifyCode, then a non-empty code; the first failing check shows
        // its message and nothing is sent.
        if (TextUtils.isEmpty(mEntity.getPhone()))
        {
            mToastMessage.set(mActivity.getString(R.string.phone_is_not_null));
        }
        else if (!CheckUtil.isPhoneNumberValid(mEntity.getPhone()))
        {
            mToastMessage.set(mActivity.getString(R.string.phone_is_not_correct));
        }
        else if (TextUtils.isEmpty(mEntity.getVerifyCode()))
        {
            mToastMessage.set(mActivity.getString(R.string.verify_code_is_not_null));
        }
        else
        {
            // Shown here and hidden in both onCompleted and onError, so a request that ends either
            // way closes it.
            mProgressDialog.setShow(true);
            // Emits the parsed response; a non-zero response code is reported as an error, otherwise
            // success is judged by the call not throwing.
            mDoCompletedSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>()
            {
                @Override
                public void call(final Subscriber<? super Object> subscriber)
                {
                    try
                    {
                        ParseUser.getCurrentUser();
                        HashMap<String, String> params = new HashMap<>();
                        // Sends the entity's phone and code with the same fixed area value.
                        params.put("area", "86");
                        params.put("phone", mEntity.getPhone());
                        params.put("verifyCode", mEntity.getVerifyCode());
                        String str = ParseCloud.callFunction(FUNCTION_BIND_PHONE, params);
                        ParseBaseResp resp = mGson.fromJson(str, ParseBaseResp.class);
                        if (resp != null && resp.getCode() != 0)
                        {
                            // The exception carries the ParseUtils text for the code, which
                            // doParseErr shows for codes it has no fixed message for.
                            subscriber.onError(new ParseException(resp.getCode(), ParseUtils.getInstance().getErrorString(resp.getCode())));
                            // Returning here skips onNext and onCompleted, so a rejected bind
                            // never finishes the activity.
                            return;
                        }
                        subscriber.onNext(resp);
                        subscriber.onCompleted();
                    }
                    catch (Exception e)
                    {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>()
            {
                @Override
                public void onCompleted()
                {
                    // onNext has already shown the success message when this hides the dialog and
                    // finishes the activity with RESULT_OK for the caller.
                    mProgressDialog.setShow(false);
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }

                @Override
                public void onError(final Throwable e)
                {
                    mProgressDialog.setShow(false);
                    doParseErr(e);
                    Logger.e(e, "doCompltedBind err");
                }

                @Override
                public void onNext(final Object o)
                {
                    mToastMessage.set("\u7ed1\u5b9a\u6210\u529f\uff01");
                }
            });
        }
    }

    /**
     * 解绑ViewModel
     */
    @Override
    protected void onDetach()
    {
        super.onDetach();
        // Unsubscribing stops delivery of any pending results after detach, and stopTimer halts
        // further ticks into the entity.
        if (mGetVerifyCodeSub != null)
        {
            mGetVerifyCodeSub.unsubscribe();
        }
        if (mDoCompletedSub != null)
        {
            mDoCompletedSub.unsubscribe();
        }
        stopTimer();
    }
}
