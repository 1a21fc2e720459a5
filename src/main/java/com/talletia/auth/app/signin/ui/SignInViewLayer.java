/*
 * Builds and drives the sign-in screen for a fragment that a SignInViewModel hosts. onAttach
 * inflates fragment_sign_in with data binding, installs it as the fragment's root view, subscribes
 * to property changes of the view model's SignInEntity and then wires the inputs. Typing copies
 * each field into the entity and asks the view model to re-evaluate whether sign-in is possible.
 * Entity changes flow back into the EditTexts and the sign-in button's enabled state. The stored
 * IEvent handles and the binding are released in onDetach.
 */
package com.talletia.auth.app.signin.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.signin.viewmodel.ISignInViewModel;
import com.talletia.auth.app.signin.viewmodel.SignInViewModel;
import com.talletia.auth.databinding.FragmentSignInBinding;
import com.talletia.auth.domain.ui.SignInEntity;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class SignInViewLayer extends BaseViewLayer<SignInViewModel> {
    /**
     * Same object as the SignInViewModel passed to onAttach, held through its interface.
     */
    private ISignInViewModel mViewModel;
    private BaseFragment mFragment;
    private FragmentSignInBinding mBinding;

    /**
     * Handles returned by the event adapters, kept only so onDetach can unbind each one.
     */
    private IEvent userNameEvent;
    private IEvent passwordEvent;
    private IEvent toForgetPasswordActivityEvent;
    private IEvent signInEvent;

    @Override
    protected void onAttach(SignInViewModel viewModel) {
        super.onAttach(viewModel);

        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // The layout is inflated with no parent. The fragment returns it from getRootView after
        // setRootView below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_sign_in,
                null, false);
        mFragment.setRootView(mBinding.getRoot());
        // Runs after mViewModel and mBinding are assigned, because the callback and the listeners
        // read both fields.
        initDataBinding();
        initEvent();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        // Each text change copies the whole current text into the entity and re-runs
        // checkCouldSignIn, so the button state follows every keystroke.
        userNameEvent = EditTextEventAdapter.textChangedWatcher(mBinding.userName, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // User input trigger setUserName and then check it
                mViewModel.getSignInEntity().setUserName(s.toString());
                mViewModel.checkCouldSignIn();
            }
        });
        passwordEvent = EditTextEventAdapter.textChangedWatcher(mBinding.password, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getSignInEntity().setPassword(s.toString());
                mViewModel.checkCouldSignIn();
            }
        });
        // Both clicks share onClickListener, which tells the buttons apart by view identity.
        signInEvent = ViewEventAdapter.onClick(mBinding.signIn, onClickListener);
        toForgetPasswordActivityEvent = ViewEventAdapter.onClick(mBinding.forgetPassword, onClickListener);
        // userName onFocusChange action
        mBinding.userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String userName = ((EditText) v).getEditableText().toString();
                if (!TextUtils.isEmpty(userName) && CheckUtil.isPhoneNumberValid(userName)) {
                    // prefix the phone number with "+area-"
                    mBinding.userName.setText(new StringBuffer("+")
                            .append(mViewModel.getSignInEntity().getArea()).append("-").append(userName).toString());
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        // Assumes onAttach ran, because these fields are null until initEvent assigns them.
        userNameEvent.unbind();
        passwordEvent.unbind();
        toForgetPasswordActivityEvent.unbind();
        signInEvent.unbind();
        mBinding.unbind();
    }

    /**
     * Created with the instance but reads mBinding only when called, so it works only after
     * onAttach has inflated the layout. The sender is cast to SignInEntity because
     * addPropertyChangedCallback observes the entity, not the view model.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            SignInEntity entity = (SignInEntity) sender;
            if (BR.userName == propertyId) {
                mBinding.userName.setText(entity.getUserName());
                // A programmatic setText leaves the cursor at the start, so it is moved to the end
                // of the new text.
                mBinding.userName.setSelection(mBinding.userName.length());
            } else if (BR.password == propertyId) {
                mBinding.password.setText(entity.getPassword());
                mBinding.password.setSelection(mBinding.password.length());
            } else if (BR.buttonEnabled == propertyId) {
                // The button's enabled state simply mirrors the entity's buttonEnabled flag.
                boolean couldSignIn = entity.getButtonEnabled();
                if (couldSignIn) {
                    mBinding.signIn.setEnabled(true);
                } else {
                    mBinding.signIn.setEnabled(false);
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.signIn) {
                mViewModel.signIn();
            } else if (v == mBinding.forgetPassword) {
                mViewModel.startForgetPasswordActivity();
            }
        }
    };
}
