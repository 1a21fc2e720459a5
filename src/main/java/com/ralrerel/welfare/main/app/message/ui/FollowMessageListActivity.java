/*
 * Shows the current user's follow notifications in a pull-to-refresh list that loads further pages
 * as the user scrolls to its end. A refresh or a load-more calls loadData, which queries messages
 * on an IO thread, keeps the raw messages in mMessageList and hands converted display items back
 * on the main thread to one of two callbacks. The refresh callback replaces mItemEntities, while
 * the scroll callback appends to it. Tapping an item marks it read and opens the sender's profile,
 * found by matching the item's message id in mMessageList.
 */
package com.ralrerel.welfare.main.app.message.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityMessageListBinding;
import com.ralrerel.welfare.main.app.message.adapter.MessageListAdapter;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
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
 * 关注消息通知
 */
public class FollowMessageListActivity extends BaseActivity {

    private ActivityMessageListBinding mBinding;
    /**
     * Display items backing the adapter, in the order the query returned them; the callbacks
     * change it only on the main thread.
     */
    private ObservableList<MessageItemEntity> mItemEntities;
    /**
     * Raw messages fetched across all pages, including those convert skips; its size is the skip
     * for the next page, and it is searched on item click to find the sender.
     */
    private List<Message> mMessageList;
    private MessageListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds only the latest load's subscription; each loadData call overwrites it.
     */
    private Subscription mLoadDataSub;
    /**
     * Set when a load-more starts and cleared by either result callback, so a second idle-at-end
     * scroll event cannot start an overlapping page load.
     */
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);

        // initData must run before initView, because the adapter is built around mItemEntities.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of a pending query result so that no callback touches the views after
        // they are unbound.
        mLoadDataSub.unsubscribe();
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {
        mItemEntities = new ObservableArrayList<>();
        mMessageList = new ArrayList<>();
    }

    private void initView() {
        mBinding.toolbar.setTitle(R.string.follow_notify);
        setSupportActionBar(mBinding.toolbar);
        // RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MessageListAdapter(this, mItemEntities);
        mAdapter.setListener(mItemListener);
        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);

        // Registered once the adapter exists, so later clear, addAll and set calls on
        // mItemEntities are passed on to it.
        mItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        // 添加滚动事件
        mBinding.list.addOnScrollListener(mScrollListener);
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Posted so it runs after the layout is attached; setRefreshing(true) only shows the
        // spinner and does not call the listener, so onRefresh is called directly to fetch the
        // first page.
        mBinding.swRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.swRefresh.setRefreshing(true);
                mRefreshListener.onRefresh();
            }
        });
    }

    /**
     * 加载消息通知
     *
     * @param skip 记录的偏移量
     */
    private void loadData(final int skip, final SimpleLogicCallBack callBack) {
        // Runs a blocking Parse query on an IO thread for up to 10 follow messages sent to the
        // current user, newest first, from offset skip, including the sender object that convert
        // reads. mMessageList is reset when skip is 0 or less and appended to otherwise, and this
        // happens on the IO thread before the items reach the main thread. A ParseException goes
        // to callBack.onError; otherwise an empty page shows a toast and callBack.onSuccess still
        // receives the list.
        mLoadDataSub = Observable
                .create((Observable.OnSubscribe<List<MessageItemEntity>>) subscriber -> {
                    try {
                        ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
                        List<Message> list = query
                                .whereEqualTo("to", ParseUser.getCurrentUser())
                                .whereEqualTo("type", Message.MESSAGE_TYPE_FOLLOW).orderByDescending("createdAt")
                                .setSkip(skip).setLimit(10)
                                .include("from")
                                .find();

                        List<MessageItemEntity> itemEntities = convert(list);
                        if (skip <= 0) {
                            mMessageList.clear();
                            if (list != null) {
                                mMessageList.addAll(list);
                            }
                        } else {
                            if (list != null) {
                                mMessageList.addAll(list);
                            }
                        }
                        subscriber.onNext(itemEntities);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageItemEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "");
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(List<MessageItemEntity> MessageItemEntities) {
                        if (null == MessageItemEntities || MessageItemEntities.size() <= 0) {
                            Toast.makeText(getApplication(), getString(R.string.no_more_data), Toast.LENGTH_LONG).show();
                        }
                        callBack.onSuccess(MessageItemEntities);
                    }
                });
    }

    /**
     * 将消息实体转换为用于显示的子项实体
     */
    private List<MessageItemEntity> convert(List<Message> messageList) {
        // Builds one item per message that has a sender, copying id, content, type, creation date,
        // read flag, sender icon and campaign id; null or empty input gives an empty list.
        // Example: 10 messages, 2 of them without a sender, give 8 items.
        List<MessageItemEntity> itemEntities = new ArrayList<>();
        if (null == messageList || messageList.size() == 0) {
            return itemEntities;
        }
        for (Message message : messageList) {
            // 数据异常
            if (null == message.getFrom()) {
                continue;
            }

            MessageItemEntity entity = new MessageItemEntity();
            String content = message.getContent();
            entity.setMessageId(message.getObjectId());
            entity.setContent(content);
            entity.setMessageType(message.getType());
            entity.setDate(message.getCreatedAt());
            entity.setRead(message.isRead());
            User from = new User(message.getFrom());
            if (null != from) {
                String iconUrl = from.getIcon();
                if (null != iconUrl) {
                    entity.setIconUrl(iconUrl);
                }
            }

            if (null != message.getCampaign()) {
                entity.setCampaignId(message.getCampaign().getObjectId());
            }
            itemEntities.add(entity);
        }
        return itemEntities;
    }


    /**
     * 设置消息状态为已读
     *
     * @param position 消息所在的位置
     */
    private void setRead(int position) {
        // Marks the message read on the server without fetching it, by saving in the background an
        // object built from its id alone, then updates the local item; an item with no id is left
        // as it is.
        MessageItemEntity entity = mItemEntities.get(position);
        if (TextUtils.isEmpty(entity.getMessageId())) {
            return;
        }
        Message message = Message.createWithoutData(Message.class, entity.getMessageId());
        if (null != message) {
            message.setRead(true);
            message.saveInBackground();
        }
        entity.setRead(true);
        // Setting the same entity back fires a list change, so the adapter redraws the row's read
        // state.
        mItemEntities.set(position, entity);
    }

    /**
     * 进入个人信息页面
     */
    private void gotoPersonInfoActivity(String messageId) {
        // Searches the raw messages, because only a Message keeps its sender; if no id matches,
        // userId stays null and nothing is opened.
        String userId = null;
        for (Message message : mMessageList) {
            if (message.getObjectId().equals(messageId)) {
                userId = message.getFrom().getObjectId();
                break;
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(FollowMessageListActivity.this, PersonInfoActivity.class);
            intent.putExtra("USER_ID", userId);
            startActivity(intent);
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
            // visible, no refresh spinner is showing and no other load-more is running.
            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            // 最后一项可见并且当前滑动结束
            boolean isScrollEnd = (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount());
            // 当滑动时，可见的条目是最后一条，加载更多数据
            if (isScrollEnd && !mLoadingMore) {
                mLoadingMore = true;
                mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_IS_LOADING);
                // The skip is the number of messages fetched, which mMessageList keeps; convert
                // drops messages with no sender, so fewer items can be shown.
                int start = mMessageList.size();
                // With a full first page of 10 messages the next query uses skip 10, then 20 after
                // another full page.
                loadData(start, mScrollListenerCallBack);
            }
        }
    };

    /**
     * Both outcomes clear mLoadingMore and set the footer to the no-data status; a non-empty page
     * is appended after the existing items.
     */
    private SimpleLogicCallBack<List<MessageItemEntity>> mScrollListenerCallBack = new SimpleLogicCallBack<List<MessageItemEntity>>() {
        @Override
        public void onError(Object data) {
            super.onError(data);
            mLoadingMore = false;
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
        }

        @Override
        public void onSuccess(List<MessageItemEntity> data) {
            super.onSuccess(data);
            mLoadingMore = false;
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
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
     * Either outcome hides the spinner; on success the first page replaces all shown items,
     * leaving the list empty if the page is empty.
     */
    private SimpleLogicCallBack<List<MessageItemEntity>> mRefreshListenerCallBack = new SimpleLogicCallBack<List<MessageItemEntity>>() {
        @Override
        public void onError(Object data) {
            super.onError(data);
            mBinding.swRefresh.setRefreshing(false);
        }

        @Override
        public void onSuccess(List<MessageItemEntity> data) {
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
            // The row view's tag holds its position as an Integer, which indexes mItemEntities;
            // the entity is read before setRead sets it back at that position.
            int position = (Integer) v.getTag();
            MessageItemEntity entity = mItemEntities.get(position);
            setRead(position);
            gotoPersonInfoActivity(entity.getMessageId());
        }
    };


}
