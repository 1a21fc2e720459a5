/*
 * Hosts friend search: after the superclass onCreate it creates a search view model with this
 * activity and a new view layer and binds it, and onDestroy unbinds it before calling the
 * superclass, so the binding lasts as long as the activity.
 */
package com.ralrerel.welfare.main.app.friends.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.friends.ui.viewlayer.SearchFriendViewLayer;
import com.ralrerel.welfare.main.app.friends.viewmodel.ISearchFriendViewModel;
import com.ralrerel.welfare.main.app.friends.viewmodel.SearchFriendViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class SearchFriendActivity extends BaseActivity
{
    private ISearchFriendViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new SearchFriendViewModel(this, new SearchFriendViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy()
    {
        mViewModel.unbind();
        super.onDestroy();
    }
}
