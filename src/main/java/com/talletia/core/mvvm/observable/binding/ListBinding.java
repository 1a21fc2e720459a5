/*
 * Pairs one ObservableList with one list callback so ViewModel can attach it and later detach it
 * as a single ObservableBinding; unbind removes the same callback instance that bind added.
 */
package com.talletia.core.mvvm.observable.binding;

import android.databinding.ObservableList;

/**
 * Binds a list callback to an observable list.
 */
class ListBinding implements ObservableBinding {
    private final ObservableList mList;
    private final ObservableList.OnListChangedCallback mCallback;

    ListBinding(ObservableList list, ObservableList.OnListChangedCallback callback) {
        mList = list;
        mCallback = callback;
    }

    /**
     * The raw list type makes the generic callback call unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bind() {
        mList.addOnListChangedCallback(mCallback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unbind() {
        mList.removeOnListChangedCallback(mCallback);
    }
}
