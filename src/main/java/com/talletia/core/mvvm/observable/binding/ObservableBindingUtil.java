package com.talletia.core.mvvm.observable.binding;

import android.databinding.Observable;
import android.databinding.ObservableList;

/**
 * Binding observable util.<br/>
 * Binds the callback to the observable and returns the binding, which can be unbound later.
 */

public final class ObservableBindingUtil {

    private ObservableBindingUtil() {
    }

    /**
     * Returns a binding that is already bound; keep it and call unbind() to stop callbacks.
     */
    public static ObservableBinding bind(Observable observable, android.databinding.Observable.OnPropertyChangedCallback callback) {
        ObservableBinding binding = new PropertyBinding(observable, callback);
        binding.bind();
        return binding;
    }

    /**
     * Same as the property variant but for list changes; the returned binding is already bound.
     */
    public static ObservableBinding bind(ObservableList observableList, ObservableList.OnListChangedCallback callback) {
        ObservableBinding binding = new ListBinding(observableList, callback);
        binding.bind();
        return binding;
    }
}
