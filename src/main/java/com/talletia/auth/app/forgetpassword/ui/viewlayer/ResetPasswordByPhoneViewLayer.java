/*
 * Connects the phone reset fragment's views to its view model. On attach it inflates the layout,
 * gives the root to the fragment through setRootView, registers a property callback, and wires the
 * phone field plus three clickable views: the complete button, the switch-to-email view and the
 * area selector. Typing stores the field's text as the entity's user name and triggers checkPhone.
 * Entity notifications update the area flag, the phone text or the complete button's enabled
 * state. onDetach releases the four event handles and then the binding.
 */
package com.talletia.auth.app.forgetpassword.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.viewmodel.IResetPasswordByPhoneViewModel;
import com.talletia.auth.app.forgetpassword.viewmodel.impl.ResetPasswordByPhoneViewModel;
import com.talletia.auth.databinding.FragmentResetPasswordByPhoneBinding;
import com.talletia.auth.domain.ui.ResetPasswordByPhoneEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class ResetPasswordByPhoneViewLayer extends BaseViewLayer<ResetPasswordByPhoneViewModel> {

    private FragmentResetPasswordByPhoneBinding mBinding;
    private IResetPasswordByPhoneViewModel mViewModel;
    private BaseFragment mFragment;
    private IEvent phoneEvent;
    private IEvent areaEvent;
    private IEvent switchFragmentEvent;
    private IEvent completeEvent;

    @Override
    protected void onAttach(ResetPasswordByPhoneViewModel viewModel){
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // Inflated without a parent; the fragment returns this root from onCreateView, and the
        // fragment manager attaches it to its container.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
                R.layout.fragment_reset_password_by_phone, null, false);
        mFragment.setRootView(mBinding.getRoot());

        initDataBinding();
        initEvent();

    }

    @Override
    protected void onDetach() {

        // All four handles come from initEvent during onAttach, so onDetach needs a prior attach
        // or these calls fail on null.
        phoneEvent.unbind();
        areaEvent.unbind();
        completeEvent.unbind();
        switchFragmentEvent.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);

    }
    private void initEvent() {
        phoneEvent = EditTextEventAdapter.textChangedWatcher(mBinding.phone, new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,int before,int count) {
                        // The user name is set before checkPhone so the check sees the text just
                        // typed.
                        mViewModel.getEntity().setUserName(s.toString());
                        mViewModel.checkPhone();

                    }
                });
        // One listener serves all three views and dispatches by comparing the clicked view with
        // the binding fields.
        completeEvent = ViewEventAdapter.onClick(mBinding.complete, listener);
        switchFragmentEvent = ViewEventAdapter.onClick(mBinding.resetWithEmail, listener);
        areaEvent = ViewEventAdapter.onClick(mBinding.area, listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // complete requests a verification code, resetWithEmail switches to the email form,
            // and area opens the region picker through the view model.
            if(v == mBinding.complete){
                mViewModel.getVerifyCode();
            }else if(v == mBinding.resetWithEmail){
                mViewModel.switch2ResetByEmail();
            }else if(v == mBinding.area){
                mViewModel.gotoAreaActivity();
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The cast requires the view model to register this callback on a
            // ResetPasswordByPhoneEntity.
            ResetPasswordByPhoneEntity entity =
                    (ResetPasswordByPhoneEntity) sender;
            if (BR.area == propertyId) {
                // Runs on BR.area notifications, such as those that can follow the fragment's
                // loadArea or setArea calls, and shows the flag image returned by getCountryFlag.
                mBinding.area.setImageURI(entity.getCountryFlag());
            } else if (BR.userName == propertyId) {
                // setText fires the phone watcher again, which re-stores the name and repeats
                // checkPhone. The selection then puts the cursor at the end.
                mBinding.phone.setText(entity.getUserName());
                mBinding.phone.setSelection(mBinding.phone.length());
            } else if (BR.buttonEnabled == propertyId) {
                // Mirrors buttonEnabled onto the complete button; other property ids fall through
                // unhandled.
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
