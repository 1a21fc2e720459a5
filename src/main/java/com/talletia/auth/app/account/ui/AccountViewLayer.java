/*
 * Builds and drives the account screen UI. On attach it sets the activity's content to the account
 * layout, adds the sign-in fragment, registers a property callback on the view model and wires two
 * click handlers. After that, the view model's properties steer the screen: uiType swaps the
 * sign-in and sign-up fragments and the toggle button's label, areaType replaces the third-party
 * fragment, and needBack shows or hides the back button. onDetach releases the click events and
 * the binding.
 */
package com.talletia.auth.app.account.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.account.viewmodel.AccountViewModel;
import com.talletia.auth.app.account.viewmodel.IAccountViewModel;
import com.talletia.auth.app.auth4thirdparty.ui.Auth4ThirdPartyFragment;
import com.talletia.auth.app.signin.ui.SignInFragment;
import com.talletia.auth.app.signup.ui.SignUpFragment;
import com.talletia.auth.databinding.ActivityAccountBinding;
import com.talletia.auth.domain.ui.AccountEntity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * AccountViewLayer
 *
 * view layer of AccountActivity
 */
public class AccountViewLayer extends BaseViewLayer<AccountViewModel> {

    private ActivityAccountBinding mBinding;

    private AppCompatActivity mAppCompatActivity;

    private IAccountViewModel mViewModel;

    private SignInFragment mSignInFragment;

    private SignUpFragment mSignUpFragment;

    /**
     * Handles returned by ViewEventAdapter. They are kept so onDetach can unbind them.
     */
    private IEvent backEvent, uiTypeEvent;

    private Observable.OnPropertyChangedCallback propertyChangedCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // The cast requires every sender this callback is added to to be an
                    // AccountEntity. Any other sender throws ClassCastException.
                    AccountEntity entity = (AccountEntity)sender;
                    if(BR.uiType == propertyId) {
                        // 1: sign up ui
                        if(AccountEntity.UI_TYPE_SIGN_UP == entity.getUiType()){
                            // The button names the other mode. In the sign-up UI it reads login,
                            // and in every other UI type it reads register.
                            mBinding.signInOrSignUp.setText(R.string.login);
                            switch2SignUpFragment();
                        } else {
                            mBinding.signInOrSignUp.setText(R.string.register);
                            switch2SignInFragment();
                        }
                    } else if(BR.areaType == propertyId){
                        // A new fragment is built with the view model's current third-party list
                        // on each areaType change. replace then drops the one added before.
                        Auth4ThirdPartyFragment fragment =
                                Auth4ThirdPartyFragment.newInstance(mViewModel.getThirdPartyList());
                        FragmentManager fragmentManager = mAppCompatActivity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.third_party_container, fragment);
                        fragmentTransaction.commit();
                    } else if(BR.needBack == propertyId){
                        if(entity.isNeedBack()){
                            mBinding.back.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.back.setVisibility(View.GONE);
                        }
                    }
                }
            };

    @Override
    protected void onAttach(AccountViewModel viewModel) {
        super.onAttach(viewModel);

        mViewModel = viewModel;

        mAppCompatActivity = viewModel.getContainer();
        // Inflates the layout, makes it the activity's content and returns the binding. It must
        // run before initView and initEvent, which use the activity's container and mBinding.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity,
                R.layout.activity_account);

        // The fragments are created before the callback is registered, so a uiType change never
        // reaches the switch methods while they are null.
        initView();
        initDataBinding();
        initEvent();

    }

    private void initView(){
        // Both fragments are created up front, but only sign-in is added here. Sign-up is added
        // the first time switch2SignUpFragment runs.
        mSignInFragment = SignInFragment.newInstance();
        mSignUpFragment = SignUpFragment.newInstance();

        FragmentManager fragmentManager = mAppCompatActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, mSignInFragment);
        // The commit runs asynchronously, so the fragment is not yet attached when this method
        // returns.
        fragmentTransaction.commit();
    }

    private void initDataBinding(){
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent(){
        backEvent = ViewEventAdapter.onClick(mBinding.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAppCompatActivity.finish();
            }
        });

        uiTypeEvent = ViewEventAdapter.onClick(mBinding.signInOrSignUp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the view model to switch. The label and fragment change later, when
                // the uiType callback fires.
                mViewModel.switchUIType();
            }
        });
    }

    @Override
    protected void onDetach() {

        // The property callback is not removed here.
        backEvent.unbind();
        uiTypeEvent.unbind();
        mBinding.unbind();
    }

    private void switch2SignUpFragment(){
        // isVisible is false when the fragment is hidden or not yet added. This check skips the
        // transaction when sign-up is already showing.
        if(!mSignUpFragment.isVisible()){
            FragmentManager fragmentManager = mAppCompatActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Adding a fragment that is already added throws IllegalStateException, so it is added
            // only on the first switch.
            if(!mSignUpFragment.isAdded()){
                fragmentTransaction.add(R.id.container, mSignUpFragment);
            }
            // hide and show keep both fragments and their input alive, unlike replace.
            fragmentTransaction.hide(mSignInFragment);
            fragmentTransaction.show(mSignUpFragment);
            fragmentTransaction.commit();
        }
    }

    private void switch2SignInFragment(){
        // No add is needed, because initView already added the sign-in fragment.
        if(!mSignInFragment.isVisible()){
            FragmentManager fragmentManager = mAppCompatActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            fragmentTransaction.hide(mSignUpFragment);
            fragmentTransaction.show(mSignInFragment);
            fragmentTransaction.commit();
        }
    }

}
