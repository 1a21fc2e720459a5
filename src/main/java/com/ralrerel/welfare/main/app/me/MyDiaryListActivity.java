/*
 * Screen that delegates to a MyDiaryListViewModel with a MyDiaryListViewLayer: the view model is
 * bound and then reads the launching intent on create, and it is unbound in onDestroy before the
 * base activity tears down.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.me.viewlayer.MyDiaryListViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyDiaryListViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MyDiaryListViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class MyDiaryListActivity extends BaseActivity
{
    private IMyDiaryListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new MyDiaryListViewModel(this, new MyDiaryListViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy()
    {
        mViewModel.unbind();
        super.onDestroy();
    }

}
