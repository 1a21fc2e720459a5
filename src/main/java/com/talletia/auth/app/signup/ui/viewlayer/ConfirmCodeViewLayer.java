/*
 * Connects the activity's verification-code screen to its view model. onAttach sets the activity's
 * content view from the layout and installs the toolbar as the action bar. It then registers a
 * property callback and wires the text and click events. Typed code goes into the entity and
 * triggers a check, and resend or complete clicks are forwarded to the view model. Changes to
 * timeCount and buttonEnabled come back through the callback to refresh the resend label and the
 * complete button. onDetach releases the three events and the binding, so it must only run after
 * onAttach.
 */
package com.talletia.auth.app.signup.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.signup.viewmodel.IConfirmCodeViewModel;
import com.talletia.auth.databinding.ActivityConfirmCodeBinding;
import com.talletia.auth.domain.ui.ConfirmCodeEntity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class ConfirmCodeViewLayer extends BaseViewLayer<BaseViewModel> {
    private IConfirmCodeViewModel mViewModel;
    private ActivityConfirmCodeBinding mBinding;
    private AppCompatActivity mAppCompatActivity;

    private IEvent verifyCodeEvent;
    private IEvent resendEvent;
    private IEvent confirmVerifyCodeEvent;

    @Override
    protected void onAttach(BaseViewModel viewModel) {
        super.onAttach(viewModel);
        // Both casts assume the supplied view model implements IConfirmCodeViewModel and that its
        // container is an AppCompatActivity; otherwise attaching fails with ClassCastException.
        mViewModel = (IConfirmCodeViewModel) viewModel;
        mAppCompatActivity = (AppCompatActivity) viewModel.getContainer();

        // The binding must exist before the init steps below, because each of them reads views
        // from mBinding.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_confirm_code);

        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // These fields are only assigned in initEvent, so detaching without a prior attach throws
        // NullPointerException here.
        verifyCodeEvent.unbind();
        resendEvent.unbind();
        confirmVerifyCodeEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        // On every edit the full current text is copied into the entity and the check is rerun, so
        // the view model sees the latest code after each keystroke.
        verifyCodeEvent = EditTextEventAdapter.textChangedWatcher(mBinding.verifyCode, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getConfirmCodeEntity().setVerifyCode(s.toString());
                mViewModel.checkVerifyCode();
            }
        });
        resendEvent = ViewEventAdapter.onClick(mBinding.resend, onClickListener);
        confirmVerifyCodeEvent = ViewEventAdapter.onClick(mBinding.complete, onClickListener);
    }

    /**
     * One listener serves both buttons and picks the action by reference comparison with the bound
     * views; mBinding is read at click time, so it only needs to be set by then.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.resend) {
                mViewModel.resendVerifyCode();
            } else if (v == mBinding.complete) {
                mViewModel.confirmVerifyCode();
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Any notification is assumed to come from a ConfirmCodeEntity; property ids other
            // than the two below are ignored.
            ConfirmCodeEntity entity = (ConfirmCodeEntity) sender;
            if (BR.timeCount == propertyId) {
                int timeCount = entity.getTimeCount();
                // For example, a timeCount of 30 disables resend and shows the format string
                // filled with 30, while 0 or a negative count re-enables it with the resend text.
                if (timeCount > 0) {
                    mBinding.resend.setEnabled(false);
                    mBinding.resend.setText(String.format(mAppCompatActivity.getString(R.string.time_count_format_string), timeCount));
                } else {
                    mBinding.resend.setEnabled(true);
                    mBinding.resend.setText(mAppCompatActivity.getString(R.string.resend_verify_code));
                }
            } else if (BR.buttonEnabled == propertyId) {
                boolean couldSignIn = entity.getButtonEnabled();
                if (couldSignIn) {
                    mBinding.complete.setEnabled(true);
                } else {
                    mBinding.complete.setEnabled(false);
                }
            }
        }
    };
}
