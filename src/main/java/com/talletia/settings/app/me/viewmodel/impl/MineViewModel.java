/*
 * Drives a fragment showing the signed-in user's profile. loadUserInfo reads the current ParseUser
 * into a UserInfoEntity, using default strings for a missing nick or bio and passing icon and
 * cover file URLs to the entity. The navigation methods send a missing or anonymous user to
 * AccountActivity, and otherwise open the profile editor or the photo picker. A picked cover
 * returns through onActivityResult and is uploaded by updateCover; on success loadUserInfo runs
 * again so the entity shows the new image. mUser is set only in loadUserInfo, so until it has run
 * the navigation methods treat the user as absent.
 */
package com.talletia.settings.app.me.viewmodel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.app.me.ui.UserInfoSettingsActivity;
import com.talletia.settings.app.me.viewmodel.IMineViewModel;
import com.talletia.settings.app.settings.ui.SettingsActivity;
import com.talletia.settings.domain.ui.UserInfoEntity;
import com.talletia.settings.logic.IEditInfoLogic;

import java.io.File;

/**
 * 个人信息设置
 */

public class MineViewModel extends BaseViewModel<BaseFragment> implements IMineViewModel {

    private BaseFragment mFragment;
    protected UserInfoEntity mUserInfoEntity;
    private IEditInfoLogic mEditInfoLogic;
    private ParseUser mUser;
    /**
     * Last avatar file shown; loadAvatar compares against it by reference to decide whether the
     * icon URL must be set again.
     */
    private ParseFile avatar;
    private ParseFile cover;
    /**
     * Display width in pixels, captured at attach time and used as the cover crop width.
     */
    private int screenWidth;

    public MineViewModel(BaseFragment fragment, ViewLayer viewLayer) {
        super(fragment, viewLayer);
        mFragment = fragment;
        mEditInfoLogic = SettingsApplication.settingsComponent()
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
        mUserInfoEntity = new UserInfoEntity();
        WindowManager wm = (WindowManager) mFragment.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize fills point with the default display's size in pixels, and only the width is
        // kept.
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
    }

    /**
     * 加载用户信息
     */
    @Override
    public void loadUserInfo() {
        mUser = ParseUser.getCurrentUser();
        if (mUser == null) {
            // With no current user the entity keeps its earlier values and mUser stays null, which
            // the navigation methods read as signed out.
            return;
        }
        ParseFile oldAvatar = mUser.getParseFile("icon");
        ParseFile oldCover = mUser.getParseFile("cover");
        String nick = mUser.getString("nick");
        String description = mUser.getString("bio");

        // A user without a nick or bio gets the default strings from resources instead of null.
        mUserInfoEntity.setNick(nick == null ? mFragment.getString(R.string.nick_default) : nick);
        mUserInfoEntity.setDescription(description == null ? mFragment.getString(R.string.description_default) : description);

        loadAvatar(oldAvatar);
        loadCover(oldCover);
    }

    @Override
    public void gotoUserSettingsActivity() {
        // A null user and an anonymous Parse user are both sent to the account screen, with
        // INTENT_NEED_BACK set for that screen to read.
        if (mUser == null || ParseAnonymousUtils.isLinked(mUser)) {
            Intent intent = new Intent(mFragment.getContext(), AccountActivity.class);
            intent.putExtra("INTENT_NEED_BACK", true);
            mFragment.startActivity(intent);
        } else {
            Intent intent = new Intent(mFragment.getContext(), UserInfoSettingsActivity.class);
            mFragment.startActivity(intent);
        }
    }

    @Override
    public void gotoSettingsActivity() {
        Intent intent = new Intent(mFragment.getContext(), SettingsActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void gotoPhotoSelectActivity() {
        if (mUser == null || ParseAnonymousUtils.isLinked(mUser)) {
            Intent intent = new Intent(mFragment.getContext(), AccountActivity.class);
            intent.putExtra("INTENT_NEED_BACK", true);
            mFragment.startActivity(intent);
        } else {
            Intent intent = new Intent(mFragment.getContext(), PhotoSelectActivity.class);
            // The crop is 4:3 and the output height is derived from the width: a 1080 px wide
            // display gives OUTPUT_X 1080 and OUTPUT_Y 1080 * 3 / 4 = 810, with integer division
            // dropping any fraction.
            intent.putExtra("ASPECT_X", 4);
            intent.putExtra("ASPECT_Y", 3);
            intent.putExtra("OUTPUT_X", screenWidth);
            intent.putExtra("OUTPUT_Y", screenWidth * 3 / 4);
            // Request code 1 is the one onActivityResult matches to treat the returned photo as a
            // new cover.
            mFragment.startActivityForResult(intent, 1);
        }
    }


    @Override
    public void addPropertyChangedCallback(
            Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mUserInfoEntity,
                onPropertyChangedCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, as are request codes other than 1.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // The photo is read from the SELECTED_PHOTO_URI extra; a null value means no
                    // upload starts.
                    Uri cover = data.getParcelableExtra("SELECTED_PHOTO_URI");
                    if (cover != null) {
                        updateCover(cover);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载用户头像
     * @param oldAvatar
     */
    private void loadAvatar(ParseFile oldAvatar) {
        // A different ParseFile instance updates the icon URL, a null file clears it, and the same
        // instance leaves the entity as it is.
        if (oldAvatar != null && oldAvatar != avatar) {
            avatar = oldAvatar;
            mUserInfoEntity.setIcon(avatar.getUrl());
        } else if (oldAvatar == null) {
            mUserInfoEntity.setIcon(null);
        }
    }

    /**
     * 加载背景图
     * @param oldCover
     */
    private void loadCover(ParseFile oldCover) {
        // Same rule as loadAvatar, applied to the cover file and cover URL.
        if (oldCover != null && oldCover != cover) {
            cover = oldCover;
            mUserInfoEntity.setCover(cover.getUrl());
        } else if (oldCover == null) {
            mUserInfoEntity.setCover(null);
        }
    }

    /**
     * 更新背景图
     * @param cover
     */
    public void updateCover(Uri cover) {
        File file = new File(cover.getPath());
        // The Uri path is treated as a local file path; a missing file or a directory stops here
        // with only a log warning.
        if (!file.isFile()) {
            Logger.w("cover is not file:" + cover.getPath());
            return;
        }

        // The message is set before showing so the dialog opens with the upload tip.
        mProgressDialog.setMessage(mFragment.getString(R.string.cover_uploading_tips));
        mProgressDialog.setShow(true);
        mEditInfoLogic.updateCover(file, new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object data) {
                mProgressDialog.setShow(false);
                // Reloading re-reads the current user so loadCover picks up the newly stored cover
                // file.
                loadUserInfo();
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                // Here the error text comes from the callback data, cast to String.
                mToastMessage.set((String) data);
            }
        });
    }
}
