/*
 * Shows a dialog form for entering a person's name and phone number, and passes the entered values
 * to the view model to add that person. onAttach inflates the layout into the view model's Dialog,
 * wires the two buttons to one click listener, and registers two property callbacks. The first
 * callback stores whether the last request was "continue"; the second reacts to the add result by
 * either clearing the fields for another entry or dismissing the dialog. onDetach releases the
 * click bindings and the data binding.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.DialogAddPersonBinding;
import com.ralrerel.welfare.main.app.me.viewmodel.IAddNewUserViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.AddNewUserViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class AddNewUserViewLayer extends ViewLayer<AddNewUserViewModel> {

    private IAddNewUserViewModel mViewModel;

    private DialogAddPersonBinding mBinding;

    private IEvent mContineAddEvent;
    private IEvent mConfirmEvent;

    private Dialog mDialog;

    private boolean mAddContinue = false;

    @Override
    protected void onAttach(AddNewUserViewModel viewModel) {
        mViewModel = viewModel;
        // The container is assumed to be a Dialog; its context is used for inflation and it
        // receives the inflated root.
        mDialog = viewModel.getContainer();

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mDialog.getContext()),
                R.layout.dialog_add_person, null, false);

        // initView must run before the dialog is shown with content, and all three steps need
        // mBinding, so inflation has to come first.
        initView();
        initEvent();
        initDataBind();

    }

    private void initView(){

        mDialog.setContentView(mBinding.getRoot());
    }

    private void initEvent(){

        mContineAddEvent = ViewEventAdapter.onClick(mBinding.tvContinueAdd, mListener);
        mConfirmEvent = ViewEventAdapter.onClick(mBinding.tvConfirm, mListener);
    }

    private void initDataBind(){

        // Both callbacks are field initializers, so they already exist when onAttach registers
        // them here.
        mViewModel.addContinueorConfirmChangePropertyCallBack(mContineCallBack);
        mViewModel.addAddUserChangePropertyCallBack(mAddResultCallBack);
    }


    private Observable.OnPropertyChangedCallback mContineCallBack = new Observable.OnPropertyChangedCallback(){

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            ObservableBoolean result = (ObservableBoolean) sender;

            // Remembers the mode so the add-result callback can choose between clearing the form
            // and closing the dialog.
            mAddContinue = result.get();
        }
    };

    private Observable.OnPropertyChangedCallback mAddResultCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            ObservableBoolean result = (ObservableBoolean) sender;

            boolean addResult = result.get();
            // The choice uses the latest mode value received, so the view model must update that
            // property before it reports the add result.
            if (mAddContinue){

                // Clearing both fields keeps the dialog open, ready for the next person.
                mBinding.etUserName.setText("");
                mBinding.etPhone.setText("");

            }else{
                mDialog.dismiss();

            }
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by comparing the clicked view
            // with the bound views.
            if (v == mBinding.tvContinueAdd){
                String userName = mBinding.etUserName.getText().toString();
                String phone = mBinding.etPhone.getText().toString();

                mViewModel.continueAddNewPerson(userName, phone);

            }else if (v == mBinding.tvConfirm){
                String userName = mBinding.etUserName.getText().toString();
                String phone = mBinding.etPhone.getText().toString();

                mViewModel.confirmAddNewPerson(userName, phone);

            }
        }
    };

    @Override
    protected void onDetach() {

        // The events are null if onAttach never ran, so each is unbound only when set.
        if (mConfirmEvent != null){
            mConfirmEvent.unbind();
        }

        if (mContineAddEvent != null){
            mContineAddEvent.unbind();
        }
        mBinding.unbind();
    }
}
