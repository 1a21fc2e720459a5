/*
 * Loads one organization application by the id passed in the intent and shows its cover, name,
 * admin, phone, description and tags. onCreate reads the id and creates an empty entity, sizes the
 * cover and builds a progress dialog, then starts the load. The query runs on the io scheduler,
 * the map step copies its fields into the single shared mEntity, and the subscriber binds that
 * entity on the main thread. Taps on the phone or admin rows read mEntity to dial the number or
 * open the admin's profile. onDestroy cancels a pending load before unbinding.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOrganizationApplyDetailBinding;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyDetailEntity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.OrganizationApply;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrganizationApplyDetailActivity extends BaseActivity {
    private ActivityOrganizationApplyDetailBinding mBinding;
    private OrganizationApplyDetailEntity mEntity;
    private String mOrgApplyId;
    private Subscription mLoadDataSub;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_organization_apply_detail);
        getSupportActionBar().setTitle(R.string.volunteer_organization_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: loadData queries with mOrgApplyId from initData and shows the dialog
        // built in initView.
        initData();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops the subscriber from touching the dialog or binding after the
        // activity is destroyed.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mBinding.unbind();
        super.onDestroy();
    }

    private void initData() {
        mOrgApplyId = getIntent().getStringExtra("ORGANIZATION_APPLY_ID");
        // This one instance is filled in place by the map step and bound in onNext, so no new
        // entity is created per load.
        mEntity = new OrganizationApplyDetailEntity();
    }

    private void initView() {
        // Cover keeps a 720x388 aspect ratio at full screen width
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Integer math keeps the 720:388 ratio, e.g. a 1080 px width gives 1080*388/720 = 582, and
        // 1000 px gives 538 after truncation.
        int coverHeight = screenWidth * 388 / 720;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, coverHeight);
        mBinding.ivCover.setLayoutParams(params);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.connecting));
        // Not cancelable, so only onCompleted or onError dismisses it, and the user waits for the
        // load to finish.
        mProgressDialog.setCancelable(false);
    }

    private void loadData() {
        // Cancels any earlier load so only one subscription writes to mEntity and the dialog at a
        // time.
        if (mLoadDataSub != null) {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }

        mProgressDialog.show();
        mLoadDataSub = Observable.create(new Observable.OnSubscribe<OrganizationApply>() {
            @Override
            public void call(Subscriber<? super OrganizationApply> subscriber) {
                try {
                    ParseQuery<OrganizationApply> query = ParseQuery.getQuery(OrganizationApply.class);
                    query.whereEqualTo("objectId", mOrgApplyId);
                    query.include("admin");
                    // getFirst is a blocking network call, which is why subscribeOn moves this
                    // work to the io scheduler. A ParseException from it reaches onError below.
                    OrganizationApply organizationApply = query.getFirst();

                    subscriber.onNext(organizationApply);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<OrganizationApply, OrganizationApplyDetailEntity>() {
                    @Override
                    public OrganizationApplyDetailEntity call(OrganizationApply organizationApply) {
                        // A null result leaves mEntity unchanged, and it is still emitted and
                        // bound.
                        if (organizationApply != null) {
                            if (organizationApply.getCover() != null) {
                                mEntity.setCoverUrl(organizationApply.getCover().getCoverUrl());
                            }
                            mEntity.setOrgName(organizationApply.getName());
                            // Admin fields can be read here because the query included the admin
                            // pointer in its fetch.
                            mEntity.setName(organizationApply.getAdmin().getShowName());
                            mEntity.setPhone(organizationApply.getAdmin().getPhone());
                            mEntity.setDescription(organizationApply.getContent());
                            mEntity.setUserId(organizationApply.getAdmin().getUserId());

                            List<String> tags = organizationApply.getTagList();
                            StringBuilder sb = new StringBuilder();
                            // A null or empty tag list leaves the builder empty, so the tags text
                            // becomes "".
                            if (tags != null && tags.size() > 0) {
                                for (String tag : tags) {
                                    sb.append(tag);
                                    // Appends the separator after every tag except the last, e.g.
                                    // [a, b, c] becomes "a、b、c".
                                    if (tags.indexOf(tag) != tags.size() - 1) {
                                        sb.append("、");
                                    }
                                }
                            }
                            mEntity.setTags(sb.toString());
                        }
                        return mEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrganizationApplyDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the dialog closes after the entity is
                        // bound.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        // Parse failures are turned into a message by error code. Any other error
                        // shows the generic retry text.
                        if (e instanceof ParseException) {
                            ToastUtils.showShort(ParseUtils.getInstance().getErrorString(((ParseException) e).getCode()));
                        } else {
                            ToastUtils.showShort("请求失败，请重试!");
                        }
                    }

                    @Override
                    public void onNext(OrganizationApplyDetailEntity organizationApplyDetailEntity) {
                        // Binds mEntity itself, which is the same object the map step returned.
                        mBinding.setEntity(mEntity);
                    }
                });
    }

    /**
     * Chooses the action by comparing the clicked view with the binding's row views. Other views
     * do nothing.
     */
    public void onClick(View view) {
        if (view == mBinding.layoutPhone) {
            String uri = "tel:" + mEntity.getPhone();
            Uri phoneUri = Uri.parse(uri);
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
            // placing the call.
            Intent intent = new Intent(Intent.ACTION_VIEW, phoneUri);
            startActivity(intent);
        } else if (view == mBinding.layoutAdmin) {
            Intent intent = new Intent(this, PersonInfoActivity.class);
            // Passes the admin's user id copied from the query result. Before the load finishes it
            // is whatever the empty entity holds.
            intent.putExtra("USER_ID", mEntity.getUserId());
            startActivity(intent);
        }
    }
}
