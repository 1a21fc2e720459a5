/*
 * Hosts the feedback screen. It pairs a FeedBackViewModel with a FeedBackViewLayer, binds them,
 * and then asks the view model to fill in the email. They are unbound on destroy.
 */
package com.talletia.settings.app.settings.ui;

import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.settings.ui.viewlayer.FeedBackViewLayer;
import com.talletia.settings.app.settings.viewmodel.IFeedBackViewModel;
import com.talletia.settings.app.settings.viewmodel.impl.FeedBackViewModel;

public class FeedBackActivity extends BaseActivity {

    private IFeedBackViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new FeedBackViewModel(this, new FeedBackViewLayer());
        mViewModel.bind();
        // Runs only after bind, so the view model is already bound when the email is filled.
        mViewModel.initEmail();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
