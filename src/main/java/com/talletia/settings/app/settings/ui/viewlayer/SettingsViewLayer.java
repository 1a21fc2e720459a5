/*
 * Draws the settings screen and reacts to SettingsEntity changes: the cache size text, logout
 * visibility and an update prompt. Five clickable rows share one listener that forwards each click
 * to a view-model action. The update dialog is built once in initView and reused; when the entity
 * reports that the version is not the latest, the dialog shows the package's update text. Choosing
 * update there calls downloadApp. onAttach must build the binding before the view, callback and
 * event setup that read from it.
 */
package com.talletia.settings.app.settings.ui.viewlayer;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.app.settings.viewmodel.ISettingsViewModel;
import com.talletia.settings.app.settings.viewmodel.impl.SettingsViewModel;
import com.talletia.settings.databinding.ActivitySettingsBinding;
import com.talletia.settings.domain.ui.SettingsEntity;

public class SettingsViewLayer extends BaseViewLayer<SettingsViewModel> {

    private AppCompatActivity mAppCompatActivity;
    private ISettingsViewModel mViewModel;
    private ActivitySettingsBinding mBinding;

    /**
     * One dialog reused for every update prompt; its message is set again each time.
     */
    private AlertDialog mDialog;


    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // The cast assumes this callback is only registered on a SettingsEntity.
            SettingsEntity entity = (SettingsEntity) observable;
            if (propertyId == BR.cacheSize) {
                mBinding.cacheTip.setText(entity.getCacheSize());
            } else if (propertyId == BR.latestVersion) {
                // When the version is the latest, nothing is shown.
                if (!entity.isLatestVersion()) {
                    mDialog.setMessage(entity.getPackageInfo().getUpdateContent());
                    // Dismissing first means a prompt that is already open is shown again with the
                    // new message.
                    mDialog.dismiss();
                    mDialog.show();
                }
            } else if (propertyId == BR.needLogout) {
                // The logout button is visible only while the entity says logout is needed;
                // otherwise it takes up no space.
                if (entity.isNeedLogout()) {
                    mBinding.logout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.logout.setVisibility(View.GONE);
                }
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views are matched by identity against the bound views, so this one listener serves
            // all five rows.
            if (view == mBinding.layoutAbout) {
                mViewModel.gotoAboutActivity();
            } else if (view == mBinding.layoutCleanCache) {
                mViewModel.cleanCache();
            } else if (view == mBinding.logout) {
                mViewModel.logout();
            } else if (view == mBinding.layoutFeedBack) {
                mViewModel.gotoFeedBackActivity();
            } else if (view == mBinding.layoutCheckVersion) {
                mViewModel.checkVersion();
            }
        }
    };

    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button starts a download; the negative button and the positive
            // button both close the dialog.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                mViewModel.downloadApp();
            }
            dialog.dismiss();
        }
    };

    private IEvent aboutEvent;
    private IEvent cleanCacheEvent;
    private IEvent logoutEvent;
    private IEvent feedBackEvent;
    private IEvent checkVersionEvent;

    @Override
    protected void onAttach(SettingsViewModel settingsViewModel) {
        super.onAttach(settingsViewModel);
        mAppCompatActivity = settingsViewModel.getContainer();
        mViewModel = settingsViewModel;
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_settings);
        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // This assumes initEvent ran; otherwise these fields are null.
        aboutEvent.unbind();
        cleanCacheEvent.unbind();
        logoutEvent.unbind();
        feedBackEvent.unbind();
        checkVersionEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);
        // Version text, for example "V1.2.0".
        mBinding.checkVersionTip.setText("V" + PackageManagerUtils.getInstance().getVersionName());
        // The dialog is cancelable, so Back closes it without a choice; both buttons go through
        // dialogListener.
        mDialog = new AlertDialog.Builder(mAppCompatActivity).setTitle(R.string.update_title).setCancelable(true)
                .setNegativeButton(R.string.cancel, dialogListener)
                .setPositiveButton(R.string.update, dialogListener).create();
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        // All five rows share the same listener, which tells them apart by view.
        aboutEvent = ViewEventAdapter.onClick(mBinding.layoutAbout, listener);
        cleanCacheEvent = ViewEventAdapter.onClick(mBinding.layoutCleanCache, listener);
        logoutEvent = ViewEventAdapter.onClick(mBinding.logout, listener);
        feedBackEvent = ViewEventAdapter.onClick(mBinding.layoutFeedBack, listener);
        checkVersionEvent = ViewEventAdapter.onClick(mBinding.layoutCheckVersion, listener);
    }
}
