/*
 * Shows the about screen. The version line joins the app label, " V" and the version name, for
 * example "App V1.2.0". The bound toolbar is set as the action bar.
 */
package com.talletia.settings.app.settings.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.R;
import com.talletia.settings.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        String versionName = getString(getApplicationInfo().labelRes) + " V" + PackageManagerUtils.getInstance()
                .getVersionName();
        mBinding.versionInfo.setText(versionName);
        Toolbar mToolbar = mBinding.toolbar;
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding before the activity is torn down.
        mBinding.unbind();
        super.onDestroy();
    }
}
