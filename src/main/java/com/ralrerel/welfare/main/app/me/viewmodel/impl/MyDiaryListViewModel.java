/*
 * Backs a paged list of diaries written either by the user whose id arrives in the launching
 * intent or, when none is given, by the signed-in user. loadIntent picks the title and raises the
 * refresh flag. refreshData and loadMore both run getDiaryData, which queries Parse on the io
 * scheduler, converts rows with covertDiary and then, on the main thread, updates the observable
 * list and the RefreshMoreEntity flags that views watch through the add...Callback methods.
 * Deleting takes two calls: setDeleteDiaryId stores the id, then deleteDiary removes the diary's
 * messages and the diary and lowers the current user's diary count. Parse session errors in either
 * flow send the user to the login screen.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.me.entity.RefreshMoreEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.IMyDiaryListViewModel;
import com.ralrerel.welfare.main.domain.mine.MyDiaryListEntity;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.ObservableString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDiaryListViewModel extends BaseViewModel<BaseActivity> implements IMyDiaryListViewModel {

    /**
     * Activity kept for reading its intent, resolving strings and starting other screens.
     */
    private BaseActivity mActivity;

    /**
     * Rows shown by the view: replaced on refresh, appended on load-more, and pruned after a
     * delete.
     */
    private ObservableList<MyDiaryListEntity> mEntities;

    /**
     * The in-flight page query; each new query cancels it first, so an older page's result cannot
     * land after a newer one.
     */
    private Subscription mQueryMyDiarySub;

    /**
     * Author id from the intent extra "USER_ID"; null or empty means the current user.
     */
    private String mUserId;

    private ObservableString mDiaryListTitle;

    private Subscription mDeleteDiarySub;

    /**
     * Set by setDeleteDiaryId and read both by deleteDiary and by its completion handler; cleared
     * only once a matching row has been removed.
     */
    private String mDeleteDiaryId;

    /**
     * Carries the refresh, load-more, end, failure, complete and empty flags that the view
     * observes.
     */
    private RefreshMoreEntity mStatusEntity;

    /**
     * Used both as the query limit and for the full-page test that decides whether another page
     * may exist.
     */
    private int PAGE_SIZE = 10;

    public MyDiaryListViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        this.mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // The three observables are created here rather than in the constructor, so every
        // add...Callback method and loadIntent need onAttach to have run first.
        mEntities = new ObservableArrayList<>();
        mDiaryListTitle = new ObservableString(mActivity.getString(R.string.volunteer_diarys));
        mStatusEntity = new RefreshMoreEntity();
    }

    @Override
    public List<MyDiaryListEntity> getMyDiaryListEntity() {
        return mEntities;
    }

    @Override
    public void addMyDiaryListChange(ObservableList.OnListChangedCallback callback) {
        mEntities.addOnListChangedCallback(callback);
    }

    @Override
    public void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mStatusEntity, callback);
    }

    @Override
    public void startDiaryDetailActivity(Object object) {
        // Only diary rows with a non-empty id open the detail screen; other objects and empty ids
        // are ignored without feedback.
        if (object != null && object instanceof MyDiaryListEntity) {
            MyDiaryListEntity entity = (MyDiaryListEntity) object;
            if (!TextUtils.isEmpty(entity.getDiaryid())) {
                Intent intent = new Intent();
                intent.putExtra("DIARY_ID", entity.getDiaryid());
                intent.setClass(mActivity, DiaryDetailActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        mDiaryListTitle.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void setDeleteDiaryId(String diaryId) {
        this.mDeleteDiaryId = diaryId;
    }

    @Override
    public void deleteDiary() {
        // With no prior setDeleteDiaryId call this does nothing.
        if (mDeleteDiaryId != null) {
            // An unfinished earlier delete is cancelled so only one runs and its callbacks no
            // longer fire.
            if (mDeleteDiarySub != null) {
                mDeleteDiarySub.unsubscribe();
                mDeleteDiarySub = null;
            }
            // The dialog is hidden again in both onCompleted and onError.
            mProgressDialog.setShow(true);
            mDeleteDiarySub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // The pointer is built from the id alone, which is enough to match
                        // messages and delete the diary without fetching it.
                        Diary diary = ParseObject.createWithoutData(Diary.class, mDeleteDiaryId);
                        ParseQuery<Message> query = ParseQuery.getQuery(Message.class);
                        // Messages pointing at the diary are fetched with only objectId and
                        // deleted before the diary, so none are left referring to it.
                        List<Message> messages = query.selectKeys(Arrays.asList("objectId")).whereEqualTo("diary", diary).find();
                        ParseObject.deleteAll(messages);
                        diary.delete();
                        //删除成功后的操作
                        decreaseDiaryNumber();
                        subscriber.onCompleted();

                    } catch (ParseException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    mProgressDialog.setShow(false);

                    // Removes the first row whose id matches. The break stops iteration over a
                    // list that was just modified; if no row matches, mDeleteDiaryId stays set.
                    for (MyDiaryListEntity entity : mEntities) {
                        if (entity.getDiaryid().equals(mDeleteDiaryId)) {
                            mEntities.remove(entity);
                            mDeleteDiaryId = null;
                            break;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mProgressDialog.setShow(false);
                    // Shows the failure message and then checks for an expired session.
                    mToastMessage.set("删除失败,请重试!");
                    doParseError(e);
                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }


    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("USER_ID");
        }
        // A supplied USER_ID gives the general published-diary title; otherwise the title for the
        // user's own diaries is used.
        if (!TextUtils.isEmpty(mUserId)) {
            mDiaryListTitle.set(mActivity.getString(R.string.publish_diary));
        } else {
            mDiaryListTitle.set(mActivity.getString(R.string.my_publish_diary));
        }
        // No query runs here; refreshData or loadMore starts one.
        mStatusEntity.setRefresh(true);
    }

    @Override
    public void refreshData() {
        getDiaryData(0);
    }

    @Override
    public void loadMore() {
        // Skip equals the rows already loaded; for example, with 20 rows the next query skips 20
        // and asks for up to 10 more.
        getDiaryData(mEntities.size());
    }


    private void getDiaryData(final int skip) {
        if (mQueryMyDiarySub != null) {
            mQueryMyDiarySub.unsubscribe();
            mQueryMyDiarySub = null;
        }

        // A refresh turns load-more off until the first page shows whether more may exist.
        if (skip == 0) {
            mStatusEntity.setMoreenable(false);
        }

        mQueryMyDiarySub = rx.Observable.create(new rx.Observable.OnSubscribe<List<MyDiaryListEntity>>() {
            @Override
            public void call(Subscriber<? super List<MyDiaryListEntity>> subscriber) {
                try {
                    ParseQuery<Diary> query = ParseQuery.getQuery(Diary.class);
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (!TextUtils.isEmpty(mUserId)) {
                        ParseUser user = ParseUser.createWithoutData(ParseUser.class, mUserId);
                        query.whereEqualTo("author", user);
                    } else {
                        query.whereEqualTo("author", currentUser);
                    }
                    // Newest first by createdAt. Only the listed columns are fetched, and author
                    // is included so its name and pictures arrive in the same request.
                    List<Diary> diary = query.include("author")
                            .addDescendingOrder("createdAt")
                            .selectKeys(Arrays.asList("diaryId", "title", "cover", "publishdatetime", "author",
                                    "author.name", "author.nick", "author.phone", "author.email", "author.headpicture", "author.bigheadpicture"))
                            .setSkip(skip)
                            .setLimit(PAGE_SIZE)
                            .find();
                    List<MyDiaryListEntity> data = covertDiary(diary);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MyDiaryListEntity>>() {
            @Override
            public void onCompleted() {
                // Only a refresh clears its flag here; load-more outcomes are reported in onNext.
                if (skip == 0)
                    mStatusEntity.setRefresh(false);//跟新数据结束.
            }

            @Override
            public void onError(Throwable e) {
                mToastMessage.set(e.getMessage());
                Logger.e(e, "getDiaryData err");

                // A failed refresh ends both refresh and load-more; a failed load-more is marked
                // as failed.
                if (skip == 0) {
                    mStatusEntity.setRefresh(false);//刷新结束
                    mStatusEntity.setMoreend(true);//加载更多结束
                } else {
                    mStatusEntity.setMorefail(true);//加载更多失败
                }

                doParseError(e);
            }

            @Override
            public void onNext(List<MyDiaryListEntity> data) {
                // A refresh replaces the list, while load-more appends to it.
                if (skip == 0)
                    mEntities.clear();

                if (data != null && data.size() > 0) {
                    mEntities.addAll(data);
                }

                // A page of exactly PAGE_SIZE rows enables load-more: 10 rows turns it on, and 7
                // rows or null turns it off.
                if (skip == 0) {
                    if (data != null && data.size() == PAGE_SIZE)
                        mStatusEntity.setMoreenable(true);
                    else
                        mStatusEntity.setMoreenable(false);
                } else {
                    // After load-more, a full page sets the complete flag; a shorter or null page
                    // calls setMoreend with false.
                    if (data != null && data.size() == PAGE_SIZE)
                        mStatusEntity.setMorencomplete(true);
                    else
                        mStatusEntity.setMoreend(false);
                }

                // The empty flag follows the whole list, not only the last page.
                if (mEntities.size() <= 0)
                    mStatusEntity.setEmpty(true);
                else
                    mStatusEntity.setEmpty(false);
            }
        });
    }


    /**
     * Maps each Diary to a row holding its object id, cover URL when a cover exists, creation date
     * and title. Rows whose author or author user is missing are dropped, so 10 fetched diaries
     * with one missing author give 9 rows, and that page then fails the full-page test.
     */
    private List<MyDiaryListEntity> covertDiary(List<Diary> data) throws Exception {
        List<MyDiaryListEntity> entityList = new ArrayList<>();
        entityList.clear();
        if (data != null && data.size() > 0) {
            for (Diary diary : data) {
                MyDiaryListEntity entity = new MyDiaryListEntity();
                entity.setDiaryid(diary.getObjectId());
                if (diary.getCover() != null)
                    entity.setCover(diary.getCover().getCoverUrl());
                entity.setDate(diary.getCreatedAt());
                entity.setTitle(diary.getTitle());
                User author = diary.getAuthor();
                if (author != null && author.getUser() != null) {
                    entity.setHead(author.getIcon());
                    entity.setName(author.getShowName());
                    entityList.add(entity);
                }
            }
        }
        return entityList;
    }


    /**
     * 当前用户的日记数减一
     */
    private void decreaseDiaryNumber() throws ParseException {
        // Runs on the io thread inside the delete flow. This is a blocking save, so a
        // ParseException here fails the delete subscriber.
        ParseUser user = ParseUser.getCurrentUser();
        user.increment("diaryNumber", -1);
        user.save();
    }

    /**
     * 处理Parse错误, 会话失效时跳转登录
     */
    private void doParseError(Throwable e) {
        // Only invalid-session-token and session-missing codes lead to login; callers have already
        // logged or shown any other error.
        if (e != null && e instanceof ParseException) {
            ParseException exception = (ParseException) e;
            if (exception.getCode() == ParseException.INVALID_SESSION_TOKEN || exception.getCode() == ParseException.SESSION_MISSING) {
                gotoLoginActivity();
            }
        }
    }

    private void gotoLoginActivity() {
        Intent intent=new Intent();
        // NEW_TASK with CLEAR_TASK starts the account screen in a fresh task and drops this screen
        // and the rest of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(mActivity,AccountActivity.class);
        mActivity.startActivity(intent);
    }


    @Override
    protected void onDetach() {
        super.onDetach();
        // Cancels a pending page query so its callbacks do not touch the list after detach.
        if (mQueryMyDiarySub != null) {
            mQueryMyDiarySub.unsubscribe();
        }

    }
}
