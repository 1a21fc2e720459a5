package com.ralrerel.welfare.main.app.relation.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.relation.ui.viewlayer.PersonInfoDetailViewLayer;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoDetailViewModel;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.PersonInfoDetailViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 个人资料
 *
 * Shows one user's profile in detail; extra "USER_ID" picks the user, and a missing or own id
 * shows the current user's profile, which can be edited. Its screen logic lives in
 * PersonInfoDetailViewModel.
 */
public class PersonInfoDetailActivity extends BaseActivity {
    private IPersonInfoDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before loadIntent, since loading writes into the bound entity.
        mViewModel = new PersonInfoDetailViewModel(this, new PersonInfoDetailViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    /**
     * onRestart also runs after any other screen on top is closed and when the app comes back to
     * the front, so the profile is read again each of those times.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the nick / name / bio / company / gender editors, the profile is read
        // again so the edited value shows.
        mViewModel.loadIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results are forwarded; the view model handles the photo picker's request code.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Undoes the bind from onCreate, before the base class finishes destroying the activity.
        mViewModel.unbind();
        super.onDestroy();
    }
}
