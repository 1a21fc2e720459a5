/*
 * Sends one feedback entry to the Parse backend on an io thread and reports the outcome on the
 * main thread through the given LogicCallBack.
 */
package com.talletia.settings.logic.impl;

import android.support.annotation.NonNull;

import com.parse.ParseException;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.settings.domain.parse.ParseFeedBack;
import com.talletia.settings.logic.IAppSettingsLogic;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Implement the business logic method defined by the IAppSettingsLogic.
 */
public class AppSettingsLogic implements IAppSettingsLogic
{
    /**
     * <p>
     * Saves one Parse "Feedback" object. The caller (FeedBackViewModel) passes the feedback text
     * first and the e-mail to answer to second.
     */
    @Override
    public Subscription feedBack(@NonNull final String content, @NonNull final String email,
            final LogicCallBack logicCallBack)
    {
        // The body runs once per subscription on Schedulers.io(), because save blocks on the
        // network. The returned Subscription lets the caller stop the callbacks.
        return Observable.create(new Observable.OnSubscribe<Void>()
        {
            @Override
            public void call(Subscriber<? super Void> subscriber)
            {
                try
                {
                    ParseFeedBack feedBack = new ParseFeedBack();
                    feedBack.setContent(content);
                    feedBack.setEmail(email);
                    feedBack.save();
                    // onNext carries nothing; success is signalled by onCompleted, which is what
                    // reaches the callback.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>()
        {
            @Override
            public void onCompleted()
            {
                // onSuccess gets null because the save returns no data.
                logicCallBack.onSuccess(null);
            }

            @Override
            public void onError(Throwable e)
            {
                // Parse failures are turned into the text ParseUtils gives for the error code. Any
                // other Throwable passes its own message, which may be null.
                if (e instanceof ParseException)
                {
                    Logger.w("Feedback failed : code = " + ((ParseException) e).getCode() + ",error = " + e.getMessage());
                    logicCallBack.onError(ParseUtils.getInstance().getErrorString(((ParseException) e).getCode()));
                }
                else
                {
                    Logger.e(e, "Feedback failed");
                    logicCallBack.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(Void aVoid)
            {
            }
        });
    }
}
