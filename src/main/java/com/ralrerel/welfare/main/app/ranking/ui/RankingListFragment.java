/*
 * Shows a paged ranking of users, ordered either by published-activity count among leaders or by
 * participation count, depending on the type argument. onCreateView builds the binding, reads the
 * arguments, sets up the list and an optional header row for the current user, then starts the
 * first refresh once the layout is attached. refreshData starts two independent RxJava jobs on the
 * io scheduler. loadHeaderData fetches the current user and counts users ahead of them to get
 * their rank, while loadData fetches one page of users at a skip offset. Results arrive on the
 * main thread and go into an ObservableArrayList whose change callback updates the adapter, and
 * each subscription is kept in a field so a newer request or view destruction cancels it.
 */
package com.ralrerel.welfare.main.app.ranking.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.FragmentRankingListBinding;
import com.ralrerel.welfare.databinding.ItemRankingListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.ranking.entity.RankingListItemEntity;
import com.ralrerel.welfare.main.app.ranking.ui.adapter.RankingListAdapter;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RankingListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Bundle key under which newInstance stores the ranking type and initData reads it back.
     */
    private static String TYPE = "TYPE";

    private FragmentRankingListBinding mBinding;

    private RankingListAdapter mAdapter;

    /**
     * Rows requested per query, and also the threshold for paging: a page returning exactly this
     * many rows keeps load more enabled, while a shorter one ends it.
     */
    private int PAGE_SIZE = 20;

    /**
     * Stays null when addHeader returns early, which is why initListener repeats the same guard
     * before touching it.
     */
    private ItemRankingListBinding mHeaderBinding;

    private User mCurrentUser;

    /**
     * Backing list shared with the adapter. Changes to it reach the adapter through the callback
     * registered in initView, so loadData only edits this list.
     */
    private ObservableList<RankingListItemEntity> mRankingListItemEntities;

    /**
     * Kept so a repeated header request or onDestroyView can unsubscribe the query still in
     * flight.
     */
    private Subscription mLoadHeaderSub;

    private Subscription mLoadRankingSub;

    /**
     * Compared with RankingListActivity.TYPE_LEADER; any other value selects the participation
     * ranking.
     */
    private int type;

    /**
     * Passing the type through the arguments bundle lets it survive the framework re-creating the
     * fragment.
     */
    public static RankingListFragment newInstance(int type)
    {

        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking_list, container, false);
        setRootView(mBinding.getRoot());

        // Order matters: initData sets type and mCurrentUser before addHeader and initListener
        // test them, and initView creates mAdapter before addHeader adds header views to it.
        initData();
        initView();
        addHeader();
        initListener();
        return getRootView();
    }

    @Override
    public void onDestroyView()
    {
        // Unsubscribing before unbinding stops pending main-thread callbacks from reaching
        // mBinding or the adapter after the view is gone.
        if (mLoadHeaderSub != null)
        {
            mLoadHeaderSub.unsubscribe();
            mLoadHeaderSub = null;
        }

        if (mLoadRankingSub != null)
        {
            mLoadRankingSub.unsubscribe();
            mLoadRankingSub = null;
        }

        mBinding.unbind();
        super.onDestroyView();
    }

    private void initData()
    {

        mRankingListItemEntities = new ObservableArrayList<>();
        Bundle bundle = getArguments();
        type = bundle.getInt(TYPE);
        // Taken once when the view is created and used for the isLeader checks that decide whether
        // the header row exists.
        mCurrentUser = new User(ParseUser.getCurrentUser());
    }

    private void initView()
    {

        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mBinding.refreshLayout.setOnRefreshListener(this);

        // Posting defers setRefreshing(true) until the layout is attached so the spinner shows,
        // and the first load starts from here rather than directly.
        mBinding.refreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {

                mBinding.refreshLayout.setRefreshing(true);
                refreshData();
            }
        });

        mAdapter = new RankingListAdapter(R.layout.item_ranking_list, mRankingListItemEntities);

        // Draws a 1dp divider in the background colour below each item.
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getContext(), 1), new
                ColorDrawable(getResources().getColor(R.color.colorBackground))));
        mBinding.list.setAdapter(mAdapter);

        // From here on, every change to mRankingListItemEntities is forwarded to mAdapter.
        mRankingListItemEntities.addOnListChangedCallback(new BRVAHChangedCallback(mAdapter));
    }

    private void addHeader()
    {

        // A non-leader viewing the leader ranking gets no header row, because the leader queries
        // only match users with isLeader set. The same condition guards initListener and
        // loadHeaderData.
        if (type == RankingListActivity.TYPE_LEADER && !mCurrentUser.isLeader())
        {
            return;
        }

        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_ranking_list, null, false);
        // The header reuses the list item layout at a fixed 72dp height.
        mHeaderBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 72)));
        mAdapter.addHeaderView(mHeaderBinding.getRoot());

        // An empty 12dp view added as a second header separates the user's own row from the ranked
        // list.
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px
                (getContext(), 12)));
        mAdapter.addHeaderView(view);
    }

    private void initListener()
    {

        mAdapter.setOnItemClickListener(mListener);
        mAdapter.setOnLoadMoreListener(this, mBinding.list);
        if (type == RankingListActivity.TYPE_LEADER && !mCurrentUser.isLeader())
        {
            return;
        }
        mHeaderBinding.getRoot().setOnClickListener(mHeaderListener);
    }

    @Override
    public void onLoadMoreRequested()
    {

        // Requests are ignored while a refresh runs, because loadData(0) will reset the list.
        // Fewer items than one page means the first page was already short, so the end is shown.
        // Otherwise the next skip equals the items already loaded, for example 40 after two full
        // pages.
        if (!mBinding.refreshLayout.isRefreshing())
        {
            if (mAdapter.getData().size() < PAGE_SIZE)
            {
                mAdapter.loadMoreEnd(true);
            } else
            {
                loadData(mRankingListItemEntities.size());
            }
        }
    }

    /**
     * Header and list load in parallel; only the list job clears the refresh spinner.
     */
    private void refreshData()
    {

        loadHeaderData();
        loadData(0);
    }

    private void loadHeaderData()
    {

        if (type == RankingListActivity.TYPE_LEADER && !mCurrentUser.isLeader())
        {
            return;
        }

        // Cancels an earlier header load so a stale result can't overwrite a newer one.
        if (mLoadHeaderSub != null)
        {
            mLoadHeaderSub.unsubscribe();
            mLoadHeaderSub = null;
        }

        mLoadHeaderSub = Observable.create(new Observable.OnSubscribe<RankingListItemEntity>()
        {
            @Override
            public void call(Subscriber<? super RankingListItemEntity> subscriber)
            {

                try
                {

                    // fetch() is a blocking network call, which is acceptable on the io scheduler,
                    // and it returns fresh counters rather than the cached user.
                    ParseUser parseUser = ParseUser.getCurrentUser().fetch();
                    User user = new User(parseUser);
                    RankingListItemEntity entity = new RankingListItemEntity();
                    convert2Entity(user, entity);
                    // Rank is the number of users with a strictly greater count plus one, so ties
                    // share a rank: if three leaders published more, the rank is 4. With a zero
                    // count no rank is set, and refreshHeader hides the number.
                    if (type == RankingListActivity.TYPE_LEADER)
                    {
                        if (user.getPublishtimes() > 0)
                        {
                            //查询发布次数比自己多的人数
                            ParseQuery<ParseUser> query = ParseUser.getQuery();
                            int count = query.whereEqualTo("isLeader", true)
                                    .whereGreaterThan("publishtimes", user.getPublishtimes()).count();
                            entity.setRanking(count + 1);
                        }
                    } else
                    {
                        if (user.getTimes() > 0)
                        {
                            //查询参与次数比自己多的人数
                            ParseQuery<ParseUser> query = ParseUser.getQuery();
                            int count = query.whereGreaterThan("times", user.getTimes()).count();
                            entity.setRanking(count + 1);
                        }
                    }

                    // On failure onError only logs, so the header keeps its previous content.
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                } catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RankingListItemEntity>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(RankingListItemEntity entity)
                    {

                        if (entity != null)
                        {
                            refreshHeader(entity);

                        }
                    }
                });
    }

    /**
     * Shared by the header and the list rows. The description depends on the type and on whether
     * the relevant count is positive: it shows either the count or a notice that the user has no
     * ranking yet.
     */
    private void convert2Entity(User user, RankingListItemEntity entity)
    {

        entity.setUserId(user.getUserId());
        entity.setGender(user.getGender());
        entity.setName(user.getShowName());
        entity.setIconUrl(user.getIcon());
        entity.setLeader(user.isLeader());
        entity.setTimes(user.getTimes());
        entity.setPublishTimes(user.getPublishtimes());
        if (type == RankingListActivity.TYPE_LEADER)
        {
            if (user.getPublishtimes() > 0)
            {
                entity.setDescription("发布活动次数：" + user.getPublishtimes());
            } else
            {
                entity.setDescription("你还未发布过活动,暂无排名");
            }
        } else
        {
            if (user.getTimes() > 0)
            {
                entity.setDescription("参加活动次数：" + user.getTimes());
            } else
            {
                entity.setDescription("你还未参加过活动,暂无排名");
            }
        }
    }

    private void loadData(final int skip)
    {

        if (mLoadRankingSub != null)
        {
            mLoadRankingSub.unsubscribe();
            mLoadRankingSub = null;
        }

        // Disabling load more during a first-page load prevents a load-more request from appending
        // to a list that is about to be cleared.
        if (skip == 0)
        {
            mAdapter.setEnableLoadMore(false);
        }

        mLoadRankingSub = Observable.create(new Observable.OnSubscribe<List<User>>()
        {
            @Override
            public void call(Subscriber<? super List<User>> subscriber)
            {

                try
                {

                    // selectKeys limits the returned users to these fields.
                    String[] keys = {"icon", "bigheadpicture", "headpicture", "nick", "name", "gender", "phone",
                            "isLeader", "times", "publishtimes"};
                    ParseQuery<ParseUser> query = ParseUser.getQuery();
                    if (type == RankingListActivity.TYPE_LEADER)
                    {
                        // These filters match the header's count query, so list positions agree
                        // with the header rank. Users with a zero count are excluded from both.
                        query = query.whereEqualTo("isLeader", true).whereGreaterThan("publishtimes", 0)
                                .orderByDescending("publishtimes");
                    } else
                    {
                        query = query.whereGreaterThan("times", 0).orderByDescending("times");
                    }

                    List<ParseUser> userList = query.selectKeys(Arrays.asList(keys))
                            .setLimit(PAGE_SIZE).setSkip(skip).find();
                    List<User> users = new ArrayList<>();
                    if (userList != null && userList.size() > 0)
                    {
                        for (ParseUser parseUser : userList)
                        {
                            users.add(new User(parseUser));
                        }
                    }
                    subscriber.onNext(users);
                    subscriber.onCompleted();
                } catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).map(new Func1<List<User>, List<RankingListItemEntity>>()
        {
            @Override
            public List<RankingListItemEntity> call(List<User> userList)
            {

                return convert2Entities(userList, skip);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RankingListItemEntity>>()
        {
            @Override
            public void onCompleted()
            {

                // Only a first-page load owns the pull-to-refresh spinner.
                if (skip == 0)
                {
                    mBinding.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e)
            {

                // A failed first page ends load more so the footer doesn't keep requesting, while
                // a failed later page is marked as a load-more failure.
                if (skip == 0)
                {
                    mBinding.refreshLayout.setRefreshing(false);
                }

                if (skip == 0)
                {
                    mAdapter.loadMoreEnd(true);
                } else
                {
                    mAdapter.loadMoreFail();
                }
                Logger.e(e, "");
            }

            @Override
            public void onNext(List<RankingListItemEntity> rankingListItemEntities)
            {
                // Clearing happens here rather than before the request, so the old list stays
                // visible until new data arrives.
                if (skip == 0)
                {
                    mRankingListItemEntities.clear();
                }
                if (rankingListItemEntities != null && rankingListItemEntities.size() > 0)
                {
                    mRankingListItemEntities.addAll(rankingListItemEntities);
                }

                // A full page suggests more may exist: 20 rows enables load more, while 13
                // disables it.
                if (skip == 0)
                {
                    if (rankingListItemEntities != null && rankingListItemEntities.size() == PAGE_SIZE)
                    {
                        mAdapter.setEnableLoadMore(true);
                    } else
                    {
                        mAdapter.setEnableLoadMore(false);
                    }

                } else
                {
                    // Same rule for later pages: a full page completes this load, and a short one
                    // marks the end.
                    if (rankingListItemEntities != null && rankingListItemEntities.size() == PAGE_SIZE)
                    {
                        mAdapter.loadMoreComplete();
                    } else
                    {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Returns null for null or empty input, which onNext tolerates. Rank is index plus skip plus
     * one, so the first row of the second page (skip 20) gets rank 21. Tied users get consecutive
     * distinct ranks here, unlike the shared rank in the header.
     */
    private List<RankingListItemEntity> convert2Entities(List<User> userList, int skip)
    {

        List<RankingListItemEntity> entities = null;
        if (userList != null && userList.size() != 0)
        {
            entities = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++)
            {
                User user = userList.get(i);
                RankingListItemEntity entity = new RankingListItemEntity();
                convert2Entity(user, entity);
                entity.setRanking(i + skip + 1);
                entities.add(entity);
            }
        }
        return entities;
    }

    @Override
    public void onRefresh()
    {

        refreshData();
    }

    /**
     * Top three ranks get their own colours, and every other rank uses the text background colour.
     */
    private void refreshHeader(RankingListItemEntity entity)
    {

        // 设置排名
        mHeaderBinding.tvRanking.setText(String.valueOf(entity.getRanking()));

        if (entity.getRanking() == 1)
        {
            mHeaderBinding.tvRanking.setTextColor(getResources().getColor(R.color.colorFirst));
        } else if (entity.getRanking() == 2)
        {
            mHeaderBinding.tvRanking.setTextColor(getResources().getColor(R.color.colorSecond));
        } else if (entity.getRanking() == 3)
        {
            mHeaderBinding.tvRanking.setTextColor(getResources().getColor(R.color.colorThird));
        } else
        {
            mHeaderBinding.tvRanking.setTextColor(getResources().getColor(R.color.colorTextBackground));
        }

        // INVISIBLE rather than GONE hides the rank number when the count is zero but keeps its
        // space, so the row layout doesn't shift.
        if (type == RankingListActivity.TYPE_LEADER)
        {
            if (entity.getPublishTimes() <= 0)
            {
                mHeaderBinding.tvRanking.setVisibility(View.INVISIBLE);
            } else
            {
                mHeaderBinding.tvRanking.setVisibility(View.VISIBLE);
            }
        } else
        {
            if (entity.getTimes() <= 0)
            {
                mHeaderBinding.tvRanking.setVisibility(View.INVISIBLE);
            } else
            {
                mHeaderBinding.tvRanking.setVisibility(View.VISIBLE);
            }
        }

        // 设置头像
        if (entity.getIconUrl() != null)
        {
            // Decoding is resized to 240x240, and passing the old controller lets Fresco reuse it
            // instead of building a fresh one.
            Uri uri = Uri.parse(entity.getIconUrl());
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(240, 240)).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(mHeaderBinding.ivIcon.getController()).setImageRequest(request).build();
            mHeaderBinding.ivIcon.setController(controller);
        } else
        {
            // Only reached with a null URL, which is passed straight to the view.
            mHeaderBinding.ivIcon.setImageURI(entity.getIconUrl());
        }

        // 设置是否是领袖
        if (entity.isLeader())
        {
            mHeaderBinding.ivLeader.setVisibility(View.VISIBLE);
        } else
        {
            mHeaderBinding.ivLeader.setVisibility(View.GONE);
        }

        // 设置用户姓名
        mHeaderBinding.tvName.setText(entity.getName());
        mHeaderBinding.tvName.setTextColor(getResources().getColor(R.color.colorPrimary));

        // 设置用户性别
        mHeaderBinding.ivGender.setVisibility(View.VISIBLE);
        // Gender 1 shows the male icon and 2 the female icon; any other value hides the icon.
        if (entity.getGender() == 1)
        {
            mHeaderBinding.ivGender.setImageResource(R.drawable.ic_male);
        } else if (entity.getGender() == 2)
        {
            mHeaderBinding.ivGender.setImageResource(R.drawable.ic_female);
        } else
        {
            mHeaderBinding.ivGender.setVisibility(View.GONE);
        }

        // 设置等级
        int level = GradeUtils.getGradeLevel(entity.getTimes());
        // The grade comes from the participation count even on the leader ranking, and the level
        // is used directly as an index into GradeEntity.gradeImageRes.
        mHeaderBinding.ivGrade.setImageResource(GradeEntity.gradeImageRes[level]);

        // 设置详情
        mHeaderBinding.tvDescription.setText(entity.getDescription());
    }

    /**
     * Tapping the user's own header row opens MainActivity with the "me" tab selected.
     */
    private View.OnClickListener mHeaderListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("CURRENT_INDEX", MainActivity.TAB_ME);
            startActivity(intent);
        }
    };

    /**
     * position indexes mRankingListItemEntities, and the tapped user's id is passed to
     * PersonInfoActivity.
     */
    private BaseQuickAdapter.OnItemClickListener mListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {

            RankingListItemEntity entity = mRankingListItemEntities.get(position);
            Intent intent = new Intent(getContext(), PersonInfoActivity.class);
            intent.putExtra("USER_ID", entity.getUserId());
            startActivity(intent);
        }
    };
}
