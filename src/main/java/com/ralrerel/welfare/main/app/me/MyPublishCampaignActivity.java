/*
 * Screen for the campaigns the user published, with the same wiring as the participation screen. A
 * view model is built with its own view layer, bound, then asked to load the launching intent. It
 * is unbound again when the activity is destroyed.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.me.viewlayer.MyPublishCampaignViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyPublishCampaignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MyPublishCampaignViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class MyPublishCampaignActivity extends BaseActivity {
    /**
     * Set in onCreate and unbound in onDestroy.
     */
    private IMyPublishCampaignViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new MyPublishCampaignViewModel(this, new MyPublishCampaignViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
