/*
 * Hosts the campaign publish screen. onCreate pairs a CampaignPublishViewModel with a new
 * CampaignPublishViewLayer, binds them and loads the intent. onDestroy unbinds, and activity
 * results go to the view model.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignPublishViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignPublishViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 发布活动页面activity
 */
public class CampaignPublishActivity extends BaseActivity {

    private ICampaignPublishViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new CampaignPublishViewModel(this, new CampaignPublishViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered, so the view model must match requestCode to the
        // screen that was started.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
