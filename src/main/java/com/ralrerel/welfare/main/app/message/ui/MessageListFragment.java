package com.ralrerel.welfare.main.app.message.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentMessageListBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.message.adapter.MessageCategoryListAdapter;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Message;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Messages tab of the main screen: one row per message type the current user has received, with
 * the newest message and the number of unread ones. A row opens the list screen of its type,
 * which marks the messages read.
 */
public class MessageListFragment extends BaseFragment {

    /**
     * Message types in the order they are listed; each has its title, icon and list screen at the
     * same index below.
     */
    public static final List<Integer> TYPES = Arrays.asList(
            Message.MESSAGE_TYPE_SYSTEM,
            Message.MESSAGE_TYPE_FOLLOW,
            Message.MESSAGE_TYPE_LIKE,
            Message.MESSAGE_TYPE_COMMENT,
            Message.MESSAGE_TYPE_VERIFY,
            Message.MESSAGE_TYPE_PUBLISH_CAMPAIGN);

    private static final int[] TITLES = {
            R.string.system_notify,
            R.string.follow_notify,
            R.string.like_notify,
            R.string.comment_notify,
            R.string.verify_notify,
            R.string.publish_campaign_notify
    };

    private static final int[] ICONS = {
            R.drawable.ic_message_system,
            R.drawable.ic_message_follow,
            R.drawable.ic_message_like,
            R.drawable.ic_message_comment,
            R.drawable.ic_message_verify,
            R.drawable.ic_message_publish
    };

    private static final Class<?>[] SCREENS = {
            SystemMessageListActivity.class,
            FollowMessageListActivity.class,
            LikeMessageListActivity.class,
            CommentMessageListActivity.class,
            VerifyMessageListActivity.class,
            PublishCampaignMessageListActivity.class
    };

    private FragmentMessageListBinding mBinding;

    private ObservableList<MessageItemEntity> mItemEntities;

    private MessageCategoryListAdapter mAdapter;

    private Subscription mLoadDataSub;

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, container, false);
        setRootView(mBinding.getRoot());
        initView();
        return getRootView();
    }

    private void initView() {
        mItemEntities = new ObservableArrayList<>();
        mAdapter = new MessageCategoryListAdapter(getContext(), mItemEntities);
        // Listeners are attached when rows are created, so this comes before the adapter is set.
        mAdapter.setListener(mItemClickListener);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(getContext(), 1),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));
        mBinding.list.setAdapter(mAdapter);
        mItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));

        mBinding.swRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swRefresh.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a message list: the counts there were just marked read. A hidden tab
        // loads when it is shown instead.
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mBinding.unbind();
        super.onDestroyView();
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter puts the row's entity on the row view.
            MessageItemEntity entity = (MessageItemEntity) v.getTag();
            if (entity == null) {
                return;
            }
            for (int i = 0; i < TYPES.size(); i++) {
                if (TYPES.get(i) == entity.getMessageType()) {
                    startActivity(new Intent(getContext(), SCREENS[i]));
                    return;
                }
            }
        }
    };

    private void loadData() {
        final ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return;
        }
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        // Titles are read here, on the main thread, while the fragment is attached.
        final String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        mBinding.swRefresh.setRefreshing(true);
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<List<MessageItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageItemEntity>> subscriber) {
                try {
                    List<MessageItemEntity> entities = new ArrayList<>();
                    for (int i = 0; i < TYPES.size(); i++) {
                        MessageItemEntity entity = loadCategory(user, i, titles[i]);
                        if (entity != null) {
                            entities.add(entity);
                        }
                    }
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        mBinding.swRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.swRefresh.setRefreshing(false);
                        Logger.e(e, "load message categories err");
                    }

                    @Override
                    public void onNext(List<MessageItemEntity> entities) {
                        mItemEntities.clear();
                        mItemEntities.addAll(entities);
                        mBinding.tvEmpty.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Builds the row of the type at the given index from the newest message of that type and the
     * number of unread ones. Returns null when the user has no message of that type. Blocking; it
     * runs on the io thread.
     */
    private MessageItemEntity loadCategory(ParseUser user, int index, String title) throws ParseException {
        int type = TYPES.get(index);
        List<Message> latest = ParseQuery.getQuery(Message.class)
                .whereEqualTo("to", user)
                .whereEqualTo("type", type)
                .orderByDescending("createdAt")
                .setLimit(1)
                .find();
        if (latest == null || latest.isEmpty()) {
            return null;
        }
        Message message = latest.get(0);
        // isRead is stored as 2 for read and 1 (or missing) for unread.
        int unread = ParseQuery.getQuery(Message.class)
                .whereEqualTo("to", user)
                .whereEqualTo("type", type)
                .whereNotEqualTo("isRead", 2)
                .count();

        MessageItemEntity entity = new MessageItemEntity();
        entity.setMessageType(type);
        entity.setTitle(title);
        entity.setIconUrl(UriUtil.getUriForResourceId(ICONS[index]).toString());
        entity.setContent(message.getContent());
        entity.setDate(message.getCreatedAt());
        entity.setUnreadCount(unread);
        return entity;
    }
}
