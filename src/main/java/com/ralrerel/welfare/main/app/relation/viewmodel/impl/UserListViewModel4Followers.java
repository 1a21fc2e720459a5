/*
 * Backs a screen listing the users a given owner has a relation to but who have no relation back
 * in the owner's list, with follow and unfollow actions for a selected row. loadIntent sets the
 * owner and title from the launching intent. load or loadMore then fetches the owner and its
 * relations on the io thread, builds rows, sets each row's followed flag from the logged-in user's
 * relations, and publishes the rows into mEntities on the main thread. mRelations holds those
 * logged-in relations and is shared by loading, addFollow and deleteFollow. Each of the three
 * background tasks keeps its Subscription, so a repeat call or onDetach cancels it.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.relation.entity.UserDateEntity;
import com.ralrerel.welfare.main.app.relation.entity.UserListEntity;
import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.relation.viewmodel.IUserListViewModel;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserListViewModel4Followers extends BaseViewModel<BaseActivity> implements IUserListViewModel {

    protected BaseActivity mActivity;

    /**
     * Holds the owner id, the title, and the refreshing and loading-more flags the view observes.
     */
    protected UserListEntity mUserListEntity;

    /**
     * Rows shown by the view; its size is the skip that loadMore() passes on.
     */
    private ObservableList<UserListItemEntity> mEntities;

    /**
     * Set by the view before addFollow or deleteFollow; both do nothing while it is null, and
     * sendNotification targets it.
     */
    private String mSelectedUserId;

    /**
     * The logged-in user's relations; null until a load sets it, then read and changed on the io
     * thread by addFollow and deleteFollow.
     */
    protected List<UserRelation> mRelations;

    private Subscription mLoadUserSub;

    private Subscription mAddFollowSub;

    private Subscription mDeleteFollowSub;

    /**
     * True when a delivered load leaves mEntities empty.
     */
    private AlwaysObservableBoolean mEmptyData;

    public UserListViewModel4Followers(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);

        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // These are created here, not in the constructor, so the callback methods, loadIntent and
        // the loads must run after onAttach or they meet null fields.
        mUserListEntity = new UserListEntity();
        mEntities = new ObservableArrayList<>();
        mEmptyData = new AlwaysObservableBoolean(false);
    }

    @Override public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    protected void onDetach() {
        // Cancelling the pending tasks stops their main-thread callbacks from touching the view
        // model after detach.
        if (null != mLoadUserSub) {
            mLoadUserSub.unsubscribe();
            mLoadUserSub = null;
        }

        if (null != mAddFollowSub) {
            mAddFollowSub.unsubscribe();
            mAddFollowSub = null;
        }

        if (null != mDeleteFollowSub) {
            mDeleteFollowSub.unsubscribe();
            mDeleteFollowSub = null;
        }
    }

    @Override
    public void loadIntent() {

        Intent intent = mActivity.getIntent();
        // The intent must carry USER_ID, since a null id makes the equals below throw; USER_NAME
        // is used only in the title for another user's list.
        String objectId = intent.getStringExtra("USER_ID");
        String name = intent.getStringExtra("USER_NAME");

        String title;

        // Matching the logged-in id selects the own-list title; otherwise the name is joined to
        // the suffix.
        if (objectId.equals(ParseUser.getCurrentUser().getObjectId())) {
            title = "我的关注";
        } else {
            title = name + "的关注";
        }

        mUserListEntity.setObjectId(objectId);
        mUserListEntity.setTitle(title);
    }

    @Override
    public void load() {
        // load restarts from the first row, while loadMore() continues from the current row count.
        loadMore(0);
    }

    @Override
    public void loadMore() {
        int skip = mEntities.size();

        loadMore(skip);
    }

    @Override
    public void startRefresh() {
        // Only raises the flag; the load subscriber lowers it in onCompleted or onError.
        mUserListEntity.setRefreshing(true);
    }

    void loadMore(final int skip) {

        // Only the latest load may write rows; the cancelled subscriber never runs its completion,
        // so its loading-more flag is cleared here.
        if (null != mLoadUserSub) {
            mLoadUserSub.unsubscribe();
            mLoadUserSub = null;
            mUserListEntity.setLoadingMore(false);
        }

        // A skip of 0 is a refresh and shows no loading-more indicator.
        if (skip > 0) {
            mUserListEntity.setLoadingMore(true);
        }

        mLoadUserSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<UserDateEntity>>() {
            @Override
            public void call(final Subscriber<? super List<UserDateEntity>> subscriber) {
                try {
                    // Limits the fetched fields of each relation's from and to users to what the
                    // rows need.
                    String[] keys = new String[] {
                            "relations.from.objectId",
                            "relations.from.icon",
                            "relations.from.bigheadpicture",
                            "relations.from.headpicture",
                            "relations.from.nick",
                            "relations.from.name",
                            "relations.from.email",
                            "relations.from.phone",
                            "relations.from.username",
                            "relations.from.gender",
                            "relations.from.isLeader",
                            "relations.from.times",
                            "relations.to.objectId",
                            "relations.to.icon",
                            "relations.from.bigheadpicture",
                            "relations.to.headpicture",
                            "relations.to.nick",
                            "relations.to.name",
                            "relations.to.email",
                            "relations.to.phone",
                            "relations.to.username",
                            "relations.to.gender",
                            "relations.to.isLeader",
                            "relations.to.times" };
                    ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);

                    // include fetches the from and to users instead of bare pointers; getFirst
                    // blocks on the io thread, and a ParseException it throws reaches onError.
                    ParseUser parseUser =
                            query.whereEqualTo("objectId", mUserListEntity.getObjectId())
                                    .selectKeys(Arrays.asList(keys))
                                    .include("relations.from")
                                    .include("relations.to")
                                    .getFirst();
                    User user = new User(parseUser);

                    // Followed flags must reflect the logged-in user, so another owner's list
                    // needs that user's relations loaded separately; for the own list, the owner's
                    // relations serve.
                    if (!mUserListEntity.getObjectId()
                            .equals(ParseUser.getCurrentUser().getObjectId())) {
                        loadCurrentUserRelation();
                    } else {
                        mRelations = user.getRelations();
                    }

                    // The rows come from the owner's relations even when mRelations holds another
                    // user's.
                    subscriber.onNext(getUserList(user.getRelations()));
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<UserDateEntity>, List<UserListItemEntity>>() {
                    @Override
                    public List<UserListItemEntity> call(final List<UserDateEntity> users) {
                        List<UserListItemEntity> itemEntities = convert2Items(users);

                        // Rows start as followed from convert2Items. When viewing someone else's
                        // list, each row is reset and then marked only if a relation in mRelations
                        // (the logged-in user's) has that row's user on its to side.
                        if (!mUserListEntity.getObjectId()
                                .equals(ParseUser.getCurrentUser().getObjectId())) {
                            // With mRelations null the reset is skipped and every row stays
                            // followed.
                            if (mRelations != null) {
                                for (UserListItemEntity entity : itemEntities) {
                                    entity.setFollowed(false);

                                    for (UserRelation relation : mRelations) {
                                        User to = relation.getTo();
                                        if (to != null && to.getUser()
                                                .getObjectId()
                                                .equals(entity.getId())) {
                                            entity.setFollowed(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        return itemEntities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Both end paths clear refreshing, so the indicator stops after success
                        // and after failure.
                        mUserListEntity.setRefreshing(false);

                        if (skip > 0) {
                            mUserListEntity.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        mUserListEntity.setRefreshing(false);

                        Logger.e(e, "");

                        if (skip > 0) {
                            mUserListEntity.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onNext(final List<UserListItemEntity> entities) {

                        // A first page replaces the rows instead of extending them.
                        if (skip == 0) {
                            mEntities.clear();
                        }

                        if (entities != null) {

                            // Each load fetches the whole list, so after sorting a later page
                            // adds only the rows past skip.
                            sortEntities(entities);
                            // Example: 20 rows shown and the reload returns 25, so after sorting
                            // indexes 20 to 24 are added; if it returns 18, min gives 18 and the
                            // empty sublist adds nothing.
                            mEntities.addAll(entities.subList(Math.min(skip, entities.size()), entities.size()));
                        }

                        // Set after every delivered page, so a refresh that empties the list shows
                        // the empty state.
                        if(mEntities.size() > 0){
                            mEmptyData.set(false);
                        } else {
                            mEmptyData.set(true);
                        }
                    }
                });
    }

    /**
     * Runs on the io thread and may block on find. If the first relation is only a pointer without
     * data, all of them are re-fetched by id with just the from and to ids. Only those whose from
     * side is the logged-in user are kept. A user without relations gets an empty list.
     */
    private void loadCurrentUserRelation() throws ParseException {
        User user = new User(ParseUser.getCurrentUser());
        List<UserRelation> relationList = user.getRelations();
        // Only the first relation is tested, and its state stands for the whole list.
        if (relationList != null
                && relationList.size() > 0
                && !relationList.get(0).isDataAvailable()) {
            ParseQuery<UserRelation> query = ParseQuery.getQuery(UserRelation.class);
            List<String> objectIds = new ArrayList<>();

            for (UserRelation relation : relationList) {
                objectIds.add(relation.getObjectId());
            }

            String[] keys = { "from.objectId", "to.objectId" };

            // selectKeys keeps just the two ids, whereContainedIn limits the query to this user's
            // relation ids, and find blocks on the io thread.
            mRelations = query.selectKeys(Arrays.asList(keys))
                    .whereContainedIn("objectId", objectIds)
                    .whereEqualTo("from", ParseUser.getCurrentUser())
                    .find();
        } else {
            mRelations = relationList != null ? relationList : new ArrayList<UserRelation>();
        }
    }

    /**
     * Sorts the owner's relations by direction: one the owner starts goes into from, keyed by the
     * other user's id; any other goes into to, keyed by its from user's id. It returns the from
     * entries with no to entry, or null when relations is null. Example: owner follows A and B,
     * and B follows owner, so only A is returned. A later relation for the same id replaces an
     * earlier one, and HashMap order leaves the result unordered until it is sorted.
     */
    protected List<UserDateEntity> getUserList(List<UserRelation> relations) {
        List<UserDateEntity> userList = null;

        if (relations != null) {
            userList = new ArrayList<>();
            Map<String, UserDateEntity> from = new HashMap<>();
            Map<String, UserDateEntity> to = new HashMap<>();

            for (UserRelation relation : relations) {
                if (relation.getFrom() == null || relation.getTo() == null) {
                    continue;
                }

                UserDateEntity entity = new UserDateEntity();
                // The relation's creation time becomes the row date used for sorting.
                entity.setDate(relation.getCreatedAt());

                if (relation.getFrom() != null
                        && relation.getFrom().getUser() != null
                        && relation.getTo() != null
                        && relation.getTo().getUser() != null) {
                    if (relation.getFrom().getUser().getObjectId().equals(mUserListEntity.getObjectId())) {
                        entity.setUser(relation.getTo());
                        from.put(relation.getTo().getUser().getObjectId(),entity);
                    } else {
                        entity.setUser(relation.getFrom());
                        to.put(relation.getFrom().getUser().getObjectId(),entity);
                    }
                }
            }

            for (String objectId: from.keySet()) {
                if (null == to.get(objectId))         {
                    userList.add(from.get(objectId));
                }
            }
        }
        return userList;
    }

    /**
     * Keeps input order and returns null for null input; every row starts followed, and loadMore
     * resets the flags when the list belongs to another user.
     */
    protected List<UserListItemEntity> convert2Items(List<UserDateEntity> userList) {
        List<UserListItemEntity> itemEntities = null;
        if (userList != null) {
            itemEntities = new ArrayList<>();

            for (UserDateEntity item : userList) {
                UserListItemEntity entity = new UserListItemEntity();
                User user = item.getUser();
                entity.setId(user.getUser().getObjectId());
                entity.setName(user.getShowName());
                entity.setIconUrl(user.getIcon());
                entity.setGender(user.getGender());
                entity.setLeader(user.isLeader());
                entity.setFollowed(true);
                entity.setDate(item.getDate());
                entity.setTimes(user.getTimes());

                itemEntities.add(entity);
            }
        }
        return itemEntities;
    }

    /**
     * Puts newer dates first, dated rows before undated ones, and two undated rows as equal;
     * Collections.sort is stable, so ties keep their order. Example: a relation created later
     * sorts above an earlier one.
     */
    protected void sortEntities(List<UserListItemEntity> entities) {
        if (entities != null && entities.size() > 0) {
            Collections.sort(entities, new Comparator<UserListItemEntity>() {
                @Override public int compare(final UserListItemEntity lhs, final UserListItemEntity rhs) {
                    int result = 0;

                    try {
                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();

                        if (ldate != null && rdate != null) {
                            // Comparing right to left gives descending order.
                            result = rdate.compareTo(ldate);
                        } else if (ldate != null) {
                            result = -1;
                        } else if (rdate != null) {
                            result = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }
            });
        }
    }

    @Override
    public List<UserListItemEntity> getUserList() {
        // Returns the live observable list that the list callbacks watch.
        return mEntities;
    }

    @Override
    public void setSelectedUserId(String id) {
        mSelectedUserId = id;
    }

    @Override
    public void addFollow() {

        if (mSelectedUserId != null) {

            // Cancelling an unfinished add keeps only the latest one running.
            if (null != mAddFollowSub) {
                mAddFollowSub.unsubscribe();
                mAddFollowSub = null;
            }

            mProgressDialog.setShow(true);

            mAddFollowSub = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    try {
                        User user = new User(ParseUser.getCurrentUser());
                        UserRelation relation = new UserRelation();
                        relation.setFrom(user);
                        // The followed user is a pointer built from the selected id alone, without
                        // fetched data.
                        relation.setTo(new User(ParseObject.createWithoutData(ParseUser.class,
                                mSelectedUserId)));
                        // addUnique adds the relation to the user's relations array, and save
                        // blocks on the io thread.
                        user.getUser().addUnique("relations", relation);
                        user.getUser().save();

                        // mRelations changes only after the save succeeds, so a failed save leaves
                        // it as it was.
                        mRelations.add(relation);

                        subscriber.onNext(mSelectedUserId);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mProgressDialog.setShow(false);
                            mToastMessage.set("关注成功");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            mProgressDialog.setShow(false);
                            mToastMessage.set("关注失败，请重试！");
                            Logger.e(e, "");
                        }

                        @Override
                        public void onNext(final String userId) {
                            UserListItemEntity selectedEntity = null;
                            // Finds the row for the emitted id and marks it followed.
                            for (UserListItemEntity entity : mEntities) {
                                if (userId.equals(entity.getId())) {
                                    selectedEntity = entity;
                                    selectedEntity.setFollowed(true);
                                    break;
                                }
                            }


                            if (selectedEntity != null) {
                                // Setting the same object at its own index fires the list-change
                                // callback, because changing a field of an element does not notify
                                // the observable list.
                                mEntities.set(mEntities.indexOf(selectedEntity), selectedEntity);

                                // The notification goes out only when the followed user has a row
                                // in the current list.
                                sendNotification(new User(ParseUser.getCurrentUser()).getShowName() + "关注了你.");
                            }
                        }
                    });
        }
    }

    @Override
    public void deleteFollow() {

        if (mSelectedUserId != null) {
            if (null != mDeleteFollowSub) {
                mDeleteFollowSub.unsubscribe();
                mDeleteFollowSub = null;
            }

            mProgressDialog.setShow(true);

            mDeleteFollowSub = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    try {
                        User user = new User(ParseUser.getCurrentUser());
                        UserRelation deleteRelation = null;

                        // The walk stops at the first relation from the logged-in user to the
                        // selected id; relations missing either side are deleted on the server as
                        // they are passed, each a blocking call, but stay in mRelations.
                        for (UserRelation relation : mRelations) {

                            if (relation.getFrom() == null || relation.getTo() == null) {
                                relation.delete();
                            } else if (relation.getFrom()
                                    .getUser()
                                    .getObjectId()
                                    .equals(user.getUser().getObjectId()) && relation.getTo()
                                    .getUser()
                                    .getObjectId()
                                    .equals(mSelectedUserId)) {
                                deleteRelation = relation;
                                break;
                            }
                        }

                        // The removal from the user's array is saved before the relation object is
                        // deleted, so if save throws, the object and mRelations stay unchanged.
                        if (deleteRelation != null) {
                            user.getUser().removeAll("relations", Arrays.asList(deleteRelation));
                            user.getUser().save();
                            deleteRelation.delete();
                            mRelations.remove(deleteRelation);
                        }

                        // Emits even when no matching relation was found, so the row is still
                        // unmarked and the notification still sent.
                        subscriber.onNext(mSelectedUserId);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mProgressDialog.setShow(false);
                            mToastMessage.set("取消关注成功");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            mProgressDialog.setShow(false);
                            mToastMessage.set("取消关注失败，请重试！");

                            Logger.e(e, "");
                        }

                        @Override
                        public void onNext(final String userId) {
                            UserListItemEntity selectedEntity = null;
                            for (UserListItemEntity entity : mEntities) {
                                if (userId.equals(entity.getId())) {
                                    selectedEntity = entity;
                                    selectedEntity.setFollowed(false);
                                    break;
                                }
                            }

                            if (selectedEntity != null) {
                                // Same re-set as in addFollow, so the view redraws the row with
                                // followed cleared.
                                mEntities.set(mEntities.indexOf(selectedEntity), selectedEntity);

                                sendNotification(new User(ParseUser.getCurrentUser()).getShowName() + "取消了对你的关注.");
                            }
                        }
                    });
        }
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        addObservableBinding(mUserListEntity, onPropertyChangedCallback);
    }

    @Override
    public void addListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback) {
        addObservableListBinding(mEntities, onListChangedCallback);
    }

    @Override
    public void gotoPersonInfoActivity(String id){
        // Uses the same USER_ID key that loadIntent reads.
        Intent intent = new Intent(mActivity, PersonInfoActivity.class);
        intent.putExtra("USER_ID", id);
        mActivity.startActivity(intent);
    }

    /**
     * Stores an unread follow-type message from the logged-in user to the selected user;
     * saveInBackground is not awaited, so its failure never reaches the toasts.
     */
    private void sendNotification(String content) {
        // 发消息
        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_FOLLOW);
        message.setFrom(ParseUser.getCurrentUser());
        message.setTo(ParseObject.createWithoutData(ParseUser.class, mSelectedUserId));
        message.setContent(content);
        message.setRead(false);
        message.saveInBackground();
    }
}
