/*
 * Launch screen that builds a SplashViewModel on itself with a fresh view layer, binds it and
 * starts the login check at once, unbinding it on destroy.
 */
package com.ralrerel.welfare.main.app.splash;

import android.os.Bundle;

import com.talletia.auth.app.splash.ui.SplashViewLayer;
import com.talletia.auth.app.splash.viewmodel.ISplashViewModel;
import com.talletia.core.component.activity.AnalysisActivity;

public class SplashActivity extends AnalysisActivity {


    private ISplashViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new SplashViewModel(this, new SplashViewLayer());
        mViewModel.bind();
        // Starts another screen and finishes this one.
        mViewModel.login();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
