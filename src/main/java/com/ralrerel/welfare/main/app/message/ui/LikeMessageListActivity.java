/*
 * Shows the like notifications sent to the current user in a pull-to-refresh list that loads five
 * more as the user scrolls to its end. loadData queries a page on an IO thread, marks every unread
 * message in it as read on the server, converts it to display items and returns them on the main
 * thread. The refresh callback replaces mItemEntities with those items, while the scroll callback
 * appends them. mFetchedCount counts the messages fetched so the next page skips past them, and
 * tapping an item opens the liked diary or summary.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityMessageListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.message.adapter.CommentListAdapter;
import com.ralrerel.welfare.main.app.message.entity.CommentMessageEntity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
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
 * 赞过我界面
 */
public class LikeMessageListActivity extends BaseActivity {

    private ActivityMessageListBinding mBinding;
    /**
     * Display items for the adapter; each keeps the id and kind of the liked diary or summary that
     * a tap opens.
     */
    private ObservableList<CommentMessageEntity> mItemEntities;
    private CommentListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Only the latest page from the server; each loadData call replaces it and nothing accumulates
     * here.
     */
    private List<Message> mMessageList;
    private Subscription mLoadDataSub;
    /**
     * Set when a load-more starts and cleared by either scroll callback, so repeated idle-at-end
     * events cannot start overlapping loads.
     */
    private boolean mLoadingMore;
    /** Messages fetched from the server so far; convert drops those with no sender. */
    private int mFetchedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The subscription exists only once the posted first refresh has run, so it can still be
        // null if the activity is destroyed before that.
        if (null != mLoadDataSub) {
            mLoadDataSub.unsubscribe();
        }
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mItemEntities = new ObservableArrayList<>();
    }

    private void initView() {
        mBinding.toolbar.setTitle(R.string.like_notify);
        setSupportActionBar(mBinding.toolbar);
        // RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new CommentListAdapter(this, mItemEntities);
        mAdapter.setListener(mItemListener);
        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);

        // item间隔外加底部线
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(this, 4), new ColorDrawable(getResources().getColor(R.color.colorBackground))));

        // Registered once the adapter exists, so later clear and addAll calls on mItemEntities are
        // passed on to it.
        mItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        // 添加滚动事件
        mBinding.list.addOnScrollListener(mScrollListener);

        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        // Posted so it runs after layout; setRefreshing(true) only shows the spinner, so onRefresh
        // is called directly to load the first page.
        mBinding.swRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.swRefresh.setRefreshing(true);
                mRefreshListener.onRefresh();
            }
        });
    }


    /**
     * 加载点赞消息
     *
     * @param skip 记录的偏移量
     */
    private void loadData(final int skip, final SimpleLogicCallBack callBack) {
        // Queries up to 5 like messages sent to the current user, newest first, from offset skip,
        // including the sender and the title and cover of the liked diary or summary. The query,
        // the read marking and the conversion run in one block synchronized on the activity, so
        // two loads on IO threads cannot run that block at the same time or overwrite mMessageList
        // midway.
        mLoadDataSub = Observable
                .create((Observable.OnSubscribe<List<CommentMessageEntity>>) subscriber -> {
                    try {
                        ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
                        List<CommentMessageEntity> itemEntities;
                        synchronized (LikeMessageListActivity.this) {
                            mMessageList = query.whereEqualTo("to", ParseUser.getCurrentUser())
                                    .whereEqualTo("type", Message.MESSAGE_TYPE_LIKE)
                                    .orderByDescending("createdAt")
                                    .setSkip(skip).setLimit(5)
                                    .include("from")
                                    .include("diary.title")
                                    .include("diary.cover")
                                    .include("summary.title")
                                    .include("summary.cover")
                                    .find();
                            // 设置已读状态为true
                            setRead();

                            // setRead has already set isRead on these messages and saved them; if
                            // the save fails it throws ParseException, and the whole page is
                            // reported as an error instead of being shown.
                            itemEntities = convert(mMessageList);
                        }
                        subscriber.onNext(itemEntities);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentMessageEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "");
                        // The exception message is shown to the user before the callback resets
                        // the spinner or the footer.
                        Toast.makeText(LikeMessageListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(List<CommentMessageEntity> commentMessageEntities) {
                        if (null == commentMessageEntities || commentMessageEntities.size() <= 0) {
                            Toast.makeText(LikeMessageListActivity.this, getString(R.string.no_more_data), Toast.LENGTH_LONG).show();
                        }
                        // Set on the main thread before the callback runs. Example: skip 5 with 5
                        // messages returned gives 10, even if convert dropped some of them, so the
                        // next page starts at 10.
                        mFetchedCount = skip + mMessageList.size();
                        callBack.onSuccess(commentMessageEntities);
                    }
                });
    }

    /**
     * 将消息实体转换为用于显示的子项实体
     */
    private List<CommentMessageEntity> convert(List<Message> messageList) {
        // Builds one item per message with a sender, taking the sender's show name or, if that is
        // null, the account username, then the avatar, like time, content and liked target from
        // setDetail. When the content is empty, a default like notice is built from the name.
        List<CommentMessageEntity> itemEntities = new ArrayList<>();
        // 如果数据为空，不作处理
        if (null == messageList || messageList.size() == 0) {
            return itemEntities;
        }
        for (Message message : messageList) {
            // 数据异常
            if (null == message.getFrom()) {
                continue;
            }

            CommentMessageEntity entity = new CommentMessageEntity();
            // 设置来自谁
            User from = new User(message.getFrom());
            String name = from.getShowName();
            if (null == name) {
                name = from.getUser().getUsername();
            }
            entity.setFromName(name);
            // 设置头像
            if (null != from.getIcon()) {
                entity.setIconUrl(from.getIcon());
            }
            // 设置发送点赞时间
            entity.setDate(message.getCreatedAt());
            String content = message.getContent();
            if (TextUtils.isEmpty(content)) {
                content = name + "给你点了赞,请查看!";
            }
            entity.setContent(content);
            setDetail(entity, message);
            itemEntities.add(entity);
        }
        return itemEntities;
    }

    /**
     * 设置跳转详细页面的详细信息
     */
    private void setDetail(CommentMessageEntity entity, Message message) {
        // A diary takes precedence and gives type 2 with the diary's title, cover and id;
        // otherwise a summary gives type 3. If the message has neither, no type or id is set here.
        Diary diary = message.getDiary();
        if (null != diary) {
            entity.setToName(diary.getTitle());
            if (null != diary.getCover()) {
                entity.setPhotoUrl(diary.getCover().getCoverUrl());
            }

            entity.setObjectId(diary.getObjectId());
            // 日记
            entity.setType(2);
        } else {
            CampaignSummary summary = message.getSummary();
            if (null != summary) {
                entity.setToName(summary.getTitle());
                if (null != summary.getCover()) {
                    entity.setPhotoUrl(summary.getCover().getCoverUrl());
                }

                entity.setObjectId(summary.getObjectId());
                // 总结
                entity.setType(3);
            }

        }
    }


    /**
     * 设置消息状态为已读
     *
     * @throws ParseException
     */
    private void setRead() throws ParseException {
        // Sets the read flag locally on each unread message of the current page and saves them in
        // one blocking saveAll call on the calling IO thread; an empty page, or one with nothing
        // unread, makes no request.
        if (null != mMessageList && mMessageList.size() != 0) {
            List<Message> unReadList = new ArrayList<>();
            for (Message message : mMessageList) {
                if (!message.isRead()) {
                    message.setRead(true);
                    unReadList.add(message);
                }
            }
            if (unReadList.size() > 0) {
                Message.saveAll(unReadList);
            }
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 刷新时不执行加载更多
            if (mBinding.swRefresh.isRefreshing()) {
                return;
            }

            // A load-more starts only when scrolling has stopped with the adapter's last position
            // visible, no refresh is showing and no load-more is running.
            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            // 最后一项可见并且当前滑动结束
            boolean isScrollEnd = (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount());
            // 当滑动时，可见的条目是最后一条，加载更多数据
            if (isScrollEnd && !mLoadingMore) {
                mLoadingMore = true;
                mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_IS_LOADING);
                // The skip is the number of messages fetched, not of items shown: messages with
                // no sender are dropped in convert.
                int start = mFetchedCount;
                // After a refresh that returns 5 messages, mFetchedCount is 5, so this query skips
                // 5.
                loadData(start, mScrollListenerCallBack);
            }
        }
    };


    /**
     * Both outcomes clear mLoadingMore and set the footer to the no-data status; a non-empty page
     * is appended after the existing items.
     */
    private SimpleLogicCallBack<List<CommentMessageEntity>> mScrollListenerCallBack = new SimpleLogicCallBack<List<CommentMessageEntity>>() {
        @Override
        public void onError(Object data) {
            super.onError(data);
            mLoadingMore = false;
            mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_NO_DATA);
        }

        @Override
        public void onSuccess(List<CommentMessageEntity> data) {
            super.onSuccess(data);
            mLoadingMore = false;
            mAdapter.changeMoreStatus(CommentListAdapter.FOOT_STATUS_NO_DATA);
            if (data != null && data.size() > 0) {
                mItemEntities.addAll(data);
            }
        }
    };

    // 下拉刷新消息通知列表
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(0, mRefreshListenerCallBack);
        }
    };

    /**
     * Either outcome hides the spinner; on success the first page replaces every shown item, and
     * an empty page leaves the list empty.
     */
    private SimpleLogicCallBack<List<CommentMessageEntity>> mRefreshListenerCallBack = new SimpleLogicCallBack<List<CommentMessageEntity>>() {
        @Override
        public void onError(Object data) {
            super.onError(data);
            mBinding.swRefresh.setRefreshing(false);
        }

        @Override
        public void onSuccess(List<CommentMessageEntity> data) {
            super.onSuccess(data);
            mBinding.swRefresh.setRefreshing(false);
            mItemEntities.clear();
            if (data != null && data.size() > 0) {
                mItemEntities.addAll(data);
            }
            // 下拉刷新后跳转到首项
            mBinding.list.scrollToPosition(0);
        }
    };

    //列表项的点击监听
    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Here the row view's tag holds the entity itself, not a position. Type 2 opens the
            // diary and type 3 the summary, each with the stored object id, and any other type
            // does nothing.
            CommentMessageEntity entity = (CommentMessageEntity) v.getTag();
            if (entity.getType() == 2) {
                Intent intent = new Intent(LikeMessageListActivity.this, DiaryDetailActivity.class);
                intent.putExtra("DIARY_ID", entity.getObjectId());
                startActivity(intent);
            } else if (entity.getType() == 3) {
                Intent intent = new Intent(LikeMessageListActivity.this, SummaryDetailActivity.class);
                intent.putExtra("SUMMARY_ID", entity.getObjectId());
                startActivity(intent);
            }
        }
    };

}
