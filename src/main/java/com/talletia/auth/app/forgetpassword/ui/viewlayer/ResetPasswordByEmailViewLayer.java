/*
 * Connects the email reset fragment's views to its view model. On attach it inflates the layout,
 * hands the root to the fragment through setRootView, registers a property callback, and wires the
 * email field and two buttons. Typing copies the field's text into the entity's user name and asks
 * the view model to check it. The entity's notifications then update the field text or the reset
 * button's enabled state. onDetach releases the three event handles and the binding.
 */
package com.talletia.auth.app.forgetpassword.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByEmailViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordByEmailViewModel;
import com.talletia.auth.databinding.FragmentResetPasswordByEmailBinding;
import com.talletia.auth.domain.ui.ResetPasswordByEmailEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class ResetPasswordByEmailViewLayer extends BaseViewLayer<ResetPasswordByEmailViewModel> {
    private FragmentResetPasswordByEmailBinding mBinding;
    private IResetPasswordByEmailViewModel mViewModel;
    private BaseFragment mFragment;
    private IEvent emailEvent;
    private IEvent resetEvent;
    private IEvent switchFragmentEvent;

    @Override
    protected void onAttach(ResetPasswordByEmailViewModel viewModel){
        super.onAttach(viewModel);
        mFragment = viewModel.getContainer();
        mViewModel = viewModel;
        // Inflated with a null parent and attachToParent false; the fragment returns this root
        // from onCreateView, and the fragment manager attaches it to the container.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
                R.layout.fragment_reset_password_by_email, null, false);
        mFragment.setRootView(mBinding.getRoot());
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {

        // These handles are assigned in initEvent during onAttach, so onDetach must only run after
        // an attach or they are still null.
        emailEvent.unbind();
        resetEvent.unbind();
        switchFragmentEvent.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);

    }
    private void initEvent() {
        emailEvent = EditTextEventAdapter.textChangedWatcher(mBinding.email, new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,int before,int count) {
                        // The entity is updated before checkEmail, so the check sees the current
                        // text, including an empty string when the field is cleared.
                        mViewModel.getEntity().setUserName(s.toString());
                        mViewModel.checkEmail();

                    }
                });
        // Both buttons share one listener, which tells them apart by comparing the clicked view
        // with the binding's fields.
        resetEvent = ViewEventAdapter.onClick(mBinding.reset, listener);
        switchFragmentEvent = ViewEventAdapter.onClick(mBinding.resetWithPhone, listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mBinding.reset){
                mViewModel.resetPassword();
            }else if(v == mBinding.resetWithPhone){
                mViewModel.switch2ResetByPhone();
            }

        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The cast means the view model must register this callback on a
            // ResetPasswordByEmailEntity.
            ResetPasswordByEmailEntity entity =
                    (ResetPasswordByEmailEntity) sender;
            if (BR.userName == propertyId) {
                // setText also fires the text watcher above, which writes the name back to the
                // entity and runs checkEmail again. The cursor is then moved to the end of the
                // text.
                mBinding.email.setText(entity.getUserName());
                mBinding.email.setSelection(mBinding.email.length());
            } else if (BR.buttonEnabled == propertyId) {
                // Copies buttonEnabled onto the reset button; notifications for any other property
                // id are ignored.
                boolean couldSignIn = entity.getButtonEnabled();
                if(couldSignIn){
                    mBinding.reset.setEnabled(true);
                }else {
                    mBinding.reset.setEnabled(false);
                }
            }
        }
    };

}
