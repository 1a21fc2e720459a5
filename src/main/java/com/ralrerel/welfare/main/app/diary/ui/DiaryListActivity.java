/*
 * Screen that shows the diary list through a DiaryListViewModel paired with a DiaryListViewLayer.
 * The view model is bound and loads data on creation, loads again on every new intent, and is
 * unbound before the activity is destroyed.
 */
package com.ralrerel.welfare.main.app.diary.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.diary.ui.viewlayer.DiaryListViewLayer;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryListViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.DiaryListViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class DiaryListActivity extends BaseActivity {

    private IDiaryListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model gets this activity and a new view layer, and is bound before its first
        // load.
        mViewModel = new DiaryListViewModel(this, new DiaryListViewLayer());
        mViewModel.bind();
        mViewModel.loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent before reloading, so any later getIntent() call returns the
        // newly delivered one.
        setIntent(intent);
        mViewModel.loadData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the view model releases its hold while the activity is
        // still intact.
        mViewModel.unbind();
        super.onDestroy();
    }
}
