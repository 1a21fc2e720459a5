/*
 * Serializable observable byte, 0 by default, with no equality check: each set stores the value
 * and fires notifyChange.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableByte extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private byte mValue;

    public AlwaysObservableByte(byte value) {
        this.mValue = value;
    }

    public AlwaysObservableByte() {
    }

    public byte get() {
        return mValue;
    }

    public void set(byte value) {
        mValue = value;
        // Callbacks get id 0, meaning every property.
        notifyChange();
    }
}
