/*
 * Runs the gender selection screen's UI for SelectGenderViewModel, using 1 for male and 2 for
 * female in both directions. onAttach sets the activity content, installs the toolbar, registers a
 * callback that checks the matching radio button when the gender changes, and wires the submit
 * button and radio group. Checking a radio button pushes its code back through setGender, and
 * submit calls complete.
 */
package com.talletia.settings.app.me.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.R;
import com.talletia.settings.app.me.viewmodel.ISelectGenderViewModel;
import com.talletia.settings.app.me.viewmodel.impl.SelectGenderViewModel;
import com.talletia.settings.databinding.ActivitySelectGenderBinding;

/**
 * 修改性别
 */

public class SelectGenderViewLayer extends BaseViewLayer<SelectGenderViewModel> {

    private AppCompatActivity mAppCompatActivity;
    private ActivitySelectGenderBinding mBinding;
    private ISelectGenderViewModel mViewModel;

    private IEvent completeEvent;


    private Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The sender must be the ObservableInt holding the gender; any value other than 1 or 2
            // leaves the radio group as it is.
            ObservableInt gender = (ObservableInt) sender;
            if (1 == gender.get()) {
                mBinding.genderGroup.check(R.id.male);
            } else if (2 == gender.get()) {
                mBinding.genderGroup.check(R.id.female);
            }

        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == mBinding.submit) {
                mViewModel.complete();
            }
        }
    };

    @Override
    protected void onAttach(SelectGenderViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // setContentView replaces the activity's content and returns the binding the toolbar,
        // callback and listeners all read.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_select_gender);

        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // Clears this layer's references to the callback and listener before releasing the submit
        // event and the binding.
        callback = null;
        listener = null;
        completeEvent.unbind();
        mBinding.unbind();

    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(callback);
    }

    private void initEvent() {
        completeEvent = ViewEventAdapter.onClick(mBinding.submit, listener);

        mBinding.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than male or female, such as -1 when the check is cleared, leave the
                // gender unchanged.
                if (R.id.male == checkedId) {
                    mViewModel.setGender(1);
                } else if (R.id.female == checkedId) {
                    mViewModel.setGender(2);
                }
            }
        });
    }

}
