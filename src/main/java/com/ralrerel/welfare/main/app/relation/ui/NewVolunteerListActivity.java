/*
 * Shows users who registered in the past seven days, newest first, in a swipe-to-refresh list, and
 * opens PersonInfoActivity with the user's id when a row is tapped. Each refresh cancels the
 * previous load, queries Parse on an io thread, maps the users to list items, and on the main
 * thread replaces the contents of mEntities. The adapter is built on that same list and a change
 * callback is attached to it, so onNext only edits the list. mLoadDataSub is shared by refreshData
 * and onDestroy, so at most one load is live and none outlives the screen.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityNewVolunteerListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.relation.adpater.NewUserListAdapter;
import com.ralrerel.welfare.main.app.relation.entity.NewUserListItemEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewVolunteerListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityNewVolunteerListBinding mBinding;
    private NewUserListAdapter mAdapter;
    private ObservableList<NewUserListItemEntity> mEntities;

    /**
     * Null whenever no load is in progress or the screen is being destroyed.
     */
    private Subscription mLoadDataSub = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_volunteer_list);

        // Order matters: initView hands mEntities to the adapter, so it must exist first, and
        // initDataBinding and initListener both need mAdapter from initView.
        initData();
        initView();
        initDataBinding();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending result from reaching mBinding after it is unbound below.
        if(mLoadDataSub != null){
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }

        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {
        mEntities = new ObservableArrayList<>();
    }

    private void initView() {
        getSupportActionBar().setTitle("最新注册义工");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding.layoutRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.layoutRefresh.setOnRefreshListener(this);
        // Posting waits until the layout is attached so the spinner actually shows, then starts
        // the first load.
        mBinding.layoutRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.layoutRefresh.setRefreshing(true);
                refreshData();
            }
        });

        mAdapter = new NewUserListAdapter(R.layout.item_new_volunteer_list, mEntities);
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getApplicationContext(), 1),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));
        mBinding.list.setAdapter(mAdapter);
    }

    private void initDataBinding() {
        // Ties changes to mEntities to a callback built around mAdapter; without it, clear and
        // addAll in onNext would leave the list on screen unchanged.
        mEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Cancelling first means a pull-to-refresh during an earlier load drops the older result
        // instead of letting it land afterwards.
        if(mLoadDataSub != null){
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }

        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                try {
                    // 在ParseUser中存储的字段集合
                    List<String> keys = Arrays.asList("icon", "bigheadpicture", "headpicture", "nick",
                            "name", "email", "gender", "bio", "phone", "username", "isLeader", "times");

                    // The span is computed in int arithmetic: seven days is 604,800,000 ms, within
                    // int range, but 25 days (2,160,000,000) would exceed it before widening to
                    // long.
                    long weekBefore = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;
                    ParseQuery<ParseUser> query = ParseUser.getQuery();
                    // find() blocks on the network, which is why this runs on Schedulers.io();
                    // only the listed fields are fetched, for at most 100 users created after
                    // weekBefore.
                    List<ParseUser> userList = query.selectKeys(keys)
                            .whereGreaterThan("createdAt", new Date(weekBefore))
                            .orderByDescending("createdAt")
                            .setLimit(100)
                            .find();
                    // With no users, onNext is skipped and only onCompleted runs, so the spinner
                    // stops and mEntities keeps whatever it already held.
                    if (userList != null && userList.size() > 0) {
                        List<User> users = new ArrayList<>();
                        for (ParseUser user : userList) {
                            users.add(new User(user));
                        }
                        subscriber.onNext(users);
                    }

                    subscriber.onCompleted();
                } catch (ParseException e) {
                    // A failed query skips onNext and onCompleted and goes to onError, which stops
                    // the spinner and shows a toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<User>, List<NewUserListItemEntity>>() {
                    @Override
                    public List<NewUserListItemEntity> call(List<User> userList) {
                        return convert2Entities(userList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewUserListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        mBinding.layoutRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.layoutRefresh.setRefreshing(false);
                        ToastUtils.showShort("获取最新注册义工失败，请重试！");
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<NewUserListItemEntity> newUserListItemEntities) {
                        // Clear then addAll replaces the contents in place, keeping the same list
                        // instance the adapter was built with.
                        mEntities.clear();
                        if (newUserListItemEntities != null && newUserListItemEntities.size() > 0) {
                            mEntities.addAll(newUserListItemEntities);
                        }
                    }
                });
    }

    private List<NewUserListItemEntity> convert2Entities(List<User> userList) {
        // The shown upstream only emits a non-empty list, so this null branch is defensive; a null
        // result would make onNext only clear the list.
        if (userList == null) {
            return null;
        }

        List<NewUserListItemEntity> entities = new ArrayList<>();
        for(User user : userList) {
            NewUserListItemEntity entity = new NewUserListItemEntity();
            entity.setId(user.getUserId());
            entity.setIconUrl(user.getIcon());
            entity.setLeader(user.isLeader());
            entity.setName(user.getShowName());
            entity.setGender(user.getGender());
            entity.setTimes(user.getTimes());
            // The creation time comes from the ParseUser itself, formatted for display by
            // DateUtils.
            entity.setCreateTime(DateUtils.formatDateTime(user.getUser().getCreatedAt()));
            entity.setBio(user.getBio());
            entities.add(entity);
        }

        return entities;
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mEntities directly because the adapter was built on this
                // same list.
                NewUserListItemEntity entity = mEntities.get(position);
                Intent intent = new Intent(NewVolunteerListActivity.this, PersonInfoActivity.class);
                // The id of the tapped user is passed as the USER_ID extra.
                intent.putExtra("USER_ID", entity.getId());
                startActivity(intent);
            }
        });
    }
}
