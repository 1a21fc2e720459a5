/*
 * Drives the forgot-password activity's view. On attach it makes the data-bound layout the
 * activity's content, installs the toolbar as the action bar, creates one phone fragment and one
 * email fragment, and registers a callback on the view model. The callback reads the reset type
 * from the changed ObservableInt and passes it to switchFragment. switchFragment shows the
 * matching fragment in the container and hides the other, adding each fragment the first time it
 * is shown. Once added, both fragments stay in the fragment manager, so later switches reuse the
 * same instances.
 */
package com.talletia.auth.app.forgetpassword.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.ui.ForgetPasswordActivity;
import com.talletia.auth.app.forgetpassword.ui.ResetPasswordByEmailFragment;
import com.talletia.auth.app.forgetpassword.ui.ResetPasswordByPhoneFragment;
import com.talletia.auth.app.forgetpassword.viewmodel.IForgetPasswordViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ForgetPasswordViewModel;
import com.talletia.auth.databinding.ActivityForgetPasswordBinding;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.mvvm.BaseViewLayer;

public class ForgetPasswordViewLayer extends BaseViewLayer<ForgetPasswordViewModel> {

    private ActivityForgetPasswordBinding mBinding;
    private IForgetPasswordViewModel mViewModel;
    private AppCompatActivity mAppCompatActivity;
    private ResetPasswordByPhoneFragment mResetPasswordByPhone;
    private ResetPasswordByEmailFragment mResetPasswordByEmail;

    @Override
    protected void onAttach(ForgetPasswordViewModel viewModel) {
        super.onAttach(viewModel);

        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // Replaces the activity's whole content with the inflated layout; ForgetPasswordActivity
        // sets no layout of its own.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_forget_password);

        initView();
        initDataBinding();
    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);

        // Created once per attach and kept in fields, so each switch shows or hides these same
        // instances instead of adding new ones.
        mResetPasswordByPhone = ResetPasswordByPhoneFragment.newInstance();
        mResetPasswordByEmail = ResetPasswordByEmailFragment.newInstance();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);

    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback () {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast requires the view model to register this callback on an ObservableInt
            // holding the type. Any other sender throws ClassCastException.
            ObservableInt type = (ObservableInt) sender;
            switchFragment(type.get());
        }
    };

    private void switchFragment(int type) {
        FragmentTransaction fragmentTransaction = mAppCompatActivity.getSupportFragmentManager()
                .beginTransaction();
        if(type == ForgetPasswordActivity.RESET_PASSWORD_TYPE_PHONE){
            // The first phone switch adds the fragment with no animation. Later phone switches set
            // the slide animations before show, since custom animations only apply to operations
            // added after them.
            if(!mResetPasswordByPhone.isAdded()){
                fragmentTransaction.add(R.id.container, mResetPasswordByPhone);
            }else{
                fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }

            fragmentTransaction.show(mResetPasswordByPhone);
            fragmentTransaction.hide(mResetPasswordByEmail);


        }else if(type == ForgetPasswordActivity.RESET_PASSWORD_TYPE_EMAIL){
            // Email switches always set the animations first. For example, type 2 on its first
            // call adds the email fragment, shows it and hides the phone fragment, all with slide
            // animations.
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            if(!mResetPasswordByEmail.isAdded()){
                fragmentTransaction.add(R.id.container, mResetPasswordByEmail);
            }
            fragmentTransaction.show(mResetPasswordByEmail);
            fragmentTransaction.hide(mResetPasswordByPhone);
        } else{
            // Returning before commit drops the transaction begun above. For example, type 3 only
            // logs a warning and leaves the screen unchanged.
            Logger.w("Unknown ResetPasswordType :" +type);
            return;
        }
        fragmentTransaction.commit();

    }


}
