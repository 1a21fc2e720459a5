/*
 * Loads the comments of one Parse object off the main thread and publishes them as observable
 * state for the list screen. Subclasses supply queryData, which fetches the object, and
 * covertComment, which turns it into list entities. loadComment runs both on an io thread, then
 * sorts and stores the result on the main thread. onAttach creates the entity list and the
 * refreshing and empty flags, which the view layer observes through the add methods. loadIntent
 * must set mObjectId before the first load.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.list;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.viewmodel.ICommentListViewModel;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseCommentListViewModel<D extends ParseObject> extends BaseViewModel<BaseActivity> implements ICommentListViewModel {

    private BaseActivity mActivity;
    private Subscription mLoadCommentSub;
    private ObservableList<CommentListItemEntity> mEntities;
    private AlwaysObservableBoolean mRefreshing;
    private AlwaysObservableBoolean mEmptyData;
    /**
     * Id of the object whose comments are loaded. It comes from the "OBJECT_ID" intent extra and
     * stays null if the extra is missing or loadIntent was not called.
     */
    protected String mObjectId;


    public BaseCommentListViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        this.mActivity = container;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Until this runs, getCommentEntities returns null and the add methods have nothing to
        // bind to.
        this.mEntities = new ObservableArrayList<>();
        this.mRefreshing = new AlwaysObservableBoolean();
        this.mEmptyData = new AlwaysObservableBoolean(false);
    }

    @Override
    public void addRefreshPropertyChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mRefreshing, callback);
    }

    @Override
    public void addCommentsChangeCallBack(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mEntities, callback);
    }

    @Override
    public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    public void loadIntent() {
        Intent intent = this.mActivity.getIntent();
        if(intent != null) {
            mObjectId = intent.getStringExtra("OBJECT_ID");
        }
    }

    @Override
    public List<CommentListItemEntity> getCommentEntities() {
        return this.mEntities;
    }

    @Override
    public void startRefresh() {
        // Does not load by itself: the view layer's refresh callback sees the flag turn true,
        // shows the spinner and calls loadComment.
        this.mRefreshing.set(true);
    }

    @Override
    public void startPersonInfoActivity(String id) {
        // Null or empty ids are skipped, which covers rows whose comment had no owner.
        if(!TextUtils.isEmpty(id)) {
            Intent intent = new Intent();
            intent.setClass(this.mActivity, PersonInfoActivity.class);
            intent.putExtra("USER_ID", id);
            this.mActivity.startActivity(intent);
        }
    }

    @Override
    public void loadComment() {
        // Cancels a load still in flight, so an older result cannot overwrite a newer one. Only
        // the latest call delivers to the observer.
        if(mLoadCommentSub != null) {
            mLoadCommentSub.unsubscribe();
            mLoadCommentSub = null;
        }

        // subscribeOn applies to the chain up to observeOn, so queryData and covertComment both
        // run on an io thread. Only the observer methods run on the main thread.
        mLoadCommentSub = rx.Observable.create(new rx.Observable.OnSubscribe<D>() {
            @Override
            public void call(Subscriber<? super D> subscriber) {
                try {
                    subscriber.onNext(queryData());
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    // A ParseException from the query ends the load through onError. This includes
                    // getFirst finding no matching object.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<D, List<CommentListItemEntity>>() {
                    @Override
                    public List<CommentListItemEntity> call(D data) {
                        return covertComment(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CommentListItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Setting the flag false hides the spinner through the view layer's
                        // callback. The toast check reads the stored list, so the toast appears
                        // after any load that produced no entities.
                        BaseCommentListViewModel.this.mRefreshing.set(false);
                        if (BaseCommentListViewModel.this.mEntities.size() == 0) {
                            BaseCommentListViewModel.this.mToastMessage.set("没有评论信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current list and empty flag are left unchanged; only the
                        // spinner stops and a failure toast is shown.
                        BaseCommentListViewModel.this.mRefreshing.set(false);
                        BaseCommentListViewModel.this.mToastMessage.set("获取评论失败，请重试");
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<CommentListItemEntity> entities) {
                        // Clearing before adding leaves only this load's entities in the list.
                        // Each change reaches the adapter through the list callback registered by
                        // the view layer.
                        BaseCommentListViewModel.this.mEntities.clear();
                        if(entities != null && entities.size() > 0) {
                            BaseCommentListViewModel.this.mEmptyData.set(false);
                            sortComments(entities);
                            BaseCommentListViewModel.this.mEntities.addAll(entities);
                        } else {
                            BaseCommentListViewModel.this.mEmptyData.set(true);
                        }
                    }
                });
    }

    private void sortComments(List<CommentListItemEntity> data) {
        if(data != null && data.size() > 0) {
            // Newest first. Items with a null date go last.
            Collections.sort(data, new Comparator<CommentListItemEntity>() {
                @Override
                public int compare(CommentListItemEntity lhs, CommentListItemEntity rhs) {
                    int result = 0;
                    // Example: if lhs has an earlier date than rhs, rdate.compareTo(ldate) is
                    // positive, so lhs sorts after rhs. Two null dates give 0, and an exception
                    // from the getters is swallowed and also gives 0, so the pair counts as equal.
                    try {
                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();

                        if(ldate != null && rdate != null) {
                            result = rdate.compareTo(ldate);
                        } else if(ldate != null) {
                            result = -1;
                        } else if(rdate != null) {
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

    public abstract D queryData() throws ParseException;

    /**
     * Runs on the io thread after queryData, so it must not touch views. A null or empty result
     * makes onNext set the empty flag.
     */
    public abstract List<CommentListItemEntity> covertComment(D data);


    @Override
    protected void onDetach() {
        // Stops a pending load, so no observer method updates the list, flags or toast after
        // detach.
        if(mLoadCommentSub != null) {
            mLoadCommentSub.unsubscribe();
        }
    }

}
