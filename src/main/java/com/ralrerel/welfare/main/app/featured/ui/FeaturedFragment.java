/*
 * Shows a paged list of featured items read from a Parse backend, with pull-to-refresh and
 * load-more. onCreateView inflates the binding, creates the observable list, builds the adapter on
 * that same list and posts a first refresh. Every fetch goes through loadData, which cancels any
 * earlier subscription, runs the blocking query on an io thread, converts rows to list entities
 * there, and applies them on the main thread. A skip of zero means refresh: the list is replaced
 * and load-more is switched on or off. Any other skip appends a page and reports complete, end or
 * failure to the adapter.
 */
package com.ralrerel.welfare.main.app.featured.ui;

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
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.FragmentFeaturedListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;
import com.ralrerel.welfare.main.app.featured.ui.adapter.FeaturedListAdapter;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.parse.ParseException;
import com.parse.ParseQuery;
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

public class FeaturedFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Valid from onCreateView until onDestroyView unbinds it; pending query callbacks use it,
     * which is why onDestroyView cancels the subscription first.
     */
    private FragmentFeaturedListBinding mBinding;

    private FeaturedListAdapter mAdapter;
    /**
     * The same instance is passed to the adapter, so adapter positions index straight into it, as
     * the item click listener relies on.
     */
    private ObservableList<FeaturedListEntity> mFeaturedListEntities;

    /**
     * At most one query is live at a time: loadData cancels the previous one before starting, and
     * onDestroyView cancels the last.
     */
    private Subscription mLoadRankingSub;

    /**
     * Used both as the query limit and as the full-page test: a page of exactly 20 rows means more
     * may follow, fewer means the end was reached.
     */
    private int PAGE_SIZE = 20;

    public static FeaturedFragment newInstance() {
        FeaturedFragment fragment = new FeaturedFragment();
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_featured_list, container, false);
        setRootView(mBinding.getRoot());
        // Order matters: initView builds the adapter on the list that initData creates, and
        // initListener registers on the adapter that initView creates.
        initData();
        initView();
        initListener();
        return getRootView();
    }

    @Override public void onDestroyView() {
        // Cancelling here keeps a late result from reaching the binding after it is unbound below.
        if (mLoadRankingSub != null) {
            mLoadRankingSub.unsubscribe();
            mLoadRankingSub = null;
        }
        mBinding.unbind();
        super.onDestroyView();
    }

    private void initData() {
        mFeaturedListEntities = new ObservableArrayList<>();
    }

    private void initView() {
        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mBinding.refreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until after this method returns, so mAdapter, assigned
        // further down, exists when loadData calls setEnableLoadMore on it.
        mBinding.refreshLayout.post(new Runnable() {
            @Override public void run() {
                mBinding.refreshLayout.setRefreshing(true);
                refreshData();
            }
        });

        mAdapter = new FeaturedListAdapter(R.layout.item_featured_list, mFeaturedListEntities);
        // Draws a 1dp divider in the background colour below each row.
        mBinding.list.addItemDecoration(
                new BottomItemDecoration(DisplayUtil.dip2px(getContext(), 1f),
                        new ColorDrawable(getResources().getColor(R.color.colorBackground))));
        mBinding.list.setAdapter(mAdapter);

        // Registered after the adapter is set up, so later clear and addAll calls on the list are
        // forwarded through the callback.
        mFeaturedListEntities.addOnListChangedCallback(new BRVAHChangedCallback(mAdapter));
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(mListener);
        mAdapter.setOnLoadMoreListener(this, mBinding.list);
    }

    private BaseQuickAdapter.OnItemClickListener mListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Safe to index this list by adapter position because the adapter holds this very
            // list.
            FeaturedListEntity entity = mFeaturedListEntities.get(position);

            Intent i = new Intent(getContext(), FeaturedDetailActivity.class);
            i.putExtra("FEATURED_ID", entity.getObjectId());
            startActivity(i);
        }
    };

    @Override public void onLoadMoreRequested() {
        // A refresh will clear the list, so a page offset taken from the current size would be
        // stale; the request is dropped.
        if (mBinding.refreshLayout.isRefreshing()) {
            return;
        }
        // Fewer than a full page loaded in total means there is nothing more to fetch, so
        // load-more is ended without a query.
        if (mAdapter.getData().size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            // The offset is the count already shown: with 20 rows loaded, skip 20 asks for rows 21
            // to 40.
            loadData(mFeaturedListEntities.size());
        }
    }

    private void refreshData() {
        loadData(0);
    }

    private void convert2Entity(Featured featured, FeaturedListEntity entity) {
        entity.setObjectId(featured.getObjectId());
        entity.setTitle(featured.getTitle());
        entity.setReadNumber(featured.getReadNumber());
        // The creation timestamp is formatted to text here, so the list rows bind a ready string.
        entity.setDate(DateUtils.formatDateTime(featured.getCreatedAt()));
    }

    private void loadData(final int skip) {
        // Without this a slow earlier response, for example a page load overtaken by a refresh,
        // could still apply its rows after the newer one.
        if (mLoadRankingSub != null) {
            mLoadRankingSub.unsubscribe();
            mLoadRankingSub = null;
        }
        if(skip==0){
            // Load-more stays off during a refresh so scrolling cannot start an append whose
            // offset is based on a list about to be cleared.
            mAdapter.setEnableLoadMore(false);
        }
        mLoadRankingSub =
                Observable.create(new Observable.OnSubscribe<List<Featured>>() {
                            @Override public void call(Subscriber<? super List<Featured>> subscriber) {
                                try {
                                    // Restricts the fields fetched to these keys.
                                    String entities[] = {
                                            "title",
                                            "content",
                                            "readNumber"
                                    };

                                    // Items with a higher betop value come first; within equal
                                    // betop values, newer items come first.
                                    ParseQuery<Featured> query = ParseQuery.getQuery(Featured.class)
                                            .addDescendingOrder("betop")
                                            .addDescendingOrder("createdAt");

                                    // find blocks until the server answers, which is why the
                                    // observable is subscribed on the io scheduler.
                                    List<Featured>  featuredList = query.selectKeys(Arrays.asList(entities))
                                                    .setLimit(PAGE_SIZE)
                                                    .setSkip(skip)
                                                    .find();

                                    subscriber.onNext(featuredList);
                                    subscriber.onCompleted();
                                } catch (ParseException e) {
                                    // Only ParseException is caught and passed on as onError;
                                    // other exceptions are not handled here.
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                        .map(new Func1<List<Featured>, List<FeaturedListEntity>>() {

                            @Override public List<FeaturedListEntity> call(List<Featured> featuredList) {
                                // Runs on the io thread because map comes before observeOn; yields
                                // null when the page is empty.
                                return convert2Entities(featuredList,skip);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<FeaturedListEntity>>() {
                            @Override public void onCompleted() {
                                // Only a refresh turns the spinner on, so only a skip of zero
                                // turns it off.
                                if(skip==0) {
                                    mBinding.refreshLayout.setRefreshing(false);
                                }
                            }

                            @Override public void onError(Throwable e) {
                                if(skip==0) {
                                    mBinding.refreshLayout.setRefreshing(false);
                                }
                                // A failed refresh ends load-more outright, while a failed page
                                // lets the adapter offer a retry through loadMoreFail.
                                if(skip==0) {
                                    mAdapter.loadMoreEnd(true);
                                }else{
                                    mAdapter.loadMoreFail();
                                }
                                Logger.e(e, "");
                            }

                            @Override public void onNext(List<FeaturedListEntity> featuredListEntities) {
                              // Clearing before adding makes a refresh replace the list rather
                              // than extend it.
                              if(skip==0)  mFeaturedListEntities.clear();

                                // convert2Entities returns null for an empty page, hence the null
                                // check.
                                if (featuredListEntities != null && featuredListEntities.size() > 0) {
                                    mFeaturedListEntities.addAll(featuredListEntities);
                                }

                              if(skip==0){
                                  // A refresh returning 20 rows enables load-more; one returning 7
                                  // disables it, since no further page can exist.
                                  if(featuredListEntities!=null&&featuredListEntities.size()==PAGE_SIZE){
                                      mAdapter.setEnableLoadMore(true);
                                  }else{
                                      mAdapter.setEnableLoadMore(false);
                                  }
                              }else{
                                 // A full page of 20 marks this load done with more possible; 0 to
                                 // 19 rows marks the end of the data.
                                 if(featuredListEntities!=null&&featuredListEntities.size()==PAGE_SIZE){
                                     mAdapter.loadMoreComplete();
                                 }else{
                                     mAdapter.loadMoreEnd();
                                 }
                              }
                            }
                        });
    }

    /**
     * Copies the id, title, read count and formatted date of each Parse row into a new entity,
     * keeping order; returns null, not an empty list, for null or empty input.
     */
    private List<FeaturedListEntity> convert2Entities(List<Featured> featuredList,int skip)  {
        List<FeaturedListEntity> featuredListEntities = null;
        if (featuredList != null && featuredList.size() != 0) {
            featuredListEntities = new ArrayList<>();
            for (int i = 0; i < featuredList.size(); i++) {
                Featured featured = featuredList.get(i);
                FeaturedListEntity featuredListEntity = new FeaturedListEntity();
                convert2Entity(featured, featuredListEntity);
                featuredListEntities.add(featuredListEntity);
            }
        }

        return featuredListEntities;
    }

    /**
     * The swipe gesture reuses the same skip-zero path as the initial load.
     */
    @Override public void onRefresh() {
        refreshData();
    }
}
