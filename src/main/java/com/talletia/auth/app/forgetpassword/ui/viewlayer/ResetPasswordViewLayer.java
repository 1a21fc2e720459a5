/*
 * Binds the set-new-password screen. On attach it makes the data-bound layout the activity's
 * content, installs the toolbar, registers a property callback, and wires the password field and
 * the complete button. Each keystroke stores the field's whole text as the entity's password and
 * calls checkPassword, and a later buttonEnabled notification enables or disables the complete
 * button. A click on that button asks the view model to reset the password. onDetach releases both
 * event handles and the binding.
 */
package com.talletia.auth.app.forgetpassword.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordViewModel;
import com.talletia.auth.databinding.ActivityResetPasswordBinding;
import com.talletia.auth.domain.ui.ResetPasswordEntity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class ResetPasswordViewLayer extends BaseViewLayer<ResetPasswordViewModel> {
    private IResetPasswordViewModel mViewModel;
    private ActivityResetPasswordBinding mBinding;
    private AppCompatActivity mAppCompatActivity;
    private IEvent passwordEvent;
    private IEvent resetEvent;


    @Override
    protected void onAttach(ResetPasswordViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // Sets the activity's content here, which is why ResetPasswordActivity calls no
        // setContentView itself.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity,
                R.layout.activity_reset_password);

        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // Both handles are assigned in initEvent during onAttach, so onDetach must not run before
        // an attach.
        passwordEvent.unbind();
        resetEvent.unbind();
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
        passwordEvent = EditTextEventAdapter.textChangedWatcher(mBinding.password,
                new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s,
                                              int start, int before, int count) {
                        // The full current text is stored before checkPassword runs, so the check
                        // evaluates what is in the field now.
                        mViewModel.getEntity().setPassword(s.toString());
                        mViewModel.checkPassword();
                    }
                });
        // Held as resetEvent so onDetach can unbind the click handler.
        resetEvent = ViewEventAdapter.onClick(mBinding.complete, listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mBinding.complete){
                mViewModel.resetPassword();
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The cast means the view model must register this callback on a ResetPasswordEntity.
            ResetPasswordEntity entity =
                    (ResetPasswordEntity) sender;
            if (BR.buttonEnabled == propertyId) {
                // The complete button's enabled state follows buttonEnabled; other property ids
                // change nothing.
                boolean couldSignIn = entity.getButtonEnabled();
                if(couldSignIn){
                    mBinding.complete.setEnabled(true);
                }else {
                    mBinding.complete.setEnabled(false);
                }
            }
        }
    };

}
