/*
 * A fragment-scoped view model that pages through organizations from a Parse backend ten at a time
 * and exposes them to the view. It shares three things with the view: an observable list, an
 * empty-data flag and a status entity that holds the order-by, the tag and the refresh and
 * load-more flags. onAttach creates these and subscribes to RxBus filter events, which set the tag
 * and restart from the first page. Each query cancels the previous one and runs the fetch and
 * conversion on the io scheduler. Results arrive on the main thread, where a first page replaces
 * the list and later pages append to it; onDetach cancels both subscriptions.
 */
package com.ralrerel.welfare.main.app.organization.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationEntity;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationDetailActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationFragment;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrganizationViewModel extends BaseViewModel<BaseFragment> implements IOrganizationViewModel {

    /**
     * Holds the query inputs (order-by, tag) that filterQuery reads, plus the refresh and
     * load-more flags the view observes through adddOriganizaitonStatusChange.
     */
    private OrganizationEntity mEntity;
    /**
     * One instance per attachment that queries mutate in place, so callbacks registered through
     * addOriganizationListChange keep seeing every change.
     */
    private ObservableList<OrganizationListItemEntity> mOriganizationEntities;
    private AlwaysObservableBoolean mEmptyData;
    /**
     * Kept so initFilterSub can drop an earlier bus subscription and onDetach can cancel the
     * current one.
     */
    private Subscription mFilterOrderbyTagSub;
    /**
     * Kept so a new query can cancel the one still running and onDetach can cancel the last.
     */
    private Subscription mQueryOriganizationSub;
    private BaseFragment mFragment;

    public OrganizationViewModel(BaseFragment fragment, ViewLayer viewLayer) {
        super(fragment, viewLayer);
        mFragment = fragment;
    }

    @Override
    public void addOriganizationListChange(ObservableList.OnListChangedCallback callback) {
        // The list is created in onAttach, so this and the other registration methods need
        // onAttach to have run first.
        mOriganizationEntities.addOnListChangedCallback(callback);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        mEntity = new OrganizationEntity();
        mOriganizationEntities = new ObservableArrayList<>();
        // Starts false so the empty view stays hidden until a query result says otherwise.
        mEmptyData = new AlwaysObservableBoolean(false);
        // Subscribed only after mEntity exists, because the bus handler writes the tag into it.
        initFilterSub();
    }

    @Override
    public List<OrganizationListItemEntity> getOriganizationListModel() {
        return mOriganizationEntities;
    }

    @Override
    public void adddOriganizaitonStatusChange(Observable.OnPropertyChangedCallback callback) {
        mEntity.addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEmptyData, callback);
    }

    @Override
    public void startOriganizationDetail(OrganizationListItemEntity entity) {
        //开始详情页面
        if (entity != null) {
            Intent intent = new Intent();
            intent.setClass(mFragment.getContext(), OrganizationDetailActivity.class);
            // The detail activity reads the organization id under this extra key.
            intent.putExtra("ORGANIZATION_ID", entity.getId());
            mFragment.startActivity(intent);
        }

    }

    @Override
    public void loadData() {
        //加载从头
        queyOriganization(0);
    }

    @Override
    public void loadMoreData() {
        //加载更多
        int skip = mOriganizationEntities.size();
        queyOriganization(skip);

    }

    private void initFilterSub() {
        if (mFilterOrderbyTagSub != null) {
            mFilterOrderbyTagSub.unsubscribe();
        }
        mFilterOrderbyTagSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (busData != null) {
                    if (busData.getType() == "ORGANIZATION_LIST_FILTER") {
                        String tag = (String) busData.getData();
                        // The tag is set only when it differs, which avoids a property change for
                        // the same tag; loadData still runs, so resending a tag reloads from the
                        // start.
                        if (!TextUtils.equals(mEntity.getTag(), tag)) {
                            mEntity.setTag(tag);
                        }
                        loadData();
                    }
                }
            }
        });
    }

    private void queyOriganization(final int skip) {

        // Cancelling the earlier query means only the newest one can write into the list.
        if (mQueryOriganizationSub != null) {
            mQueryOriganizationSub.unsubscribe();
        }
        if (skip > 0) {
            // Only paging sets the load-more flag; a first-page load relies on startRefresh for
            // the refresh flag.
            mEntity.setLoadmorestatus(true);
        }
        mQueryOriganizationSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<OrganizationListItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<OrganizationListItemEntity>> subscriber) {
                try {

                    ParseQuery<Organization> query = ParseQuery.getQuery(Organization.class);
                    //只查询需要的字段，admin 指针通过 include 一并取回
                    List<String> keys = Arrays.asList("name", "publishDateTime", "cover", "tagList", "admin", "admin.name", "admin.nick", "admin.phone", "admin.email",
                            "category", "userList");
                    // filterQuery adds ordering and filters from mEntity, selectKeys limits the
                    // returned fields, and include fetches the admin object so covertOrganization
                    // can read it. find() blocks, which is why this runs on the io scheduler.
                    List<Organization> organizations = filterQuery(query).selectKeys(keys).include("admin").setSkip(skip).setLimit(10).find();
                    List<OrganizationListItemEntity> data = covertOrganization(organizations);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<OrganizationListItemEntity>>() {
            @Override
            public void onCompleted() {
                // The refresh flag is cleared on every completion, whether or not startRefresh set
                // it.
                mEntity.setRefreshstatus(false);
                if (skip > 0) {
                    mEntity.setLoadmorestatus(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The toast text is the exception message followed by the no-result string.
                mToastMessage.set(e.getMessage() + mFragment.getString(R.string.toast_no_check_result));
                Logger.e(e, "queyOriganization err");
                mEntity.setRefreshstatus(false);
                if (skip > 0) {
                    mEntity.setLoadmorestatus(false);
                }
            }

            @Override
            public void onNext(List<OrganizationListItemEntity> data) {
                // A skip of 0 replaces the list, and any later page appends to it.
                if (skip <= 0) {
                    mOriganizationEntities.clear();
                }
                if (data != null) {
                    mOriganizationEntities.addAll(data);
                }
                // The flag reflects the whole list, so an empty later page does not show the empty
                // view.
                if (mOriganizationEntities.size() > 0) {
                    mEmptyData.set(false);
                } else {
                    mEmptyData.set(true);
                }
            }
        });
    }

    private List<OrganizationListItemEntity> covertOrganization(List<Organization> organizations) throws Exception {
        List<OrganizationListItemEntity> data = new ArrayList<>();
        data.clear();
        if (organizations != null && organizations.size() > 0) {
            for (Organization item : organizations) {
                User admin = item.getAdmin();
                // Organizations without an admin or an admin user are dropped, so a page of 10
                // rows can yield fewer items.
                if (admin == null || admin.getUser() == null) {
                    continue;
                }

                OrganizationListItemEntity entity = new OrganizationListItemEntity();

                entity.setId(item.getObjectId());
                entity.setName(item.getName());

                // Join time stays unset when the publish time is missing.
                if (item.getPublishDateTime() != null) {
                    entity.setJointime(item.getPublishDateTime());
                }


                ImageInfo cover = item.getCover();
                if (cover != null) {
                    entity.setCover(cover.getCoverUrl());
                    // Height and width are copied separately, each only when present.
                    if (cover.getHeight() != null) {
                        entity.setCoverheight(cover.getHeight());
                    }
                    if (cover.getWidth() != null) {
                        entity.setCoverwidth(cover.getWidth());
                    }
                }

                entity.setContact(admin.getShowName());

                // The member count is the size of userList, and 0 when it is null or empty.
                if (item.getUserList() != null && item.getUserList().size() > 0) {
                    entity.setMemberscount(item.getUserList().size());
                } else {
                    entity.setMemberscount(0);
                }
                data.add(entity);
            }
        }
        return data;
    }

    @Override
    public void setOrderBy(int orderBy) {
        mEntity.setOrderby(orderBy);
    }

    @Override
    public void startRefresh() {
        mEntity.setRefreshstatus(true);
    }

    private ParseQuery filterQuery(ParseQuery query) {
        int orderBy = mEntity.getOrderby();

        // Every branch orders newest first by publishDateTime; social and school also filter on
        // category, and any unknown value behaves like ALL.
        if (OrganizationFragment.ORDER_BY_ALL == orderBy) {
            query.addDescendingOrder("publishDateTime");
        } else if (OrganizationFragment.ORDER_BY_SOCIAL == orderBy) {
            query.whereEqualTo("category", Organization.CATEGORY_SOCIAL);
            query.addDescendingOrder("publishDateTime");
        } else if (OrganizationFragment.ORDER_BY_SCHOOL == orderBy) {
            query.whereEqualTo("category", Organization.CATEGORY_SCHOOL);
            query.addDescendingOrder("publishDateTime");
        } else {
            query.addDescendingOrder("publishDateTime");
        }

        String tag = mEntity.getTag();
        // A null or empty tag adds no tag filter.
        if (!TextUtils.isEmpty(tag)) {
            query.whereContains("tagList", tag);
        }
        return query;
    }

    @Override
    protected void onDetach() {

        // Both subscriptions are cancelled before the base detach, so no bus event or query result
        // reaches the released fields.
        if (mFilterOrderbyTagSub != null) {
            mFilterOrderbyTagSub.unsubscribe();
        }

        if (mQueryOriganizationSub != null) {
            mQueryOriganizationSub.unsubscribe();
        }

        super.onDetach();
    }
}
