/*
 * Serializable observable long, 0 by default; set always notifies, and listeners registered
 * earlier do not survive serialization.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableLong extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private long mValue;

    public AlwaysObservableLong(long value) {
        this.mValue = value;
    }

    public AlwaysObservableLong() {
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        mValue = value;
        // Fires with id 0 after the write.
        notifyChange();
    }
}
