/*
 * Shows the current Parse user's publish-campaign messages in a pull-to-refresh list that loads
 * more pages as the user scrolls. A refresh, or the first load, queries the first page. Reaching
 * the end of the list while no refresh is running queries the next page, skipping as many messages
 * as mMessageList already holds. Queries run on an IO thread and their results come back on the
 * main thread to one of two callbacks, which replace or extend mItemEntities; that list's change
 * callback keeps the adapter in step. Tapping a row marks that message read on the server and
 * locally, then opens the campaign screen.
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
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignOfflineActivity;
import com.ralrerel.welfare.main.app.message.adapter.MessageListAdapter;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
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

public class PublishCampaignMessageListActivity extends BaseActivity {
    /** 页面binding. */
    private ActivityMessageListBinding mBinding;
    
    /** 消息列表. */
    private ObservableList<MessageItemEntity> mItemEntities;
    
    /** 消息的列表适配器. */
    private MessageListAdapter mAdapter;
    
    /**
     * Raw messages fetched across all pages, including those convert() drops. Its size is the skip
     * for the next page. loadData clears and refills it on a skip-0 load and appends to it
     * otherwise, in both cases on the IO thread.
     */
    private List<Message> mMessageList;
    
    /** 加载数据任务. */
    private Subscription mLoadDataSub;
    
    /** 消息列表布局管理器. */
    private LinearLayoutManager mLinearLayoutManager;
    
    /** 消息列表滚动监听器. */
    private RecyclerView.OnScrollListener mScrollListener =
        new RecyclerView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView,
                                         final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No page load starts while the refresh spinner is showing.
            if (!mBinding.swRefresh.isRefreshing()) {
                int lastVisibleItem =
                    mLinearLayoutManager.findLastVisibleItemPosition();
                // The next page loads only once scrolling stops with the last adapter position on
                // screen; for example, when getItemCount() is 11, position 10 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_IS_LOADING);
                    // The number of messages fetched, which mMessageList keeps, is used as the
                    // server skip; convert() drops messages with no sender from what is shown.
                    int itemNum = mMessageList.size();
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
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
        }
        
        @Override
        public void onSuccess(final List<MessageItemEntity> data) {
            super.onSuccess(data);
            // The footer goes to no-data after every page result, whether or not rows came back.
            // New entities are appended to mItemEntities, and its change callback passes them on
            // to the adapter.
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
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
            // A refresh replaces the whole list, so the old rows are removed before the new page
            // is added; an empty result leaves the list empty.
            mItemEntities.clear();
            if (data != null && data.size() > 0) {
                mItemEntities.addAll(data);
            }
            mBinding.list.scrollToPosition(0);
        }
    };
    
    /** 消息项的点击监听. */
    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The row position is read from the view tag, which must hold an Integer for the
            // unboxing cast.
            int position = (int)v.getTag();
            MessageItemEntity entity = mItemEntities.get(position);
            // The message is marked read before the detail screen opens. The campaign id is passed
            // on as stored, so it is null when the message had no campaign.
            setRead(position);
            gotoCampaingDetail(entity.getCampaignId());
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
        // Only the most recent load is held, so only that one is cancelled. The null check covers
        // a destroy that comes before the posted first load has run.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
        }
        mBinding.unbind();
        super.onDestroy();
    }
    
    /**
     * 初始化数据.
     */
    private void initData() {
        mItemEntities = new ObservableArrayList<>();
        mMessageList = new ArrayList<>();
    }
    
    /**
     * 初始化视图.
     */
    private void initView() {
        mBinding.toolbar.setTitle(R.string.publish_campaign_notify);
        setSupportActionBar(mBinding.toolbar);
        
        mLinearLayoutManager = new LinearLayoutManager(this);
    
        mAdapter = new MessageListAdapter(this, mItemEntities);
        mAdapter.setListener(mItemListener);
        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);
        
        mItemEntities.addOnListChangedCallback(
            new RecyclerViewAdapterChangedCallback(mAdapter));
        mBinding.list.addOnScrollListener(mScrollListener);
    
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's queue, so it runs after onCreate returns. It turns the spinner on
        // and calls the refresh listener directly for the first page, which also keeps scroll
        // paging off until that page arrives.
        mBinding.swRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.swRefresh.setRefreshing(true);
                mRefreshListener.onRefresh();
            }
        });
    }
    
    /**
     * 加载数据，更新视图.
     *
     * @param skip 从第几条数据开始加载
     * @param callBack 回调
     */
    private void loadData(final int skip,
                          final SimpleLogicCallBack callBack) {
        // Each call replaces mLoadDataSub. The query runs on an IO thread, and its result or error
        // is delivered on the main thread.
        mLoadDataSub = Observable.create(
            new Observable.OnSubscribe<List<MessageItemEntity>>() {
                @Override
                public void call(
                    final Subscriber<? super List<MessageItemEntity>>
                        subscriber) {
                    try {
                        ParseQuery<Message> query = ParseQuery.getQuery(
                            Message.class);
                        // Fetches up to 10 publish-campaign messages sent to this user, newest
                        // first, after skip rows, and loads the sender object in the same query so
                        // convert() can read it. find() blocks, which is why it runs off the main
                        // thread.
                        List<Message> data = query
                            .whereEqualTo("to",
                                ParseUser.getCurrentUser())
                            .whereEqualTo(
                                "type",
                                Message.MESSAGE_TYPE_PUBLISH_CAMPAIGN)
                            .orderByDescending("createdAt")
                            .setSkip(skip)
                            .setLimit(10)
                            .include("from")
                            .find();
                        List<MessageItemEntity> entity = convert(data);
                        
                        // A skip of 0 or less restarts the kept raw list; any other skip appends
                        // to it. For example, a first page of 10 in which 2 messages lack a sender
                        // shows 8 rows but stores 10 here, so the next skip is 10.
                        if(skip <= 0){
                            mMessageList.clear();
                            if(data!=null){
                                mMessageList.addAll(data);
                            }
                        }else{
                            if(data!=null){
                                mMessageList.addAll(data);
                            }
                        }
                        
                        
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        // A failed query skips onNext, and the callback's onError then resets the
                        // spinner or footer.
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
                    callBack.onError(e);
                }
            
                @Override
                public void onNext(
                    final List<MessageItemEntity> messageItemEntities) {
                    // An empty page shows the no-more-data toast, and the callback still runs so
                    // the spinner or footer is reset.
                    if(messageItemEntities == null || messageItemEntities.size() <= 0){
                        Toast.makeText(
                            getApplication(),
                            getString(R.string.no_more_data),
                            Toast.LENGTH_LONG)
                            .show();
                    }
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
        // Null or empty input gives an empty list, never null.
        if (messageList == null || messageList.size() == 0) {
            return itemEntities;
        }
        
        for (Message msg : messageList) {
            // Messages with no sender are left out, so the result can be shorter than the input.
            if (msg.getFrom() == null) {
                continue;
            }
            
            MessageItemEntity item = new MessageItemEntity();
            String content = msg.getContent();
            item.setMessageId(msg.getObjectId());
            item.setContent(content);
            item.setMessageType(msg.getType());
            item.setDate(msg.getCreatedAt());
            item.setRead(msg.isRead());
            
            // The sender is wrapped so its icon can be read. The icon URL is set only when it is
            // present.
            User from = new User(msg.getFrom());
            // 设置发送者头像
            if (from != null) {
                String iconUrl = from.getIcon();
                
                if (iconUrl != null) {
                    item.setIconUrl(iconUrl);
                }
            }
            
            // The campaign id stays unset when the message has no campaign.
            if(msg.getCampaign()!=null) {
                item.setCampaignId(msg.getCampaign().getObjectId());
            }
            
            itemEntities.add(item);
        }
        
        return itemEntities;
    }
    
    /**
     * 设置消息为已读.
     *
     * @param position 消息在列表中的索引
     */
    private void setRead(final int position) {
        MessageItemEntity entity = mItemEntities.get(position);
        // Without a message id, nothing is saved and the row is left unchanged.
        if (!TextUtils.isEmpty(entity.getMessageId())) {
            // Builds a reference from the id without fetching it, sets read, and saves in the
            // background without waiting for the result.
            Message message = Message.createWithoutData(Message.class,
                entity.getMessageId());
            if (message != null) {
                message.setRead(true);
                message.saveInBackground();
            }
            
            entity.setRead(true);
            // Setting the entity back at its own position raises a change on mItemEntities, so its
            // callback rebinds that row.
            mItemEntities.set(position, entity);
        }
    }
    
    /**
     * 跳转到活动详情界面
     *
     * @param campaignid 活动id
     */
    private void gotoCampaingDetail(final String campaignid) {
        Intent intent = new Intent();
        intent.setClass(this, CampaignOfflineActivity.class);
        // The campaign id is sent under the extra key CAMPAIGN_ID.
        intent.putExtra("CAMPAIGN_ID", campaignid);
        startActivity(intent);
    }
}
