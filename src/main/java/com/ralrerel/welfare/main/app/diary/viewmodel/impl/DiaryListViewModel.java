/*
 * Shows a paged, newest-first feed of diaries fetched from Parse and lets the user like an entry
 * or open its detail or author pages. Both loadData and loadMoreData feed getDiaryData, which
 * queries on an IO thread, converts the results with covertDiary and containOwnPraise, and then
 * updates the observable list on the main thread. Views observe mEntities and the load-status
 * entity through the callbacks they register. onAttach must run before any list or status call,
 * because it creates both objects. A like runs in doDiaryPraise: it saves the praise, updates the
 * matching row in place and then sends a like message to the diary's author.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.main.app.diary.entity.DiaryListItem;
import com.ralrerel.welfare.main.app.diary.entity.DiaryListLoadEntity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryListViewModel;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.DiaryPraise;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiaryListViewModel extends BaseViewModel<BaseActivity> implements IDiaryListViewModel {
    private BaseActivity mActivity;

    /**
     * Rows shown by the view. A skip-0 load replaces its contents, and later pages are appended to
     * it.
     */
    private ObservableList<DiaryListItem> mEntities;

    /**
     * Carries the pull-down and load-more flags that the view watches through
     * addRefreshStatusChange.
     */
    private DiaryListLoadEntity mRefreshStatusEntity;

    /**
     * Each field keeps only the latest subscription of its kind, which is the one onDetach
     * cancels.
     */
    private Subscription mGetDiarySub;
    private Subscription mDoDiaryPraiseSub;

    public DiaryListViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mEntities = new ObservableArrayList<>();
        mRefreshStatusEntity = new DiaryListLoadEntity();
    }

    @Override
    public void addDiaryListChange(ObservableList.OnListChangedCallback callback) {
        mEntities.addOnListChangedCallback(callback);
    }

    @Override
    public List<DiaryListItem> getDiaryEntity() {
        return mEntities;
    }

    @Override
    public void addRefreshStatusChange(Observable.OnPropertyChangedCallback callback) {
        mRefreshStatusEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void setRefreshDownStatus(boolean refresh) {
        mRefreshStatusEntity.setRefreshdown(refresh);
    }

    @Override
    public void startDiaryDetail(Object entity) {
        // Any object that is not a DiaryListItem, null included, is ignored.
        if (entity != null && entity instanceof DiaryListItem) {
            DiaryListItem diaryListItem = (DiaryListItem) entity;
            Intent intent = new Intent();
            intent.setClass(mActivity, DiaryDetailActivity.class);
            intent.putExtra("DIARY_ID", diaryListItem.getId());
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startPersonInfoActivity(String userId) {
        // Null and empty ids are ignored, so no page opens for an author without an id.
        if(!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PersonInfoActivity.class);
            intent.putExtra("USER_ID", userId);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void loadData() {
        /**从0开始加载*/
        getDiaryData(0);
    }


    @Override
    public void loadMoreData() {
        /**已加载的日记数量*/
        int skip = mEntities.size();
        // The offset is the number of rows now displayed, not the number of diaries fetched. For
        // example, two pages of 8 with one author-less diary dropped give a skip of 15.
        getDiaryData(skip);
    }

    private void getDiaryData(final int skip) {
        // Only load-more requests set the load-more flag, and only those requests clear it again
        // in onCompleted and onError.
        if (skip > 0)
            mRefreshStatusEntity.setRefreshup(true);

        mGetDiarySub = rx.Observable.create(new rx.Observable.OnSubscribe<List<DiaryListItem>>() {
            @Override
            public void call(Subscriber<? super List<DiaryListItem>> subscriber) {
                try {
                    ParseQuery<Diary> query = ParseQuery.getQuery(Diary.class);

                    // Restricts the fields fetched for each diary and its included author and
                    // praise owners to those covertDiary reads.
                    List<String> keys = Arrays.asList("cover", "title", "author.bigheadpicture",
                            "author.headpicture",
                            "author.icon",
                            "author.nick",
                            "author.phone",
                            "author.username",
                            "praiseList.owner.objectId");

                    // Fetches up to 8 diaries starting at skip, newest createdAt first. The
                    // includes bring in the author and praise owners, so reading them later needs
                    // no further query.
                    List<Diary> diaries = query.include("author")
                            .include("praiseList")
                            .include("praiseList.owner")
                            .selectKeys(keys)
                            .setLimit(8)
                            .setSkip(skip)
                            .addDescendingOrder("createdAt")
                            .find();

                    List<DiaryListItem> data = covertDiary(diaries);

                    subscriber.onNext(data);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    // Query and conversion errors, including one from containOwnPraise, are all
                    // delivered to onError on the main thread.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiaryListItem>>() {

                    @Override
                    public void onCompleted() {
                        // A finished load ends the pull-down state whatever the offset was.
                        mRefreshStatusEntity.setRefreshdown(false);
                        if (skip > 0) {
                            mRefreshStatusEntity.setRefreshup(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is shown as a toast, and both loading flags are reset,
                        // just as in onCompleted.
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "getDiaryData err");
                        mRefreshStatusEntity.setRefreshdown(false);
                        if (skip > 0) {
                            mRefreshStatusEntity.setRefreshup(false);
                        }
                    }

                    @Override
                    public void onNext(List<DiaryListItem> data) {
                        // A skip of 0 is a fresh load, so the old rows are cleared before any
                        // result is added. An empty result then leaves the list empty.
                        if (skip == 0) {
                            mEntities.clear();
                        }

                        if (data != null && data.size() > 0) {
                            mEntities.addAll(data);
                        }
                    }
                })
        ;
    }

    /**
     * Maps each Diary to a DiaryListItem. The cover and praise fields are filled only when
     * present. A diary is kept only if its author is non-null and wraps a non-null user, so the
     * output can be shorter than the input.
     */
    private List<DiaryListItem> covertDiary(List<Diary> data) throws Exception {
        List<DiaryListItem> diaryListItemList = new ArrayList<>();
        diaryListItemList.clear();

        if (data != null && data.size() > 0) {

            for (Diary item : data) {
                DiaryListItem entity = new DiaryListItem();
                entity.setId(item.getObjectId());
                entity.setTitle(item.getTitle());
                if (item.getCover() != null) {
                    entity.setPic(item.getCover().getCoverUrl());
                    entity.setPicwidth(item.getCover().getWidth());
                    entity.setPicheight(item.getCover().getHeight());
                }

                if (item.getPraiseList() != null) {
                    // The like count is the size of the fetched praise list. When that list is
                    // null, the count and the liked flag keep the item's defaults.
                    entity.setmZanCount(item.getPraiseList().size());
                    entity.setZan(containOwnPraise(item.getPraiseList()));

                }
                User user = item.getAuthor();
                if (user != null) {
                    if (user.getUser() == null) {
                        // An author without a user record is skipped. Because the add is inside
                        // this block, a null author drops the diary as well.
                        continue;
                    }
                    entity.setUserid(user.getUser().getObjectId());
                    entity.setName(user.getShowName());
                    entity.setHead(user.getIcon());
                    diaryListItemList.add(entity);
                }

            }

        }

        return diaryListItemList;
    }

    /**
     * Returns true as soon as a praise owner's user objectId equals the current Parse user's
     * objectId. Owners that are null or have no user are passed over.
     */
    private boolean containOwnPraise(List<DiaryPraise> data) throws Exception {
        boolean result = false;
        if (data != null && data.size() > 0) {
            ParseUser user = ParseUser.getCurrentUser();
            for (DiaryPraise item : data) {
                User praiseUser = item.getOwner();

                if (praiseUser != null && praiseUser.getUser() != null) {
                    if (praiseUser.getUser().getObjectId().equals(user.getObjectId())) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void doDiaryPraise(final DiaryListItem entity) {
        // The progress dialog stays up until onCompleted or onError hides it.
        mProgressDialog.setShow(true);
        mDoDiaryPraiseSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Builds a reference to the diary from its id alone, so no fetch happens
                    // before the save.
                    Diary diary = Diary.createWithoutData(Diary.class, entity.getId());
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    DiaryPraise praise = DiaryPraise.create(DiaryPraise.class);
                    praise.setOwner(new User(currentUser));
                    // The praise is saved before the diary, so the diary is saved pointing at a
                    // stored object.
                    praise.save();
                    // Gives setPraiseList a one-element list holding only the new praise.
                    diary.setPraiseList(Arrays.asList(praise));
                    diary.save();
                    subscriber.onNext("");
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "doDiaryPraise err");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The row is looked up with indexOf. If the list was reloaded during the
                        // request and no longer holds this item, nothing is updated and no message
                        // is sent.
                        int index = mEntities.indexOf(entity);
                        if (index != -1) {
                            int count = entity.getmZanCount();
                            entity.setZan(true);
                            entity.setmZanCount(++count);
                            // The item was changed in place, so setting it back at the same index
                            // is what fires the list-change callback that redraws the row.
                            mEntities.set(index, entity);
                            sendLikeNotification(entity);
                        }
                    }
                });

        // The analytics event is sent as soon as the request starts, whether or not the like later
        // succeeds.
        UmengEventUtils.diaryListLikeEvent(mActivity);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        if (mGetDiarySub != null)
            mGetDiarySub.unsubscribe();

        if (mDoDiaryPraiseSub != null)
            mDoDiaryPraiseSub.unsubscribe();
    }

    /**
     * Sends the diary's author an unread like message that points at the diary, from the current
     * user. It is saved in the background, and its result is not observed.
     */
    private void sendLikeNotification(DiaryListItem entity) {
        User user = new User(ParseUser.getCurrentUser());

        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_LIKE);
        message.setTo(ParseObject.createWithoutData(ParseUser.class, entity.getUserid()));
        message.setFrom(user.getUser());
        message.setRead(false);
        message.setContent(user.getShowName() + "对你的日记点了赞,请查看!");
        message.setDiary(ParseObject.createWithoutData(Diary.class, entity.getId()));
        message.saveInBackground();
    }
}
