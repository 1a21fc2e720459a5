/*
 * Serializable observable double starting at 0.0 unless given; set stores and always notifies, so
 * repeated equal writes still fire callbacks.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservableDouble extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    private double mValue;

    public AlwaysObservableDouble(double value) {
        this.mValue = value;
    }

    public AlwaysObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        mValue = value;
        // Reports id 0, meaning all properties.
        notifyChange();
    }
}
