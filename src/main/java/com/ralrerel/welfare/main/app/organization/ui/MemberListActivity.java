/*
 * An activity lists the members of one organization, whose id comes from the "ORGANIZATION_ID"
 * intent extra. loadMembers queries Parse on an io thread for the organization's userList and maps
 * each User to a RankingListItemEntity on that thread. It then replaces mMemberEntities on the
 * main thread, and a change callback mirrors the list into the adapter. Pull-to-refresh repeats
 * the load. Tapping a row opens PersonInfoActivity with that member's "USER_ID".
 */
package com.ralrerel.welfare.main.app.organization.ui;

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
import com.ralrerel.welfare.databinding.ActivityUserListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.ranking.entity.RankingListItemEntity;
import com.ralrerel.welfare.main.app.ranking.ui.adapter.RankingListAdapter;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MemberListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityUserListBinding mBinding;

    /**
     * Read once in onCreate; every load queries the organization with this objectId.
     */
    private String mOrganizationId;

    private ObservableList<RankingListItemEntity> mMemberEntities;
    private RankingListAdapter mAdapter;
    private Subscription mLoadMembersSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_list);
        mOrganizationId = getIntent().getStringExtra("ORGANIZATION_ID");
        // initData must run before initView, which wraps mMemberEntities in the adapter.
        // initDataBinding must run after initView, because its change callback needs that adapter.
        initData();
        initView();
        initDataBinding();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the load first keeps a late result from touching the binding, which is
        // unbound just below.
        if(mLoadMembersSub != null){
            mLoadMembersSub.unsubscribe();
            mLoadMembersSub = null;
        }
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {
        mMemberEntities = new ObservableArrayList<>();
    }

    private void initView() {
        getSupportActionBar().setTitle("义工成员名单");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mBinding.refreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout has been attached, so the refresh spinner
        // shows while the load runs.
        mBinding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mBinding.refreshLayout.setRefreshing(true);
                loadMembers();
            }
        });
        mAdapter = new RankingListAdapter(R.layout.item_ranking_list, mMemberEntities);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mMemberEntities directly, because the adapter was built on that
                // same list.
                RankingListItemEntity entity = mMemberEntities.get(position);
                Intent intent = new Intent(MemberListActivity.this, PersonInfoActivity.class);
                intent.putExtra("USER_ID", entity.getUserId());
                startActivity(intent);
            }
        });
        mBinding.list.setAdapter(mAdapter);
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getApplicationContext(), 1), new ColorDrawable(getResources().getColor(R.color.colorBackground))));
    }

    private void initDataBinding() {
        mMemberEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    private void loadMembers() {
        // Any load still running is cancelled first, so with repeated refreshes only the newest
        // request can write the list.
        if(mLoadMembersSub != null){
            mLoadMembersSub.unsubscribe();
            mLoadMembersSub = null;
        }
        mLoadMembersSub = Observable
                .create(new Observable.OnSubscribe<List<User>>() {
                    @Override
                    public void call(Subscriber<? super List<User>> subscriber) {
                        try {
                            ParseQuery<Organization> query = ParseQuery.getQuery(Organization.class);
                            // selectKeys limits the fetched fields to userList, and include
                            // returns the referenced users' data with it, so convert2ItemEntities
                            // can read user fields without further queries.
                            Organization organization = query
                                    .selectKeys(Arrays.asList("userList"))
                                    .whereEqualTo("objectId", mOrganizationId)
                                    .include("userList")
                                    .getFirst();
                            // With no organization the stream completes without onNext, and the
                            // current list stays as it was.
                            if (organization != null) {
                                subscriber.onNext(organization.getUserList());
                            }
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<User>, List<RankingListItemEntity>>() {
                    @Override
                    public List<RankingListItemEntity> call(List<User> userList) {
                        // This map step runs on the io thread where the items are emitted, before
                        // the switch to the main thread.
                        return convert2ItemEntities(userList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RankingListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error stop the spinner; onCompleted follows onNext,
                        // so the spinner stops after the list is filled.
                        mBinding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.refreshLayout.setRefreshing(false);
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<RankingListItemEntity> rankingListItemEntities) {
                        // The list is cleared before the check, so a null result from a
                        // member-less organization empties the screen.
                        mMemberEntities.clear();
                        if (rankingListItemEntities != null && rankingListItemEntities.size() > 0) {
                            mMemberEntities.addAll(rankingListItemEntities);
                        }
                    }
                });
    }

    private List<RankingListItemEntity> convert2ItemEntities(List<User> userList) {
        // Returns null, not an empty list, when userList is null or empty, and onNext treats that
        // as having no members. Each User becomes one row with its id, gender, display name, icon,
        // leader flag and times.
        List<RankingListItemEntity> entities = null;
        if (userList != null && userList.size() > 0) {
            entities = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                RankingListItemEntity entity = new RankingListItemEntity();
                entity.setUserId(user.getUserId());
                entity.setGender(user.getGender());
                entity.setName(user.getShowName());
                entity.setIconUrl(user.getIcon());
                entity.setLeader(user.isLeader());
                entity.setTimes(user.getTimes());
                // Zero or negative times are shown as 0: times 3 gives "参加活动次数：3", and times -2
                // gives "参加活动次数：0".
                if(user.getTimes() > 0){
                    entity.setDescription("参加活动次数："+user.getTimes());
                }else{
                    entity.setDescription("参加活动次数："+"0");
                }
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Pull-to-refresh entry point; loadMembers itself cancels any load still running.
     */
    @Override
    public void onRefresh() {
        loadMembers();
    }
}
