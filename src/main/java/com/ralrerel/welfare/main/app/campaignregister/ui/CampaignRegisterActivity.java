package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignRegisterViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignRegisterViewModel;
import com.talletia.core.component.activity.ShareActivity;

/**
 * 活动详情（报名）页面
 */
public class CampaignRegisterActivity extends ShareActivity {

    /**
     * Set in onCreate and kept for the activity's whole life; onActivityResult and onDestroy use
     * it without a null check.
     */
    private ICampaignRegisterViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind() builds the view layer, so it must run before loadData() reads the intent and
        // fills the entity the views listen to.
        mViewModel = new CampaignRegisterViewModel(this, new CampaignRegisterViewLayer());
        mViewModel.bind();
        mViewModel.loadData();
    }

    /**
     * The detail page has a share button, so the share platforms are set up.
     */
    @Override
    protected boolean isNeedShare() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands share logins back to the share SDK; the view model handles the comment and
        // phone binding results.
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the base class tears down, so the view model lets go of its view layer
        // while the activity is still whole.
        mViewModel.unbind();
        super.onDestroy();
    }
}
