/*
 * Screen listing the campaigns the user participates in. onCreate builds a view model around a new
 * view layer, binds it and then has it read the launch intent, in that order. onDestroy unbinds
 * the view model before the base class tears down.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.me.viewlayer.MyParticipateCampaignViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyParticipateCampaignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MyParticipateCampaignViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 我参与的活动
 */
public class MyParticipateCampaignActivity extends BaseActivity
{
    /**
     * Created in onCreate and used until onDestroy, which assumes onCreate has run.
     */
    private IMyParticipateCampaignViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mViewModel = new MyParticipateCampaignViewModel(this, new MyParticipateCampaignViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
