/*
 * Shows a paged list of campaign summaries with pull-to-refresh and load-more. Intent extras
 * narrow the list to one author (USER_ID) or to campaigns of one organization (ORGANIZATION_ID),
 * and can set the title. loadData runs a Parse query on an IO thread and converts the results to
 * item entities. On the main thread it writes them into an observable list, whose changes reach
 * the adapter through a registered callback. Refresh reloads from offset zero, while load-more
 * uses the current item count as the offset.
 */
package com.ralrerel.welfare.main.app.summary.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.ActivitySummaryListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.summary.entity.SummaryListItemEntity;
import com.ralrerel.welfare.main.app.summary.ui.adapter.SummaryListAdapter;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CampaignSummaryListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used both as the query limit and as the test for whether more pages may exist: only a full
     * page of 10 keeps load-more going.
     */
    private int PAGE_SIZE = 10;

    private ActivitySummaryListBinding mBinding;

    private SummaryListAdapter mAdapter;

    /**
     * Single source of list items; changes reach mAdapter through the callback added in
     * initDataBinding, and item clicks index into it.
     */
    private ObservableList<SummaryListItemEntity> mSummaryListItemEntities;

    private Subscription mLoadDataSub;

    /**
     * Filled from intent extras in initData; each may be null, and an empty value means no filter
     * or the default title.
     */
    private String mUserId;
    private String mOrgId;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView reads the extras loaded here, and initDataBinding and
        // initListener need the adapter that initView creates.
        initData();
        initView();
        initDataBinding();
        initListener();
    }

    @Override
    protected void onDestroy() {
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {

        mSummaryListItemEntities = new ObservableArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("USER_ID");
            mTitle = intent.getStringExtra("TITLE");
            mOrgId = intent.getStringExtra("ORGANIZATION_ID");
        }
    }

    private void initView() {
        // Title precedence: the fixed default first, then a string chosen by whether USER_ID is
        // the signed-in user, then a non-empty TITLE extra, which wins.
        getSupportActionBar().setTitle("活动总结");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!TextUtils.isEmpty(mUserId)) {
            ParseUser parseUser = ParseUser.getCurrentUser();
            String currentUserId = parseUser.getObjectId();

            if (mUserId.equals(currentUserId)) {
                getSupportActionBar().setTitle(getString(R.string.my_publish_summary));
            } else {
                getSupportActionBar().setTitle(getString(R.string.volunteer_summary));
            }
        }
        if (!TextUtils.isEmpty(mTitle)) {
            getSupportActionBar().setTitle(mTitle);
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_summary_list);


        mBinding.layoutRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.layoutRefresh.setOnRefreshListener(this);
        // Posted so the spinner is shown and the first page loaded once the layout is attached;
        // onRefresh is not called here, so refreshData is called directly.
        mBinding.layoutRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.layoutRefresh.setRefreshing(true);
                refreshData();
            }
        });

        mAdapter = new SummaryListAdapter(R.layout.item_summary_list, mSummaryListItemEntities);
        // With an author filter every row shares one author, so the adapter is told to hide the
        // user part of each item.
        if(!TextUtils.isEmpty(mUserId)){
            mAdapter.setUserVisible(false);
        }
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(this, 1)
                , new ColorDrawable(getResources().getColor(R.color.split_line))));
        mBinding.list.setAdapter(mAdapter);

    }

    private void initDataBinding() {
        mSummaryListItemEntities.addOnListChangedCallback(new BRVAHChangedCallback(mAdapter));
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(mListener);
        mAdapter.setOnLoadMoreListener(this, mBinding.list);
    }

    private void refreshData() {
        loadData(0);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void loadData(final int skip) {
        // Cancels any load still running, so a stale page cannot land after a refresh has cleared
        // the list.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }

        // A refresh turns load-more off until onNext knows whether a full page came back, so the
        // two loads do not overlap.
        if (skip == 0) {
            mAdapter.setEnableLoadMore(false);
        }

        // The blocking find() runs on the IO scheduler, the map to item entities runs there too,
        // and the subscriber callbacks run on the main thread.
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<CampaignSummary>>() {
            @Override
            public void call(Subscriber<? super List<CampaignSummary>> subscriber) {
                try {

                    // Only these fields are returned; the author.* keys are filled because
                    // include("author") fetches the pointed-to user.
                    String[] keys = {"author.icon", "author.bigheadpicture", "author.headpicture",
                            "author.name", "author.nick", "author.phone",
                            "title",
                            "cover",
                            "createtime"};

                    ParseQuery<CampaignSummary> query = ParseQuery.getQuery(CampaignSummary.class);

                    // With an organization id, a summary is kept only when its campaign pointer
                    // matches a campaign whose organization is that id.
                    if (!TextUtils.isEmpty(mOrgId)) {
                        ParseQuery<Campaign> campaignParseQuery = ParseQuery.getQuery(Campaign.class)
                                .whereEqualTo("organization", ParseObject.createWithoutData(Organization.class, mOrgId));
                        query = query.whereMatchesQuery("campaign", campaignParseQuery);
                    }

                    // Newest first by createtime; skip and PAGE_SIZE give offset paging, e.g. skip
                    // 20 returns items 21 to 30.
                    List<CampaignSummary> campaignSummaries = setQuery(query)
                            .selectKeys(Arrays.asList(keys))
                            .orderByDescending("createtime")
                            .include("author")
                            .setSkip(skip)
                            .setLimit(PAGE_SIZE)
                            .find();

                    subscriber.onNext(campaignSummaries);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<CampaignSummary>, List<SummaryListItemEntity>>() {
                    @Override
                    public List<SummaryListItemEntity> call(List<CampaignSummary> campaignSummaries) {
                        return convert2ItemList(campaignSummaries);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SummaryListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Only a refresh shows the spinner, so only skip 0 hides it; load-more
                        // feedback is handled in onNext.
                        if (skip == 0) {
                            mBinding.layoutRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (skip == 0) {
                            mBinding.layoutRefresh.setRefreshing(false);
                        }
                        // A failed refresh ends load-more with its flag set to true, as
                        // onLoadMoreRequested does for a short list; a failed later page instead
                        // marks load-more as failed.
                        if (skip == 0) {
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<SummaryListItemEntity> summaryListItemEntities) {
                        // A refresh replaces the list; a later page is appended after the items
                        // already shown.
                        if (skip == 0) {
                            mSummaryListItemEntities.clear();
                        }

                        if (summaryListItemEntities != null
                                && summaryListItemEntities.size() > 0) {
                            mSummaryListItemEntities.addAll(summaryListItemEntities);
                        }

                        // A full page means more may exist. For 23 summaries: skip 0 gets 10 and
                        // enables load-more, skip 10 gets 10 and completes, skip 20 gets 3 and
                        // ends. With an exact multiple of 10, one extra request returns nothing
                        // and ends it.
                        if (skip == 0) {
                            if (summaryListItemEntities != null && summaryListItemEntities.size() == PAGE_SIZE) {
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mAdapter.setEnableLoadMore(false);
                            }
                        } else {
                            if (summaryListItemEntities != null && summaryListItemEntities.size() == PAGE_SIZE) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }

                        // The empty state depends on the whole list, not the page, so an empty
                        // later page keeps the list visible.
                        if (mSummaryListItemEntities.size() > 0) {
                            mBinding.layoutEmpty.setVisibility(View.GONE);
                            mBinding.list.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
                            mBinding.list.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /**
     * Runs on the IO thread inside map. Returns null for null input, which onNext treats like an
     * empty page; the author fields come from the user fetched by include("author").
     */
    private List<SummaryListItemEntity> convert2ItemList(List<CampaignSummary> campaignSummaries) {

        List<SummaryListItemEntity> list = null;

        if (campaignSummaries != null) {
            list = new ArrayList<>();
            for (CampaignSummary campaignSummary : campaignSummaries) {
                SummaryListItemEntity entity = new SummaryListItemEntity();
                entity.setObjectId(campaignSummary.getObjectId());
                ImageInfo cover = campaignSummary.getCover();
                if (cover != null) {
                    entity.setCoverUrl(cover.getCoverUrl());
                }
                entity.setTitle(campaignSummary.getTitle());
                entity.setDate(DateUtils.formatDateTime(campaignSummary.getCreatetime()));
                entity.setName(campaignSummary.getAuthor().getShowName());
                entity.setIconUrl(campaignSummary.getAuthor().getIcon());
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a refresh is running, since that refresh restarts from offset zero.
        if (!mBinding.layoutRefresh.isRefreshing()) {
            // Fewer than a page shown means the last query already came back short, so load-more
            // ends with no request; otherwise the item count is the next offset, e.g. 10 items
            // give skip 10.
            if (mAdapter.getData().size() < PAGE_SIZE) {
                mAdapter.loadMoreEnd(true);
            } else {
                loadData(mSummaryListItemEntities.size());
            }
        }
    }

    // Limits the query to the given author when a user id was passed in
    private ParseQuery setQuery(ParseQuery query) {

        // The query is changed in place and the same object is returned, so callers can chain on
        // the result.
        if (!TextUtils.isEmpty(mUserId)) {
            ParseUser author = ParseUser.createWithoutData(ParseUser.class, mUserId);
            query.whereEqualTo("author", author);
        }

        return query;
    }

    private BaseQuickAdapter.OnItemClickListener mListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is used as an index into mSummaryListItemEntities, the list the adapter
            // was constructed with.
            SummaryListItemEntity entity = mSummaryListItemEntities.get(position);
            Intent intent = new Intent(CampaignSummaryListActivity.this, SummaryDetailActivity.class);
            intent.putExtra("SUMMARY_ID", entity.getObjectId());
            startActivity(intent);
        }
    };

}
