/*
 * Loads the signed-in Parse user's profile into a bindable UserInfoEntity and sends avatar and
 * birthday edits through IEditInfoLogic. After each successful edit it reloads the profile. The
 * entity is created in onAttach, so loadUserInfo and addPropertyChangedCallback must run after
 * attach. Both edits show the progress dialog while pending, hide it in either callback, and on
 * error put the returned text into the toast message. The pending birthday request is kept so that
 * it can be cancelled by a newer request or on detach.
 */
package com.talletia.settings.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.parse.ParseFile;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.me.ui.UserInfoSettingsActivity;
import com.talletia.settings.app.me.viewmodel.IUserInfoSettingsViewModel;
import com.talletia.settings.domain.ui.UserInfoEntity;
import com.talletia.settings.logic.IEditInfoLogic;

import java.io.File;
import java.util.Date;

import rx.Subscription;

public class UserInfoSettingsViewModel extends BaseViewModel<AppCompatActivity> implements IUserInfoSettingsViewModel {

    private AppCompatActivity mAppCompatActivity;

    private UserInfoEntity mUserInfoEntity;

    private IEditInfoLogic mEditInfoLogic;

    /**
     * Last icon URL given to the entity; loadIcon compares against it before setting the icon
     * again.
     */
    private String icon;

    /**
     * Pending birthday request; it is replaced by each setBirthDate call and cancelled in
     * onDetach.
     */
    private Subscription mBirthdaySub;

    public UserInfoSettingsViewModel(AppCompatActivity appCompatActivity, ViewLayer viewLayer) {
        super(appCompatActivity, viewLayer);
        mAppCompatActivity = appCompatActivity;
        // The edit logic comes from the application's settings component, not from the caller.
        mEditInfoLogic = SettingsApplication.settingsComponent().editInfoLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // A fresh entity on each attach; callbacks registered before this point would observe
        // nothing, and the methods that use the entity would hit null.
        mUserInfoEntity = new UserInfoEntity();
    }

    @Override
    protected void onDetach() {
        if (mBirthdaySub != null) {
            mBirthdaySub.unsubscribe();
            mBirthdaySub = null;
        }
        super.onDetach();
    }

    @Override
    public void loadUserInfo() {
        // With no signed-in user nothing is loaded and the entity keeps its values.
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser != null) {
            // Icon precedence: URL of the uploaded "icon" file, then "bigheadpicture", then
            // "headpicture"; the first non-null one is used.
            String oldIcon = null;
            ParseFile file = parseUser.getParseFile("icon");
            if (file != null) {
                oldIcon = file.getUrl();
            }
            if (oldIcon == null) {
                oldIcon = parseUser.getString("bigheadpicture");
            }

            if (oldIcon == null) {
                oldIcon = parseUser.getString("headpicture");
            }
            String nick = parseUser.getString("nick");
            String name = parseUser.getString("name");
            String bio = parseUser.getString("bio");
            // getInt yields 0 for a missing field, and the check below treats 0 as unset.
            int gender = parseUser.getInt("gender");
            Date birthday = parseUser.getDate("birthday");
            String company = parseUser.getString("company");
            loadIcon(oldIcon);
            // Empty or missing strings leave the entity's earlier value in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(nick)) {
                mUserInfoEntity.setNick(nick);
            }

            if (!TextUtils.isEmpty(name)) {
                mUserInfoEntity.setName(name);
            }

            if (!TextUtils.isEmpty(bio)) {
                mUserInfoEntity.setDescription(bio);
            }
            if (gender > 0) {
                mUserInfoEntity.setGender(gender);
            }

            if (birthday != null) {
                mUserInfoEntity.setBirthday(birthday);
            }
            // Only null is skipped here, so unlike nick, name and bio, an empty company string is
            // still set.
            if (company != null) {
                mUserInfoEntity.setCompany(company);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, 1 is the photo picker request
        if (-1 == resultCode) {
            if (UserInfoSettingsActivity.REQUEST_CODE_SELECT_PHOTO == requestCode) {
                // The picker returns the chosen image under this extra key; with no image the
                // result is ignored.
                Uri avatar = data.getParcelableExtra("SELECTED_PHOTO_URI");
                if (avatar != null) {
                    updateAvatar(avatar);
                }
            }
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mUserInfoEntity, onPropertyChangedCallback);
    }

    /**
     * The URI's path is treated as a file system path, so a URI whose path is not an existing file
     * is logged and dropped.
     */
    public void updateAvatar(Uri avatar) {
        File file = new File(avatar.getPath());
        if (!file.isFile()) {
            Logger.w("avatar is not file:" + avatar.getPath());
            return;
        }

        mProgressDialog.setMessage(mAppCompatActivity.getString(R.string.icon_uploading_tips));
        mProgressDialog.setShow(true);
        mEditInfoLogic.updateAvatar(file, new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object data) {
                mProgressDialog.setShow(false);
                // Reloading from ParseUser carries the new icon URL to the entity through
                // loadIcon.
                loadUserInfo();
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                // The error payload is cast to String; any other type throws ClassCastException.
                mToastMessage.set((String) data);
            }
        });

    }

    private void loadIcon(String oldIcon) {
        // This is a reference comparison: a different String with equal text still replaces the
        // icon, and only the same instance is skipped.
        if (oldIcon != null && oldIcon != icon) {
            icon = oldIcon;
            mUserInfoEntity.setIcon(icon);
        }
    }

    @Override
    public void setBirthDate(String date) {
        // A null or empty date does nothing and shows no dialog.
        if (!TextUtils.isEmpty(date)) {
            mProgressDialog.setShow(true);
            // Drops the earlier birthday request so that only the newest one stays subscribed.
            if (mBirthdaySub != null) {
                mBirthdaySub.unsubscribe();
                mBirthdaySub = null;
            }
            mBirthdaySub = mEditInfoLogic.modifyBirthday(date, new SimpleLogicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    mProgressDialog.setShow(false);
                    loadUserInfo();
                }

                @Override
                public void onError(Object data) {
                    mProgressDialog.setShow(false);
                    mToastMessage.set((String) data);
                }
            });
        }
    }

}
