/*
 * Shows the current Parse user's system messages in a pull-to-refresh list that loads eight more
 * at a time as the user scrolls to the end. Each load queries on an IO thread and marks every
 * unread fetched message read on the server before converting. It then returns on the main thread
 * to a refresh callback, which replaces mItemEntities, or a paging callback, which appends to it.
 * mFetchedCount is updated only when a load succeeds. It holds the number of server rows the
 * current pages cover and serves as the skip for the next page.
 */
package com.ralrerel.welfare.main.app.message.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityMessageListBinding;
import com.ralrerel.welfare.main.app.message.adapter.SystemMessageListAdapter;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.domain.net.Message;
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
 * mMessageList holds only the latest page and is replaced on every load, while mFetchedCount
 * carries the skip from one page to the next.
 */
public class SystemMessageListActivity extends BaseActivity {
    /** 页面binding. */
    private ActivityMessageListBinding mBinding;
    
    /** 消息列表. */
    private ObservableList<MessageItemEntity> mItemEntities;
    
    /** 消息的列表适配器. */
    private SystemMessageListAdapter mAdapter;
    
    /** 加载数据任务. */
    private Subscription mLoadDataSub;
    
    /** item list. */
    private List<Message> mMessageList;
    
    /** 已从服务器取得的消息条数. */
    private int mFetchedCount;
    
    /** 消息列表布局管理器. */
    private LinearLayoutManager mLinearLayoutManager;
    
    /** 消息列表滚动监听器. */
    private RecyclerView.OnScrollListener mScrollListener =
        new RecyclerView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView,
                                         final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No page load starts while the spinner is showing. The first load in initView does
            // not turn the spinner on, so paging is not held off during that load.
            if (!mBinding.swRefresh.isRefreshing()) {
                int lastVisibleItem =
                    mLinearLayoutManager.findLastVisibleItemPosition();
                // A page loads only once scrolling stops with the last adapter position visible;
                // for example, position 8 when getItemCount() is 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    mAdapter.changeMoreStatus(SystemMessageListAdapter.FOOT_STATUS_IS_LOADING);
                    // The skip is the number of rows fetched, which can be larger than the number
                    // of entities displayed because convert() drops messages with no sender.
                    int itemNum = mFetchedCount;
                    loadData(itemNum, mScrollListenerCallBack);
                }
            }
        }
    };
    
    /** RecyclerView滚动监听加载数据回调. */
    private SimpleLogicCallBack<List<MessageItemEntity>>
        mScrollListenerCallBack =
        new SimpleLogicCallBack<List<MessageItemEntity>>() {
        
        @Override
        public void onError(final Object data) {
            super.onError(data);
            mAdapter.changeMoreStatus(SystemMessageListAdapter.FOOT_STATUS_NO_DATA);
        }
        
        @Override
        public void onSuccess(final List<MessageItemEntity> data) {
            super.onSuccess(data);
            // The footer goes to no-data after every page result. New entities are appended and
            // reach the adapter through the list-changed callback.
            mAdapter.changeMoreStatus(SystemMessageListAdapter.FOOT_STATUS_NO_DATA);
            if (data != null && data.size() > 0) {
                mItemEntities.addAll(data);
            }
        }
    };
    
    /** SwipeRefreshLayout的刷新回调. */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener =
        new SwipeRefreshLayout.OnRefreshListener() {
        
        @Override
        public void onRefresh() {
            loadData(0, mRefreshListenerCallBack);
        }
    };
    
    /** RefreshListener加载数据回调. */
    private SimpleLogicCallBack<List<MessageItemEntity>>
        mRefreshListenerCallBack =
        new SimpleLogicCallBack<List<MessageItemEntity>>() {
        
        @Override
        public void onError(final Object data) {
            super.onError(data);
            mBinding.swRefresh.setRefreshing(false);
        }
        
        @Override
        public void onSuccess(final List<MessageItemEntity> data) {
            super.onSuccess(data);
            mBinding.swRefresh.setRefreshing(false);
            // clear() fires onItemRangeRemoved, which the callback set up in initView widens by
            // one position, before the new page is added.
            mItemEntities.clear();
            if (data != null && data.size() > 0) {
                mItemEntities.addAll(data);
            }
            mBinding.list.scrollToPosition(0);
        }
    };
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,
            R.layout.activity_message_list);
        initData();
        initView();
    }
    
    @Override
    protected void onDestroy() {
        // initView always starts a load, and that load assigns mLoadDataSub before onCreate
        // returns, so the field is set here. Only the latest load is cancelled.
        mLoadDataSub.unsubscribe();
        mBinding.unbind();
        super.onDestroy();
    }
    
    /**
     * 初始化数据.
     */
    private void initData() {
        mItemEntities = new ObservableArrayList<>();
    }
    
    /**
     * 初始化视图.
     */
    private void initView() {
        mBinding.toolbar.setTitle(R.string.system_notify);
        setSupportActionBar(mBinding.toolbar);
        
        mLinearLayoutManager = new LinearLayoutManager(this);
        
        mAdapter = new SystemMessageListAdapter(this, mItemEntities);
        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);
        
        // Removals are reported as one position more than the list lost; for example, clearing 5
        // entities reports 6 removed positions starting at 0. All other changes go through the
        // base callback.
        mItemEntities.addOnListChangedCallback(
            new RecyclerViewAdapterChangedCallback(mAdapter) {
                @Override
                public void onItemRangeRemoved(
                    final ObservableList sender,
                    final int positionStart,
                    final int itemCount) {
                    mAdapter.notifyItemRangeRemoved(positionStart, itemCount
                        + 1);
                }
            });
        
        mBinding.list.addOnScrollListener(mScrollListener);
        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        
        // Starts the first page directly, without showing the spinner.
        mRefreshListener.onRefresh();
    }
    
    /**
     * 加载数据，更新视图.
     *
     * @param skip 从第几条数据开始加载
     * @param callBack 回调
     */
    private void loadData(final int skip,
                          final SimpleLogicCallBack callBack) {
        // A one-element array lets the IO-thread code hand the raw row count to onNext, because
        // the anonymous classes can only capture final locals.
        final int[] fetched = new int[1];
        mLoadDataSub = Observable.create(
            new Observable.OnSubscribe<List<MessageItemEntity>>() {
                @Override
                public void call(
                    final Subscriber<? super List<MessageItemEntity>>
                        subscriber) {
                    try {
                        List<MessageItemEntity> entity;
                        // Locking on the activity stops overlapping loads from interleaving their
                        // use of mMessageList between the query and convert.
                        synchronized (SystemMessageListActivity.this) {
                            ParseQuery<Message> query = ParseQuery.getQuery(
                                Message.class);
                            // Fetches up to 8 system messages sent to this user, newest first,
                            // after skip rows. find() blocks, so this must stay off the main
                            // thread.
                            mMessageList = query
                                .whereEqualTo("to",
                                    ParseUser.getCurrentUser())
                                .whereEqualTo(
                                    "type",
                                    Message.MESSAGE_TYPE_SYSTEM)
                                .orderByDescending("createdAt")
                                .setSkip(skip)
                                .setLimit(8)
                                .find();
                        
                            // Marking read happens before convert, so every converted entity reads
                            // as read. If the batch save fails, it throws ParseException and the
                            // page is delivered as an error.
                            setRead();
    
                            entity = convert(mMessageList);
                            // The next skip uses the raw row count rather than the converted size,
                            // because convert drops messages that have no sender.
                            fetched[0] = mMessageList == null ? 0 : mMessageList.size();
                        }
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<MessageItemEntity>>() {
                @Override
                public void onCompleted() {
                
                }
            
                @Override
                public void onError(final Throwable e) {
                    Logger.e(e, "");
                    // The exception's message is shown to the user before the callback resets the
                    // spinner or footer.
                    Toast.makeText(
                        SystemMessageListActivity.this,
                        e.getMessage(),
                        Toast.LENGTH_LONG)
                        .show();
                    callBack.onError(e);
                }
            
                @Override
                public void onNext(
                    final List<MessageItemEntity> messageItemEntities) {
                    if(messageItemEntities == null || messageItemEntities.size() <= 0){
                        Toast.makeText(
                            SystemMessageListActivity.this,
                            getString(R.string.no_more_data),
                            Toast.LENGTH_LONG)
                            .show();
                    }
                    // For example, a skip of 8 with 8 rows fetched gives 16, and a refresh (skip
                    // 0) of 5 rows resets it to 5. It is written on the main thread, where the
                    // scroll listener reads it.
                    mFetchedCount = skip + fetched[0];
                    callBack.onSuccess(messageItemEntities);
                }
            });
    }
    
    /**
     * 解析服务器返回的数据.
     *
     * @param messageList 服务器返回数据项
     * @return 消息项
     */
    private List<MessageItemEntity> convert(final List<Message> messageList) {
        List<MessageItemEntity> itemEntities = new ArrayList<>();
        if (messageList == null || messageList.size() == 0) {
            return itemEntities;
        }
        
        for (Message msg : messageList) {
            // Messages with no sender are left out. No message id or campaign id is copied to
            // these entities.
            if (msg.getFrom() == null) {
                continue;
            }
            
            MessageItemEntity item = new MessageItemEntity();
            String content = msg.getContent();
            // A non-null extra is appended in parentheses, so content "A" with extra "B" becomes
            // "A(B)". A null content becomes the text "null" in front of it, following Java string
            // concatenation.
            if(msg.getExtra()!=null) {
                content = content + "(" + msg.getExtra() + ")";
            }
            item.setContent(content);
            
            item.setMessageType(msg.getType());
            item.setDate(msg.getCreatedAt());
            item.setRead(msg.isRead());
            
            itemEntities.add(item);
        }
        
        return itemEntities;
    }
    
    /**
     * Marks each unread message of the current page read and saves them all in one blocking batch.
     * Messages already read are not saved, and a null or empty page returns at once. It is called
     * on the IO thread while the activity lock is held.
     */
    private void setRead() throws ParseException {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        
        List<Message> dirtyList = new ArrayList<>();
        for (Message dirty : mMessageList) {
            if (!dirty.isRead()) {
                dirty.setRead(true);
                dirtyList.add(dirty);
            }
        }
        
        if (dirtyList.size() > 0) {
            Message.saveAll(dirtyList);
        }
    }
}
