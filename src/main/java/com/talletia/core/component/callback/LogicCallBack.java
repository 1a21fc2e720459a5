/*
 * Callback contract for a result, an error payload and progress updates whose total has the
 * result's type.
 */
package com.talletia.core.component.callback;

import android.support.annotation.Nullable;

/**
 * 封装逻辑的三种回调
 */
public interface LogicCallBack<T> {
    void onSuccess(@Nullable final T response);

    void onError(Object response);

    void onProgress(float progress, T total);
}
