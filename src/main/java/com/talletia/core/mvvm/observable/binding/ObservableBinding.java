/*
 * Handle with bind and unbind; ObservableBindingUtil calls bind before returning one.
 */
package com.talletia.core.mvvm.observable.binding;

/**
 * Observable binding
 */
public interface ObservableBinding {

    void bind();

    void unbind();
}
