/*
 * Connects a fragment's email sign-up form to its view model. onAttach inflates the layout, hands
 * the root view to the fragment, registers a property callback and wires the events. Edits to the
 * user name or password are copied into the entity and followed by a sign-up check. Clicks either
 * sign up or switch to the phone form. The callback pushes userName and password values back into
 * the fields and toggles the sign-up button from buttonEnabled. onDetach unbinds the four events
 * and the binding, and it depends on onAttach having assigned them.
 */
package com.talletia.auth.app.signup.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.signup.viewmodel.ISignUp4EmailViewModel;
import com.talletia.auth.app.signup.viewmodel.impl.SignUp4EmailViewModel;
import com.talletia.auth.databinding.FragmentSignUp4EmailBinding;
import com.talletia.auth.domain.ui.SignUp4EmailEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class SignUp4EmailViewLayer extends BaseViewLayer<SignUp4EmailViewModel> {
    private ISignUp4EmailViewModel mViewModel;
    private BaseFragment mFragment;
    private FragmentSignUp4EmailBinding mBinding;

    private IEvent userNameEvent;
    private IEvent passwordEvent;
    private IEvent signUpEvent;
    private IEvent switchFragmentEvent;

    @Override
    protected void onAttach(SignUp4EmailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();

        // The view is inflated with no parent and attachToParent false, so it is not placed
        // anywhere until the fragment receives it through setRootView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_sign_up_4_email, null, false);
        mFragment.setRootView(mBinding.getRoot());

        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // If onAttach never ran, these event fields are still null and onDetach throws
        // NullPointerException.
        userNameEvent.unbind();
        passwordEvent.unbind();
        signUpEvent.unbind();
        switchFragmentEvent.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        // Both watchers write the whole field text into the entity and then recheck, so the button
        // state follows the latest user name and password together.
        userNameEvent = EditTextEventAdapter.textChangedWatcher(mBinding.userName, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getSignUp4EmailEntity().setUserName(s.toString());
                mViewModel.checkCouldSignUp();
            }
        });
        passwordEvent = EditTextEventAdapter.textChangedWatcher(mBinding.password, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getSignUp4EmailEntity().setPassword(s.toString());
                mViewModel.checkCouldSignUp();
            }
        });
        signUpEvent = ViewEventAdapter.onClick(mBinding.signUp, onClickListener);
        switchFragmentEvent = ViewEventAdapter.onClick(mBinding.signUpWithPhone, onClickListener);
    }

    /**
     * The clicked view is matched by identity against the bound buttons, and a click from any
     * other view does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.signUp) {
                mViewModel.signUp();
            } else if (v == mBinding.signUpWithPhone) {
                mViewModel.switch2SignUpWithPhone();
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Assumes the sender is a SignUp4EmailEntity; any property id not matched below is
            // ignored.
            SignUp4EmailEntity entity = (SignUp4EmailEntity) sender;
            if (BR.userName == propertyId) {
                mBinding.userName.setText(entity.getUserName());
                // setText moves the cursor back to the start, so this puts it after the last
                // character again, e.g. at 5 for "alice".
                mBinding.userName.setSelection(mBinding.userName.length());
            } else if (BR.password == propertyId) {
                mBinding.password.setText(entity.getPassword());
                mBinding.password.setSelection(mBinding.password.length());
            } else if (BR.buttonEnabled == propertyId) {
                boolean couldSignIn = entity.getButtonEnabled();
                if (couldSignIn) {
                    mBinding.signUp.setEnabled(true);
                } else {
                    mBinding.signUp.setEnabled(false);
                }
            }
        }
    };
}
