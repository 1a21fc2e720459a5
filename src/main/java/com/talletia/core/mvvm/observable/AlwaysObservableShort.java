/*
 * Serializable observable short, 0 unless given; set overwrites the value and notifies callbacks
 * even if it is equal.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableShort extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private short mValue;

    public AlwaysObservableShort(short value) {
        this.mValue = value;
    }

    public AlwaysObservableShort() {
    }

    public short get() {
        return mValue;
    }

    public void set(short value) {
        mValue = value;
        // Runs after the write, so callbacks read the new value.
        notifyChange();
    }
}
