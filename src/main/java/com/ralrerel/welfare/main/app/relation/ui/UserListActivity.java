/*
 * Shows one of three user lists, chosen by the TYPE intent extra, by building the matching view
 * model with a fresh UserListViewLayer. The activity only drives the view model: bind, then read
 * the intent, then start the first refresh, and unbind when destroyed.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.relation.ui.viewlayer.UserListViewLayer;
import com.ralrerel.welfare.main.app.relation.viewmodel.IUserListViewModel;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.UserListViewModel4Fans;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.UserListViewModel4Followers;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.UserListViewModel4Friend;
import com.talletia.core.component.activity.BaseActivity;

public class UserListActivity extends BaseActivity {
    public static final int TYPE_FOLLOW = 1; // 关注
    public static final int TYPE_FANS = 2; // 粉丝
    public static final int TYPE_FRIEND = 3; // 好友

    private IUserListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing TYPE extra falls back to TYPE_FOLLOW.
        int type = getIntent().getIntExtra("TYPE", UserListActivity.TYPE_FOLLOW);
        if(UserListActivity.TYPE_FOLLOW == type){
            mViewModel = new UserListViewModel4Followers(this, new UserListViewLayer());
        }else if(UserListActivity.TYPE_FANS == type){
            mViewModel = new UserListViewModel4Fans(this, new UserListViewLayer());
        }else{
            mViewModel = new UserListViewModel4Friend(this, new UserListViewLayer());
        }

        // The view model is bound before it reads the intent and before the refresh starts.
        mViewModel.bind();
        mViewModel.loadIntent();
        mViewModel.startRefresh();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
