/*
 * Lists comment notifications for the current user, five per page, with pull-to-refresh and
 * load-more on scroll. loadData runs a Parse query off the main thread, marks the fetched messages
 * read and saves them, then converts them to CommentMessageEntity rows. It hands the result on the
 * main thread to one of two callbacks: the refresh callback replaces the list, and the scroll
 * callback appends to it. The observable list is wired to the adapter, so changing it updates the
 * RecyclerView. Tapping a row opens the campaign, diary or summary the comment belongs to.
 */
package com.ralrerel.welfare.main.app.message.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityMessageListBinding;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.message.adapter.CommentListAdapter;
import com.ralrerel.welfare.main.app.message.entity.CommentMessageEntity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论消息
 */
public class CommentMessageListActivity extends BaseActivity
{
    private ActivityMessageListBinding mBinding;

    /**
     * Backing list shared with the adapter; edits here reach the RecyclerView through the callback
     * added in initView.
     */
    private ObservableList<CommentMessageEntity> mItemEntities;

    private LinearLayoutManager mLinearLayoutManager;

    private CommentListAdapter mAdapter;

    /**
     * Holds the latest load, which onDestroy unsubscribes; each loadData call replaces it.
     */
    private Subscription mLoadDataSub;

    /**
     * Raw page from the most recent query, written on the background thread inside the lock and
     * read by setRead and by onNext.
     */
    private List<Message> mMessageList;

    /**
     * Set by the scroll listener when a page load starts and cleared by its callback, so further
     * scrolling cannot start an overlapping load.
     */
    private boolean mLoadingMore;

    /** Messages fetched from the server so far; convert drops those with no sender. */
    private int mFetchedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);

        // initData must run first because initView hands mItemEntities to the adapter.
        initData();

        initView();
    }

    @Override
    protected void onDestroy()
    {
        // Stops a pending load so its callbacks do not run after the binding is released.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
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
        mBinding.toolbar.setTitle(R.string.comment_notify);
        setSupportActionBar(mBinding.toolbar);

        mLinearLayoutManager = new LinearLayoutManager(this);

        mAdapter = new CommentListAdapter(this, mItemEntities);

        mAdapter.setListener(mItemListener);

        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(this, 4.0F),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));

        // From here on, adding to or clearing mItemEntities notifies mAdapter.
        mItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        mBinding.list.addOnScrollListener(mScrollListener);

        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        // Posted so the spinner is set once the layout is attached; setRefreshing(true) does not
        // fire the refresh listener, so the first load is started by hand.
        mBinding.swRefresh.post(new Runnable()
        {
            @Override
            public void run()
            {
                mBinding.swRefresh.setRefreshing(true);
                mRefreshListener.onRefresh();
            }
        });
    }

    /**
     * skip is the server offset of the first message to fetch; callBack gets the converted rows or
     * the error on the main thread.
     */
    private void loadData(final int skip, final SimpleLogicCallBack callBack)
    {
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<CommentMessageEntity>>()
        {
            @Override
            public void call(Subscriber<? super List<CommentMessageEntity>> subscriber)
            {
                try
                {
                    // Locks on the activity so overlapping loads, such as a refresh during a
                    // load-more, do not interleave their writes to mMessageList.
                    synchronized (CommentMessageListActivity.this)
                    {
                        ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
                        // Newest first, five per page starting at skip, with the sender and the
                        // linked campaign, diary or summary fetched in the same query.
                        mMessageList = query.whereEqualTo("to", ParseUser.getCurrentUser())
                                .whereEqualTo("type", Message.MESSAGE_TYPE_COMMENT).orderByDescending("createdAt").setSkip(skip)
                                .setLimit(5).include("from").include("campaign.title").include("campaign.cover")
                                .include("diary.title").include("diary.cover").include("summary.title")
                                .include("summary.cover").find();

                        // A failed save throws ParseException, which fails the whole load and
                        // reaches onError instead of onNext.
                        setRead();

                        List<CommentMessageEntity> itemEntities = convert(mMessageList);
                        subscriber.onNext(itemEntities);
                        subscriber.onCompleted();
                    }
                }
                catch (ParseException e)
                {
                    // Only ParseException is routed to onError here.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentMessageEntity>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The error is logged, shown to the user and then passed on so the caller
                        // can reset its spinner or footer.
                        Logger.e(e, "");
                        Toast.makeText(CommentMessageListActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(List<CommentMessageEntity> commentMessageEntities)
                    {
                        // An empty page still goes on to the callback after the toast, so the
                        // caller can stop its progress UI.
                        if (commentMessageEntities == null || commentMessageEntities.size() <= 0)
                        {
                            Toast.makeText(CommentMessageListActivity.this,
                                    getString(R.string.no_more_data), Toast.LENGTH_LONG).show();
                        }

                        // Counts raw messages, not converted rows. Example: skip 5 with 5 messages
                        // fetched, one without a sender, gives 4 rows but an mFetchedCount of 10.
                        mFetchedCount = skip + mMessageList.size();
                        callBack.onSuccess(commentMessageEntities);
                    }
                });
    }

    /**
     * Returns an empty list, never null, for a null or empty page.
     */
    private List<CommentMessageEntity> convert(List<Message> messageList)
    {
        List<CommentMessageEntity> itemEntities = new ArrayList<>();

        if (messageList == null || messageList.size() == 0)
        {
            return itemEntities;
        }

        for (Message message : messageList)
        {
            // A message with no sender produces no row.
            if (message.getFrom() == null)
            {
                continue;
            }

            CommentMessageEntity entity = new CommentMessageEntity();

            User from = new User(message.getFrom());
            entity.setFromName(from.getShowName());
            // setIconUrl is skipped when the sender has no icon.
            if (from.getIcon() != null)
            {
                entity.setIconUrl(from.getIcon());
            }
            entity.setDate(message.getCreatedAt());
            entity.setContent(message.getContent());

            setDetail(entity, message);

            itemEntities.add(entity);
        }

        return itemEntities;
    }

    /**
     * Only the first linked object found counts, checked in the order campaign, diary, summary;
     * the type 1, 2 or 3 set here is what the item click listener switches on. If nothing is
     * linked, no target or type is set.
     */
    private void setDetail(CommentMessageEntity entity, Message message)
    {
        Campaign campaign = message.getCampaign();
        if (campaign != null)
        {
            entity.setToName(campaign.getTitle());
            if (campaign.getCover() != null)
            {
                entity.setPhotoUrl(campaign.getCover().getCoverUrl());
            }
            entity.setObjectId(campaign.getObjectId());
            entity.setType(1);
        }
        else
        {
            Diary diary = message.getDiary();
            if (diary != null)
            {
                entity.setToName(diary.getTitle());
                if (diary.getCover() != null)
                {
                    entity.setPhotoUrl(diary.getCover().getCoverUrl());
                }
                entity.setObjectId(diary.getObjectId());
                entity.setType(2);
            }
            else
            {
                CampaignSummary summary = message.getSummary();
                if (summary != null)
                {
                    entity.setToName(summary.getTitle());
                    if (summary.getCover() != null)
                    {
                        entity.setPhotoUrl(summary.getCover().getCoverUrl());
                    }
                    entity.setObjectId(summary.getObjectId());
                    entity.setType(3);
                }
            }
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            // No load-more starts while a refresh is running.
            if (mBinding.swRefresh.isRefreshing())
            {
                return;
            }

            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            // Fires only once scrolling stops with the footer visible: with 10 rows the count is
            // 11, so the last visible position must be 10.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount() && !mLoadingMore)
            {
                mLoadingMore = true;
                // Shows the footer spinner until the callback hides it again.
                mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_IS_LOADING);

                // The number of messages fetched is the skip offset for the next page; convert
                // drops messages with no sender, so fewer entities can be shown.
                int size = mFetchedCount;

                loadData(size, mScrollListenerCallBack);
            }
        }
    };

    private SimpleLogicCallBack<List<CommentMessageEntity>> mScrollListenerCallBack = new SimpleLogicCallBack<List<CommentMessageEntity>>()
    {
        @Override
        public void onError(Object data)
        {
            super.onError(data);
            // Both outcomes clear the flag and hide the footer so a later scroll can try again.
            mLoadingMore = false;
            mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_NO_DATA);
        }

        @Override
        public void onSuccess(List<CommentMessageEntity> data)
        {
            super.onSuccess(data);
            mLoadingMore = false;
            mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_NO_DATA);

            // Appended rows reach the adapter through the list callback.
            if (data != null && data.size() > 0)
            {
                mItemEntities.addAll(data);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            loadData(0, mRefreshListenerCallBack);
        }
    };

    private SimpleLogicCallBack<List<CommentMessageEntity>> mRefreshListenerCallBack = new SimpleLogicCallBack<List<CommentMessageEntity>>()
    {
        @Override
        public void onError(Object data)
        {
            super.onError(data);
            // On error the current rows are kept and only the spinner stops.
            mBinding.swRefresh.setRefreshing(false);
        }

        @Override
        public void onSuccess(List<CommentMessageEntity> data)
        {
            super.onSuccess(data);
            mBinding.swRefresh.setRefreshing(false);

            // A refresh replaces all rows with the first page, then jumps to the top.
            mItemEntities.clear();
            if (data != null && data.size() > 0)
            {
                mItemEntities.addAll(data);
            }
            mBinding.list.scrollToPosition(0);
        }
    };

    private View.OnClickListener mItemListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The cast requires each row's tag to be its CommentMessageEntity; a type other than
            // 1, 2 or 3 opens nothing.
            CommentMessageEntity entity = (CommentMessageEntity) v.getTag();

            if (entity.getType() == 1)
            {
                Intent intent = new Intent(CommentMessageListActivity.this, CampaignRegisterActivity.class);
                intent.putExtra("CAMPAIGN_ID", entity.getObjectId());
                startActivity(intent);
            }
            else if (entity.getType() == 2)
            {
                Intent intent = new Intent(CommentMessageListActivity.this, DiaryDetailActivity.class);
                intent.putExtra("DIARY_ID", entity.getObjectId());
                startActivity(intent);
            }
            else if (entity.getType() == 3)
            {
                Intent intent = new Intent(CommentMessageListActivity.this, SummaryDetailActivity.class);
                intent.putExtra("SUMMARY_ID", entity.getObjectId());
                startActivity(intent);
            }
        }
    };

    /**
     * Runs on the background thread inside loadData's lock and saves the whole fetched page in one
     * blocking call, including messages that were already read.
     */
    private void setRead() throws ParseException
    {
        if (mMessageList == null || mMessageList.size() == 0)
        {
            return;
        }

        for (Message message : mMessageList)
        {
            // Messages with no sender are marked read too, although convert shows no row for them.
            if (!message.isRead())
            {
                message.setRead(true);
            }
        }

        if (mMessageList.size() > 0)
        {
            Message.saveAll(mMessageList);
        }
    }
}
