/*
 * Backs the friend search screen. setContent stores the typed text and decides whether confirm is
 * enabled, and startSearch freezes that text and loads from offset 0. loadData asks Parse, on an
 * IO thread, for users whose nick, name or phone contains the text, newest first and 15 per page.
 * On the main thread it replaces the list for offset 0 or appends later pages, and it sets the
 * RefreshLoadEntiy flags that drive refresh and load-more. A new load cancels the one in flight,
 * onDetach cancels the last, and onAttach must run first because it creates both observable
 * holders.
 */
package com.ralrerel.welfare.main.app.friends.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.entity.RefreshLoadEntiy;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFriendViewModel extends BaseViewModel<BaseActivity> implements ISearchFriendViewModel {
    /**
     * Both the query limit and the threshold: a full page of 15 means more results may follow.
     */
    private int PAGE_SIZE = 15;
    /**
     * Holds the typed text plus the confirm, refresh, loading-enable and load-more flags that the
     * view watches through addRefreshLoadStatusChangeCallBack.
     */
    private RefreshLoadEntiy mRefreshLoadEntity;
    private ObservableList<FriendItemEntity> mItemEntities;
    private BaseActivity mActivity;
    /**
     * Text frozen at startSearch; later pages reuse it, so editing the box without searching again
     * does not change what load-more fetches.
     */
    private String mSearchContent;
    private Subscription mGetDataSub;

    public SearchFriendViewModel(BaseActivity baseActivity, ViewLayer viewLayer) {
        super(baseActivity, viewLayer);
        mActivity = baseActivity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mRefreshLoadEntity = new RefreshLoadEntiy();
        mItemEntities = new ObservableArrayList<>();
    }

    @Override
    public void addRefreshLoadStatusChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        mRefreshLoadEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addSearcrhEntityChangeCallBack(ObservableList.OnListChangedCallback callback) {
        mItemEntities.addOnListChangedCallback(callback);
    }

    @Override
    public List<FriendItemEntity> getEntity() {
        return mItemEntities;
    }

    @Override
    public void setContent(String content) {
        mRefreshLoadEntity.setContent(content);
        // Text that cannot be searched always disables confirm. Other text enables it only while
        // no results are shown; otherwise confirm stays as it is.
        if (cannotSearch(content)) {
            mRefreshLoadEntity.setConfirm(false);
        } else {
            if (mItemEntities.size() == 0) {
                mRefreshLoadEntity.setConfirm(true);
            }
        }
    }

    /**
     * Returns true when the whole text is zero to four digits: "", "7" and "1234" are refused,
     * while "12345", "ab" and "1a" are allowed. The content must be non-null because it goes
     * straight to the matcher.
     */
    private static boolean cannotSearch(String content) {
        String regEx = "^\\d{0,4}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);
        boolean rs = matcher.matches();
        return rs;
    }

    @Override
    public void startSearch() {
        // Refused text only shows a toast; no query runs and the results stay as they are.
        if (cannotSearch(mRefreshLoadEntity.getContent())) {
            mToastMessage.set(mActivity.getString(R.string.cannot_search));
        } else {
            // Offset 0 sends loadData down the refresh path.
            mRefreshLoadEntity.setConfirm(false);
            mSearchContent = mRefreshLoadEntity.getContent();
            this.loadData(0);
        }
    }

    @Override
    public void loadData(final int skip) {
        // Before any accepted search the text is empty, so every load, load-more included, does
        // nothing.
        if (!TextUtils.isEmpty(mSearchContent)) {
            // Cancelling the previous request keeps an older page from arriving after a newer one.
            if (mGetDataSub != null) {
                mGetDataSub.unsubscribe();
                mGetDataSub = null;
            }

            // A skip of 0 or less is a refresh; load-more stays disabled until onNext sees a full
            // page.
            if (skip <= 0) {
                mRefreshLoadEntity.setLoadingenable(false);
            }
            mGetDataSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<FriendItemEntity>>(){
                @Override
                public void call(Subscriber<? super List<FriendItemEntity>> subscriber) {
                    try {
                        ParseQuery<ParseUser> querynick = ParseQuery.getQuery(ParseUser.class);
                        querynick.whereContains("nick", mSearchContent);

                        ParseQuery<ParseUser> queryname = ParseQuery.getQuery(ParseUser.class);
                        queryname.whereContains("name", mSearchContent);

                        ParseQuery<ParseUser> queryphone = ParseQuery.getQuery(ParseUser.class);
                        queryphone.whereContains("phone", mSearchContent);

                        List<ParseQuery<ParseUser>> list = new ArrayList<>();
                        list.clear();
                        list.add(querynick);
                        list.add(queryname);
                        list.add(queryphone);

                        // The three substring queries are ORed, so a user matches if any one of
                        // nick, name or phone contains the text.
                        ParseQuery<ParseUser> query = ParseQuery.or(list);
                        // Skip and limit apply to the combined query in descending createdAt
                        // order; skip 15 returns matches 16 to 30.
                        List<ParseUser> result = query.setSkip(skip).setLimit(PAGE_SIZE).addDescendingOrder("createdAt").find();

                        List<FriendItemEntity> data = covertParseUser(result);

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
                            // Only the refresh path stops the refresh indicator here; load-more
                            // state is set in onNext.
                            if (skip <= 0) {
                                mRefreshLoadEntity.setRefresh(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ParseException) {
                                ParseException exc = (ParseException) e;
                                mToastMessage.set(ParseUtils.getInstance().getErrorString(exc.getCode()));
                            } else {
                                mToastMessage.set(mActivity.getString(R.string.toast_no_check_result));
                            }
                            Logger.e(e, "err");

                            // A failed refresh stops the indicator and calls
                            // setLoadingmoreend(true); a failed load-more calls
                            // setLoadingmorecompleteorfail(false).
                            if (skip <= 0) {
                                mRefreshLoadEntity.setRefresh(false);
                                mRefreshLoadEntity.setLoadingmoreend(true);
                            } else {
                                mRefreshLoadEntity.setLoadingmorecompleteorfail(false);
                            }
                        }

                        @Override
                        public void onNext(List<FriendItemEntity> s) {
                            // A refresh clears the list first, so an empty refresh leaves no rows,
                            // while load-more only appends.
                            if (skip <= 0) {
                                mItemEntities.clear();
                            }


                            if (s != null && s.size() > 0) {
                                mItemEntities.addAll(s);
                            }

                            // A refresh that returns 15 enables load-more, and one that returns 9
                            // disables it. A load-more that returns 15 calls
                            // setLoadingmorecompleteorfail(true); any fewer calls
                            // setLoadingmoreend(false).
                            if (skip <= 0) {
                                if (s != null && s.size() == PAGE_SIZE) {
                                    mRefreshLoadEntity.setLoadingenable(true);
                                } else {
                                    mRefreshLoadEntity.setLoadingenable(false);
                                }
                            } else {
                                if (s != null && s.size() == PAGE_SIZE) {
                                    mRefreshLoadEntity.setLoadingmorecompleteorfail(true);
                                } else {
                                    mRefreshLoadEntity.setLoadingmoreend(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Maps each non-null user to an entity with id, icon, leader flag, display name and phone;
     * unlike the recommendation mapping, it sets no gender or times. Null or empty input gives an
     * empty list.
     */
    private List<FriendItemEntity> covertParseUser(List<ParseUser> parseUsers) throws Exception{
        List<FriendItemEntity> data = new ArrayList<>();

        data.clear();
        if (parseUsers != null && parseUsers.size() > 0) {
            for (ParseUser u : parseUsers) {
                if (u != null) {
                    User user = new User(u);
                    FriendItemEntity entity = new FriendItemEntity();
                    entity.setUserid(u.getObjectId());
                    entity.setHead(user.getIcon());
                    entity.setLeader(user.isLeader());
                    entity.setName(user.getShowName());
                    entity.setPhone(user.getPhone());
                    data.add(entity);
                }
            }
        }
        return data;
    }

    @Override
    public void startPersonActivity(String userid) {
        Intent intent = new Intent();
        // The id is passed under "USER_ID" without the empty check the recommendation screen
        // makes.
        intent.putExtra("USER_ID", userid);
        intent.setClass(mActivity, PersonInfoActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // Cancelling here stops a pending search from updating the list and flags after detach.
        if (mGetDataSub != null) {
            mGetDataSub.unsubscribe();
        }
    }
}
