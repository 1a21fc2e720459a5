package com.talletia.settings.logic;

import android.support.annotation.NonNull;

import com.talletia.core.component.callback.LogicCallBack;

import rx.Subscription;

/**
 * <p>
 * Define the AppSettings business logic method.
 */
public interface IAppSettingsLogic
{
    /**
     * <p>
     * Submits opinions on applications.
     */
    Subscription feedBack(@NonNull String uid, @NonNull String feedBackContent, LogicCallBack
            logicCallBack);
}
