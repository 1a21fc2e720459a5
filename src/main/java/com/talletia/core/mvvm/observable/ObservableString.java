/*
 * Serializable observable String, null until set; set stores and notifies only when the new value
 * differs by equals.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Observable {@link String}
 */

public class ObservableString extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private String mValue;

    public ObservableString(String value) {
        this.mValue = value;
    }

    public ObservableString() {
    }

    public String get() {
        return mValue;
    }

    public void set(String value) {
        // Null-safe check: null to null is skipped, while null to "a" or "a" to null notifies.
        if (mValue == null ? value != null : !mValue.equals(value)) {
            mValue = value;
            notifyChange();
        }
    }
}
