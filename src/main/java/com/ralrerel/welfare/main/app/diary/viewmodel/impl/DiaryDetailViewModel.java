/*
 * Backs a diary detail screen. It reads a diary id from the launching intent, then runs three
 * Parse jobs on the io scheduler, with results delivered on the Android main thread: loading the
 * diary, loading two recommended diaries and increasing the read counter. Loaded data is mapped
 * into a bindable detail entity and three observable lists, and the view watches them through the
 * listener registration methods. Navigation methods build intents from the current diary id and
 * author id. The praise action saves a praise record, updates the counts locally and sends a like
 * message to the author, and the four background jobs are unsubscribed when the view model
 * detaches.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel.impl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailContentEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryRecommendEntity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryListActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryActivity;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryDetailViewModel;
import com.ralrerel.welfare.main.app.picturepreview.PicturePreviewActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.DiaryComment;
import com.ralrerel.welfare.main.domain.net.DiaryPraise;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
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

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View model bound to a ShareActivity, which it also keeps in order to start other screens, read
 * its launch intent and open the share dialog.
 */
public class DiaryDetailViewModel extends BaseViewModel<ShareActivity> implements IDiaryDetailViewModel {


    /**
     * Id of the diary on screen. Only loadIntent sets it, and every query, share path and outgoing
     * intent uses it, so those calls assume loadIntent has already run with a non-empty id.
     */
    private String mDiaryId;

    private ShareActivity mActivity;
    /**
     * Bindable header data: title, author, date, counters and the praised flag. It is created in
     * onAttach, so listener registration and every method that reads it need onAttach to have run
     * first.
     */
    private DiaryDetailEntity mDetailEntity;
    /**
     * Content pictures with their captions, in server order; the first entry supplies the share
     * image.
     */
    private ObservableList<DiaryDetailContentEntity> mContentsList;
    /**
     * Preview of at most two of the newest comments; the full list opens in the comment list
     * screen.
     */
    private ObservableList<CommentListItemEntity> mDiaryCommentEntities;
    private ObservableList<DiaryRecommendEntity> mDiaryRecommendEntities;
    /**
     * Handles to the running background jobs; onDetach unsubscribes each non-null one.
     */
    private Subscription mQueryDiarySub;
    private Subscription mQueryRecommendDiarySub;
    private Subscription mIncreaseReadCountSub;
    private Subscription mDoPraiseSub;


    /**
     * Keeps the same activity passed to the base class, typed as ShareActivity so that
     * onShareClick can be called on it.
     */
    public DiaryDetailViewModel(ShareActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }


    @Override
    protected void onAttach() {
        super.onAttach();
        // The entity and the lists are new instances on every attach, so listeners registered on
        // earlier instances stay with those; the view has to register again after attaching.
        mDetailEntity = new DiaryDetailEntity();
        mContentsList = new ObservableArrayList<DiaryDetailContentEntity>();
        mDiaryCommentEntities = new ObservableArrayList<CommentListItemEntity>();
        mDiaryRecommendEntities = new ObservableArrayList<DiaryRecommendEntity>();
    }

    @Override
    public void addDiaryDetailPropertyChange(android.databinding.Observable.OnPropertyChangedCallback listener) {
        mDetailEntity.addOnPropertyChangedCallback(listener);
    }

    @Override
    public List<DiaryDetailContentEntity> getDiaryDetailContentList() {
        return mContentsList;
    }

    @Override
    public void addDiaryContentListChange(ObservableList.OnListChangedCallback listener) {
        mContentsList.addOnListChangedCallback(listener);
    }

    @Override
    public List<CommentListItemEntity> getDiaryCommentList() {
        return mDiaryCommentEntities;
    }

    @Override
    public void addDiaryCommentListChange(ObservableList.OnListChangedCallback listener) {
        mDiaryCommentEntities.addOnListChangedCallback(listener);
    }

    @Override
    public List<DiaryRecommendEntity> getDiaryRecommendList() {
        return mDiaryRecommendEntities;
    }

    @Override
    public void addDiaryRecommendListChange(ObservableList.OnListChangedCallback listener) {
        mDiaryRecommendEntities.addOnListChangedCallback(listener);
    }

    @Override
    public void gotoPicturePreview(String url) {
        // A null or empty url does nothing, so a picture without a url opens no preview.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PicturePreviewActivity.class);
            intent.putExtra("URL", url);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startPersonInfoActivity(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PersonInfoActivity.class);
            intent.putExtra("USER_ID", userId);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startDiaryDetailActivity(Object entity) {
        // Only recommendation entities with a non-empty id open another detail screen, and any
        // other object is ignored. The new screen reads the id from the same DIARY_ID extra that
        // loadIntent reads.
        if (entity != null && (entity instanceof DiaryRecommendEntity)) {
            DiaryRecommendEntity recommendEntity = (DiaryRecommendEntity) entity;
            if (!TextUtils.isEmpty(recommendEntity.getId())) {
                Intent intent = new Intent();
                intent.putExtra("DIARY_ID", recommendEntity.getId());
                intent.setClass(mActivity, DiaryDetailActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void startDiaryListActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, DiaryListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startMoreDiaryCommentsActivity() {
        // The comment list screen gets the diary id and the diary type so it can load every
        // comment, not just the two previewed here.
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("OBJECT_ID", mDiaryId);
        intent.putExtra("TYPE", CommentListActivity.TYPE_DIARY);
        mActivity.startActivity(intent);
    }

    @Override
    public void shareDiary() {
        // Sharing only happens once at least one content picture has loaded, because the first
        // picture's url is the share image.
        if (mContentsList != null && mContentsList.size() > 0) {
            // The share link is the configured prefix with the diary id appended: prefix "p/" and
            // id "abc" give "p/abc". When the setting is absent, the link is the bare id.
            String path = CfgIni.getInstance().getValue("UmengShare", "diaryDetailPath", "");
            path += mDiaryId;

            mActivity.onShareClick(mDetailEntity.getTitle(), "快来围观我们精彩的日记吧", path, mContentsList.get(0).getUrl());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one startWriteCommentActivity uses, so a successfully written
        // comment reloads the whole diary, which refreshes the comment count and the preview.
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getDiaryData();
                    break;
            }

        }
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mDiaryId = intent.getStringExtra("DIARY_ID");
        }
        // Without an id nothing can be queried, so the screen shows a toast and closes. Otherwise
        // the three jobs start together, run independently and each reports its own errors.
        if (TextUtils.isEmpty(mDiaryId)) {
            mToastMessage.set("Diary ID is Null");
            mActivity.finish();
        } else {
            getDiaryData();
            getRecommendDiaryData();
            increaseReadCount();
        }
    }

    private void increaseReadCount() {
        // Unsubscribes any earlier increment job so that the field only tracks the newest one.
        if (mIncreaseReadCountSub != null) {
            mIncreaseReadCountSub.unsubscribe();
            mIncreaseReadCountSub = null;
        }

        mIncreaseReadCountSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // createWithoutData builds a reference from the id alone, so increment and
                    // save send an increase of readnumber without fetching the diary first.
                    Diary diary = Diary.createWithoutData(Diary.class, mDiaryId);
                    diary.increment("readnumber");
                    diary.save();

                    // The emitted value carries nothing; only success or failure matters to the
                    // observer.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, " increaseReadCount err");
                // A failed read-count update goes through the shared Parse error handling, which
                // may send the user to login.
                doParseError(e);
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    private void getDiaryData() {
        // The progress dialog stays up until onCompleted or onError hides it; onNext alone does
        // not hide it.
        mProgressDialog.setShow(true);
        mQueryDiarySub = rx.Observable.create(new rx.Observable.OnSubscribe<List<Diary>>() {
            @Override
            public void call(Subscriber<? super List<Diary>> subscriber) {
                try {
                    ParseQuery<Diary> diaryParseQuery = ParseQuery.getQuery(Diary.class);
                    // selectKeys restricts the response to these fields, including nested author,
                    // comment owner and praise owner fields; fields that are not listed are not
                    // fetched.
                    List<String> itemKeys = Arrays.asList("author.nick", "author.phone", "author.username", "title", "cover", "publishdatetime", "readnumber", "contentPics", "commentList.title",
                            "commentList.content", "commentList.starnum", "commentList.owner.nick",
                            "commentList.owner.phone", "commentList.owner.username", "commentList.owner.bigheadpicture", "commentList.owner.headpicture", "commentList.owner.objectId", "commentList.owner.gender", "commentList.owner.times", "praiseList.owner.objectId", "commentList.owner.icon", "commentList.owner.isLeader");
                    // The include calls return the author, the comments with their owners and the
                    // praises with their owners as full objects in the same response, so the
                    // mapping can read them without further queries. Filtering on objectId yields
                    // at most one diary.
                    List<Diary> diaries = diaryParseQuery.whereEqualTo("objectId", mDiaryId).include("author").include("commentList").include("commentList.owner").include("praiseList").include("praiseList.owner").selectKeys(itemKeys).find();
                    subscriber.onNext(diaries);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Diary>>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, " getDiaryData err");
                doParseError(e);
            }

            @Override
            public void onNext(List<Diary> diaries) {
                // Mapping runs here on the main thread because it writes the observable fields and
                // lists that the view is bound to.
                covertDiary(diaries);
            }
        });

    }

    /**
     * Takes the first diary of the result and fills the header entity, the content picture list
     * and the comment preview. Any exception is logged and swallowed, so a failure part way leaves
     * the earlier fields set and the later ones unchanged.
     */
    private void covertDiary(List<Diary> diaries) {
        try {
            if (diaries != null && diaries.size() > 0) {
                Diary data = diaries.get(0);
                if (data != null) {
                    mDetailEntity.setUserid(data.getAuthor().getUser().getObjectId());
                    // Publish time is preferred; the record's creation time is the fallback for
                    // diaries that have no publish time.
                    if (data.getPublishdatetime() != null) {
                        mDetailEntity.setDate(DateUtils.formatDateTime(data.getPublishdatetime()));
                    } else {
                        mDetailEntity.setDate(DateUtils.formatDateTime(data.getCreatedAt()));
                    }

                    mDetailEntity.setTitle(data.getTitle());
                    User user = data.getAuthor();
                    if (user != null) {
                        // The author is shown by display name; when there is no author, the name
                        // keeps its previous value.
                        mDetailEntity.setName(user.getShowName());
                    }
                    mDetailEntity.setReadcount(data.getReadnumber());
                    // Counts come from the sizes of the fetched lists, and a missing list counts
                    // as zero.
                    if (data.getPraiseList() != null) {
                        mDetailEntity.setPraisecount(data.getPraiseList().size());
                    } else {
                        mDetailEntity.setPraisecount(0);
                    }
                    // Records whether the current user has already praised this diary, which
                    // doDiaryPraise checks before allowing another praise.
                    boolean isPraised = judgeDiaryPraise(data.getPraiseList());
                    mDetailEntity.setPraise(isPraised);
                    if (data.getCommentList() != null) {
                        // The comment count includes every fetched comment, even those later left
                        // out of the preview for lacking an owner.
                        mDetailEntity.setCommentcount(data.getCommentList().size());
                    } else {
                        mDetailEntity.setCommentcount(0);
                    }

                    doParseDiaryContentPics(data.getContentPics());
                    doParseDiaryComment(data.getCommentList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "covertDiary err");
        }
    }

    /**
     * Returns true at the first praise whose owner's Parse user has the same objectId as the
     * current user. A null or empty list gives false.
     */
    private boolean judgeDiaryPraise(List<DiaryPraise> praiseList) throws Exception {
        boolean result = false;
        if (praiseList != null && praiseList.size() > 0) {
            ParseUser currentUser = ParseUser.getCurrentUser();
            for (DiaryPraise praise : praiseList) {
                // Praises without an owner, or whose owner has no Parse user, are passed over
                // rather than compared.
                User owner = praise.getOwner();
                if (owner != null && owner.getUser() != null && owner.getUser().getObjectId().equals(currentUser.getObjectId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void doParseDiaryContentPics(List<Diary.DiaryItem> contentPics) throws Exception {
        // The list is cleared and rebuilt only when the picture list is non-empty; an empty one
        // keeps whatever was shown before. Each item becomes one entity with its caption, url,
        // width and height.
        if (contentPics != null && contentPics.size() > 0) {
            mContentsList.clear();
            for (Diary.DiaryItem item : contentPics) {
                DiaryDetailContentEntity contentEntity = new DiaryDetailContentEntity();
                contentEntity.setContent(item.getTitle());
                contentEntity.setUrl(item.getUrl());
                contentEntity.setWidth(item.getWidth());
                contentEntity.setHeight(item.getHeight());
                mContentsList.add(contentEntity);
            }
        }
    }

    private void doParseDiaryComment(List<DiaryComment> commentList) throws Exception {
        if (commentList != null && commentList.size() > 0) {
            List<CommentListItemEntity> comments = new ArrayList<>();

            for (DiaryComment comment : commentList) {
                CommentListItemEntity commentEntity = new CommentListItemEntity();
                commentEntity.setContent(comment.getContent());
                commentEntity.setRate(comment.getStarnum());
                commentEntity.setDate(comment.getCreatedAt());
                User commentUser = comment.getOwner();
                // Comments whose owner or owner's Parse user is missing are skipped entirely, so
                // the preview can hold fewer rows than the comment count.
                if (commentUser != null && commentUser.getUser() != null) {
                    commentEntity.setName(commentUser.getShowName());
                    commentEntity.setHead(commentUser.getIcon());
                    commentEntity.setId(commentUser.getUser().getObjectId());
                    commentEntity.setLeader(commentUser.isLeader());
                    commentEntity.setGender(commentUser.getGender());
                    commentEntity.setTimes(commentUser.getTimes());
                    comments.add(commentEntity);
                }
            }
            sortDiaryComments(comments);
            mDiaryCommentEntities.clear();
            // After sorting newest first, only the first two are kept: five comments give two
            // preview rows and one comment gives one.
            int showCount = 2;
            mDiaryCommentEntities.addAll(comments.subList(0, comments.size() <= showCount ? comments.size() : showCount));
        }
    }

    private void sortDiaryComments(List<CommentListItemEntity> comments) {
        if (comments != null && comments.size() > 0) {
            // Sorts newest first because the right date is compared against the left, so a later
            // date comes ahead. Undated comments sort after dated ones, and two undated comments
            // compare as equal and keep their order, since the sort is stable.
            Collections.sort(comments, new Comparator<CommentListItemEntity>() {
                @Override
                public int compare(CommentListItemEntity lhs, CommentListItemEntity rhs) {
                    int result = 0;
                    try {
                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();
                        if (ldate != null && rdate != null) {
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
     * Unlike getDiaryData, this load shows no progress dialog.
     */
    private void getRecommendDiaryData() {
        mQueryRecommendDiarySub = rx.Observable.create(new rx.Observable.OnSubscribe<List<DiaryRecommendEntity>>() {
            @Override
            public void call(Subscriber<? super List<DiaryRecommendEntity>> subscriber) {
                try {
                    ParseQuery<Diary> diaryParseQuery = ParseQuery.getQuery(Diary.class);
                    List<String> itemKeys = Arrays.asList("cover", "title");
                    // Fetches the two most recently created diaries other than the current one,
                    // with only cover and title, as recommendations.
                    List<Diary> diaries = diaryParseQuery.whereNotEqualTo("objectId", mDiaryId).selectKeys(itemKeys).setLimit(2).addDescendingOrder("createdAt").find();
                    // Conversion happens on the io thread, so only the finished list reaches the
                    // main thread.
                    List<DiaryRecommendEntity> result = covertDiaryRecommend(diaries);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DiaryRecommendEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, " getRecommendDiaryData err");
                doParseError(e);
            }

            @Override
            public void onNext(List<DiaryRecommendEntity> data) {
                // The list is cleared before refilling, so an empty result also empties the
                // recommendation section.
                mDiaryRecommendEntities.clear();
                if (data != null && data.size() > 0) {
                    mDiaryRecommendEntities.addAll(data);
                }
            }
        });

    }

    /**
     * Maps each diary to its id, title and cover url, and a diary without a cover gets no picture.
     * Null or empty input gives an empty list, never null.
     */
    private List<DiaryRecommendEntity> covertDiaryRecommend(List<Diary> data) {
        List<DiaryRecommendEntity> result = new ArrayList<DiaryRecommendEntity>();
        result.clear();
        if (data != null && data.size() > 0) {
            for (Diary diary : data) {
                DiaryRecommendEntity entity = new DiaryRecommendEntity();
                entity.setId(diary.getObjectId());
                entity.setTitle(diary.getTitle());
                if (diary.getCover() != null) {
                    entity.setPic(diary.getCover().getCoverUrl());
                }
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public void startWriteCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("COMMENT_TYPE", WriteCommentActivity.COMMENT_TYPE_DIARY);
        intent.putExtra("OBJECT_ID", mDiaryId);
        // The author id comes from the loaded detail entity, so it is unset until the diary has
        // loaded.
        intent.putExtra("USER_ID", mDetailEntity.getUserid());
        intent.setClass(mActivity, WriteCommentActivity.class);
        // onActivityResult matches request code 1 to reload the diary after a comment has been
        // written.
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void startWriteDiary() {
        Intent intent = new Intent();
        intent.setClass(mActivity, WriteDiaryActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void doDiaryPraise() {
        // The praised flag comes from the last load or from a successful praise here, which limits
        // the user to one praise per diary from this screen.
        if (mDetailEntity.isPraise()) {
            mToastMessage.set(mActivity.getString(R.string.diary_has_praise));
        } else {
            mProgressDialog.setShow(true);
            mDoPraiseSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        Diary diary = Diary.createWithoutData(Diary.class, mDiaryId);
                        ParseUser currentuser = ParseUser.getCurrentUser();
                        User user = new User(currentuser);
                        // The praise record is saved first so that it exists on the server before
                        // the diary refers to it.
                        DiaryPraise diaryPraise = DiaryPraise.create(DiaryPraise.class);
                        diaryPraise.setOwner(user);
                        diaryPraise.save();
                        // Adds this new praise to the diary's praise list before saving.
                        diary.setPraiseList(Arrays.asList(diaryPraise));
                        diary.save();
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
                    // Unlike the loads, praise errors bypass doParseError and show the raw
                    // exception message, so an expired session does not send the user to login
                    // here.
                    mToastMessage.set(e.getMessage());
                    Logger.e(e, " doDiaryPraise err");
                }

                @Override
                public void onNext(Object o) {
                    // Counts are updated locally, adding one to the loaded praise count (3 becomes
                    // 4), instead of reloading the diary. The like message then goes to the
                    // author.
                    mDetailEntity.setPraise(true);
                    int praiseCount = mDetailEntity.getPraisecount();
                    mDetailEntity.setPraisecount(++praiseCount);
                    sendLikeNotification();
                }
            });

            // The analytics event is recorded as soon as the request starts, whether or not the
            // save later succeeds.
            UmengEventUtils.diaryDetailLikeEvent(mActivity);
        }
    }

    /**
     * Shared error handler for the background jobs. An invalid or missing session sends the user
     * to login, a missing object shows a toast saying the diary no longer exists, other Parse
     * errors show nothing, and errors that are not Parse errors show their message.
     */
    private void doParseError(Throwable e) {
        if (e != null && (e instanceof ParseException)) {
            ParseException exception = (ParseException) e;
            // 206: session missing; the user has to log in again
            if (exception.getCode() == ParseException.INVALID_SESSION_TOKEN || exception.getCode() == ParseException.SESSION_MISSING) {
                gotoLoginActivity();
            } else if (exception.getCode() == ParseException.OBJECT_NOT_FOUND) {
                mToastMessage.set("该日记已不存在");
            }
        } else if (e != null) {
            mToastMessage.set(e.getMessage());
        }
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, AccountActivity.class);
        // The two flags are distinct bits, so adding them equals combining them with OR. Together
        // they start the account screen in a new task and clear the existing one, so back does not
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        // Each pending load, read-count update and praise is unsubscribed so that its observer is
        // released once the screen goes away.
        super.onDetach();
        if (mQueryDiarySub != null) {
            mQueryDiarySub.unsubscribe();
        }
        if (mQueryRecommendDiarySub != null) {
            mQueryRecommendDiarySub.unsubscribe();
        }
        if (mIncreaseReadCountSub != null) {
            mIncreaseReadCountSub.unsubscribe();
        }
        if (mDoPraiseSub != null) {
            mDoPraiseSub.unsubscribe();
        }
    }

    private void sendLikeNotification() {
        // Builds an unread like message from the current user to the diary author; its text says
        // the sender liked the recipient's diary and asks them to take a look.
        User currentUser = new User(ParseUser.getCurrentUser());
        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_LIKE);
        // The recipient is the author id that covertDiary stored, so this relies on the diary
        // having loaded.
        message.setTo(ParseObject.createWithoutData(ParseUser.class, mDetailEntity.getUserid()));
        message.setFrom(currentUser.getUser());
        message.setRead(false);
        message.setContent(currentUser.getShowName() + "对你的日记点了赞,请查看!");
        Diary diary = ParseObject.createWithoutData(Diary.class, mDiaryId);
        message.setDiary(diary);
        // Saved in the background without a callback, so a failure is not reported to the user.
        message.saveInBackground();
    }


}
