/*
 * Backs the screen that edits the user's name. loadIntent seeds a fresh EditUserInfoEntity with
 * the title, current name and length limit from the launching Intent. checkContent enables the
 * save button only for a non-empty name different from the one passed in. complete hands the name
 * to IEditInfoLogic.modifyName and finishes the activity on success. onAttach creates the entity,
 * so it must come before the other calls.
 */
package com.talletia.settings.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.me.viewmodel.IEditUserInfoViewModel;
import com.talletia.settings.domain.ui.EditUserInfoEntity;
import com.talletia.settings.logic.IEditInfoLogic;

/**
 * 姓名编辑
 */

public class EditNameViewModel extends BaseViewModel<AppCompatActivity> implements IEditUserInfoViewModel {

    private AppCompatActivity mAppCompatActivity;
    private IEditInfoLogic mEditInfoLogic;
    private EditUserInfoEntity mUserInfoEntity;
    /**
     * Name received as CONTENT; null when that extra is absent or empty, in which case any typed
     * name counts as changed.
     */
    private String oldContent;

    public EditNameViewModel(AppCompatActivity appCompatActivity, ViewLayer viewLayer) {
        super(appCompatActivity, viewLayer);
        this.mAppCompatActivity = appCompatActivity;
        // Fetched from the settings component held by the application.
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
        super.onDetach();
    }

    private void initData() {
        // A new entity per attach: earlier loaded values are discarded, so loadIntent must be
        // called after onAttach.
        mUserInfoEntity = new EditUserInfoEntity();
    }

    /**
     * 保存姓名
     */
    @Override
    public void complete() {
        // Shown while the name is saved and hidden in either callback.
        mProgressDialog.setShow(true);
        mEditInfoLogic.modifyName(mUserInfoEntity.getContent(),
                new SimpleLogicCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        mProgressDialog.setShow(false);
                        mAppCompatActivity.finish();
                    }

                    @Override
                    public void onError(Object data) {
                        mProgressDialog.setShow(false);
                        // On error the activity stays open and shows a fixed error string; the
                        // callback's data is not used.
                        mToastMessage.set(mAppCompatActivity.getString(R.string.error_modify_user_info));
                    }
                });
    }

    @Override
    public void loadIntent() {
        Intent intent = mAppCompatActivity.getIntent();
        String title = intent.getStringExtra("TITLE");
        String content = intent.getStringExtra("CONTENT");
        // Defaults to 0 without the extra, and a value of 0 or below leaves the entity's limit
        // unchanged.
        int maxLength = intent.getIntExtra("MAX_LENGTH", 0);

        if (!TextUtils.isEmpty(title)) {
            mUserInfoEntity.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            oldContent = content;
            // The true flag is passed only for this initial value; its effect is defined in
            // EditUserInfoEntity.
            mUserInfoEntity.setContent(content, true);
        }

        if (maxLength > 0) {
            mUserInfoEntity.setMaxContentLength(maxLength);
        }
    }

    @Override
    public void checkContent(){
        // For example, with oldContent "Lee", typing "Leo" enables the button, while "Lee" or an
        // empty field keeps it disabled.
        if(!TextUtils.isEmpty(mUserInfoEntity.getContent())
                && !TextUtils.equals(mUserInfoEntity.getContent(), oldContent)){
            mUserInfoEntity.setButtonEnabled(true);
        }else{
            mUserInfoEntity.setButtonEnabled(false);
        }
    }

    @Override
    public EditUserInfoEntity getEntity() {
        return mUserInfoEntity;
    }

    @Override
    public void addPropertyChangedCallback(
            Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mUserInfoEntity,
                onPropertyChangedCallback);
    }
}
