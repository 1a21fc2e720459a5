/*
 * Serializable BaseObservable with no value; registered callbacks are not serialized, since
 * BaseObservable itself is not Serializable.
 */
package com.talletia.core.mvvm.observable;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class AlwaysObservable extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;

    public AlwaysObservable() {
    }
}
