/*
 * Base view layer whose final, package-private attach and detach only forward to the subclass
 * hooks, so only same-package code can trigger them.
 */
package com.talletia.core.mvvm;

public abstract class ViewLayer<T extends ViewModel> {

    final void attach(T viewModel) {
        onAttach(viewModel);
    }

    final void detach() {
        onDetach();
    }

    /**
     * 依附ViewModel时调用
     *
     * @param viewModel
     */
    protected abstract void onAttach(T viewModel);

    /**
     * 解除依附时调用
     */
    protected abstract void onDetach();
}
