/*
 * Shows one user's profile, chosen by the USER_ID extra, and lets the current Parse user follow or
 * unfollow that user or open screens that list the user's activity and relations. loadIntent
 * starts loadUserInfo, which queries Parse on the io scheduler. On the main thread it hands the
 * result to doParseUser and doParseUserRelation, which fill the bindable mEntity, including
 * friend, fan and following counts. doAttention either confirms and runs performCancelAttention or
 * runs performDoAttention; each reloads the profile and saves a follow Message on success. mEntity
 * exists only after onAttach, and onDetach cancels the three pending subscriptions.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.chat.UserProfileProvider;
import com.ralrerel.welfare.main.app.chat.ui.ChatActivity;
import com.ralrerel.welfare.main.app.grade.ui.UserGradeActivity;
import com.ralrerel.welfare.main.app.me.MyDiaryListActivity;
import com.ralrerel.welfare.main.app.me.MyParticipateCampaignActivity;
import com.ralrerel.welfare.main.app.me.MyPublishCampaignActivity;
import com.ralrerel.welfare.main.app.relation.entity.PersonInfoEntity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoDetailActivity;
import com.ralrerel.welfare.main.app.relation.ui.UserListActivity;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoViewModel;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.HXUserIdUtils;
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

/**
 * 个人信息ViewModel
 */
public class PersonInfoViewModel extends BaseViewModel<BaseActivity> implements IPersonInfoViewModel {
    /**
     * Kept as the concrete activity because intents, dialogs, string resources and finish() all go
     * through it.
     */
    private BaseActivity mActivity;
    /**
     * Observable profile state that the view listens to; it is null until onAttach creates it.
     */
    private PersonInfoEntity mEntity;

    /**
     * Object id of the profile being shown, set only in loadIntent; every query, relation check
     * and outgoing intent in this class uses it.
     */
    private String mUserId;
    private String mUserName;

    /**
     * The three subscriptions are kept so that a repeated load, or onDetach, can cancel work still
     * in flight.
     */
    private Subscription mQueryUserInfoSub;
    private Subscription mPerformCancelAttentionSub;
    private Subscription mPerformDoAttentionSub;

    public PersonInfoViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        this.mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // Created here rather than in the constructor, so addPersonInfoChangeCallBack and every
        // reader of mEntity must run after attach or they hit a null reference.
        mEntity = new PersonInfoEntity();
    }

    @Override
    public void addPersonInfoChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        mEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void loadIntent() {
        // With a null intent mUserId stays null, which then falls into the empty-id branch below.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("USER_ID");
        }

        // A missing or empty id shows a toast and closes the screen without querying, so the later
        // methods can assume mUserId is non-empty.
        if (TextUtils.isEmpty(mUserId)) {
            mToastMessage.set("userid is null");
            mActivity.finish();
        } else {
            loadUserInfo();
        }
    }

    /**
     * Fetches the profile again; it is called both on start and after each follow or unfollow
     * succeeds.
     */
    private void loadUserInfo() {
        // 先取消订阅
        if (mQueryUserInfoSub != null) {
            // Cancelling the previous query drops its result, so a slow earlier response cannot
            // overwrite newer data in mEntity.
            mQueryUserInfoSub.unsubscribe();
        }

        // The dialog is hidden again in onCompleted or in onError, so it closes whether the query
        // succeeds or fails.
        mProgressDialog.setShow(true);
        mQueryUserInfoSub = rx.Observable
                .create(new rx.Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            // Limits the fetched columns; for relations only the endpoint object
                            // ids are requested, which is all doParseUserRelation compares.
                            List<String> keys = Arrays.asList("icon", "bigheadpicture", "headpicture", "cover", "nick", "name", "email", "gender", "birthday", "bio", "phone", "username", "gradeStatus", "score", "isLeader", "times",
                                    "relations.from.objectId", "relations.to.objectId", "publishtimes", "diaryNumber", "summaryNumber");

                            ParseQuery<ParseUser> userParseQuery = ParseQuery.getQuery(ParseUser.class);
                            // The include calls bring back the relation objects and both endpoint
                            // users in the same request; find() blocks, which is why this runs on
                            // Schedulers.io().
                            List<ParseUser> lst = userParseQuery.whereEqualTo("objectId", mUserId).selectKeys(keys).include("relations").include("relations.from").include("relations.to").find();
                            User user = new User(lst.get(0));
                            subscriber.onNext(user);
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "loadUserInfo err");
                    }

                    @Override
                    public void onNext(User user) {
                        if (user != null) {
                            doParseUser(user);
                        }
                    }
                });
    }

    /**
     * Copies the fetched user into mEntity field by field; any exception is logged and swallowed,
     * so fields set before the failure keep their new values.
     */
    private void doParseUser(User user) {
        try {
            mUserName = user.getUser().getUsername();

            mEntity.setBirthday(user.getBirthday());
            // Cover is optional; when it is absent the previous cover value in mEntity is left
            // unchanged.
            if (user.getCover() != null) {
                mEntity.setCover(user.getCover().getUrl());
            }
            mEntity.setDescription(user.getBio());
            mEntity.setGender(user.getGender());
            mEntity.setIcon(user.getIcon());
            mEntity.setNick(user.getShowName());
            boolean isLeader = user.isLeader();
            mEntity.setLeader(isLeader);
            mEntity.setTimes(user.getTimes());
            mEntity.setPublishtimes(user.getPublishtimes());
            mEntity.setDiaryNumber(user.getDiaryNumber());
            mEntity.setSummaryNumber(user.getSummaryNumber());

            // 统计朋友数量
            List<UserRelation> lst = user.getRelations();
            // Relation counts and the follow flag are derived after the plain fields, from the
            // same fetched user.
            doParseUserRelation(lst);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "doParseUser err");
        }
    }

    /**
     * Counts relations of the shown user (A): attentionlst holds ids A follows, fanslst ids
     * following A, and friends are ids in both. Example: A follows B and C, and B and D follow A,
     * giving attention [B,C], fans [B,D], friends 1 (B), following 1 and fans 1. isAttention
     * becomes true if any relation runs from the current user to A.
     */
    private void doParseUserRelation(List<UserRelation> list) throws Exception {
        int attentioncount;
        int fanscount;
        int friendscount = 0;
        List<String> attentionlst = new ArrayList<>();
        List<String> fanslst = new ArrayList<String>();
        attentionlst.clear();
        fanslst.clear();
        boolean isAttention = false; // 是否关注

        if (list != null && list.size() > 0) {
            // Requires a logged-in user, since its object id is compared for every relation.
            ParseUser currentuser = ParseUser.getCurrentUser();

            for (UserRelation temp : list) {
                User from = temp.getFrom();
                User to = temp.getTo();
                // Relations with a missing endpoint are skipped entirely and count toward nothing.
                if (from != null && from.getUser() != null && to != null && to.getUser() != null) {
                    if (mUserId.equals(from.getUser().getObjectId())) {
                        attentionlst.add(to.getUser().getObjectId());
                    }

                    // 判断是否已关注
                    if (from.getUser().getObjectId().equals(currentuser.getObjectId())
                            && to.getUser().getObjectId().equals(mUserId)) {
                        isAttention = true;
                    }

                    if (mUserId.equals(to.getUser().getObjectId())) {
                        fanslst.add(from.getUser().getObjectId());
                    }
                }
            }
        }

        // friendscount counts entries of attentionlst, so a duplicated id is counted once per
        // copy.
        for (String temp : attentionlst) {
            if (fanslst.contains(temp)) {
                friendscount += 1;
            }
        }

        // Mutual follows are shown only as friends, so they are subtracted from both other counts.
        attentioncount = attentionlst.size() - friendscount;
        fanscount = fanslst.size() - friendscount;

        // The clamps cover duplicates. With attention [B,B] and fans [B], friends is 2, which
        // makes fans 1-2=-1, shown as 0.
        if (attentioncount < 0) {
            attentioncount = 0;
        }

        if (fanscount < 0) {
            fanscount = 0;
        }

        mEntity.setFriendcount(friendscount);
        mEntity.setFanscount(fanscount);
        mEntity.setAttentioncount(attentioncount);

        mEntity.setAttention(isAttention);
    }

    @Override
    public void gotoPicturePreview() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonInfoDetailActivity.class);
        intent.putExtra("USER_ID", mUserId);
        mActivity.startActivity(intent);
    }

    /**
     * Passes values from mEntity, so before the first load completes the grade screen receives
     * whatever defaults the entity holds.
     */
    @Override
    public void gotoUserGradeActivity() {
        Intent intent = new Intent(mActivity, UserGradeActivity.class);
        intent.putExtra("USER_ICON_URL", mEntity.getIcon());
        intent.putExtra("IS_LEADER", mEntity.isLeader());
        intent.putExtra("CAMPAIGN_TIMES", mEntity.getTimes());
        mActivity.startActivity(intent);
    }

    @Override
    public void gotoChatActivity() {
        Intent intent = new Intent(mActivity, ChatActivity.class);

        // The chat screen is addressed by an id derived from the Parse object id, not by the
        // object id itself.
        String hxid = HXUserIdUtils.parseUser2HXUser(mUserId);
        intent.putExtra("userId", hxid);
        intent.putExtra("userNick", mEntity.getNick());

        EaseUser info = new EaseUser(hxid);
        info.setNickname(mEntity.getNick());
        info.setAvatar(mEntity.getIcon());
        // Registers the nick and avatar under that chat id before starting the chat, so the chat
        // screen can show them.
        UserProfileProvider.getInstance().putUser(hxid, info);

        mActivity.startActivity(intent);
    }



    /**
     * This and the next three launchers differ only in the target screen; each receives the shown
     * user's id as USER_ID.
     */
    @Override
    public void startParticipateCampaignActivity() {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", mUserId);
        intent.setClass(mActivity, MyParticipateCampaignActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startPublishCampaignActivity() {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", mUserId);
        intent.setClass(mActivity, MyPublishCampaignActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startPublishDiaryActivity() {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", mUserId);
        intent.setClass(mActivity, MyDiaryListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void startPublishSummaryActivity() {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", mUserId);
        intent.setClass(mActivity, CampaignSummaryListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void doAttention() {
        // Uses the follow flag from the last load, or from the last successful follow or unfollow;
        // unfollowing asks for confirmation first, following does not.
        if (mEntity.isAttention()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(mActivity.getString(R.string.cancel_attention_notice));
            builder.setPositiveButton(mActivity.getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performCancelAttention();
                        }
                    });

            // A null listener on the negative button only dismisses the dialog.
            builder.setNegativeButton(mActivity.getString(R.string.cancel), null);
            builder.show();
        } else {
            performDoAttention();
        }
    }

    /**
     * 添加关注
     */
    private void performDoAttention() {
        final ParseUser currentUser = ParseUser.getCurrentUser();

        // Following yourself is refused with a toast before any network work or progress dialog.
        if (mUserId.equals(currentUser.getObjectId())) {
            mToastMessage.set(mActivity.getString(R.string.cannot_attention_youself));
            return;
        }

        mProgressDialog.setShow(true);
        mPerformDoAttentionSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    User from = new User(currentUser);

                    // A pointer built from the id alone, with no fetch; only its object id matters
                    // for the relation.
                    ParseUser otheruser = ParseUser.createWithoutData(ParseUser.class, mUserId);
                    User to = new User(otheruser);

                    UserRelation userRelation = UserRelation.create(UserRelation.class);
                    userRelation.setFrom(from);
                    userRelation.setTo(to);
                    // The relation is appended to the current user's relations and persisted by
                    // saving the current user.
                    from.addRelations(Arrays.asList(userRelation));
                    currentUser.save();

                    // The emitted value carries nothing; onNext only signals success.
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
                        Logger.e(e, "performDoAttention err");
                        mProgressDialog.setShow(false);
                        mToastMessage.set(e.getMessage() + mActivity.getString(R.string.attention_fail));
                    }

                    @Override
                    public void onNext(Object object) {
                        mToastMessage.set(mActivity.getString(R.string.attention_sucess));
                        // The flag is set at once so the button updates, then loadUserInfo
                        // refreshes the counts from the server.
                        mEntity.setAttention(true);
                        loadUserInfo();
                        // The notice is sent only after a successful save; its text is the current
                        // user's display name followed by a fixed suffix.
                        sendNotification(new User( ParseUser.getCurrentUser()).getShowName()+ "关注了你.");
                    }
                });
    }

    /**
     * 取消关注
     */
    private void performCancelAttention() {
        mProgressDialog.setShow(true);
        mPerformCancelAttentionSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    ParseUser currentUser = ParseUser.getCurrentUser();

                    // 首先要将所有的好友关系重新取一遍
                    List<String> keys = Arrays.asList("relations.from.objectId", "relations.to.objectId");
                    ParseQuery<ParseUser> userParseQuery = ParseQuery.getQuery(ParseUser.class);
                    // Re-reads the current user's relations with endpoint ids, so the match uses
                    // server data instead of the shown user's relations.
                    List<ParseUser> lst = userParseQuery.selectKeys(keys).whereEqualTo("objectId", currentUser.getObjectId()).include("relations").find();
                    User curennt = new User(lst.get(0));
                    List<UserRelation> list = curennt.getRelations();
                    // Null when no matching relation exists; any exception that follows is caught
                    // below and reported through onError.
                    UserRelation userRelation = doFindRelation(list);

                    List<UserRelation> removelist = new ArrayList<UserRelation>();
                    removelist.clear();
                    removelist.add(userRelation);

                    // The relation is taken out of the relations array and the user saved before
                    // the relation object itself is deleted.
                    currentUser.removeAll("relations", removelist);
                    currentUser.save();

                    userRelation.delete();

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
                        Logger.e(e, "performCancelAttention err");
                        mProgressDialog.setShow(false);
                        mToastMessage.set(e.getMessage() + mActivity.getString(R.string.cancel_attention_fail));
                    }

                    @Override
                    public void onNext(Object object) {
                        mToastMessage.set(mActivity.getString(R.string.cancel_attention_sucess));
                        mEntity.setAttention(false);
                        loadUserInfo();
                        sendNotification(new User( ParseUser.getCurrentUser()).getShowName()+ "取消了对你的关注.");
                    }
                });
    }

    /**
     * Returns the first relation from the current user to mUserId, or null for a null or empty
     * list or when nothing matches; entries with a missing endpoint are skipped.
     */
    private UserRelation doFindRelation(List<UserRelation> list) throws Exception {
        UserRelation relation = null;

        if (list != null && list.size() > 0) {
            ParseUser currentUser = ParseUser.getCurrentUser();

            for (UserRelation temp : list) {
                User from = temp.getFrom();
                User to = temp.getTo();

                if (from != null && from.getUser() != null && to != null && to.getUser() != null) {
                    if (from.getUser().getObjectId().equals(currentUser.getObjectId()) && to.getUser().getObjectId().equals(mUserId)) {
                        relation = temp;
                        break;
                    }
                }
            }
        }

        return relation;
    }

    /**
     * The friend, follow and fans launchers open the same list screen and differ only in TYPE;
     * USER_NAME carries the loaded nick for the title.
     */
    @Override
    public void gotoFriendListActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FRIEND);
        intent.putExtra("USER_ID",mUserId);
        intent.putExtra("USER_NAME",mEntity.getNick());
        mActivity.startActivity(intent);
    }

    @Override
    public void gotoFollowListActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FOLLOW);
        intent.putExtra("USER_ID",mUserId);
        intent.putExtra("USER_NAME",mEntity.getNick());
        mActivity.startActivity(intent);
    }

    @Override
    public void gotoFansListActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, UserListActivity.class);
        intent.putExtra("TYPE", UserListActivity.TYPE_FANS);
        intent.putExtra("USER_ID",mUserId);
        intent.putExtra("USER_NAME",mEntity.getNick());
        mActivity.startActivity(intent);
    }

    @Override
    protected void onDetach() {
        // Cancelling here stops callbacks from touching the dialog, toast or entity after the view
        // is gone.
        super.onDetach();

        if (mQueryUserInfoSub != null) {
            mQueryUserInfoSub.unsubscribe();
        }

        if (mPerformCancelAttentionSub != null) {
            mPerformCancelAttentionSub.unsubscribe();
        }

        if (mPerformDoAttentionSub != null) {
            mPerformDoAttentionSub.unsubscribe();
        }
    }

    /**
     * Saves an unread follow-type Message from the current user to the shown user; the save runs
     * in the background and its result is not checked.
     */
    private void sendNotification(String string){
        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_FOLLOW);
        message.setFrom(ParseUser.getCurrentUser());
        message.setTo(ParseObject.createWithoutData(ParseUser.class, mUserId));
        message.setContent(string);
        message.setRead(false);
        message.saveInBackground();
    }
}
