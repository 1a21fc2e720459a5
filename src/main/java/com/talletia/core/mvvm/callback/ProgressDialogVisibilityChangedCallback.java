/*
 * Mirrors a ProgressDialogEntity onto a real ProgressDialog. A change to the show property shows
 * or dismisses the dialog, and a change to message replaces its text.
 */
package com.talletia.core.mvvm.callback;

import android.app.ProgressDialog;
import android.databinding.Observable;
import android.text.TextUtils;

import com.talletia.core.BR;
import com.talletia.core.mvvm.domain.ProgressDialogEntity;

public class ProgressDialogVisibilityChangedCallback extends Observable.OnPropertyChangedCallback {
    private ProgressDialog mProgressDialog;

    public ProgressDialogVisibilityChangedCallback(ProgressDialog progressDialog) {
        mProgressDialog = progressDialog;
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        // The cast assumes this callback is registered only on a ProgressDialogEntity; any other
        // observable throws ClassCastException before the property id is checked.
        ProgressDialogEntity progressDialog = (ProgressDialogEntity) observable;

        if (BR.show == propertyId) {
            if (progressDialog.isShow()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else if (BR.message == propertyId) {
            // A null or empty message is skipped, so the dialog keeps whatever text it had, such
            // as the one set when the view layer built it.
            if (!TextUtils.isEmpty(progressDialog.getMessage())) {
                mProgressDialog.setMessage(progressDialog.getMessage());
            }
        }

    }
}
