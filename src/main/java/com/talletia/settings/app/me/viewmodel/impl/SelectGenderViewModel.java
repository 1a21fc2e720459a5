/*
 * Holds the gender picked on a selection screen in an ObservableInt and saves it through
 * IEditInfoLogic.modifyGender. initGender seeds the value from the GENDER intent extra, setGender
 * updates it from the view, and complete checks that something was chosen before saving. The
 * Subscription returned by the save is kept so onDetach can cancel a request still running when
 * the screen goes away.
 */
package com.talletia.settings.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.support.v7.app.AppCompatActivity;

import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.me.viewmodel.ISelectGenderViewModel;
import com.talletia.settings.logic.IEditInfoLogic;

import rx.Subscription;

/**
 * 性别选择
 */

public class SelectGenderViewModel extends BaseViewModel<AppCompatActivity> implements ISelectGenderViewModel {

    private AppCompatActivity mAppCompatActivity;
    /**
     * Stays 0 until a positive value is set; 0 means no gender is selected.
     */
    private ObservableInt mGender;
    private IEditInfoLogic mEditInfoLogic;
    private Subscription mGenderSub;

    public SelectGenderViewModel(AppCompatActivity appCompatActivity, ViewLayer viewLayer) {
        super(appCompatActivity, viewLayer);
        this.mAppCompatActivity = appCompatActivity;
        this.mEditInfoLogic = SettingsApplication.settingsComponent()
                .editInfoLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        // mGenderSub is null until complete has started a save.
        if (mGenderSub != null) {
            mGenderSub.unsubscribe();
        }
        super.onDetach();
    }

    private void initData() {
        mGender = new ObservableInt();
    }

    /**
     * 初始化用户性别
     */
    @Override
    public void initGender() {
        final Intent intent = mAppCompatActivity.getIntent();
        int gender = intent.getIntExtra("GENDER", 0);
        // A missing GENDER extra gives 0, which, like any negative value, leaves the selection
        // empty.
        if (gender > 0) {
            mGender.set(gender);
        }
    }

    /**
     * 保存性别
     */
    @Override
    public void complete() {
        final int gender = mGender.get();
        // With nothing selected a tip is shown and no request is sent.
        if (gender <= 0) {
            mToastMessage.set(mAppCompatActivity.getString(R.string.not_select_gender_tips));
        } else {
            mProgressDialog.setShow(true);
            // The returned Subscription is stored so onDetach can unsubscribe if the screen closes
            // before the callback.
            mGenderSub = mEditInfoLogic.modifyGender(gender, new SimpleLogicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    mProgressDialog.setShow(false);
                    mAppCompatActivity.finish();
                }

                @Override
                public void onError(Object data) {
                    mProgressDialog.setShow(false);
                    // The error text shown is the callback data, cast to String.
                    mToastMessage.set((String) data);
                }
            });
        }
    }

    @Override
    public void setGender(int gender) {
        // Values of 0 or below are ignored, so the view cannot clear a selection once made.
        if (gender > 0) {
            mGender.set(gender);
        }
    }

    @Override
    public void addPropertyChangedCallback(
            Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mGender,
                onPropertyChangedCallback);
    }
}
