/*
 * Saves a star-rated comment on a campaign and notifies a user of it. doWriteComment rejects empty
 * text, shows the progress dialog and starts an Rx chain. On an io thread, that chain saves a new
 * CampaignComment, appends it to the campaign's commentList, saves the campaign, then saves a
 * Message to the user whose id came from the Intent. Results come back on the main thread. Success
 * shows a toast and finishes the activity with RESULT_OK; failure hides the dialog and shows the
 * error.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel.impl.write;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignComment;
import com.ralrerel.welfare.main.domain.net.Message;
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

public class CampaignWriteCommentViewModel extends BaseCommentViewModel {

    public CampaignWriteCommentViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
    }

    @Override
    public void doWriteComment(final int star, final String content) {
        // Null or "" content stops here with a toast, before the dialog is shown or any request is
        // made.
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

                            // Only a pointer built from mObjectId; the campaign is not fetched
                            // before commentList is appended and saved.
                            Campaign campaign = ParseObject.createWithoutData(Campaign.class, mObjectId);
                            CampaignComment newObj = CampaignComment.create(CampaignComment.class);
                            newObj.setContent(content);
                            newObj.setStar(star);
                            newObj.setOwner(user);
                            // Blocking network call, which is why the chain subscribes on
                            // Schedulers.io(). A ParseException here skips every later step and
                            // goes to onError.
                            newObj.save();

                            campaign.add("commentList", newObj);
                            campaign.save();

                            // Runs after both saves, so if it throws, onError reports failure
                            // although the comment is already stored.
                            sendCommentNotification(content);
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
                            // Called after onNext, so the success toast is set before the activity
                            // closes.
                            @Override
                            public void onCompleted() {
                                mProgressDialog.setShow(false);
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mProgressDialog.setShow(false);

                                mToastMessage.set(e.getMessage() +
                                        mActivity.getString(R.string.write_campaing_comment_fail));
                                Logger.e(e, "doWriteCampaignComment err");
                            }

                            @Override
                            public void onNext(Object o) {
                                mToastMessage.set(mActivity.getString(R.string.write_campaing_comment_success));
                            }
                        });
    }

    /**
     * Builds a comment Message from the current user to mUserId, linked to the campaign by a
     * pointer from mObjectId. It saves the Message on the io thread that called it and passes any
     * ParseException back to call().
     */
    private void sendCommentNotification(String content) throws ParseException {
        User user = new User(ParseUser.getCurrentUser());

        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_COMMENT);
        message.setTo(ParseObject.createWithoutData(ParseUser.class, mUserId));
        message.setFrom(user.getUser());
        message.setRead(false);
        message.setContent(content);
        message.setCampaign(ParseObject.createWithoutData(Campaign.class, mObjectId));
        message.save();
    }
}
