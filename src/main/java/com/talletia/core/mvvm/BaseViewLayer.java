/*
 * Gives each view layer a spinner progress dialog and short toasts that the view model drives. On
 * attach it resolves a Context from the model's container and builds the dialog. It then wraps the
 * dialog, and separately a toast duration, in property-changed callbacks and registers them on the
 * model's progress and toast observables.
 */
package com.talletia.core.mvvm;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talletia.core.R;
import com.talletia.core.mvvm.callback.ProgressDialogVisibilityChangedCallback;
import com.talletia.core.mvvm.callback.ToastMessageChangedCallback;

public abstract class BaseViewLayer<T extends BaseViewModel> extends ViewLayer<T> {

    private ProgressDialog mProgressDialog;

    private ProgressDialogVisibilityChangedCallback mProgressDialogVisibilityChangedCallback;

    private ToastMessageChangedCallback mToastMessageChangedCallback;

    @Override
    protected void onAttach(T viewModel) {
        // A Fragment container supplies its own Context; any other container is cast directly to
        // Context, so a container that is neither fails with ClassCastException.
        Context mContext;

        if (viewModel.getContainer() instanceof Fragment) {
            mContext = ((Fragment) viewModel.getContainer()).getContext();
        } else {
            mContext = (Context) viewModel.getContainer();
        }

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(mContext.getString(R.string.connecting));
        mProgressDialog.setCancelable(true);
        mProgressDialogVisibilityChangedCallback = new ProgressDialogVisibilityChangedCallback(mProgressDialog);
        // The model's observables are created in its own onAttach, so they must exist before these
        // registrations run.
        viewModel.addProgressDialogChangedCallback(mProgressDialogVisibilityChangedCallback);

        mToastMessageChangedCallback = new ToastMessageChangedCallback(Toast.LENGTH_SHORT);
        viewModel.addToastMessageChangedCallback(mToastMessageChangedCallback);
    }
}
