/*
 * Loads one campaign's sign-ups, lets the user filter and tick them, and saves check-in flags, all
 * bound to the view through observable fields. loadIntent reads the campaign id and starts
 * loadData. loadData fetches and converts on the io thread, then fills mAllEntities on the main
 * thread, and showEntities copies the rows that match into mEntities and sets mEmptyData.
 * selectedContent re-runs that filter, and both check-in actions go through saveCheckIn, which
 * writes to the server before changing any row. onAttach must run before any of these, since it
 * creates the collections they use.
 */
package com.ralrerel.welfare.main.app.me.viewmodel.impl;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;
import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignSignViewModel;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View model of the check-in screen of a campaign (CAMPAIGN_ID extra): lists the approved
 * sign-ups, filters them by name or phone, checks in the ticked ones at once, and checks one row
 * in or takes its check-in back. The check-in is the "checkIn" flag of the CampaignUser.
 */
public class CampaignSignViewModel extends BaseViewModel<BaseActivity> implements ICampaignSignViewModel {

    private BaseActivity mActivity;

    /**
     * Set only by loadIntent and read by loadData on the io thread; it stays null until loadIntent
     * runs.
     */
    private String mCampaignId;

    /**
     * Every approved sign-up; mEntities is the part of it that matches the search text.
     */
    private List<CampaignSignItemEntity> mAllEntities;

    /**
     * The list the view binds to; its rows are the same objects held in mAllEntities, so a flag
     * changed here also shows after the filter changes.
     */
    private ObservableList<CampaignSignItemEntity> mEntities;

    /**
     * Trimmed search text; an empty string means no filter.
     */
    private String mSearchContent;

    /**
     * True when the filtered list is empty or the load failed, which lets the view show its empty
     * state.
     */
    private AlwaysObservableBoolean mEmptyData;

    /**
     * Kept so that a new request cancels the previous one of its kind and onDetach cancels both.
     */
    private Subscription mLoadSub;
    private Subscription mCheckInSub;

    public CampaignSignViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Created here rather than in the constructor, so the other methods depend on onAttach
        // having run first.
        mAllEntities = new ArrayList<>();
        mEntities = new ObservableArrayList<>();
        mSearchContent = "";
        mEmptyData = new AlwaysObservableBoolean(false);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // After unsubscribing, a running load or save no longer delivers its result to the
        // detached view.
        if (mLoadSub != null) {
            mLoadSub.unsubscribe();
            mLoadSub = null;
        }
        if (mCheckInSub != null) {
            mCheckInSub.unsubscribe();
            mCheckInSub = null;
        }
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }
        // Without an id there is nothing to load, so the screen closes after the toast.
        if (TextUtils.isEmpty(mCampaignId)) {
            mToastMessage.set("CampaignId is null");
            mActivity.finish();
        } else {
            loadData();
        }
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
        // The view passes an untyped row, so anything other than a sign-up row is ignored.
        if (o instanceof CampaignSignItemEntity) {
            String phone = ((CampaignSignItemEntity) o).getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    public void addCampaignListChange(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mEntities, callback);
    }

    @Override
    public List<CampaignSignItemEntity> getEntities() {
        return mEntities;
    }

    @Override
    public void selectedContent(String code) {
        // For example, "  138 " becomes "138", and null becomes "", which shows every row.
        mSearchContent = code == null ? "" : code.trim();
        showEntities();
    }

    @Override
    public void setCampaignCheckIn() {
        List<CampaignSignItemEntity> selected = new ArrayList<>();
        // Only rows in the filtered list are checked in, so a ticked row hidden by the current
        // search is left out.
        for (CampaignSignItemEntity entity : mEntities) {
            // Rows that are already checked in are skipped, so they are not saved again.
            if (entity.isSelected() && !entity.isCheckin()) {
                selected.add(entity);
            }
        }
        if (selected.isEmpty()) {
            mToastMessage.set("请至少选择一位未签到的人员!");
            return;
        }
        saveCheckIn(selected, true);
    }

    @Override
    public void doCheckIn(CampaignSignItemEntity entity) {
        if (entity == null) {
            return;
        }
        // A checked-in row takes its check-in back; the view asks for confirmation first.
        saveCheckIn(Arrays.asList(entity), !entity.isCheckin());
    }

    /**
     * Cancels any earlier save, shows progress, and writes every given row in one batch. Local
     * rows change only in onNext, after the server accepts the save, so a failed save leaves the
     * list as it was.
     */
    private void saveCheckIn(final List<CampaignSignItemEntity> entities, final boolean checkIn) {
        if (mCheckInSub != null) {
            mCheckInSub.unsubscribe();
            mCheckInSub = null;
        }
        mProgressDialog.setShow(true);
        mCheckInSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignSignItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignSignItemEntity>> subscriber) {
                try {
                    List<CampaignUser> campaignUsers = new ArrayList<>();
                    for (CampaignSignItemEntity entity : entities) {
                        // Builds a reference by id without fetching it, so the save sends only the
                        // checkIn field.
                        CampaignUser campaignUser = ParseObject.createWithoutData(CampaignUser.class, entity.getCampaignuserid());
                        campaignUser.setCheckIn(checkIn);
                        campaignUsers.add(campaignUser);
                    }
                    // saveAll blocks on the io thread and throws ParseException on failure, which
                    // becomes onError.
                    ParseObject.saveAll(campaignUsers);
                    subscriber.onNext(entities);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CampaignSignItemEntity>>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "saveCheckIn err");
                // The failure message depends on whether this was a check-in or a cancellation.
                mToastMessage.set(checkIn ? "签到失败,请重试!" : "取消签到失败,请重试!");
                doParseError(e);
            }

            @Override
            public void onNext(List<CampaignSignItemEntity> saved) {
                // These are the same objects held in mAllEntities, so the full list stays in step
                // without a reload.
                for (CampaignSignItemEntity entity : saved) {
                    entity.setCheckin(checkIn);
                    // A checked-in row cannot be ticked, so its tick is cleared.
                    entity.setSelected(false);
                    // The index is -1 when the search changed during the save and hid the row; in
                    // that case only the row's flags are updated.
                    int index = mEntities.indexOf(entity);
                    if (index >= 0) {
                        // Setting the same entity again tells the adapter to redraw the row.
                        mEntities.set(index, entity);
                    }
                }
                mToastMessage.set(checkIn ? "签到成功!" : "已取消签到!");
            }
        });
    }

    private void loadData() {
        if (mLoadSub != null) {
            mLoadSub.unsubscribe();
            mLoadSub = null;
        }
        mProgressDialog.setShow(true);
        mLoadSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<CampaignSignItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignSignItemEntity>> subscriber) {
                try {
                    // the campaign with its registrations and their users
                    Campaign campaign = new GetDataLogic().getCampaignSignUpList(mCampaignId).get(0);
                    subscriber.onNext(convertCampaign(campaign));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CampaignSignItemEntity>>() {
            @Override
            public void onCompleted() {
                mProgressDialog.setShow(false);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.setShow(false);
                Logger.e(e, "CampaignSign loadData err");
                mToastMessage.set("加载失败,请重试!");
                doParseError(e);
                // On failure mEntities keeps whatever it held, but the empty state is still
                // switched on.
                mEmptyData.set(true);
            }

            @Override
            public void onNext(List<CampaignSignItemEntity> entities) {
                // Clearing before adding keeps a second load from duplicating rows.
                mAllEntities.clear();
                mAllEntities.addAll(entities);
                showEntities();
            }
        });
    }

    /**
     * Runs on the io thread: one entity per approved sign-up (status 2) that has a user.
     */
    private List<CampaignSignItemEntity> convertCampaign(Campaign campaign) {
        List<CampaignSignItemEntity> entities = new ArrayList<>();
        List<CampaignUser> campaignUsers = campaign.getRegistrationList();
        if (campaignUsers == null) {
            return entities;
        }
        for (CampaignUser campaignUser : campaignUsers) {
            User user = campaignUser.getUser();
            // Sign-ups with no user, no linked account, or a status other than approved produce no
            // row, so a pending applicant is never listed.
            if (user == null || user.getUser() == null
                    || campaignUser.getStatus() != CampaignUser.SIGNUP_STATUS_SUCCESS) {
                continue;
            }
            CampaignSignItemEntity entity = new CampaignSignItemEntity();
            entity.setCampaignuserid(campaignUser.getObjectId());
            entity.setUserid(user.getUser().getObjectId());
            entity.setName(user.getShowName());
            entity.setPhone(user.getPhone());
            entity.setHead(user.getIcon());
            entity.setLeader(user.isLeader());
            entity.setParticipatecount(user.getTimes());
            // Starts the row with the server's flag, so rows already checked in cannot be picked
            // by setCampaignCheckIn.
            entity.setCheckin(campaignUser.getCheckIn());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Rebuilds the shown list from all sign-ups and the search text, which matches name or phone.
     */
    private void showEntities() {
        List<CampaignSignItemEntity> shown = new ArrayList<>();
        for (CampaignSignItemEntity entity : mAllEntities) {
            // The match is a case-sensitive substring test, so the search "138" keeps a row whose
            // phone is "13800001111", and an empty search keeps every row.
            if (TextUtils.isEmpty(mSearchContent)
                    || (entity.getName() != null && entity.getName().contains(mSearchContent))
                    || (entity.getPhone() != null && entity.getPhone().contains(mSearchContent))) {
                shown.add(entity);
            }
        }
        mEntities.clear();
        mEntities.addAll(shown);
        // Updated after every rebuild, so a search with no match also shows the empty state.
        mEmptyData.set(mEntities.isEmpty());
    }

    /**
     * An invalid or missing session sends the user to sign in again.
     */
    private void doParseError(Throwable e) {
        // Only an invalid or missing session leads to the sign-in screen; any other error is
        // reported only by the caller's toast.
        if (e instanceof ParseException) {
            int code = ((ParseException) e).getCode();
            if (code == ParseException.INVALID_SESSION_TOKEN || code == ParseException.SESSION_MISSING) {
                Intent intent = new Intent(mActivity, AccountActivity.class);
                // These flags clear the current task, so pressing back from the sign-in screen
                // does not come back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
            }
        }
    }
}
