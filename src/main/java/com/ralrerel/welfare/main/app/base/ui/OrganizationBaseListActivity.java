/*
 * Lists organization bases under area headers with pull-to-refresh. loadData runs a Parse query on
 * an io thread and turns the rows into header and item sections. On the main thread it then
 * replaces the contents of mItemEntities, and a list callback forwards each change to the adapter.
 * The first load is posted from initView, and later loads come from onRefresh. Each load cancels
 * the previous subscription. Tapping a row opens the detail screen with that row's object id.
 */
package com.ralrerel.welfare.main.app.base.ui;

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
import com.chad.library.adapter.base.entity.SectionEntity;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOrganizationBaseListBinding;
import com.ralrerel.welfare.main.app.base.entity.OrganizationBaseListItemEntity;
import com.ralrerel.welfare.main.app.base.ui.adapter.OrganizationBaseListAdapter;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.OrganizationBase;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//活动基地
public class OrganizationBaseListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener
{
    private ActivityOrganizationBaseListBinding mBinding;

    private ObservableList<SectionEntity<OrganizationBaseListItemEntity>> mItemEntities;

    private Subscription mLoadDataSub;

    private OrganizationBaseListAdapter mAdapter;

    /**
     * position indexes mItemEntities directly, because the adapter is built over that same list.
     */
    private BaseQuickAdapter.OnItemClickListener mItemListener = new BaseQuickAdapter.OnItemClickListener()
    {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            SectionEntity<OrganizationBaseListItemEntity> entity =
                    mItemEntities.get(position);
            // Entries without data, such as the headers built with the area-name constructor, are
            // skipped, and so are items lacking an object id.
            if (entity != null && entity.t != null)
            {
                OrganizationBaseListItemEntity data = entity.t;
                if (!TextUtils.isEmpty(data.getObjectId()))
                {
                    Intent intent = new Intent();
                    // The detail screen receives the chosen base's id under this key.
                    intent.putExtra("ORGANIZATION_BASE_ID", data.getObjectId());
                    intent.setClass(OrganizationBaseListActivity.this,
                            OrganizationBaseDetailActivity.class);
                    startActivity(intent);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData must run first: the adapter in initView is built over mItemEntities, which
        // would still be null otherwise.
        initData();
        initView();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling here stops a late query result from touching the binding after unbind.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData()
    {
        mItemEntities = new ObservableArrayList<>();
    }

    private void initView()
    {
        getSupportActionBar().setTitle("活动基地");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_organization_base_list);
        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter =
                new OrganizationBaseListAdapter(R.layout.item_organization_base_list,
                        R.layout.item_organization_base_list_header,
                        mItemEntities);
        mAdapter.setOnItemClickListener(mItemListener);
        mBinding.list.setAdapter(mAdapter);
        mBinding.list.addItemDecoration(new BottomItemDecoration(
                DisplayUtil.dip2px(getApplicationContext(), 1),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));

        // Posting queues the first load and its spinner to run after onCreate returns, instead of
        // running them during it.
        mBinding.refreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                mBinding.refreshLayout.setRefreshing(true);
                loadData();
            }
        });
        // The callback is added before the posted Runnable runs, so the first results still reach
        // the adapter.
        mItemEntities.addOnListChangedCallback(
                new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    @Override
    public void onRefresh()
    {
        loadData();
    }

    private void loadData()
    {
        // Cancelling the previous load means a pull during a fetch restarts it, and only the
        // newest query's results fill the list.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<OrganizationBase>>()
        {

            @Override
            public void call(Subscriber<? super List<OrganizationBase>> subscriber)
            {
                try
                {
                    // Only these fields are fetched, and they are the ones convert2Entities reads.
                    String[] keys = {"title", "cover", "contactPhone", "location", "area"};
                    ParseQuery<OrganizationBase> query = ParseQuery.getQuery(OrganizationBase.class);
                    // find() blocks; subscribeOn(Schedulers.io()) keeps it off the main thread.
                    List<OrganizationBase> list = query.selectKeys(Arrays.asList(keys)).find();
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    // A ParseException ends the stream through onError, which stops the spinner
                    // and leaves the current list as it is.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).map(
                new Func1<List<OrganizationBase>, List<SectionEntity<OrganizationBaseListItemEntity>>>()
                {
                    @Override
                    public List<SectionEntity<OrganizationBaseListItemEntity>> call(List<OrganizationBase> organizationBases)
                    {
                        // This map comes before observeOn, so the grouping also runs on the io
                        // thread.
                        return convert2Entities(organizationBases);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<List<SectionEntity<OrganizationBaseListItemEntity>>>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                // onCompleted and onError both stop the refresh spinner, so it
                                // clears whether the load succeeds or fails.
                                mBinding.refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                mBinding.refreshLayout.setRefreshing(false);
                                Logger.e(e, "");
                            }

                            @Override
                            public void onNext(List<SectionEntity<OrganizationBaseListItemEntity>> sectionEntities)
                            {
                                // Each result replaces the whole list; an empty or null result
                                // leaves it empty. The clear and the addAll each notify the
                                // adapter through the callback.
                                mItemEntities.clear();
                                if (sectionEntities != null && sectionEntities.size() > 0)
                                {
                                    mItemEntities.addAll(sectionEntities);
                                }
                            }
                        });
    }

    /**
     * Groups bases by area: each area gets a header section followed by its items, which keep
     * query order. For rows A (area X), B (area Y) and C (area X), the result is header X, A, C,
     * header Y, B, or the Y group first, because HashMap key order is not fixed. Null input
     * returns null, which onNext treats as empty.
     */
    private List<SectionEntity<OrganizationBaseListItemEntity>> convert2Entities(List<OrganizationBase> organizationBases)
    {
        if (organizationBases == null)
        {
            return null;
        }

        HashMap<String, List<SectionEntity<OrganizationBaseListItemEntity>>> map =
                new HashMap<>();
        for (OrganizationBase organizationBase : organizationBases)
        {
            // HashMap accepts a null key, so bases without an area are grouped together under a
            // header with a null name.
            String area = organizationBase.getArea();
            List<SectionEntity<OrganizationBaseListItemEntity>> children =
                    map.get(area);
            if (children == null)
            {
                children = new ArrayList<>();
                map.put(area, children);
            }

            OrganizationBaseListItemEntity t =
                    new OrganizationBaseListItemEntity();
            t.setObjectId(organizationBase.getObjectId());
            t.setTitle(organizationBase.getTitle());
            // Cover and location are optional; when either is null, the cover URL or address stays
            // unset.
            if(organizationBase.getCover() != null)
            {
                t.setCoverUrl(organizationBase.getCover().getCoverUrl());
            }
            t.setPhone(organizationBase.getContactPhone());
            if(organizationBase.getLocation() != null)
            {
                t.setAddress(organizationBase.getLocation().getAddress());
            }
            SectionEntity<OrganizationBaseListItemEntity> section = new SectionEntity<OrganizationBaseListItemEntity>(t)
            {
            };
            children.add(section);
        }

        List<SectionEntity<OrganizationBaseListItemEntity>> entities =
                new ArrayList<>();
        // Iteration follows HashMap order, so the order of area sections can differ from the order
        // of the query results.
        for (String area : map.keySet())
        {
            SectionEntity<OrganizationBaseListItemEntity> header =
                    new SectionEntity<OrganizationBaseListItemEntity>(true, area)
                    {
                    };
            entities.add(header);
            entities.addAll(map.get(area));
        }

        return entities;
    }
}
