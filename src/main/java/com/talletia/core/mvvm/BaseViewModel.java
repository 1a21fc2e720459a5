/*
 * Adds a progress-dialog state and a toast message observable to the view model, created fresh on
 * attach. It also exposes methods that hook outside property-changed callbacks onto them through
 * the base class's addObservableBinding.
 */
package com.talletia.core.mvvm;

import android.databinding.Observable;

import com.talletia.core.mvvm.domain.ProgressDialogEntity;
import com.talletia.core.mvvm.observable.AlwaysObservableString;

public abstract class BaseViewModel<Container> extends ViewModel<Container> {
    protected ProgressDialogEntity mProgressDialog;
    protected AlwaysObservableString mToastMessage;

    public BaseViewModel(Container container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    /**
     * Both fields stay null until this runs, so the add callback methods below must only be called
     * after attach.
     */
    @Override
    protected void onAttach() {
        mProgressDialog = new ProgressDialogEntity();

        mToastMessage = new AlwaysObservableString();
    }

    public void addProgressDialogChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mProgressDialog, callback);
    }

    public void addToastMessageChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mToastMessage, callback);
    }

}
