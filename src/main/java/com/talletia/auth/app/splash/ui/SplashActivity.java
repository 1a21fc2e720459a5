/*
 * Runs the splash screen: onCreate builds a SplashViewModel around this activity and a new
 * SplashViewLayer, binds it, then asks it to log in, and onDestroy unbinds it before the activity
 * is torn down.
 */
package com.talletia.auth.app.splash.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talletia.auth.app.splash.viewmodel.ISplashViewModel;
import com.talletia.auth.app.splash.viewmodel.SplashViewModel;

public class SplashActivity extends AppCompatActivity {
    private ISplashViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new SplashViewModel(this, new SplashViewLayer());
        mViewModel.bind();
        mViewModel.login();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
