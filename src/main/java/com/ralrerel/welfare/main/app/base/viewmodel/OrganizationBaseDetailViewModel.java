/*
 * Loads one organization base by its object id and exposes it as an observable entity for the view
 * layer. loadIntent reads the id from the activity's intent and closes the screen if it is
 * missing. Otherwise loadData queries the Parse backend off the main thread, copies the result
 * into mEntity on the main thread, and bumps the stored read counter. mEntity is created in
 * onAttach, so callbacks can only be added after that, and onDetach cancels a query still in
 * flight.
 */
package com.ralrerel.welfare.main.app.base.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.base.entity.OrganizationBaseDetailEntity;
import com.ralrerel.welfare.main.domain.net.AddressInfo;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.OrganizationBase;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationBaseDetailViewModel extends BaseViewModel<BaseActivity>
    implements IOrganizationBaseDetailViewModel {
    private OrganizationBaseDetailEntity mEntity;
    private BaseActivity mActivity;
    private String mObjectId;
    private Subscription mLoadDataSub;

    public OrganizationBaseDetailViewModel(BaseActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mActivity = container;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Creates a fresh entity on each attach. addOrganizationBaseDetailChange dereferences it,
        // so calling that method before onAttach throws a NullPointerException.
        mEntity = new OrganizationBaseDetailEntity();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // Cancelling stops a late result from updating the entity or the dialog after the screen
        // is gone.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
        }
    }

    @Override
    public void addOrganizationBaseDetailChange(Observable.OnPropertyChangedCallback callback) {
        mEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void loadIntent() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mObjectId = intent.getStringExtra("ORGANIZATION_BASE_ID");
        }

        // Covers both a missing intent and a missing or empty extra. The screen is finished and
        // loadData is skipped, since both the query and the counter update need the id.
        if (TextUtils.isEmpty(mObjectId)) {
            mToastMessage.set("ObjectId is null");
            Logger.e("OrganizationBaseDetailViewModel ObjectId is null");
            mActivity.finish();

            return;
        }

        loadData();
    }

    @Override
    public void loadData() {
        mProgressDialog.setShow(true);
        // getFirst blocks, so the query runs on the io scheduler, and results come back on the
        // main thread, where the dialog, toast and entity are touched. Parse's getFirst throws a
        // ParseException when no object matches, and that exception reaches onError.
        mLoadDataSub = rx.Observable.create(new rx.Observable.OnSubscribe<OrganizationBase>() {
            @Override
            public void call(Subscriber<? super OrganizationBase> subscriber) {
                try {
                    ParseQuery<OrganizationBase> query = ParseQuery.getQuery(OrganizationBase.class);

                    OrganizationBase entity = query.whereEqualTo("objectId", mObjectId).getFirst();

                    subscriber.onNext(entity);

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OrganizationBase>() {
                @Override
                public void onCompleted() {
                    mProgressDialog.setShow(false);
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is hidden on both completion and error. A Parse error code is
                    // turned into a message; any other error gets a generic no-result text.
                    mProgressDialog.setShow(false);

                    if (e instanceof ParseException) {
                        ParseException ex = (ParseException) e;

                        mToastMessage.set(ParseUtils.getInstance().getErrorString(ex.getCode()));
                    } else {
                        mToastMessage.set(mActivity.getString(R.string.toast_no_check_result));
                    }

                    Logger.e(e, "err");
                }

                @Override
                public void onNext(OrganizationBase entity) {
                    covertBase(entity);
                }
            });

        // Runs right after subscribing, without waiting for the query, so the counter is
        // incremented even when the load fails.
        increaseReadNumber();
    }

    private void covertBase(OrganizationBase entity) {
        // Copies each field onto mEntity, whose changes the view layer observes through the
        // callback added in addOrganizationBaseDetailChange. Cover and address come from nested
        // objects and are left unchanged when those objects are null.
        if (entity != null) {
            mEntity.setObjectId(entity.getObjectId());
            mEntity.setTitle(entity.getTitle());
            mEntity.setReadnumber(entity.getReadnumber());

            ImageInfo coverImage = entity.getCover();
            if (coverImage != null)
                mEntity.setCoverUrl(coverImage.getCoverUrl());

            mEntity.setDescription(entity.getDescription());
            mEntity.setContactName(entity.getContactName());
            mEntity.setContactPhone(entity.getContactPhone());

            AddressInfo addressInfo = entity.getLocation();
            if (addressInfo != null)
                mEntity.setAddress(addressInfo.getAddress());
        }
    }

    private void increaseReadNumber() {
        // createWithoutData makes a reference to the existing row by id without fetching it, and
        // increment asks Parse to add one to readnumber on save. saveInBackground sends the change
        // without its result being checked here.
        OrganizationBase organizationBase = OrganizationBase.createWithoutData(OrganizationBase.class, mObjectId);
        organizationBase.increment("readnumber");
        organizationBase.saveInBackground();
    }
}
