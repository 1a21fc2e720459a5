/*
 * Declares a paired bind and unbind contract, with no arguments or results.
 */
package com.talletia.core.mvvm;

public interface IBindViewModel {
    void bind();

    void unbind();
}
