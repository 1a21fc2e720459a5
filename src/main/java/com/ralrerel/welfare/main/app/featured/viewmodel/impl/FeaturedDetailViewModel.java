/*
 * Drives the detail screen for one featured article. onAttach reads the article id from the
 * launching intent and creates the bindable detail entity and two observable lists.
 * loadFeaturedDetail then fetches the article, its author, comments and praises from Parse on an
 * IO thread and maps them onto those objects on the main thread. loadRecommendFeatured fills a
 * second list with up to five other articles. like, incrementReadNumber and the navigation methods
 * all act on the id held in the detail entity. Each background request keeps its Subscription so a
 * repeat call or onDetach can cancel it. onAttach must run before every other method, because they
 * all dereference the entity or lists it creates.
 */
package com.ralrerel.welfare.main.app.featured.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedDetailEntity;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedListActivity;
import com.ralrerel.welfare.main.app.featured.viewmodel.IFeaturedDetailViewModel;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.ralrerel.welfare.main.domain.net.FeaturedComment;
import com.ralrerel.welfare.main.domain.net.FeaturedPraise;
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

public class FeaturedDetailViewModel extends BaseViewModel<ShareActivity> implements IFeaturedDetailViewModel {

    /**
     * Created once in onAttach and afterwards only mutated, never replaced, so callbacks
     * registered through addFeaturedDetailPropertyChange keep watching the same instance across
     * reloads.
     */
    private FeaturedDetailEntity mFeaturedDetailEntity;

    /**
     * Holds at most two items after a load, even when the article has more comments.
     */
    private ObservableList<CommentListItemEntity> mCommentItemEntities;

    /**
     * Each entry carries only an objectId and a title, which is all the recommendation query
     * selects.
     */
    private ObservableList<FeaturedListEntity> mRecommendListEntities;

    private ShareActivity mActivity;

    /**
     * Each of these three subscriptions is unsubscribed and nulled in onDetach; the load ones are
     * also cancelled before a new request of the same kind starts.
     */
    private Subscription mLoadDetailSub;

    private Subscription mLikeSub;

    private Subscription mLoadRecommendSub;

    public FeaturedDetailViewModel(ShareActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // onRecommendItemClick writes this same "FEATURED_ID" key, so an article opened from the
        // recommendation list follows this same path.
        String featuredId = mActivity.getIntent().getStringExtra("FEATURED_ID");
        mFeaturedDetailEntity = new FeaturedDetailEntity();
        mFeaturedDetailEntity.setObjectId(featuredId);
        mCommentItemEntities = new ObservableArrayList<>();
        mRecommendListEntities = new ObservableArrayList<>();
    }

    @Override
    protected void onDetach() {
        // Cancelling here stops pending results from writing into the entity or lists, or toggling
        // the dialog, once the view has detached.
        if (mLoadDetailSub != null) {
            mLoadDetailSub.unsubscribe();
            mLoadDetailSub = null;
        }
        if (mLikeSub != null) {
            mLikeSub.unsubscribe();
            mLikeSub = null;
        }
        if (mLoadRecommendSub != null) {
            mLoadRecommendSub.unsubscribe();
            mLoadRecommendSub = null;
        }
    }

    @Override
    public void loadFeaturedDetail() {
        // A reload, for example after a comment is written, first drops any earlier request still
        // running so only one result reaches convertFeatured.
        if (mLoadDetailSub != null) {
            mLoadDetailSub.unsubscribe();
            mLoadDetailSub = null;
        }
        mProgressDialog.setShow(true);
        mLoadDetailSub = Observable.create(new Observable.OnSubscribe<Featured>() {
            @Override
            public void call(Subscriber<? super Featured> subscriber) {
                try {
                    // The selectKeys list restricts which columns come back; dotted keys pick
                    // fields inside the pointers named in the include calls below.
                    String[] params = new String[]{
                            "author.name",
                            "author.nick",
                            "author.phone",
                            "title",
                            "content",
                            "readNumber",
                            "commentList.title",
                            "commentList.content",
                            "commentList.starnum",
                            "commentList.owner.nick",
                            "commentList.owner.phone",
                            "commentList.owner.username",
                            "commentList.owner.headpicture",
                            "commentList.owner.objectId",
                            "commentList.owner.icon",
                            "commentList.owner.isLeader",
                            "commentList.owner.gender",
                            "praiseList.owner.objectId"
                    };
                    ParseQuery<Featured> query = ParseQuery.getQuery(Featured.class);
                    // A failed query throws ParseException, which is passed on to onError instead
                    // of onNext.
                    Featured featured = query.selectKeys(Arrays.asList(params))
                            .whereEqualTo("objectId", mFeaturedDetailEntity.getObjectId())
                            .include("author")
                            .include("commentList.owner")
                            .include("praiseList.owner")
                            .getFirst();
                    subscriber.onNext(featured);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Featured>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is hidden; the entity and comment list keep
                        // whatever a previous load put there.
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onNext(Featured featured) {
                        if (featured != null) {
                            convertFeatured(featured);
                        }
                    }
                });
    }

    /**
     * Copies the fetched article into the existing entity field by field, which triggers the bound
     * property callbacks, then rebuilds the comment list.
     */
    private void convertFeatured(Featured featured) {
        mFeaturedDetailEntity.setObjectId(featured.getObjectId());
        mFeaturedDetailEntity.setTitle(featured.getTitle());
        mFeaturedDetailEntity.setContent(featured.getContent());
        mFeaturedDetailEntity.setDate(DateUtils.formatDateTime(featured.getCreatedAt()));
        User author = featured.getAuthor();
        mFeaturedDetailEntity.setName(author.getShowName());
        mFeaturedDetailEntity.setReadNumber(featured.getReadNumber());
        if (featured.getPraiseList() != null) {
            // The like count is the size of the fetched praise list, and a missing list counts as
            // zero.
            mFeaturedDetailEntity.setLikeCount(featured.getPraiseList().size());
        } else {
            mFeaturedDetailEntity.setLikeCount(0);
        }
        boolean like = judgeLiked(featured.getPraiseList());
        mFeaturedDetailEntity.setLiked(like);
        if (featured.getCommentList() != null) {
            // This is the full comment count, so five comments give a count of 5 while the list
            // below shows at most two, and comments dropped for lacking an owner are still
            // counted.
            mFeaturedDetailEntity.setCommentCount(featured.getCommentList().size());
        } else {
            mFeaturedDetailEntity.setCommentCount(0);
        }
        convertComments(featured);
    }

    private void convertComments(Featured featured) {
        List<FeaturedComment> featuredComments = featured.getCommentList();
        // A null or empty comment list returns early without clearing, so items from an earlier
        // load stay shown.
        if (featuredComments != null && featuredComments.size() > 0) {
            List<CommentListItemEntity> itemEntities = new ArrayList<>();
            for (FeaturedComment featuredComment : featuredComments) {
                CommentListItemEntity commentListItemEntity = new CommentListItemEntity();
                commentListItemEntity.setContent(featuredComment.getContent());
                commentListItemEntity.setRate(featuredComment.getStarnum());
                commentListItemEntity.setDate(featuredComment.getCreatedAt());
                User owner = featuredComment.getOwner();
                // Comments without an owner, or whose owner has no linked Parse user, are skipped,
                // because the item id comes from that linked user's objectId.
                if (owner == null || owner.getUser() == null) {
                    continue;
                }
                commentListItemEntity.setName(owner.getShowName());
                commentListItemEntity.setHead(owner.getIcon());
                commentListItemEntity.setId(owner.getUser().getObjectId());
                commentListItemEntity.setLeader(owner.isLeader());
                commentListItemEntity.setGender(owner.getGender());
                commentListItemEntity.setTimes(owner.getTimes());
                itemEntities.add(commentListItemEntity);
            }
            // Sorting must happen before the sublist is taken so the two kept items are the newest
            // ones.
            sortDiaryComments(itemEntities);
            mCommentItemEntities.clear();
            // only the two newest comments are shown on the detail page
            mCommentItemEntities.addAll(itemEntities.subList(0, itemEntities.size() > 2 ? 2 : itemEntities.size()));
        }
    }

    // newest first
    private void sortDiaryComments(List<CommentListItemEntity> data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<CommentListItemEntity>() {
                @Override
                public int compare(CommentListItemEntity t1, CommentListItemEntity t2) {
                    // The comparator puts newer dates first; comments with a null date go last.
                    int i = 0;
                    try {
                        Date date1 = t1.getDate();
                        Date date2 = t2.getDate();
                        if (date1 != null && date2 != null) {
                            // For dates Monday, null and Wednesday the sorted order is Wednesday,
                            // Monday, null; when both dates are null the result is 0, so those
                            // items stay in their relative order.
                            i = date2.compareTo(date1);
                        } else if (date1 != null) {
                            i = -1;
                        } else if (date2 != null) {
                            i = 1;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return i;
                }
            });
        }
    }

    /**
     * Scans the praises for one whose owner's linked user has the same objectId as the current
     * ParseUser and stops at the first match; a null or empty list gives false.
     */
    private boolean judgeLiked(List<FeaturedPraise> praises) {
        boolean liked = false;
        User user;
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (praises != null && praises.size() > 0) {
            for (FeaturedPraise praise : praises) {
                user = praise.getOwner();
                if (user != null) {
                    if (user.getUser() != null && user.getUser().getObjectId().equals(parseUser.getObjectId())) {
                        liked = true;
                        break;
                    }
                }
            }
        }
        return liked;
    }

    @Override
    public List<CommentListItemEntity> getCommentList() {
        return mCommentItemEntities;
    }

    @Override
    public List<FeaturedListEntity> getRecommendList() {
        return mRecommendListEntities;
    }

    @Override
    public void startPersonInfoActivity(String userid) {
        Intent intent = new Intent();
        // The user id given here is sent as the "USER_ID" extra of the profile screen.
        intent.setClass(mActivity, PersonInfoActivity.class);
        intent.putExtra("USER_ID", userid);
        mActivity.startActivity(intent);
    }

    @Override
    public void onRecommendItemClick(int position) {
        // The position indexes mRecommendListEntities directly, so it has to match the order in
        // which that list is displayed.
        FeaturedListEntity entity = mRecommendListEntities.get(position);
        Intent intent = new Intent();
        intent.setClass(mActivity, FeaturedDetailActivity.class);
        intent.putExtra("FEATURED_ID", entity.getObjectId());
        mActivity.startActivity(intent);
    }

    @Override
    public void startWriteCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("COMMENT_TYPE", WriteCommentActivity.COMMENT_TYPE_FEATURED);
        intent.putExtra("OBJECT_ID", mFeaturedDetailEntity.getObjectId());
        intent.putExtra("USER_ID", ParseUser.getCurrentUser().getObjectId());
        intent.setClass(mActivity, WriteCommentActivity.class);
        // Request code 1 is what onActivityResult checks before it reloads the detail.
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void like() {
        // Once the entity is marked liked, by a load or a successful like, further taps only show
        // a toast and send no request.
        if (mFeaturedDetailEntity.isLiked()) {
            mToastMessage.set(mActivity.getString(R.string.diary_has_praise));
        } else {
            mProgressDialog.setShow(true);
            mLikeSub = Observable.create(new Observable.OnSubscribe<Featured>() {
                @Override
                public void call(Subscriber<? super Featured> subscriber) {
                    try {
                        // createWithoutData builds a reference to the existing article by id
                        // without fetching it, so only the praise list set below is saved.
                        Featured featured = Featured.createWithoutData(Featured.class, mFeaturedDetailEntity.getObjectId());
                        User user = new User(ParseUser.getCurrentUser());
                        FeaturedPraise praise = new FeaturedPraise();
                        praise.setOwner(user);
                        praise.setFeatured(featured);
                        // The new praise is the only element of the list set on the reference;
                        // saving the article also saves this new unsaved praise object it points
                        // to.
                        featured.setPraiseList(Arrays.asList(praise));
                        featured.save();
                        subscriber.onNext(featured);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Featured>() {
                        @Override
                        public void onCompleted() {
                            mProgressDialog.setShow(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mProgressDialog.setShow(false);
                            // The user sees the toast and the entity keeps its previous like
                            // state, so the user can tap again.
                            mToastMessage.set("点赞失败,请重试!");
                            Logger.e(e, "");
                        }

                        @Override
                        public void onNext(Featured featured) {
                            // The like state is updated locally instead of reloading: a count of 7
                            // becomes 8, and isLiked now blocks further requests.
                            mFeaturedDetailEntity.setLiked(true);
                            mFeaturedDetailEntity.setLikeCount(mFeaturedDetailEntity.getLikeCount() + 1);
                        }
                    });
        }
    }

    @Override
    public void startFeaturedListActivity() {
        Intent intent = new Intent(mActivity, FeaturedListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startMoreFeaturedCommentsActivity() {
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("OBJECT_ID", mFeaturedDetailEntity.getObjectId());
        intent.putExtra("TYPE", CommentListActivity.TYPE_FEATURED);
        mActivity.startActivity(intent);
    }

    @Override
    public void onShareClick() {
        if(mFeaturedDetailEntity != null){
            // The link is the "faqDetailPath" value from the "UmengShare" section of the config,
            // or an empty string when that key is missing, followed by the article id.
            String url = CfgIni.getInstance().getValue("UmengShare", "faqDetailPath", "") + mFeaturedDetailEntity.getObjectId();
            mActivity.onShareClick(mFeaturedDetailEntity.getTitle(), "快来看看我们新推出的精彩文章吧！", url);
        }
    }

    @Override
    public void addFeaturedDetailPropertyChange(android.databinding.Observable.OnPropertyChangedCallback callBack) {
        // The binding helpers come from BaseViewModel; this one ties the callback to the detail
        // entity's property changes.
        addObservableBinding(mFeaturedDetailEntity, callBack);
    }

    @Override
    public void addCommentListChange(ObservableList.OnListChangedCallback callback) {
        // Both list bindings watch the same list instances throughout, since the loaders clear and
        // refill those lists rather than replacing them.
        addObservableListBinding(mCommentItemEntities, callback);
    }

    @Override
    public void addRecommendListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mRecommendListEntities, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and cancelled results, leave the shown data untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadFeaturedDetail();
        }
    }

    @Override
    public void incrementReadNumber() {
        // increment asks the server to add one to the stored value, so the local entity's read
        // number is not updated here.
        Featured featured = ParseObject.createWithoutData(Featured.class, mFeaturedDetailEntity.getObjectId());
        featured.increment("readNumber");
        // The save runs in the background without a Subscription, so onDetach does not cancel it
        // and its outcome is not reported.
        featured.saveInBackground();
    }

    @Override
    public void loadRecommendFeatured() {
        // As with the detail load, a running recommendation request is cancelled before a new one
        // starts.
        if (mLoadRecommendSub != null) {
            mLoadRecommendSub.unsubscribe();
            mLoadRecommendSub = null;
        }
        mLoadRecommendSub = Observable.create(new Observable.OnSubscribe<List<Featured>>() {
            @Override
            public void call(Subscriber<? super List<Featured>> subscriber) {
                try {
                    String[] params = new String[]{
                            "title"
                    };
                    ParseQuery<Featured> query = ParseQuery.getQuery(Featured.class);
                    // The query leaves out the article on screen, sorts newest first and returns
                    // at most five rows, fetching only their titles besides the ids Parse always
                    // returns.
                    List<Featured> datas = query.selectKeys(Arrays.asList(params))
                            .whereNotEqualTo("objectId", mFeaturedDetailEntity.getObjectId())
                            .orderByDescending("createdAt")
                            .setLimit(5)
                            .find();
                    subscriber.onNext(datas);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Featured>>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onNext(List<Featured> featuredList) {
                        // Clearing first makes each result replace the list, so an empty result
                        // leaves the recommendation list empty.
                        mRecommendListEntities.clear();
                        if (featuredList != null && featuredList.size() > 0) {
                            for (Featured featured : featuredList) {
                                FeaturedListEntity entity = new FeaturedListEntity();
                                entity.setObjectId(featured.getObjectId());
                                entity.setTitle(featured.getTitle());
                                mRecommendListEntities.add(entity);
                            }
                        }
                    }
                });
    }
}
