/*
 * Serializable observable float, 0 until set; set writes the value and calls notifyChange
 * unconditionally.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableFloat extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private float mValue;

    public AlwaysObservableFloat(float value) {
        this.mValue = value;
    }

    public AlwaysObservableFloat() {
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        mValue = value;
        // An equal value, even NaN, still triggers a notification.
        notifyChange();
    }
}
