package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import com.parse.GetCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.grade.ui.UserGradeActivity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMineViewModel;
import com.ralrerel.welfare.main.domain.net.User;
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
import com.talletia.settings.app.settings.ui.SettingsActivity;
import com.talletia.settings.domain.ui.UserInfoEntity;
import com.talletia.settings.logic.IEditInfoLogic;

import java.io.File;

/**
 * 个人信息 (welfare Me tab): the settings variant plus gender, leader mark and the grade badge,
 * which opens the grade screen.
 */
public class MineViewModel extends BaseViewModel<BaseFragment> implements IMineViewModel {

    private BaseFragment mFragment;
    private UserInfoEntity mUserInfoEntity;
    private IEditInfoLogic mEditInfoLogic;
    /**
     * Set by loadUserInfo(); while null or anonymous, the profile and cover entries send the user
     * to the account screen.
     */
    private ParseUser mUser;
    /**
     * Last cover file shown, kept so a reload with the same file object skips resetting the URL.
     */
    private ParseFile cover;
    /**
     * Width of the display in pixels, used to size the cropped cover.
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
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
    }

    /**
     * 加载用户信息: shows the cached current user at once, then refreshes it from the server, since
     * leader mark and campaign times are changed by others.
     */
    @Override
    public void loadUserInfo() {
        mUser = ParseUser.getCurrentUser();
        if (mUser == null) {
            return;
        }
        showUserInfo(mUser);

        // A user not yet saved (no object id) has nothing on the server to fetch.
        if (mUser.getObjectId() != null) {
            mUser.fetchInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e != null) {
                        Logger.e(e, "fetch current user err");
                        return;
                    }
                    // The fragment may have been detached while the fetch ran.
                    if (mUserInfoEntity != null && mUser != null && mFragment.isAdded()) {
                        showUserInfo(mUser);
                    }
                }
            });
        }
    }

    private void showUserInfo(ParseUser parseUser) {
        User user = new User(parseUser);
        String nick = parseUser.getString("nick");
        String description = parseUser.getString("bio");

        // Missing nick or bio fall back to default strings so the view never shows null text.
        mUserInfoEntity.setNick(nick == null ? mFragment.getString(R.string.nick_default) : nick);
        mUserInfoEntity.setDescription(description == null ? mFragment.getString(R.string.description_default) : description);
        mUserInfoEntity.setIcon(user.getIcon());
        mUserInfoEntity.setGender(user.getGender());
        mUserInfoEntity.setLeader(user.isLeader());
        mUserInfoEntity.setTimes(user.getTimes());

        loadCover(parseUser.getParseFile("cover"));
    }

    @Override
    public void gotoUserSettingsActivity() {
        // Anonymous or absent users must sign in first; the flag asks the account screen to return
        // here.
        if (mUser == null || ParseAnonymousUtils.isLinked(mUser)) {
            gotoAccountActivity();
        } else {
            Intent intent = new Intent(mFragment.getContext(), UserInfoSettingsActivity.class);
            mFragment.startActivity(intent);
        }
    }

    @Override
    public void gotoUserGradeActivity() {
        Intent intent = new Intent(mFragment.getContext(), UserGradeActivity.class);
        intent.putExtra("USER_ICON_URL", mUserInfoEntity.getIcon());
        intent.putExtra("IS_LEADER", mUserInfoEntity.isLeader());
        intent.putExtra("CAMPAIGN_TIMES", mUserInfoEntity.getTimes());
        mFragment.startActivity(intent);
    }

    @Override
    public void gotoSettingsActivity() {
        Intent intent = new Intent(mFragment.getContext(), SettingsActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    public void gotoPhotoSelectActivity() {
        if (mUser == null || ParseAnonymousUtils.isLinked(mUser)) {
            gotoAccountActivity();
        } else {
            Intent intent = new Intent(mFragment.getContext(), PhotoSelectActivity.class);
            // Crop ratio is 4:3 and output height follows the width, e.g. 1080 px wide gives 1080
            // * 3 / 4 = 810 px high.
            intent.putExtra("ASPECT_X", 4);
            intent.putExtra("ASPECT_Y", 3);
            intent.putExtra("OUTPUT_X", screenWidth);
            intent.putExtra("OUTPUT_Y", screenWidth * 3 / 4);
            // Request code 1 is matched in onActivityResult() to pick up the chosen cover.
            mFragment.startActivityForResult(intent, 1);
        }
    }

    private void gotoAccountActivity() {
        Intent intent = new Intent(mFragment.getContext(), AccountActivity.class);
        intent.putExtra("INTENT_NEED_BACK", true);
        mFragment.startActivity(intent);
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mUserInfoEntity, onPropertyChangedCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so data is only read on RESULT_OK.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 1:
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
     * 加载背景图
     */
    private void loadCover(ParseFile newCover) {
        // Compares by reference: a new ParseFile object updates the URL, the same object changes
        // nothing, and null clears the cover.
        if (newCover != null && newCover != cover) {
            cover = newCover;
            mUserInfoEntity.setCover(cover.getUrl());
        } else if (newCover == null) {
            cover = null;
            mUserInfoEntity.setCover(null);
        }
    }

    /**
     * 更新背景图
     */
    private void updateCover(Uri cover) {
        File file = new File(cover.getPath());
        if (!file.isFile()) {
            Logger.w("cover is not file:" + cover.getPath());
            return;
        }

        mProgressDialog.setMessage(mFragment.getString(R.string.cover_uploading_tips));
        mProgressDialog.setShow(true);
        mEditInfoLogic.updateCover(file, new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object data) {
                mProgressDialog.setShow(false);
                // Reloads from the current user so the new cover URL reaches the entity.
                loadUserInfo();
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                mToastMessage.set(String.valueOf(data));
            }
        });
    }
}
