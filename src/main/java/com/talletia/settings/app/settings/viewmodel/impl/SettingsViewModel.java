/*
 * Backs the settings screen by writing into a SettingsEntity that the view observes through
 * addPropertyChangedCallback. checkVersion fetches the published package info and stores it in the
 * entity, and downloadApp later reads it back to either download the update or open an archive
 * already on disk. logout goes through the auth logic and posts an account-switch event on the
 * RxBus before closing, and checkNeedLogout decides whether logging out applies. The entity is
 * only created in onAttach, so the other methods need onAttach to have run first.
 */
package com.talletia.settings.app.settings.viewmodel.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.databinding.Observable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.logic.IAuthLogic;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.app.settings.ui.AboutActivity;
import com.talletia.settings.app.settings.ui.FeedBackActivity;
import com.talletia.settings.app.settings.viewmodel.ISettingsViewModel;
import com.talletia.settings.constant.SettingsBusDataType;
import com.talletia.settings.domain.parse.ParsePackageInfo;
import com.talletia.settings.domain.ui.SettingsEntity;
import com.talletia.settings.logic.IUpdateAppLogic;
import com.talletia.settings.utils.DataCleanUtils;

import java.io.File;

public class SettingsViewModel extends BaseViewModel<AppCompatActivity> implements ISettingsViewModel {

    private AppCompatActivity mAppCompatActivity;

    private IUpdateAppLogic mUpdateAppLogic;

    private IAuthLogic mAuthLogic;

    private SettingsEntity mSettingsEntity;

    public SettingsViewModel(AppCompatActivity view, ViewLayer viewLayer) {
        super(view, viewLayer);
        mAppCompatActivity = view;
        mAuthLogic = AuthApplication.authComponent().authLogic();
        mUpdateAppLogic = SettingsApplication.settingsComponent().updateAppLogic();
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
        mSettingsEntity = new SettingsEntity();
    }

    @Override
    public void checkVersion() {
        // The fetched info is stored even when no update exists. A remote versionCode of 12
        // against an installed 10 marks the entity as not latest, with no toast. 10 against 10
        // shows the latest-version toast. A failed check shows that same latest-version toast.
        mProgressDialog.setShow(true);
        mUpdateAppLogic.checkVersion(mAppCompatActivity.getPackageName(), new SimpleLogicCallBack<ParsePackageInfo>() {
            @Override
            public void onSuccess(ParsePackageInfo parsePackageInfo) {
                mProgressDialog.setShow(false);
                mSettingsEntity.setPackageInfo(parsePackageInfo);
                int versionCode = parsePackageInfo.getVersionCode();
                if (versionCode > PackageManagerUtils.getInstance().getVersionCode()) {
                    mSettingsEntity.setLatestVersion(false);
                } else {
                    mToastMessage.set(mAppCompatActivity.getString(R.string.latest_version));
                }
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                mToastMessage.set(mAppCompatActivity.getString(R.string.latest_version));
            }
        });
    }

    @Override
    public void loadCache() {
        try {
            // If measuring fails, the error is printed and swallowed, and the size shown before is
            // kept.
            String totalCacheSize = DataCleanUtils.getCacheSize(BaseApplication.application());
            mSettingsEntity.setCacheSize(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanCache() {
        DataCleanUtils.cleanCache(BaseApplication.application());
        // After cleaning, the shown size is set straight to zero rather than measured again.
        mSettingsEntity.setCacheSize("0.00B");
    }

    @Override
    public void downloadApp() {
        ParsePackageInfo parsePackageInfo = mSettingsEntity.getPackageInfo();
        // Returns without doing anything until a successful checkVersion has stored package info
        // with a non-empty download URL.
        if (parsePackageInfo == null || TextUtils.isEmpty(parsePackageInfo.getDownloadUrl())) {
            return;
        }
        downloadPackage(parsePackageInfo.getDownloadUrl(), parsePackageInfo.getVersionCode());
    }

    @Override
    public void checkNeedLogout() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        // Logout applies only to a real account; no current user and an anonymous Parse user both
        // give false.
        if (currentUser != null && !ParseAnonymousUtils.isLinked(currentUser)) {
            mSettingsEntity.setNeedLogout(true);
        } else {
            mSettingsEntity.setNeedLogout(false);
        }
    }

    @Override
    public void gotoAboutActivity() {
        Intent intent = new Intent(mAppCompatActivity, AboutActivity.class);
        mAppCompatActivity.startActivity(intent);
    }

    @Override
    public void gotoFeedBackActivity() {
        Intent intent = new Intent(mAppCompatActivity, FeedBackActivity.class);
        mAppCompatActivity.startActivity(intent);
    }

    @Override
    public void logout() {
        mProgressDialog.setShow(true);
        mAuthLogic.logout(new SimpleLogicCallBack() {
            @Override
            public void onSuccess(Object data) {
                mProgressDialog.setShow(false);
                // The switch-account event, with an empty payload, is posted before the activity
                // finishes. On failure the dialog is hidden and a fixed toast is shown, and the
                // screen stays open.
                RxBus.post(new BusData(SettingsBusDataType.SWITCH_ACCOUNT, ""));
                mAppCompatActivity.finish();
            }

            @Override
            public void onError(Object data) {
                mProgressDialog.setShow(false);
                mToastMessage.set("切换账号失败，请重试");
            }
        });
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mSettingsEntity, onPropertyChangedCallback);
    }

    // 本地安装包版本不够新时重新下载，否则直接安装
    private void downloadPackage(String url, int versionCode) {
        // The archive path is always the root path plus the package name plus .apk, so each update
        // reuses the same file. If getPackageInfo returns null there, or the file's versionCode is
        // older (for example 11 against a remote 12), the update is downloaded to that path. At 12
        // against 12, the existing file is opened with the Android package archive MIME type
        // instead.
        String downloadPath = PathUtils.getInstance().getRootPath() + mAppCompatActivity.getPackageName() + ".apk";
        PackageInfo packageInfo = PackageManagerUtils.getInstance().getPackageInfo(downloadPath);
        if (packageInfo == null || packageInfo.versionCode < versionCode) {
            mUpdateAppLogic.download(url, downloadPath);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
            mAppCompatActivity.startActivity(intent);
        }
    }

}
