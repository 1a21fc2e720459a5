/*
 * Hosts a profile screen whose work is done by a view model built with a PersonInfoViewLayer; the
 * activity only forwards lifecycle events. It binds and then loads the intent at creation, loads
 * again when a new intent arrives, and unbinds on destroy.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.relation.ui.viewlayer.PersonInfoViewLayer;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoViewModel;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.PersonInfoViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class PersonInfoActivity extends BaseActivity {
    private IPersonInfoViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new PersonInfoViewModel(this, new PersonInfoViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first makes the following loadIntent read the new extras
        // rather than the ones from creation.
        setIntent(intent);
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
