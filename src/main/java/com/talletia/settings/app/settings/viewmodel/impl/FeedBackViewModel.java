/*
 * Drives the feedback form. onAttach creates a fresh FeedBackEntity, which the view observes
 * through addPropertyChangedCallback. initEmail fills in the email from the logged-in Parse user,
 * and checkCouldSubmit turns the submit button on or off. feedBack sends the content and email
 * through the settings logic and shows a progress dialog until a callback arrives. Every public
 * method reads mFeedBackEntity, which stays null until onAttach has run.
 */
package com.talletia.settings.app.settings.viewmodel.impl;

import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.parse.ParseUser;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.settings.viewmodel.IFeedBackViewModel;
import com.talletia.settings.domain.ui.FeedBackEntity;
import com.talletia.settings.logic.IAppSettingsLogic;

import rx.Subscription;

public class FeedBackViewModel extends BaseViewModel<AppCompatActivity> implements IFeedBackViewModel {

    private AppCompatActivity mAppCompatActivity;

    private IAppSettingsLogic mAppSettingsLogic;

    /**
     * Holds only the subscription of the latest feedBack call, and onDetach unsubscribes it; each
     * new call replaces the one stored before.
     */
    private Subscription mFeedBackSub;

    private FeedBackEntity mFeedBackEntity;

    public FeedBackViewModel(AppCompatActivity view, ViewLayer viewLayer) {
        super(view, viewLayer);
        mAppCompatActivity = view;
        mAppSettingsLogic = SettingsApplication.settingsComponent().appSettingsLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        if (mFeedBackSub != null) {
            mFeedBackSub.unsubscribe();
        }
        super.onDetach();
    }

    private void initData() {
        mFeedBackEntity = new FeedBackEntity();
    }

    @Override
    public void initEmail() {
        // The email is left untouched when nobody is logged in or the account has no email.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            String email = currentUser.getEmail();
            if (!TextUtils.isEmpty(email)) {
                mFeedBackEntity.setEmail(email);
            }
        }
    }

    @Override
    public void feedBack() {
        // Both callbacks hide the dialog. Success finishes the activity. An error keeps the form
        // open and shows the payload as a toast, which needs that payload to be a String.
        mProgressDialog.setShow(true);
        mFeedBackSub = mAppSettingsLogic.feedBack(mFeedBackEntity.getContent(), mFeedBackEntity.getEmail(), new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object data) {
                mProgressDialog.setShow(false);
                mAppCompatActivity.finish();
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                mToastMessage.set((String) data);
            }
        });
    }

    @Override
    public FeedBackEntity getEntity() {
        return mFeedBackEntity;
    }

    @Override
    public void checkCouldSubmit() {
        // Both fields must be non-empty. Content "hi" with an empty email turns the button off,
        // and the next call after the email is typed turns it back on.
        if (!TextUtils.isEmpty(mFeedBackEntity.getContent()) && !TextUtils.isEmpty(mFeedBackEntity.getEmail())) {
            mFeedBackEntity.setButtonEnabled(true);
        } else {
            mFeedBackEntity.setButtonEnabled(false);
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mFeedBackEntity, onPropertyChangedCallback);
    }

}
