/*
 * Serializable observable int defaulting to 0; get reads it and set replaces it before notifying
 * callbacks.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableInt extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private int mValue;

    public AlwaysObservableInt(int value) {
        this.mValue = value;
    }

    public AlwaysObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        // The value is stored first, so callbacks that call get see the new value.
        mValue = value;
        notifyChange();
    }
}
