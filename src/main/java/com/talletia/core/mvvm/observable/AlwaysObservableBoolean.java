/*
 * Serializable observable boolean: get reads the stored value, false until set, and set replaces
 * it and notifies callbacks.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableBoolean extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private boolean mValue;

    public AlwaysObservableBoolean(boolean value) {
        this.mValue = value;
    }

    public AlwaysObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        mValue = value;
        // Fires even when the value is unchanged.
        notifyChange();
    }
}
