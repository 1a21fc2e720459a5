/*
 * Saves a star-rated comment on a featured item, without notifying anyone. After an empty-text
 * check, an Rx chain on an io thread saves a new FeaturedComment, appends it to the item's
 * commentList and saves the item. Results return on the main thread. Success sets a toast, then
 * finishes the activity with RESULT_OK; failure hides the progress dialog and shows only the
 * failure string, leaving the activity open.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.write;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.ralrerel.welfare.main.domain.net.FeaturedComment;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.ViewLayer;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeaturedWriteCommentViewModel extends BaseCommentViewModel {

    public FeaturedWriteCommentViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
    }

    @Override
    public void doWriteComment(final int star, final String content) {
        // Null or empty text is rejected with a toast before any dialog or request.
        if (TextUtils.isEmpty(content)) {
            mToastMessage.set(mActivity.getString(R.string.comment_not_null));
            return;
        }
        mProgressDialog.setShow(true);
        mWriteCommentSub =
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        try {
                            ParseUser currentUser = ParseUser.getCurrentUser();
                            User user = new User(currentUser);

                            // A pointer by id only; the item is not fetched before its commentList
                            // is appended and saved.
                            Featured featured =
                                    ParseObject.createWithoutData(Featured.class, mObjectId);
                            FeaturedComment newObj = new FeaturedComment();
                            newObj.setContent(content);
                            newObj.setStarnum(star);
                            newObj.setOwner(user);
                            // Blocking save, kept off the main thread by
                            // subscribeOn(Schedulers.io()). A ParseException here or at the item
                            // save goes straight to onError.
                            newObj.save();

                            featured.add("commentList", newObj);
                            featured.save();
                            // With no notification step, success is emitted as soon as the item
                            // save returns.
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        } catch (ParseException e) {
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
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The exception message is not shown to the user; it only goes to
                                // the log, with an empty message text.
                                mProgressDialog.setShow(false);

                                mToastMessage.set(
                                        mActivity.getString(R.string.write_campaing_comment_fail));
                                Logger.e(e, "");
                            }

                            @Override
                            public void onNext(Object o) {
                                mToastMessage.set(
                                        mActivity.getString(R.string.write_campaing_comment_success));
                            }
                        });
    }
}
