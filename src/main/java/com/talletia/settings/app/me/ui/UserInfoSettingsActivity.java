/*
 * Hosts the user info settings screen by forwarding its lifecycle to a UserInfoSettingsViewModel
 * paired with a new view layer. The view model is bound once in onCreate and unbound in onDestroy,
 * while user info is reloaded on every onResume, so returning from another screen refreshes it.
 */
package com.talletia.settings.app.me.ui;

import android.content.Intent;
import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.me.ui.viewlayer.UserInfoSettingsViewLayer;
import com.talletia.settings.app.me.viewmodel.IUserInfoSettingsViewModel;
import com.talletia.settings.app.me.viewmodel.impl.UserInfoSettingsViewModel;

/**
 * 用户信息设置
 */
public class UserInfoSettingsActivity extends BaseActivity {

    /**
     * Request code for photo selection; the activity checks no codes itself and hands every result
     * to the view model.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 1;
    private IUserInfoSettingsViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new UserInfoSettingsViewModel(this, new UserInfoSettingsViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }
}
