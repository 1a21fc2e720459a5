/*
 * Serializable observable holder of any T, null until set; set accepts null and notifies every
 * time, with no equals check.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableField<T> extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    /**
     * A value that is not Serializable makes serializing this object fail.
     */
    private T mValue;

    public AlwaysObservableField(T value) {
        this.mValue = value;
    }

    public AlwaysObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
        notifyChange();
    }
}
