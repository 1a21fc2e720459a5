/*
 * Shows two short leaderboards, the top volunteers by activities joined and the top leaders by
 * activities published, each in its own RecyclerView under a section header. One RxJava chain runs
 * both Parse queries in turn on the io scheduler. It fills the volunteer list on the main thread
 * before the leader query starts, then fills the leader list. Both lists are observable lists
 * bound to their adapters, so changing them redraws the rows. Tapping a row opens that user's
 * profile, and tapping a header opens the full ranking screen for that type.
 */
package com.ralrerel.welfare.main.app.ranking.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentRankingBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.ranking.entity.RankingListItemEntity;
import com.ralrerel.welfare.main.app.ranking.ui.adapter.RankingListAdapter;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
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

/**
 * 排行榜 fragment
 */

public class RankingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * Set in onCreateView and used afterwards for every view lookup, so later lifecycle steps
     * depend on onCreateView having run first.
     */
    private FragmentRankingBinding mBinding;

    // 义工排行和领队排行的列表数据
    private ObservableList<RankingListItemEntity> userListItemEntities;
    /**
     * Both lists are created in initData and are then handed to the adapters and change callbacks.
     * Code only ever clears and refills them and never replaces the instances, because the
     * adapters keep the original references.
     */
    private ObservableList<RankingListItemEntity> leaderListItemEntities;
    private RankingListAdapter mUserAdapter, mLeaderAdapter;

    /**
     * Holds the load currently running. loadData cancels it before starting a new one, so a
     * pull-to-refresh during a load leaves just the newest chain writing to the lists.
     */
    private Subscription mLoadDataSub;

    /**
     * 排行榜列表项点击事件监听器
     */
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads from the adapter that was clicked rather than from a field, which lets one
            // listener serve both lists.
            RankingListItemEntity entity = (RankingListItemEntity)adapter.getData().get(position);
            // 义工排行和领队排行 共享这一个监听器，启动 PersonInfoActivity 显示 entity 中 userId 对应的用户
            Intent intent = new Intent(getContext(), PersonInfoActivity.class);
            intent.putExtra("USER_ID", entity.getUserId());
            startActivity(intent);
        }
    };


    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, container, false);
        setRootView(mBinding.getRoot());
        return getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView builds the adapters from the lists created here, and
        // initDataBinding wraps those adapters, so swapping these calls would pass null along.
        initData();
        initView();
        initDataBinding();
    }

    private void initData() {
        userListItemEntities = new ObservableArrayList<RankingListItemEntity>();
        leaderListItemEntities = new ObservableArrayList<RankingListItemEntity>();
    }

    private void initView() {
        // 刷新控件
        mBinding.layoutRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.layoutRefresh.setOnRefreshListener(this);
        // 自动显示刷新，并且加载数据
        mBinding.layoutRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.layoutRefresh.setRefreshing(true);
                loadData();
            }
        });

        // 义工排行的 header item
        mBinding.sectionRankingUser.tvSectionHead.setText("义工排行");
        mBinding.sectionRankingUser.tvSectionHeadSubtxt.setVisibility(View.GONE);
        // Both headers share this fragment as click listener, and onClick tells them apart by
        // comparing view identity.
        mBinding.sectionRankingUser.layoutSection.setOnClickListener(this);
        mBinding.sectionRankingUser.layoutSection.setContentDescription("义工排行");
        // 领队排行的 header item
        mBinding.sectionRankingLeader.tvSectionHead.setText("领队排行");
        mBinding.sectionRankingLeader.tvSectionHeadSubtxt.setVisibility(View.GONE);
        mBinding.sectionRankingLeader.layoutSection.setOnClickListener(this);
        mBinding.sectionRankingLeader.layoutSection.setContentDescription("领队排行");

        // 为 recyclerview 设置 adapter
        mUserAdapter = new RankingListAdapter(R.layout.item_ranking_list, userListItemEntities);
        mBinding.listUser.setNestedScrollingEnabled(false);
        mBinding.listUser.setAdapter(mUserAdapter);
        // Divider one dip high, converted to pixels, drawn in the background colour below each
        // row.
        mBinding.listUser.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getContext(), 1),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));

        mLeaderAdapter = new RankingListAdapter(R.layout.item_ranking_list, leaderListItemEntities);
        mBinding.listLeader.setNestedScrollingEnabled(false);
        mBinding.listLeader.setAdapter(mLeaderAdapter);
        mBinding.listLeader.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getContext(), 1),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));


        mUserAdapter.setOnItemClickListener(mItemClickListener);
        mLeaderAdapter.setOnItemClickListener(mItemClickListener);
    }

    private void initDataBinding() {
        // From here on, clear and addAll on each list are forwarded to its adapter through the
        // callback, so loadData never notifies the adapters itself.
        userListItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mUserAdapter));
        leaderListItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mLeaderAdapter));
    }

    /**
     * 通过下拉来刷新时的回调
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load as the first automatic one, and the spinner is
        // already showing because the gesture started it.
        loadData();
    }

    private void loadData() {
        // Unsubscribing the previous chain stops it from delivering into the lists after a newer
        // load has begun.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<User>>() {
            // 在 io 线程，这里做 网络请求
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                try {
                    String[] keySet={"icon","bigheadpicture","headpicture","nick","name","gender","phone","isLeader",
                            "times"};
                    ParseQuery<ParseUser> query = ParseUser.getQuery();  //创建Parse查询
                    // Fetches only the listed fields for users who joined at least one activity,
                    // at most five, most active first. This is a blocking find, which is why it
                    // runs on the io scheduler.
                    List<ParseUser> userList= query.selectKeys(Arrays.asList(keySet))
                            .whereGreaterThan("times", 0)
                            .orderByDescending("times")
                            .setLimit(5)
                            .find();
                    List<User> users = new ArrayList<User>();
                    // An empty or null result still emits an empty list, so the chain continues to
                    // the leader query instead of stopping.
                    if (userList!=null&&userList.size()>0){
                        for (ParseUser user1:userList){
                            User user=new User(user1);
                            users.add(user);
                        }
                    }
                    subscriber.onNext(users);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    // A failed volunteer query goes straight to the subscriber's onError, so the
                    // leader query never runs and neither list is cleared.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<User>, List<RankingListItemEntity>>() {
            @Override
            public List<RankingListItemEntity> call(List<User> userList) {
                return convert2Entities(userList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<RankingListItemEntity>, Object>() {//将entity添加到observable指定的集合上
                    @Override
                    public Object call(List<RankingListItemEntity> rankingListItemEntities) {
                        // Runs on the main thread because of the observeOn above, since the list
                        // change triggers adapter updates. convert2Entities returns null for no
                        // users, so the null check leaves the list empty in that case.
                        userListItemEntities.clear();
                        if(rankingListItemEntities!=null && rankingListItemEntities.size()>0){
                            userListItemEntities.addAll(rankingListItemEntities);
                        }
                        // The returned value carries no data. It only signals flatMap that the
                        // volunteer list is done and the leader query can start.
                        return null;
                    }
                })
                .flatMap(new Func1<Object, Observable<List<User>>>() {
                    @Override
                    public Observable<List<User>> call(Object o) {
                        return Observable.create(new Observable.OnSubscribe<List<User>>() {
                            @Override
                            public void call(Subscriber<? super List<User>> subscriber) {
                                try {
                                    String[] keySet={"icon","bigheadpicture","headpicture","nick","name","gender","phone",
                                            "isLeader", "times", "isLeader", "publishtimes"};
                                    ParseQuery<ParseUser> query = ParseUser.getQuery();  //创建Parse查询
                                    // Same pattern as the volunteer query, but restricted to
                                    // leaders with at least one published activity, top five by
                                    // publish count.
                                    List<ParseUser> userList= query.selectKeys(Arrays.asList(keySet))
                                            .whereGreaterThan("publishtimes", 0)
                                            .orderByDescending("publishtimes")
                                            .whereEqualTo("isLeader", true)
                                            .setLimit(5)
                                            .find();
                                    List<User> users = new ArrayList<User>();
                                    if (userList!=null&&userList.size()>0){
                                        for (ParseUser user1:userList){
                                            User user=new User(user1);
                                            users.add(user);
                                        }
                                    }
                                    subscriber.onNext(users);
                                    subscriber.onCompleted();
                                } catch (ParseException e) {
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<User>, List<RankingListItemEntity>>() {
                    @Override
                    public List<RankingListItemEntity> call(List<User> userList) {
                        return convert2Entities(userList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RankingListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is turned off only here or in onError, so it stays visible
                        // across both queries until the whole chain ends.
                        mBinding.layoutRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.layoutRefresh.setRefreshing(false);
                        // Errors from either query end here, and the spinner is hidden so the user
                        // can pull to retry.
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<RankingListItemEntity> rankingListItemEntities) {
                        // Replaces the leader rows with the new result. A null from
                        // convert2Entities leaves the list empty.
                        leaderListItemEntities.clear();
                        if(rankingListItemEntities!=null && rankingListItemEntities.size()>0){
                            leaderListItemEntities.addAll(rankingListItemEntities);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each header opens the same activity with a different ranking type, then records an
        // analytics event labelled with the section title.
        if (v == mBinding.sectionRankingUser.layoutSection) {
            Intent intent = new Intent(getActivity(), RankingListActivity.class);
            intent.putExtra("RANKING_TYPE", RankingListActivity.TYPE_VOLUNTEER);
            startActivity(intent);
            UmengEventUtils.rankingMoreEvent(getContext(), "义工排行");
        } else if (v == mBinding.sectionRankingLeader.layoutSection) {
            Intent intent = new Intent(getActivity(), RankingListActivity.class);
            intent.putExtra("RANKING_TYPE", RankingListActivity.TYPE_LEADER);
            startActivity(intent);
            UmengEventUtils.rankingMoreEvent(getContext(), "领队排行");
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input, and callers check for that.
     * Rank comes from the list position, so three users in query order get ranks 1, 2 and 3.
     */
    private List<RankingListItemEntity> convert2Entities(List<User> userList) {
        List<RankingListItemEntity> entities = null;
        if (userList == null || userList.size() == 0) {
            return entities;
        }

        entities = new ArrayList<RankingListItemEntity>();
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            RankingListItemEntity entity = new RankingListItemEntity();
            convert2Entity(user, entity);
            entity.setRanking(i + 1);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Copies display fields from the user. The description is then chosen by the two checks below.
     */
    private void convert2Entity(User user, RankingListItemEntity entity) {
        entity.setUserId(user.getUserId());
        entity.setGender(user.getGender());
        entity.setName(user.getShowName());
        entity.setIconUrl(user.getIcon());
        entity.setLeader(user.isLeader());
        entity.setTimes(user.getTimes());
        // 参与次数
        if (user.getTimes() > 0) {
            entity.setDescription("参加活动次数：" + user.getTimes());
        } else {
            entity.setDescription("你还未参加过活动,暂无排名");
        }
        // 发布次数
        if (user.getPublishtimes() > 0) {
            entity.setDescription("发布活动次数: " + user.getPublishtimes());
            entity.setPublishTimes(user.getPublishtimes());
        }
    }
}
