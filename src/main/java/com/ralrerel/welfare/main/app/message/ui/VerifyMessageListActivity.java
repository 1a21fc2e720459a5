/*
 * Shows the current user's verify-type messages in a list with pull-to-refresh and load-more.
 * loadData runs a blocking Parse query on an io thread for a page of 10 messages, newest first.
 * convert turns each Message into a MessageItemEntity, and the result comes back on the main
 * thread to one of two callbacks: the refresh callback replaces mItemEntities and the load-more
 * callback appends to it. mItemEntities is an ObservableArrayList tied to the adapter, so the
 * callbacks only change the list and the rows follow. A click marks the message read, then opens a
 * screen chosen by which id the item carries.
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
import com.ralrerel.welfare.main.app.me.CampaignReviewActivity;
import com.ralrerel.welfare.main.app.message.adapter.MessageListAdapter;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationApplyManagerActivity;
import com.ralrerel.welfare.main.app.organization.ui.UserApplyManagerActivity;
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

public class VerifyMessageListActivity extends BaseActivity {

    private ActivityMessageListBinding mBinding;
    /**
     * Raw page from the latest query, before convert drops anything. It is written on the io
     * thread and read in onNext to advance mFetchedCount.
     */
    private List<Message> mMessageList;
    /** Messages fetched from the server so far; convert drops those with no sender. */
    private int mFetchedCount;
    private MessageListAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    private ObservableList<MessageItemEntity> mItemEntities;
    /**
     * Holds only the most recent load; an earlier one still running is not tracked, and onDestroy
     * unsubscribes just this one.
     */
    private Subscription mLoadDataSub;

    /**
     * list滚动监听
     * 实现加载更多
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No load-more while a refresh is in progress, so the two queries don't overlap.
            if (mBinding.swRefresh.isRefreshing()) {
                return;
            }
            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            // Fires once scrolling settles with the last adapter position visible, e.g.
            // lastVisibleItem 10 with an item count of 11.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_IS_LOADING);
                // The skip is the number of messages fetched, so after 10 loaded messages the next
                // query skips 10, also when convert dropped some with no sender.
                int page = mFetchedCount;
                loadData(page, mScrollListenerCallBack);
            }
        }

    };

    /**
     * 加载更多的回调
     */
    private SimpleLogicCallBack<List<MessageItemEntity>> mScrollListenerCallBack = new SimpleLogicCallBack<List<MessageItemEntity>>() {
        @Override
        public void onError(Object data) {
            super.onError(data);
            // On error the footer shows no more data, so the user must scroll again to retry.
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
        }

        @Override
        public void onSuccess(List<MessageItemEntity> data) {
            super.onSuccess(data);
            // The footer is reset on every success; only a non-empty page is appended.
            mAdapter.changeMoreStatus(MessageListAdapter.FOOT_STATUS_NO_DATA);
            if (null != data && data.size() > 0) {
                mItemEntities.addAll(data);
            }
        }
    };


    /**
     * mBinding.swRefresh 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(0, mRefreshListenerCallBack);
        }
    };

    /**
     * 刷新回调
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
            // Clearing before adding makes a refresh replace the list instead of duplicating items
            // already shown.
            mItemEntities.clear();
            if (null != data && data.size() > 0) {
                mItemEntities.addAll(data);
            }
            // Returns to the top, where the newest message is after the descending sort.
            mBinding.list.scrollToPosition(0);
        }
    };

    /**
     * 列表点击事件
     */
    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on the view's tag holding the row's Integer position; a null tag would fail
            // when unboxed to int.
            int position = (int) v.getTag();
            MessageItemEntity itemEntity = mItemEntities.get(position);
            // The item is read before setRead swaps the element, and both calls use the same
            // position.
            setRead(position);
            gotoActivity(itemEntity);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);
        // initData must run first, because initView builds the adapter around mItemEntities.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (null != mLoadDataSub) {
            mLoadDataSub.unsubscribe();
        }
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {
        mItemEntities = new ObservableArrayList<>();
    }

    private void initView() {
        mBinding.toolbar.setTitle(R.string.veirfy_notify);
        setSupportActionBar(mBinding.toolbar);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MessageListAdapter(this, mItemEntities);
        mAdapter.setListener(mItemListener);
        mBinding.list.setLayoutManager(mLinearLayoutManager);
        mBinding.list.setAdapter(mAdapter);
        // Forwards every list change to the adapter, so the callbacks never call notify methods
        // themselves.
        mItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));

        //设置加载更多监听
        mBinding.list.addOnScrollListener(mScrollListener);

        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
        //刷新的时候旋转色
        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Posted so it runs after the view is attached; onRefresh is called by hand because
        // setRefreshing(true) shows the spinner but does not fire the listener.
        mBinding.swRefresh.post(new Runnable() {
            @Override
            public void run() {
                mBinding.swRefresh.setRefreshing(true);
                mRefreshListener.onRefresh();
            }
        });
    }

    /**
     * skip is the number of messages already fetched (0 for a refresh), and callBack receives the
     * converted page on the main thread.
     */
    private void loadData(final int skip, final SimpleLogicCallBack callBack) {
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<MessageItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageItemEntity>> subscriber) {
                try {
                    ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
                    // find() blocks, hence subscribeOn(io). include("from") brings each sender
                    // back with the message, which convert needs for the name and icon.
                    mMessageList = query.whereEqualTo("to", ParseUser.getCurrentUser())
                            .whereEqualTo("type", Message.MESSAGE_TYPE_VERIFY).orderByDescending("createdAt")
                            .setSkip(skip).setLimit(10).include("from").find();


                    List<MessageItemEntity> itemEntities = convert(mMessageList);
                    subscriber.onNext(itemEntities);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    // Only ParseException is caught here and routed to onError.
                    subscriber.onError(e);
                }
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
                    public void onNext(List<MessageItemEntity> messageItemEntities) {

                        // An empty page shows a toast, but the callback below still runs, so a
                        // refresh with no messages still clears the list.
                        if (null == messageItemEntities || messageItemEntities.size() <= 0) {
                            Toast.makeText(getApplication(),
                                    getString(R.string.no_more_data),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Counting the raw page keeps paging aligned with the server. A refresh
                        // (skip 0) resets the count, e.g. to 10 after a full first page.
                        mFetchedCount = skip + mMessageList.size();
                        callBack.onSuccess(messageItemEntities);
                    }
                });
    }

    /**
     * 类型转换
     */
    private List<MessageItemEntity> convert(List<Message> messageList) {
        // Never returns null; a null or empty input gives an empty list.
        List<MessageItemEntity> itemEntities = new ArrayList<>();
        if (null == messageList || messageList.size() == 0) {
            return itemEntities;
        }
        for (Message message : messageList) {
            // Messages without a sender are dropped, which is why the shown count can trail
            // mFetchedCount.
            if (null == message.getFrom()) {
                continue;
            }
            MessageItemEntity entity = new MessageItemEntity();
            String content = message.getContent();
            // With no stored content, a campaign link wins over an organization apply. If neither
            // is set, the content stays empty.
            if (TextUtils.isEmpty(content)) {
                User from = new User(message.getFrom());
                if (null != message.getCampaign()) {
                    content = from.getShowName() + "报名了你发布的活动,请查看!";
                } else if (null != message.getOrganizationApply()) {
                    content = from.getShowName() + "申请了一个新的公益团体,请审核!";
                }
            }
            entity.setMessageId(message.getObjectId());
            entity.setContent(content);
            entity.setMessageType(message.getType());
            entity.setDate(message.getCreatedAt());
            entity.setRead(message.isRead());
            User user = new User(message.getFrom());
            if (null != user) {
                String iconUrl = user.getIcon();
                // The icon URL is set only when the sender has one, leaving the entity's default
                // otherwise.
                if (null != iconUrl) {
                    entity.setIconUrl(iconUrl);
                }
            }
            // These ids decide the target screen in gotoActivity.
            if (null != message.getCampaign()) {
                entity.setCampaignId(message.getCampaign().getObjectId());
            }
            if (null != message.getOrganizationApply()) {
                entity.setOrgApplyId(message.getOrganizationApply().getObjectId());
            }

            if (null != message.getUserApply()) {
                entity.setUserApplyId(message.getUserApply().getObjectId());
            }
            itemEntities.add(entity);
        }
        return itemEntities;
    }

    /**
     * 设置已读
     */
    private void setRead(int position) {
        // Only items with a message id are updated. The Message is a pointer built from the id
        // without a fetch, and only the read flag is saved in the background. Setting the entity
        // back into the list fires a change, so the row redraws without waiting for the save.
        MessageItemEntity entity = mItemEntities.get(position);
        if (!TextUtils.isEmpty(entity.getMessageId())) {
            Message message = Message.createWithoutData(Message.class, entity.getMessageId());
            if (null != message) {
                message.setRead(true);
                message.saveInBackground();
            }
            entity.setRead(true);
            mItemEntities.set(position, entity);
        }
    }

    /**
     * 跳转
     */
    private void gotoActivity(MessageItemEntity itemEntity) {
        //活动
        if (!TextUtils.isEmpty(itemEntity.getCampaignId())) {
            // The checks run in order, so campaign beats organization apply, which beats user
            // apply. Only the campaign screen gets an id extra, and an item with none of the three
            // ids does nothing.
            Intent intent = new Intent(this, CampaignReviewActivity.class);
            intent.putExtra("CAMPAIGN_ID", itemEntity.getCampaignId());
            startActivity(intent);
            return;
        }
        //公益团体申请
        if (!TextUtils.isEmpty(itemEntity.getOrgApplyId())) {
            Intent intent = new Intent(this, OrganizationApplyManagerActivity.class);
            startActivity(intent);
            return;
        }
        //成员申请审核
        if (!TextUtils.isEmpty(itemEntity.getUserApplyId())) {
            Intent intent = new Intent(this, UserApplyManagerActivity.class);
            startActivity(intent);
            return;
        }


    }
}
