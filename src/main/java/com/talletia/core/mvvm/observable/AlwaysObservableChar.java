/*
 * Serializable observable char, the zero char until set; get returns it and set overwrites it,
 * then notifies.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableChar extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private char mValue;

    public AlwaysObservableChar(char value) {
        this.mValue = value;
    }

    public AlwaysObservableChar() {
    }

    public char get() {
        return mValue;
    }

    public void set(char value) {
        mValue = value;
        // Notifies on every set, whether or not the value is equal.
        notifyChange();
    }
}
