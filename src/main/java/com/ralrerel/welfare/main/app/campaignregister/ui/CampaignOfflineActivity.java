/*
 * Hosts the campaign take-down screen. onCreate builds a CampaignOfflineViewModel around a new
 * CampaignOfflineViewLayer, binds it, and only then has it read the launching intent. onDestroy
 * unbinds it before the base teardown.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignOfflineViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignOfflineViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 活动下架页面
 */
public class CampaignOfflineActivity extends BaseActivity {
    private ICampaignOfflineViewModel mViewModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new CampaignOfflineViewModel(this, new CampaignOfflineViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
