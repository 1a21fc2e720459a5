package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.net.Uri;
import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignReviewViewModel;
import com.ralrerel.welfare.main.domain.mine.CampaignReviewItemEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;
import com.talletia.core.mvvm.observable.ObservableString;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * View model of the sign-up review of a campaign (CAMPAIGN_ID extra): lists every sign-up with the
 * applicant's attendance, filters by name or phone, approves the ticked sign-ups and refuses one
 * with a reason. Each decision is saved on the CampaignUser and told to the applicant by a system
 * message. A person added in the add-person dialog (a walk-in, found by the phone of their
 * account) is signed up for review like any applicant.
 */
public class CampaignReviewViewModel extends BaseViewModel<BaseActivity> implements ICampaignReviewViewModel {

    private BaseActivity mActivity;

    private String mCampaignId;

    private String mCampaignTitle;

    /**
     * Every sign-up of the campaign; mEntities is the part of it that matches the search text.
     */
    private List<CampaignReviewItemEntity> mAllEntities;

    private ObservableList<CampaignReviewItemEntity> mEntities;

    private String mSearchContent;

    private AlwaysObservableBoolean mEmptyData;

    /**
     * "(approved/signed up)" shown beside the title.
     */
    private ObservableString mPersonCount;

    private ObservableBoolean mAllChooseStatus;

    private ObservableBoolean mAllChooseEnable;

    /**
     * True while this model itself moves the select-all box, so the box's change listener calling
     * setAllSelectd is not taken for the user's tap.
     */
    private boolean mSyncingAllChoose;

    private Subscription mLoadSub;
    private Subscription mPassSub;
    private Subscription mRefuseSub;
    private Subscription mAddUserSub;
    private Subscription mNewUserBusSub;

    public CampaignReviewViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mAllEntities = new ArrayList<>();
        mEntities = new ObservableArrayList<>();
        mSearchContent = "";
        mEmptyData = new AlwaysObservableBoolean(false);
        mPersonCount = new ObservableString("");
        mAllChooseStatus = new ObservableBoolean(false);
        mAllChooseEnable = new ObservableBoolean(false);
        // The add-person dialog posts each person it accepts: {name, phone}.
        mNewUserBusSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (busData != null && "ADD_NEW_USER".equals(busData.getType())) {
                    String[] person = (String[]) busData.getData();
                    addNewUser(person[1]);
                }
            }
        });
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        if (mLoadSub != null) {
            mLoadSub.unsubscribe();
            mLoadSub = null;
        }
        if (mPassSub != null) {
            mPassSub.unsubscribe();
            mPassSub = null;
        }
        if (mRefuseSub != null) {
            mRefuseSub.unsubscribe();
            mRefuseSub = null;
        }
        if (mAddUserSub != null) {
            mAddUserSub.unsubscribe();
            mAddUserSub = null;
        }
        if (mNewUserBusSub != null) {
            mNewUserBusSub.unsubscribe();
            mNewUserBusSub = null;
        }
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        if (TextUtils.isEmpty(mCampaignId)) {
            mToastMessage.set("CampaignId is null");
            mActivity.finish();
        } else {
            loadData();
        }
    }

    @Override
    public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    public void addCampaignPersonCountChange(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mPersonCount, callback);
    }

    @Override
    public void addCampaignListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mEntities, callback);
    }

    @Override
    public void addAllChooseStatusChange(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mAllChooseStatus, callback);
    }

    @Override
    public void addAllChooseEnableChange(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mAllChooseEnable, callback);
    }

    @Override
    public List<CampaignReviewItemEntity> getEntities() {
        return mEntities;
    }

    @Override
    public void startPersonInfoActivity(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(mActivity, PersonInfoActivity.class);
            intent.putExtra("USER_ID", userId);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void startPhoneActivity(Object o) {
        if (o instanceof CampaignReviewItemEntity) {
            String phone = ((CampaignReviewItemEntity) o).getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void selectedContent(String code) {
        mSearchContent = code == null ? "" : code.trim();
        showEntities();
    }

    @Override
    public void setChooseSingleItem(CampaignReviewItemEntity entity, boolean isChecked) {
        if (!isSelectable(entity)) {
            return;
        }
        entity.setSelected(isChecked);
        refreshAllChoose();
    }

    @Override
    public void setAllSelectd(boolean isChecked) {
        if (mSyncingAllChoose) {
            return;
        }
        for (int i = 0; i < mEntities.size(); i++) {
            CampaignReviewItemEntity entity = mEntities.get(i);
            if (isSelectable(entity) && entity.isSelected() != isChecked) {
                entity.setSelected(isChecked);
                // Setting the same entity again tells the adapter to redraw the row's check box.
                mEntities.set(i, entity);
            }
        }
        refreshAllChoose();
    }

    @Override
    public void setCampaignSignUpBy() {
        final List<CampaignReviewItemEntity> selected = new ArrayList<>();
        for (CampaignReviewItemEntity entity : mEntities) {
            if (isSelectable(entity) && entity.isSelected()) {
                selected.add(entity);
            }
        }
        if (selected.isEmpty()) {
            mToastMessage.set("请至少选择一位报名人员!");
            return;
        }

        if (mPassSub != null) {
            mPassSub.unsubscribe();
            mPassSub = null;
        }
        mProgressDialog.setShow(true);
        mPassSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignReviewItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignReviewItemEntity>> subscriber) {
                try {
                    List<CampaignUser> campaignUsers = new ArrayList<>();
                    List<Message> messages = new ArrayList<>();
                    for (CampaignReviewItemEntity entity : selected) {
                        // Sign-ups approved before need neither a save nor a second message.
                        if (entity.getStatus() == CampaignUser.SIGNUP_STATUS_SUCCESS) {
                            continue;
                        }
                        CampaignUser campaignUser = ParseObject.createWithoutData(CampaignUser.class, entity.getCampaignuserid());
                        campaignUser.setStatus(CampaignUser.SIGNUP_STATUS_SUCCESS);
                        campaignUsers.add(campaignUser);
                        messages.add(createMessage(entity.getUserid(),
                                "你报名的活动《" + getCampaignTitle() + "》已通过审核!"));
                    }
                    ParseObject.saveAll(campaignUsers);
                    ParseObject.saveAll(messages);
                    subscriber.onNext(selected);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CampaignReviewItemEntity>>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "setCampaignSignUpBy err");
                mToastMessage.set("审核失败,请重试!");
                doParseError(e);
            }

            @Override
            public void onNext(List<CampaignReviewItemEntity> passed) {
                for (CampaignReviewItemEntity entity : passed) {
                    entity.setStatus(CampaignUser.SIGNUP_STATUS_SUCCESS);
                    entity.setSelected(false);
                    updateRow(entity);
                }
                refreshPersonCount();
                refreshAllChoose();
                mToastMessage.set("审核通过!");
            }
        });
    }

    @Override
    public void refuse(final String reason, Object o) {
        // The view passes the reason typed in the refuse dialog and the row's entity.
        if (!(o instanceof CampaignReviewItemEntity)) {
            return;
        }
        final CampaignReviewItemEntity entity = (CampaignReviewItemEntity) o;

        if (mRefuseSub != null) {
            mRefuseSub.unsubscribe();
            mRefuseSub = null;
        }
        mProgressDialog.setShow(true);
        mRefuseSub = rx.Observable.create(new rx.Observable.OnSubscribe<CampaignReviewItemEntity>() {
            @Override
            public void call(Subscriber<? super CampaignReviewItemEntity> subscriber) {
                try {
                    CampaignUser campaignUser = ParseObject.createWithoutData(CampaignUser.class, entity.getCampaignuserid());
                    campaignUser.setStatus(CampaignUser.SIGNUP_STATUS_FAIL);
                    campaignUser.setRemark(reason);
                    campaignUser.save();
                    createMessage(entity.getUserid(),
                            "你报名的活动《" + getCampaignTitle() + "》未通过审核,理由为:" + reason).save();
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CampaignReviewItemEntity>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "refuse err");
                mToastMessage.set("操作失败,请重试!");
                doParseError(e);
            }

            @Override
            public void onNext(CampaignReviewItemEntity refused) {
                refused.setStatus(CampaignUser.SIGNUP_STATUS_FAIL);
                refused.setSelected(false);
                updateRow(refused);
                refreshPersonCount();
                refreshAllChoose();
            }
        });
    }

    /**
     * Signs up the user whose account has this phone (status 1, to be reviewed) and shows the list
     * again; a phone of no account, or of someone already on the list, adds nobody.
     */
    private void addNewUser(final String phone) {
        for (CampaignReviewItemEntity entity : mAllEntities) {
            if (phone.equals(entity.getPhone())) {
                mToastMessage.set("该用户已在报名名单中");
                return;
            }
        }
        if (mAddUserSub != null) {
            mAddUserSub.unsubscribe();
            mAddUserSub = null;
        }
        mProgressDialog.setShow(true);
        mAddUserSub = rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    ParseUser user = ParseUser.getQuery().whereEqualTo("phone", phone).getFirst();
                    Campaign campaign = ParseObject.createWithoutData(Campaign.class, mCampaignId);
                    CampaignUser campaignUser = CampaignUser.create(CampaignUser.class);
                    campaignUser.setCampaign(campaign);
                    campaignUser.setUser(new User(user));
                    campaignUser.setStatus(CampaignUser.SIGNUP_STATUS_HAD);
                    campaignUser.save();
                    campaign.addRegistrationList(Arrays.asList(campaignUser));
                    campaign.save();
                    subscriber.onNext(campaignUser);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "addNewUser err");
                if (e instanceof ParseException && ((ParseException) e).getCode() == ParseException.OBJECT_NOT_FOUND) {
                    mToastMessage.set("手机号" + phone + "尚未注册");
                } else {
                    mToastMessage.set("添加失败,请重试!");
                    doParseError(e);
                }
            }

            @Override
            public void onNext(Object o) {
                mToastMessage.set("添加成功!");
                loadData();
            }
        });
    }

    private void loadData() {
        if (mLoadSub != null) {
            mLoadSub.unsubscribe();
            mLoadSub = null;
        }
        mProgressDialog.setShow(true);
        mLoadSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignReviewItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignReviewItemEntity>> subscriber) {
                try {
                    // the campaign with its registrations and their users
                    Campaign campaign = new GetDataLogic().getCampaignSignUpList(mCampaignId).get(0);
                    mCampaignTitle = campaign.getTitle();
                    List<CampaignReviewItemEntity> entities = convertCampaign(campaign);
                    countAbsence(entities);
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CampaignReviewItemEntity>>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "CampaignReview loadData err");
                mToastMessage.set("加载失败,请重试!");
                doParseError(e);
                mEmptyData.set(true);
            }

            @Override
            public void onNext(List<CampaignReviewItemEntity> entities) {
                mAllEntities.clear();
                mAllEntities.addAll(entities);
                refreshPersonCount();
                showEntities();
            }
        });
    }

    /**
     * Runs on the io thread: one entity per sign-up that has a user; registrations with status 0
     * (not signed up) are left out.
     */
    private List<CampaignReviewItemEntity> convertCampaign(Campaign campaign) {
        List<CampaignReviewItemEntity> entities = new ArrayList<>();
        List<CampaignUser> campaignUsers = campaign.getRegistrationList();
        if (campaignUsers == null) {
            return entities;
        }
        for (CampaignUser campaignUser : campaignUsers) {
            User user = campaignUser.getUser();
            int status = campaignUser.getStatus();
            if (user == null || user.getUser() == null || status == CampaignUser.SIGNUP_STATUS_NO) {
                continue;
            }
            CampaignReviewItemEntity entity = new CampaignReviewItemEntity();
            entity.setCampaignuserid(campaignUser.getObjectId());
            entity.setUserid(user.getUser().getObjectId());
            entity.setName(user.getShowName());
            entity.setPhone(user.getPhone());
            entity.setHead(user.getIcon());
            entity.setLeader(user.isLeader());
            entity.setStatus(status);
            entity.setParticipatecount(user.getTimes());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Runs on the io thread. An absence is an approved sign-up of a campaign that has ended without
     * a check-in; one query counts them for all applicants at once.
     */
    private void countAbsence(List<CampaignReviewItemEntity> entities) throws ParseException {
        if (entities.isEmpty()) {
            return;
        }
        List<ParseUser> users = new ArrayList<>();
        for (CampaignReviewItemEntity entity : entities) {
            users.add(ParseObject.createWithoutData(ParseUser.class, entity.getUserid()));
        }
        ParseQuery<Campaign> endedCampaigns = ParseQuery.getQuery(Campaign.class)
                .whereLessThan("endtime", new Date());
        List<CampaignUser> absences = ParseQuery.getQuery(CampaignUser.class)
                .whereContainedIn("user", users)
                .whereEqualTo("status", CampaignUser.SIGNUP_STATUS_SUCCESS)
                .whereNotEqualTo("checkIn", true)
                .whereMatchesQuery("campaign", endedCampaigns)
                .selectKeys(Arrays.asList("user"))
                .setLimit(1000)
                .find();
        Map<String, Integer> counts = new HashMap<>();
        for (CampaignUser absence : absences) {
            ParseUser user = absence.getParseUser("user");
            if (user != null) {
                Integer count = counts.get(user.getObjectId());
                counts.put(user.getObjectId(), count == null ? 1 : count + 1);
            }
        }
        for (CampaignReviewItemEntity entity : entities) {
            Integer count = counts.get(entity.getUserid());
            entity.setAbsencecount(count == null ? 0 : count);
        }
    }

    /**
     * Rebuilds the shown list from all sign-ups and the search text, which matches name or phone.
     */
    private void showEntities() {
        List<CampaignReviewItemEntity> shown = new ArrayList<>();
        for (CampaignReviewItemEntity entity : mAllEntities) {
            if (TextUtils.isEmpty(mSearchContent)
                    || (entity.getName() != null && entity.getName().contains(mSearchContent))
                    || (entity.getPhone() != null && entity.getPhone().contains(mSearchContent))) {
                shown.add(entity);
            }
        }
        mEntities.clear();
        mEntities.addAll(shown);
        mEmptyData.set(mEntities.isEmpty());
        refreshAllChoose();
    }

    private void updateRow(CampaignReviewItemEntity entity) {
        int index = mEntities.indexOf(entity);
        if (index >= 0) {
            mEntities.set(index, entity);
        }
    }

    private void refreshPersonCount() {
        int passed = 0;
        for (CampaignReviewItemEntity entity : mAllEntities) {
            if (entity.getStatus() == CampaignUser.SIGNUP_STATUS_SUCCESS) {
                passed++;
            }
        }
        mPersonCount.set("(" + passed + "/" + mAllEntities.size() + ")");
    }

    /**
     * The select-all box is enabled while a row can be ticked, and ticked when every such row is.
     */
    private void refreshAllChoose() {
        boolean enable = false;
        boolean all = true;
        for (CampaignReviewItemEntity entity : mEntities) {
            if (isSelectable(entity)) {
                enable = true;
                if (!entity.isSelected()) {
                    all = false;
                }
            }
        }
        mSyncingAllChoose = true;
        mAllChooseEnable.set(enable);
        mAllChooseStatus.set(enable && all);
        mSyncingAllChoose = false;
    }

    /**
     * Refused sign-ups (status 3) can no longer be ticked.
     */
    private boolean isSelectable(CampaignReviewItemEntity entity) {
        return entity.getStatus() != CampaignUser.SIGNUP_STATUS_FAIL;
    }

    private String getCampaignTitle() {
        return mCampaignTitle == null ? "" : mCampaignTitle;
    }

    /**
     * A system message (type 1) from the current user to the applicant about this campaign.
     */
    private Message createMessage(String userId, String content) {
        Message message = new Message();
        message.setType(Message.MESSAGE_TYPE_SYSTEM);
        message.setFrom(ParseUser.getCurrentUser());
        message.setTo(ParseObject.createWithoutData(ParseUser.class, userId));
        message.setRead(false);
        message.setContent(content);
        message.setCampaign(ParseObject.createWithoutData(Campaign.class, mCampaignId));
        return message;
    }

    /**
     * An invalid or missing session sends the user to sign in again.
     */
    private void doParseError(Throwable e) {
        if (e instanceof ParseException) {
            int code = ((ParseException) e).getCode();
            if (code == ParseException.INVALID_SESSION_TOKEN || code == ParseException.SESSION_MISSING) {
                Intent intent = new Intent(mActivity, AccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
            }
        }
    }
}
