/*
 * Serializable observable String, null until set; unlike ObservableString, set notifies on every
 * call, including equal or null values.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableString extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private String mValue;

    public AlwaysObservableString(String value) {
        this.mValue = value;
    }

    public AlwaysObservableString() {
    }

    public String get() {
        return mValue;
    }

    public void set(String value) {
        mValue = value;
        // Id 0 means all properties changed.
        notifyChange();
    }
}
