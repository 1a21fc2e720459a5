/*
 * Drives the friends fragment: it shares a configured URL through WeChat or QQ, opens the person
 * and search screens, and pages through users the current user does not yet follow. loadData(skip)
 * runs a Parse query on an IO thread that leaves out the current user and everyone their stored
 * relations point to. It then replaces the observable list on the main thread. doRecommendTurn
 * moves the offset forward by PAGE_SIZE, and a short page sends it back to 0. addFriend saves a
 * new relation in the background and marks the item followed. onAttach creates the list, so it
 * must run before any list method, and onDetach cancels both pending requests.
 */
package com.ralrerel.welfare.main.app.friends.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.ui.SearchFriendActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.component.fragment.ShareFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendFragViewModel extends BaseViewModel<BaseFragment> implements IFriendFragViewModel {
    /**
     * Kept as the concrete fragment for getString, startActivity and the ShareFragment cast in the
     * share methods.
     */
    private BaseFragment mFragment;
    /**
     * Recommended users bound to the view; it is null until onAttach runs, so callbacks and
     * getters must be used after attach.
     */
    private ObservableList<FriendItemEntity> mEntities;
    /**
     * Used both as the query limit and as the step of mSkip; any page with fewer than 4 results
     * resets paging.
     */
    private final int PAGE_SIZE = 4;
    /**
     * Offset of the next recommendation page; doRecommendTurn reads it and then advances it.
     */
    private int mSkip = 0;
    /**
     * Held so onDetach can cancel a recommendation load still running.
     */
    private Subscription mFriednsSub;
    /**
     * Held so a newer follow request, or onDetach, can cancel the pending one.
     */
    private Subscription mAddFollowSub;

    public FriendFragViewModel(BaseFragment base, ViewLayer viewLayer) {
        super(base, viewLayer);
        mFragment = base;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mEntities = new ObservableArrayList<>();
    }

    @Override
    public void shareByWeiXin() {
        // The URL comes from config section "UmengShare", key "downloadPath", with an empty
        // default; the cast below requires the fragment to be a ShareFragment at runtime.
        String url = CfgIni.getInstance().getValue("UmengShare", "downloadPath", "");
        ((ShareFragment) mFragment).onShareClickByType(mFragment.getString(R.string.app_name),
                mFragment.getString(R.string.download_share_tip), url, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void shareByQQ() {
        // Same as shareByWeiXin except for the target platform.
        String url = CfgIni.getInstance().getValue("UmengShare", "downloadPath", "");
        ((ShareFragment) mFragment).onShareClickByType(mFragment.getString(R.string.app_name),
                mFragment.getString(R.string.download_share_tip), url, SHARE_MEDIA.QQ);
    }

    @Override
    public void addRecommendFriendChangeCallback(ObservableList.OnListChangedCallback callback) {
        // The callback fires on each clear, addAll and set that loadData and addFriend perform on
        // the list.
        mEntities.addOnListChangedCallback(callback);
    }

    @Override
    public List<FriendItemEntity> getRecommendFriendEntity() {
        return mEntities;
    }

    @Override
    public void startPersonActivity(FriendItemEntity item) {
        // A null item or an empty user id does nothing; otherwise the id travels under the
        // "USER_ID" extra.
        if (item != null && !TextUtils.isEmpty(item.getUserid())) {
            Intent intent = new Intent();
            intent.putExtra("USER_ID", item.getUserid());
            intent.setClass(mFragment.getContext(), PersonInfoActivity.class);
            mFragment.startActivity(intent);
        }
    }

    @Override
    public void addFriend(final FriendItemEntity item) {
        if (item != null) {
            // The lookup uses FriendItemEntity equality; an item no longer in the list, or one
            // already followed, is ignored without any message.
            final int index = mEntities.indexOf(item);
            if (index != -1) {
                if (!item.isFollowed()) {
                    mProgressDialog.setShow(true);
                    // Cancelling the earlier request means only the latest follow updates the
                    // dialog and the list.
                    if (mAddFollowSub != null) {
                        mAddFollowSub.unsubscribe();
                    }
                    mAddFollowSub = Observable.create(new Observable.OnSubscribe<String>(){
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            try {
                                // Runs on the IO thread. It builds a relation from the current
                                // user to a pointer made from the item's id, with no fetch of that
                                // user. addUnique adds it to "relations", and the blocking save
                                // sends any failure to onError.
                                User curUser = new User(ParseUser.getCurrentUser());
                                UserRelation userRelation = new UserRelation();
                                userRelation.setFrom(curUser);
                                userRelation.setTo(new User(ParseObject.createWithoutData(ParseUser.class, item.getUserid())));
                                curUser.getUser().addUnique("relations", userRelation);
                                curUser.getUser().save();

                                // onNext ignores the emitted value; it only signals that the save
                                // succeeded.
                                subscriber.onNext("");
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {
                                    mProgressDialog.setShow(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mProgressDialog.setShow(false);
                                    // Parse failures show the message ParseUtils maps from the
                                    // error code; any other failure shows the generic
                                    // attention_fail text.
                                    if (e instanceof ParseException) {
                                        ParseException exc = (ParseException) e;
                                        mToastMessage.set(ParseUtils.getInstance().getErrorString(exc.getCode()));
                                    } else {
                                        mToastMessage.set(mFragment.getString(R.string.attention_fail));
                                    }
                                    Logger.e(e, "err");
                                }

                                @Override
                                public void onNext(String s) {
                                    // Setting the item at its captured index makes the
                                    // ObservableList report a change at that position, so the
                                    // bound row redraws its follow state.
                                    item.setFollowed(true);
                                    mEntities.set(index, item);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void doRecommendTurn() {
        // The current offset is passed before it grows. Calls load 0, then 4, then 8, and if the
        // page at 8 holds only 2 users, onNext later sets mSkip from 12 back to 0, so the next
        // turn starts over.
        this.loadData(mSkip);
        mSkip += PAGE_SIZE;
    }

    @Override
    public void loadData() {
        // The no-argument load is one recommendation turn, so it also advances the offset.
        this.doRecommendTurn();
    }

    @Override
    public void loadData(final int skip) {
        // The dialog stays up until onCompleted or onError hides it.
        mProgressDialog.setShow(true);
        mFriednsSub = Observable.create(new Observable.OnSubscribe<List<FriendItemEntity>>(){
            @Override
            public void call(Subscriber<? super List<FriendItemEntity>> subscriber) {
                try {
                    ParseUser curParse = ParseUser.getCurrentUser();
                    ParseQuery<ParseUser> queryrealtion = ParseQuery.getQuery(ParseUser.class);
                    // The current user is read again with "relations" included, so the relation
                    // objects come back with their from and to pointers readable by getFollowers.
                    ParseUser result = queryrealtion.whereEqualTo("objectId", curParse.getObjectId()).include("relations").getFirst();
                    List<UserRelation> relations = result.getList("relations");

                    // The result is a mutable ArrayList, which the next step relies on when it
                    // appends.
                    List<String> exclude = getFollowers(relations);
                    // the user is not recommended to follow himself
                    exclude.add(curParse.getObjectId());

                    // the "objectId" condition set above is replaced by the exclusion
                    List<ParseUser> results = queryrealtion.whereNotContainedIn("objectId", exclude)
                            .setLimit(PAGE_SIZE).setSkip(skip).find();

                    // Conversion happens on the IO thread, so the observer only receives ready
                    // entities.
                    List<FriendItemEntity> data = covertToEntity(results);

                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FriendItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        if (e instanceof ParseException) {
                            ParseException exc = (ParseException) e;
                            mToastMessage.set(ParseUtils.getInstance().getErrorString(exc.getCode()));
                        } else {
                            mToastMessage.set(mFragment.getString(R.string.toast_no_check_result));
                        }
                        Logger.e(e, "err");
                    }

                    @Override
                    public void onNext(List<FriendItemEntity> s) {
                        if (s != null) {
                            // A short page, including an empty one, means the end was reached, so
                            // the next turn wraps to offset 0.
                            if (s.size() < PAGE_SIZE) {
                                mSkip = 0;
                            }
                        }

                        // An empty page leaves the rows already shown; a non-empty page replaces
                        // them all.
                        if (s != null && s.size() > 0) {
                            mEntities.clear();
                            mEntities.addAll(s);
                        }
                    }
                });
    }

    /**
     * Collects the ids of the "to" users in relations whose "from" is the current user. Null
     * relations and relations missing either end are skipped. Null or empty input gives an empty
     * list.
     */
    private List<String> getFollowers(List<UserRelation> relations) throws Exception {
        List<String> users = new ArrayList<>();
        users.clear();
        ParseUser cur = ParseUser.getCurrentUser();
        if (relations != null && relations.size() > 0) {
            for (UserRelation u : relations) {
                if (u != null) {
                    User f = u.getFrom();
                    User t = u.getTo();

                    if (f == null || f.getUser() == null
                            || t == null || t.getUser() == null) {
                        continue;
                    }

                    if (f.getUser().getObjectId().equals(cur.getObjectId())) {
                        users.add(t.getUser().getObjectId());
                    }

                }
            }
        }
        return users;
    }

    /**
     * Maps each non-null ParseUser to an entity with id, display name, phone, leader flag, gender,
     * icon and times through the User wrapper. Null or empty input gives an empty list, and
     * exceptions go to the subscriber's onError.
     */
    private List<FriendItemEntity> covertToEntity(List<ParseUser> parseUsers) throws Exception{
        List<FriendItemEntity> data = new ArrayList<>();
        if (parseUsers != null && parseUsers.size() > 0) {
            for (ParseUser u : parseUsers) {
                if (u != null) {
                    User user = new User(u);
                    FriendItemEntity entity = new FriendItemEntity();
                    entity.setUserid(u.getObjectId());
                    entity.setName(user.getShowName());
                    entity.setPhone(user.getPhone());
                    entity.setLeader(user.isLeader());
                    entity.setGender(user.getGender());
                    entity.setHead(user.getIcon());
                    entity.setTimes(user.getTimes());
                    data.add(entity);
                }
            }
        }
        return data;
    }

    @Override
    public void startSearchFriend() {
        // The search screen opens with no extras; it takes its input from the user.
        Intent intent = new Intent();
        intent.setClass(mFragment.getContext(), SearchFriendActivity.class);
        mFragment.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        super.onDetach();

        // Cancelling here stops late callbacks from touching the dialog and the list after detach.
        if (mFriednsSub != null) {
            mFriednsSub.unsubscribe();
        }

        if (mAddFollowSub != null) {
            mAddFollowSub.unsubscribe();
        }

    }
}
