/*
 * Loads the people signed up for one campaign and exposes them as an observable list that the
 * screen binds to. loadIntent reads the campaign id from the launching intent and starts a
 * background fetch through the data logic. The result comes back on the main thread, is converted
 * into list item entities and is sorted by sign-up time. mEntities is only created in onAttach, so
 * loadIntent and the list accessors must run after attach. The fetch subscription is kept so that
 * onDetach can cancel it, and tapping an entry opens the person info screen for that user.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.logic.IGetDataLogic;
import com.ralrerel.welfare.main.app.main.logic.impl.GetDataLogic;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpListItemEntity;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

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

public class CampaignSignUpViewModel extends BaseViewModel<BaseActivity> implements ICampaignSignUpViewModel {

    /**
     * Host activity, used to read the launch intent, resolve toast strings and start the person
     * info screen.
     */
    private BaseActivity mActivity;
    /**
     * Set by loadIntent from the CAMPAIGN_ID extra. It stays null if the activity has no intent,
     * and the fetch still runs with that value.
     */
    private String mCampaignId;
    /**
     * Live list shown by the view. It is rebuilt by covertCampaignSignUp and then sorted in place.
     */
    private ObservableList<CampaignSignUpListItemEntity> mEntities;

    private IGetDataLogic mLogic;
    /**
     * Held so that onDetach can unsubscribe from a fetch that is still running.
     */
    private Subscription mSignUpListSub;

    public CampaignSignUpViewModel(BaseActivity activity, ViewLayer viewLayer) {
        super(activity, viewLayer);
        mActivity = activity;
        mLogic = new GetDataLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Created here and not in the constructor, so addEntitiesListChange and getEntitesList
        // would dereference null if called before attach.
        mEntities = new ObservableArrayList<>();
    }


    @Override
    public void startPersonInfoActivity(CampaignSignUpListItemEntity entity) {

        // A null entity, or one with a null or empty user id, opens nothing.
        if (entity != null) {
            String id = entity.getUserid();
            if (!TextUtils.isEmpty(id)) {

                Intent intent = new Intent();
                intent.setClass(mActivity, PersonInfoActivity.class);
                // The selected user's id is passed under the key USER_ID.
                intent.putExtra("USER_ID", id);
                mActivity.startActivity(intent);
            }
        }

    }


    @Override
    public void loadIntent() {

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mCampaignId = intent.getStringExtra("CAMPAIGN_ID");
        }

        // The fetch starts only after the id is read, because the query is keyed on mCampaignId.
        getCampaignSignUpList();

    }

    @Override
    public void addEntitiesListChange(ObservableList.OnListChangedCallback callback) {
        mEntities.addOnListChangedCallback(callback);
    }


    @Override
    public List<CampaignSignUpListItemEntity> getEntitesList() {
        // Returns the live list itself, so the caller also sees later rebuilds and sorts.
        return mEntities;
    }


    private void getCampaignSignUpList() {

        // The dialog and toast fields come from the base view model. The dialog is hidden again in
        // onCompleted or onError.
        mProgressDialog.setShow(true);
        mSignUpListSub = Observable.create(new Observable.OnSubscribe<List<Campaign>>() {
            @Override
            public void call(Subscriber<? super List<Campaign>> subscriber) {
                try {
                    // Runs on an io thread because of subscribeOn below. A ParseException from the
                    // query is passed to onError.
                    List<Campaign> campaigns = mLogic.getCampaignSignUpList(mCampaignId);
                    subscriber.onNext(campaigns);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Campaign>>() {
                    @Override
                    public void onCompleted() {
                        mProgressDialog.setShow(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.setShow(false);
                        // Shows the exception's message as a toast and logs the exception.
                        mToastMessage.set(e.getMessage());
                        Logger.e(e, "getCampaignSignUpList err");
                    }

                    @Override
                    public void onNext(List<Campaign> data) {
                        // Delivered on the main thread by observeOn, so the bound list is changed
                        // on the thread the view reads it from.
                        covertCampaignSignUp(data);
                    }
                });
    }


    /**
     * Only the first campaign in the result is used. When it has registrations, the list is
     * cleared and rebuilt from those whose status equals SIGNUP_STATUS_SUCCESS and that have a
     * user. When the data is empty or missing, the previous entries stay and a toast is shown
     * instead. Any exception ends the work early and is logged. In that case the entries already
     * added remain, unsorted.
     */
    private void covertCampaignSignUp(List<Campaign> data) {

        try {
            if (data != null && data.size() > 0) {

                Campaign campaign = data.get(0);
                if (campaign != null) {

                    List<CampaignUser> signusers = campaign.getRegistrationList();
                    if (signusers != null && signusers.size() > 0) {


                        ParseUser currentUser = ParseUser.getCurrentUser();
                        User userCurrent = new User(currentUser);
                        // Phone visibility depends on the signed-in viewer, not on the listed
                        // user. If the viewer is a leader, every entry is marked phone-visible.
                        boolean isPhoneVisible = userCurrent.isLeader();

                        mEntities.clear();
                        for (CampaignUser campaignuser : signusers) {

                            //如果是报名状态
                            if (campaignuser.getStatus().intValue() == CampaignUser.SIGNUP_STATUS_SUCCESS) {

                                CampaignSignUpListItemEntity entity = new CampaignSignUpListItemEntity();
                                User user = campaignuser.getUser();
                                if (user != null) {
                                    entity.setName(user.getShowName());
                                    entity.setHead(user.getIcon());
                                    entity.setGender(user.getGender());
                                    entity.setIslead(user.isLeader());
                                    entity.setPhone(user.getPhone());
                                    // The entry date is the registration's creation time, and
                                    // sorting uses it.
                                    entity.setDate(campaignuser.getCreatedAt());
                                    entity.setUserid(user.getUser().getObjectId());
                                    entity.setIsphonevisible(isPhoneVisible);
                                    entity.setGender(user.getGender());

                                    entity.setTimes(user.getTimes());

                                    // The campaign count is the size of the user's own
                                    // registration list. It is left at the entity's default when
                                    // that list is null.
                                    List<CampaignUser> lst = user.getRegistrationList();
                                    if (lst != null) {
                                        entity.setCampaigncount(lst.size());
                                    }

                                    mEntities.add(entity);
                                }
                            }


                        }

                        // Sorting runs once, after every accepted registration has been added.
                        sortSignUpList(mEntities);
                    } else {
                        mToastMessage.set(mActivity.getString(R.string.campaign_signuolist_null));
                    }
                } else {
                    // A null first campaign gets the same toast as an empty result.
                    mToastMessage.set(mActivity.getString(R.string.toast_no_check_campaign_result));
                }


            } else {
                mToastMessage.set(mActivity.getString(R.string.toast_no_check_campaign_result));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "covertCampaignSignUp err");
        }


    }

    private void sortSignUpList(List<CampaignSignUpListItemEntity> data) {
        if (data != null && data.size() > 0) {

            // Collections.sort is stable, so entries with equal dates, or with both dates null,
            // keep the order in which they were added.
            Collections.sort(data, new Comparator<CampaignSignUpListItemEntity>() {
                public int compare(CampaignSignUpListItemEntity lhs, CampaignSignUpListItemEntity rhs) {
                    int i = 0;
                    try {

                        Date ldate = lhs.getDate();
                        Date rdate = rhs.getDate();
                        // Newest first; items with a null date go last.
                        if (ldate != null && rdate != null) {

                            // The arguments are reversed to get descending order. If lhs signed up
                            // later than rhs, rdate.compareTo(ldate) is negative, so lhs sorts
                            // first.
                            i = rdate.compareTo(ldate);
                        } else if (ldate != null) {
                            i = -1;
                        } else if (rdate != null) {
                            i = 1;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return i;
                }
            });

        }
    }


    @Override
    protected void onDetach() {
        super.onDetach();

        // Unsubscribing stops a late result from changing mEntities or the dialog after detach.
        // The null check covers a detach that happens before loadIntent has run.
        if (mSignUpListSub != null) {
            mSignUpListSub.unsubscribe();
        }
    }


    private void test() {

        mEntities.clear();

        CampaignSignUpListItemEntity entity = new CampaignSignUpListItemEntity();
        entity.setName("John");
        entity.setCampaigncount(4);
        entity.setHead("http://media.example/sample.jpg");
        entity.setMark("李明  南京大学 艺术学院");
        entity.setName("樱桃小丸子");
        entity.setPhone("170000000000");
        mEntities.add(entity);


        CampaignSignUpListItemEntity entity1 = new CampaignSignUpListItemEntity();
        entity1.setName("Tom");
        entity1.setCampaigncount(5);
        entity1.setHead("http://media.example/sample.jpg");
        entity1.setMark("Tom 南京大学 艺术学院");
        entity1.setName("樱桃大灯");
        entity1.setPhone("150000000000");
        mEntities.add(entity1);


        CampaignSignUpListItemEntity entity2 = new CampaignSignUpListItemEntity();
        entity2.setName("Alice");
        entity2.setCampaigncount(5);
        entity2.setHead("http://media.example/sample.jpg");
        entity2.setMark("Tom 南京大学 艺术学院");
        entity2.setName("樱桃大灯");
        entity2.setPhone("150000000000");
        mEntities.add(entity2);
    }
}
