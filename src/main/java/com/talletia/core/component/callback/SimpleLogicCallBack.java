/*
 * No-op LogicCallBack, so callers can subclass it and override only the callbacks they need.
 */
package com.talletia.core.component.callback;

public class SimpleLogicCallBack<T> implements LogicCallBack<T> {

    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onError(Object response) {

    }

    @Override
    public void onProgress(float progress, T total) {

    }
}
