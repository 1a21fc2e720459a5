package com.talletia.auth.app.signup.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.signup.viewmodel.ISignUp4PhoneViewModel;
import com.talletia.auth.app.signup.viewmodel.impl.SignUp4PhoneViewModel;
import com.talletia.auth.databinding.FragmentSignUp4PhoneBinding;
import com.talletia.auth.domain.ui.SignUp4PhoneEntity;
import com.talletia.auth.utils.CheckUtil;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * Connects a fragment's phone sign-up form to its view model. It uses the same attach, callback
 * and detach flow as the email form. The main button requests a verification code rather than
 * signing up directly, and the other button switches to the email form. User name and password
 * edits go into the entity, followed by a check on whether a code may be requested. A focus
 * listener on the user name field also rewrites a valid phone number with the entity's area
 * prefix. That rewrite passes through the text watcher again, so the entity is updated with the
 * prefixed form.
 */
public class SignUp4PhoneViewLayer extends BaseViewLayer<SignUp4PhoneViewModel> {
    private ISignUp4PhoneViewModel mViewModel;
    private BaseFragment mFragment;
    private FragmentSignUp4PhoneBinding mBinding;

    private IEvent userNameEvent;
    private IEvent passwordEvent;
    private IEvent getVerifyCodeEvent;
    private IEvent switchFragmentEvent;

    @Override
    protected void onAttach(SignUp4PhoneViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();

        // This is inflated with no parent; the fragment gets the root via setRootView before the
        // views are wired.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_sign_up_4_phone, null, false);
        mFragment.setRootView(mBinding.getRoot());

        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // These fields are null until initEvent has run, so detaching before attaching throws
        // NullPointerException.
        userNameEvent.unbind();
        passwordEvent.unbind();
        getVerifyCodeEvent.unbind();
        switchFragmentEvent.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        // Each edit stores the full text and reruns checkCouldGetVerifyCode, which decides whether
        // the request button should be enabled.
        userNameEvent = EditTextEventAdapter.textChangedWatcher(mBinding.userName, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getSignUp4PhoneEntity().setUserName(s.toString());
                mViewModel.checkCouldGetVerifyCode();
            }
        });
        passwordEvent = EditTextEventAdapter.textChangedWatcher(mBinding.password, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getSignUp4PhoneEntity().setPassword(s.toString());
                mViewModel.checkCouldGetVerifyCode();
            }
        });
        // The signUp button is bound here, but the shared listener makes it call getVerifyCode.
        getVerifyCodeEvent = ViewEventAdapter.onClick(mBinding.signUp, onClickListener);
        switchFragmentEvent = ViewEventAdapter.onClick(mBinding.signUpWithEmail, onClickListener);

        // This runs both when the field gains focus and when it loses it, and it only rewrites
        // non-empty text that CheckUtil accepts as a phone number.
        mBinding.userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String userName = ((EditText)v).getEditableText().toString();
                if (!TextUtils.isEmpty(userName) && CheckUtil.isPhoneNumberValid(userName)) {
                    // For example, area "1" and input "5550100" become "+1-5550100". Setting the
                    // text triggers the user name watcher above, so the entity stores the prefixed
                    // value and the check runs again.
                    mBinding.userName.setText(new StringBuffer("+").append(mViewModel.getSignUp4PhoneEntity().getArea()).append("-").append(userName).toString());
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.signUp) {
                mViewModel.getVerifyCode();
            } else if (v == mBinding.signUpWithEmail) {
                mViewModel.switch2SignUpWithEmail();
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Assumes the sender is a SignUp4PhoneEntity, and property ids other than the three
            // below have no effect.
            SignUp4PhoneEntity entity = (SignUp4PhoneEntity) sender;
            if (BR.userName == propertyId) {
                mBinding.userName.setText(entity.getUserName());
                // setText resets the cursor to the start, so this moves it back to the end of the
                // new text.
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
