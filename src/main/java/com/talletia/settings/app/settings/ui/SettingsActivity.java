/*
 * Hosts the settings screen. It pairs a SettingsViewModel with a SettingsViewLayer and binds them,
 * then loads the cache size and checks whether logout should be offered. They are unbound on
 * destroy.
 */
package com.talletia.settings.app.settings.ui;

import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.settings.ui.viewlayer.SettingsViewLayer;
import com.talletia.settings.app.settings.viewmodel.ISettingsViewModel;
import com.talletia.settings.app.settings.viewmodel.impl.SettingsViewModel;

public class SettingsActivity extends BaseActivity {

    private ISettingsViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new SettingsViewModel(this, new SettingsViewLayer());
        mViewModel.bind();
        // Both calls come after bind, so the view model is already bound when they run.
        mViewModel.loadCache();
        mViewModel.checkNeedLogout();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
