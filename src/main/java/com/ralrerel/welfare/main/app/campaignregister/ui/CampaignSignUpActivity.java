/*
 * Hosts the sign-up screen. onCreate creates the view model with its view layer, binds them, and
 * then has the view model read the launch intent. onDestroy unbinds it.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignSignUpViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignSignUpViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 活动报名 界面
 */

public class CampaignSignUpActivity extends BaseActivity {
    private ICampaignSignUpViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new CampaignSignUpViewModel(this,new CampaignSignUpViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();

    }

    @Override
    protected void onDestroy() {
        // Unbinding comes before super.onDestroy so the view layer is released while the activity
        // still exists.
        mViewModel.unbind();
        super.onDestroy();
    }
}
