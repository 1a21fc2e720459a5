/*
 * Pairs one Observable with one property callback so it can be stored as an ObservableBinding and
 * detached later; bind and unbind add and remove the same callback instance.
 */
package com.talletia.core.mvvm.observable.binding;

import android.databinding.Observable;

/**
 * Binds a property callback to an observable.
 */
class PropertyBinding implements ObservableBinding {
    private final Observable mObservable;
    private final Observable.OnPropertyChangedCallback mCallback;

    PropertyBinding(Observable observable, Observable.OnPropertyChangedCallback callback) {
        mObservable = observable;
        mCallback = callback;
    }

    @Override
    public void bind() {
        mObservable.addOnPropertyChangedCallback(mCallback);
    }

    @Override
    public void unbind() {
        mObservable.removeOnPropertyChangedCallback(mCallback);
    }
}
