/*
 * Backs the summary detail screen. It reads a summary id from the launching intent, loads that
 * CampaignSummary from Parse on an IO thread together with its author, comments, praises and
 * campaign, and copies the result into a bindable SummaryDetailEntity and an observable list of at
 * most two newest comments. The view watches both through the callbacks registered here. Liking
 * saves a praise, updates the like count locally and posts a message to the author, while posting
 * a comment comes back through onActivityResult and triggers a full reload. onAttach must run
 * before any other call, since it creates the entity and the list.
 */
package com.ralrerel.welfare.main.app.summary.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.summary.entity.SummaryDetailEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.SummaryComment;
import com.ralrerel.welfare.main.domain.net.SummaryPraise;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.ShareActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SummaryDetailViewModel extends BaseViewModel<ShareActivity> implements ISummaryDetailViewModel {
    /**
     * Created in onAttach with only the object id set. convert2Entity fills it after each load,
     * and the like flow also changes it directly.
     */
    private SummaryDetailEntity mSummaryDetailEntity;
    /**
     * Preview list shown under the summary; convertComments replaces its contents with at most two
     * items per load.
     */
    private ObservableList<CommentListItemEntity> mCommentListItemEntities;

    /**
     * Kept so that a new request, or detaching, can cancel the one in flight before its callbacks
     * touch the entity.
     */
    private Subscription mLoadSummarySub;
    private Subscription mLikeSub;

    /**
     * The same activity passed to the base class, typed as ShareActivity so its share, intent and
     * navigation methods can be called.
     */
    private ShareActivity mActivity;

    public SummaryDetailViewModel(ShareActivity object, ViewLayer viewLayer) {
        super(object, viewLayer);
        mActivity = object;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mSummaryDetailEntity = new SummaryDetailEntity();
        mCommentListItemEntities = new ObservableArrayList<>();

        // getStringExtra returns null when the "SUMMARY_ID" extra is absent. Every query, save,
        // share link and navigation below uses this id.
        String objectId = mActivity.getIntent().getStringExtra("SUMMARY_ID");
        mSummaryDetailEntity.setObjectId(objectId);
    }

    @Override
    protected void onDetach() {
        // Cancelling both subscriptions keeps their main-thread callbacks from running against
        // this view model once the view is gone.
        if (mLoadSummarySub != null) {
            mLoadSummarySub.unsubscribe();
            mLoadSummarySub = null;
        }
        if (mLikeSub != null) {
            mLikeSub.unsubscribe();
            mLikeSub = null;
        }
        super.onDetach();
    }

    @Override
    public void loadSummaryDetail() {
        // Only the newest load is kept. A load still running is cancelled, so an older result
        // cannot overwrite a reload started after a comment is posted.
        if (mLoadSummarySub != null) {
            mLoadSummarySub.unsubscribe();
            mLoadSummarySub = null;
        }
        mProgressDialog.setShow(true);
        mLoadSummarySub = Observable.create(new Observable.OnSubscribe<CampaignSummary>() {
            @Override
            public void call(Subscriber<? super CampaignSummary> subscriber) {
                try {
                    // selectKeys limits which fields the server returns, including dotted fields
                    // of the included author, comment owners, praise owners and campaign. A field
                    // read in convert2Entity has to appear here and be reachable through an
                    // include below.
                    String[] keys = {"author.name", "author.nick", "author.phone", "author.isLeader", "author.icon", "author.bigheadpicture", "author.headpicture",
                            "title", "content", "cover", "createtime", "readnumber",
                            "commentList.title", "commentList.content", "commentList.starnum", "commentList.owner.nick", "commentList.owner.phone",
                            "commentList.owner.username", "commentList.owner.bigheadpicture", "commentList.owner.headpicture",
                            "commentList.owner.objectId", "commentList.owner.icon", "commentList.owner.isLeader", "commentList.owner.gender",
                            "commentList.owner.times", "praiseList.owner.objectId",
                            "campaign.begintime", "campaign.endtime", "campaign.address", "campaign.gatheraddress"};
                    ParseQuery<CampaignSummary> query = ParseQuery.getQuery(CampaignSummary.class);
                    // getFirst blocks, which is why this runs on the IO scheduler. Any
                    // ParseException it throws is passed to onError instead of onNext.
                    CampaignSummary campaignSummary = query.selectKeys(Arrays.asList(keys)).whereEqualTo("objectId", mSummaryDetailEntity.getObjectId())
                            .include("author")
                            .include("commentList")
                            .include("commentList.owner")
                            .include("praiseList")
                            .include("praiseList.owner")
                            .include("campaign").getFirst();
                    subscriber.onNext(campaignSummary);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CampaignSummary>() {

            @Override
            public void onCompleted() {
                // The dialog is hidden on completion and on error, so it closes whichever way the
                // load ends.
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                // Errors are only logged, and the entity keeps whatever values it held before.
                Logger.e(e, "");
            }

            @Override
            public void onNext(CampaignSummary campaignSummary) {
                if (campaignSummary != null) {
                    convert2Entity(campaignSummary);
                }
            }
        });
        // The read count is bumped on every call, including reloads from onActivityResult. This
        // save runs independently of the query above, so the loaded readNumber may or may not
        // include it.
        incrementReadNumber();
    }

    private void convert2Entity(CampaignSummary campaignSummary) {
        if (campaignSummary != null) {
            if (campaignSummary.getCover() != null) {
                mSummaryDetailEntity.setCoverUrl(campaignSummary.getCover().getCoverUrl());
            }
            mSummaryDetailEntity.setTitle(campaignSummary.getTitle());
            mSummaryDetailEntity.setContent(campaignSummary.getContent());
            mSummaryDetailEntity.setDate(DateUtils.formatDateTime(campaignSummary.getCreatetime()));
            mSummaryDetailEntity.setReadNumber(campaignSummary.getReadnumber());

            User user = campaignSummary.getAuthor();
            mSummaryDetailEntity.setName(user.getShowName());
            mSummaryDetailEntity.setIconUrl(user.getIcon());
            mSummaryDetailEntity.setUserId(user.getUser().getObjectId());
            mSummaryDetailEntity.setLeader(user.isLeader());

            Campaign campaign = campaignSummary.getCampaign();
            if (campaign != null) {
                // Formats the start time as year, month and day followed by 24-hour hours and
                // minutes.
                String campaignDate = DateUtils.formatDateTime(campaign.getBeginTime(), "yyyy年M月d日 HH:mm");
                mSummaryDetailEntity.setCampaignDate(campaignDate);
                if (campaign.getAddress() != null) {
                    mSummaryDetailEntity.setCampaignAddress(campaign.getAddress().getAddress());
                }
                // The entity's current address is checked after the assignment above. When the
                // campaign address is null or empty, the gathering address is used instead, and a
                // non-empty campaign address is kept.
                if (TextUtils.isEmpty(mSummaryDetailEntity.getCampaignAddress()) && campaign.getGatherAddress() != null) {
                    mSummaryDetailEntity.setCampaignAddress(campaign.getGatherAddress().getAddress());
                }
            }
            convertComments(campaignSummary.getCommentList());
            convertLike(campaignSummary.getPraiseList());
        }
    }

    /**
     * Sorts all comments newest first, shows only the first two, and reports the full count. For
     * example, with five comments the list gets the two newest and commentCount becomes 5. A null
     * or empty list leaves both the list and the count unchanged.
     */
    private void convertComments(List<SummaryComment> summaryComments) {
        if (summaryComments != null && summaryComments.size() > 0) {
            sortComments(summaryComments);
            List<CommentListItemEntity> entities = new ArrayList<>();
            // The bound is min(size, 2): one comment gives one iteration, and three or more give
            // two.
            for (int i = 0; i < (summaryComments.size() <= 2 ? summaryComments.size() : 2); i++) {
                SummaryComment comment = summaryComments.get(i);
                CommentListItemEntity entity = new CommentListItemEntity();
                // A comment with no content shows its title instead.
                if (comment.getContent() != null) {
                    entity.setContent(comment.getContent());
                } else {
                    entity.setContent(comment.getTitle());
                }
                entity.setRate(comment.getStar());
                entity.setDate(comment.getCreatedAt());
                User user = comment.getOwner();
                // Owner fields are filled only when both the owner and its ParseUser exist.
                // Otherwise the item has content, rate and date but no name, head or id.
                if (user != null) {
                    if (user.getUser() != null) {
                        entity.setName(user.getShowName());
                        entity.setHead(user.getIcon());
                        entity.setId(user.getUser().getObjectId());
                        entity.setLeader(user.isLeader());
                        entity.setGender(user.getGender());
                        entity.setTimes(user.getTimes());
                    }
                }
                entities.add(entity);
            }
            // The new items are built first and then swapped in with one clear and one addAll, so
            // observers get two change events instead of one per item.
            mCommentListItemEntities.clear();
            mCommentListItemEntities.addAll(entities);
            mSummaryDetailEntity.setCommentCount(summaryComments.size());
        }
    }

    /**
     * Sorts in place, so the caller's list is reordered too.
     */
    private void sortComments(List<SummaryComment> data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<SummaryComment>() {
                @Override
                public int compare(SummaryComment lhs, SummaryComment rhs) {
                    // A result of 0 is returned when both dates are null or reading them throws.
                    // Collections.sort is stable, so those comments keep their relative order.
                    int result = 0;
                    try {
                        Date ldate = lhs.getCreatedAt();
                        Date rdate = rhs.getCreatedAt();
                        if (ldate != null && rdate != null) {
                            // Newest first; comments with a null date go last.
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

    /**
     * Sets liked only when a praise owner matches the current user's id, and never clears the
     * flag, so a liked state from an earlier load stays. For example, three praises with one by
     * the current user give liked true and a count of 3. A null list gives a count of 0.
     */
    private void convertLike(List<SummaryPraise> summaryPraises) {
        if (summaryPraises != null) {
            String currentUserId = ParseUser.getCurrentUser().getObjectId();
            for (SummaryPraise summaryPraise : summaryPraises) {
                if (currentUserId.equals(summaryPraise.getOwner().getUser().getObjectId())) {
                    mSummaryDetailEntity.setLiked(true);
                    break;
                }
            }
            mSummaryDetailEntity.setLikeCount(summaryPraises.size());
        } else {
            mSummaryDetailEntity.setLikeCount(0);
        }
    }

    @Override
    public void onShareClick() {
        // Sharing needs a cover URL, so nothing happens until a load has supplied one. The link is
        // the configured summaryDetailPath, or an empty string when it is not configured, followed
        // by the summary id.
        if (mSummaryDetailEntity != null && mSummaryDetailEntity.getCoverUrl() != null) {
            String url = CfgIni.getInstance().getValue("UmengShare", "summaryDetailPath", "")
                    + mSummaryDetailEntity.getObjectId();

            mActivity.onShareClick(mSummaryDetailEntity.getTitle(), "快来围观我们精彩的总结吧", url, mSummaryDetailEntity.getCoverUrl());
        }
    }

    @Override
    public void onWriteCommentClick() {
        Intent intent = new Intent();
        // Request code 1 is the value onActivityResult checks before reloading after a comment is
        // posted, so the two must stay in step.
        intent.putExtra("COMMENT_TYPE", WriteCommentActivity.COMMENT_TYPE_SUMMARY);
        intent.putExtra("OBJECT_ID", mSummaryDetailEntity.getObjectId());
        intent.putExtra("USER_ID", mSummaryDetailEntity.getUserId());
        intent.setClass(mActivity, WriteCommentActivity.class);
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void incrementReadNumber() {
        // createWithoutData builds a pointer from the id without fetching, and increment sends an
        // atomic counter update, so readers opening the page at the same time don't overwrite each
        // other's counts. The local entity isn't updated here.
        CampaignSummary campaignSummary = ParseObject.createWithoutData(CampaignSummary.class, mSummaryDetailEntity.getObjectId());
        campaignSummary.increment("readnumber");
        campaignSummary.saveInBackground();
    }

    //点赞
    @Override
    public void onLikeClick() {
        // An already-liked summary only shows a toast, and no request is made.
        if (mSummaryDetailEntity.isLiked()) {
            mToastMessage.set(mActivity.getString(R.string.diary_has_praise));
        } else {
            // Cancels a like request still in flight before starting a new one.
            if (mLikeSub != null) {
                mLikeSub.unsubscribe();
                mLikeSub = null;
            }
            mProgressDialog.setShow(true);
            mLikeSub = Observable.create(new Observable.OnSubscribe<Object>() {

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        CampaignSummary summary = CampaignSummary.createWithoutData(CampaignSummary.class, mSummaryDetailEntity.getObjectId());
                        User user = new User(ParseUser.getCurrentUser());

                        // The praise is saved first so that it exists on the server before the
                        // summary that references it is saved. A failure in either save goes to
                        // onError.
                        SummaryPraise summaryPraise = new SummaryPraise();
                        summaryPraise.setOwner(user);
                        summaryPraise.save();
                        summary.setPraiseList(Arrays.asList(summaryPraise));
                        summary.save();
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                    mProgressDialog.setShow(false);
                }

                @Override
                public void onError(Throwable e) {
                    mProgressDialog.setShow(false);
                    mToastMessage.set("点赞失败,请重试");
                    Logger.e(e, " doDiaryPraise err");
                }

                @Override
                public void onNext(Object obj) {
                    // On success the count is raised by one locally instead of reloading (4
                    // becomes 5), and the author is then notified.
                    mSummaryDetailEntity.setLiked(true);
                    int count = mSummaryDetailEntity.getLikeCount();
                    mSummaryDetailEntity.setLikeCount(++count);
                    sendLikeNotification();
                }
            });
        }
    }

    @Override
    public void startPersonInfoActivity(String userId) {
        // Null or empty ids are ignored, so a comment item without an owner id opens nothing.
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PersonInfoActivity.class);
            intent.putExtra("USER_ID", userId);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startPersonInfoActivity() {
        // Uses the author's id, which is set only after a load, so the call does nothing before
        // then.
        if (!TextUtils.isEmpty(mSummaryDetailEntity.getUserId())) {
            startPersonInfoActivity(mSummaryDetailEntity.getUserId());
        }
    }


    @Override
    public List<CommentListItemEntity> getCommentList() {
        // Returns the live observable list, so whoever holds it sees later loads without calling
        // this again.
        return mCommentListItemEntities;
    }

    @Override
    public void addPropertyChangedCallback(android.databinding.Observable.OnPropertyChangedCallback callback) {
        // Must follow onAttach, which creates the entity being observed.
        addObservableBinding(mSummaryDetailEntity, callback);
    }

    @Override
    public void addCommentListChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mCommentListItemEntities, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1, the comment writer, triggers a full reload, which
        // refreshes the comment preview, the counts and the read number.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadSummaryDetail();
        }
    }

    @Override
    public void gotoCommentListActivity() {
        // The summary id and TYPE_SUMMARY tell the comment list which summary's comments to show.
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("OBJECT_ID", mSummaryDetailEntity.getObjectId());
        intent.putExtra("TYPE", CommentListActivity.TYPE_SUMMARY);
        mActivity.startActivity(intent);
    }

    /**
     * Builds an unread like message from the current user to the summary's author that points at
     * the summary, and saves it in the background without waiting for the result.
     */
    private void sendLikeNotification() {
        User user = new User(ParseUser.getCurrentUser());
        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_LIKE);
        message.setTo(ParseObject.createWithoutData(ParseUser.class, mSummaryDetailEntity.getUserId()));
        message.setFrom(user.getUser());
        message.setRead(false);
        message.setContent(user.getShowName() + "对你的总结点了赞,请查看!");
        message.setSummary(ParseObject.createWithoutData(CampaignSummary.class, mSummaryDetailEntity.getObjectId()));
        message.saveInBackground();

    }
}
