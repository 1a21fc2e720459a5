/*
 * Reviews pending organization applications in a selectable list. loadData runs a Parse query on
 * an IO thread and maps each application to a row entity. It keeps two parallel lists, mApplies
 * holding the server objects and mApplyItemEntities holding the rows, and matches them by object
 * id. Two property callbacks keep the select-all box and the per-row selection in step. passApply
 * and refuseApply each save their changes in the background and then call removeHandled to drop
 * the handled rows. Every background job is held in a Subscription, which is cancelled before the
 * job restarts and in onDestroy.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOrganizationApplyManagerBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.me.RefuseDialog;
import com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyItemEntity;
import com.ralrerel.welfare.main.app.organization.ui.adapter.OrganizationApplyAdapter;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.OrganizationApply;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 公益团体注册申请审核
 *
 * Lists the organization applications waiting for review (status 0). Passing the selected ones
 * creates an Organization from each application with its applicant as admin; refusing one needs a
 * reason. Either way the applicant gets a system message.
 */
public class OrganizationApplyManagerActivity extends BaseActivity
{
    /**
     * Set in onCreate; holds the list, cbSelectAll, btnPass and the empty and data layouts;
     * unbound in onDestroy.
     */
    private ActivityOrganizationApplyManagerBinding mBinding;

    /**
     * Draws rows from mApplyItemEntities, reports row selection changes to mCallback and row
     * clicks to mListener.
     */
    private OrganizationApplyAdapter mAdapter;

    /**
     * The rows on screen; they are replaced only by clear plus addAll, so the list-changed
     * callback keeps the RecyclerView up to date.
     */
    private ObservableList<OrganizationApplyItemEntity> mApplyItemEntities;

    /**
     * Server objects behind the rows; replaced as a whole by each load and shrunk by
     * removeHandled.
     */
    private List<OrganizationApply> mApplies;

    /**
     * Select-all state bound to the layout in initView.
     */
    private ApplyManagerEntity mEntity;

    /**
     * Each of these three subscriptions is cancelled before its job starts again and in onDestroy.
     */
    private Subscription mLoadDataSub;

    private Subscription mPassSub;

    private Subscription mRefuseSub;

    private ProgressDialog mProgressDialog;

    /**
     * Built once in initView and reused for every refusal.
     */
    private RefuseDialog mRefuseDialog;

    /**
     * The application chosen by the latest refuse tap; refuseApply reads it.
     */
    private OrganizationApply mRefuseApply;

    // Organizations built for an application by a pass, kept by application id so a repeated pass
    // saves the same object again.
    private Map<String, Organization> mPassOrganizations = new ConcurrentHashMap<>();

    /**
     * Handed to the adapter, which fires it when a row's selection changes.
     */
    private Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId)
        {
            // keep the select-all box in step with the items' selection
            if (BR.select == propertyId)
            {
                // Example: with three rows of which the second is unselected, the loop stops there
                // and the result is false; with no rows it stays true.
                boolean isSelectAll = true;
                for (OrganizationApplyItemEntity entity : mApplyItemEntities)
                {
                    if (!entity.isSelect())
                    {
                        isSelectAll = false;
                        break;
                    }
                }

                // false: only the stored value changes, so the select-all listener below does not
                // copy it back into every row.
                mEntity.setSelectAll(isSelectAll, false);
                // The checkbox is set directly so that it shows the newly computed state.
                mBinding.cbSelectAll.setChecked(isSelectAll);
            }
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Every clickable view in a row carries its OrganizationApplyItemEntity as its tag.
            final OrganizationApplyItemEntity entity = (OrganizationApplyItemEntity) v.getTag();
            // Rows are told apart by the id of the clicked view: refuse, phone or cover.
            if (v.getId() == R.id.btn_refuse)
            {
                // Finds the server object for the row by comparing object ids.
                for (OrganizationApply apply : mApplies)
                {
                    if (apply.getObjectId().equals(entity.getApplyId()))
                    {
                        mRefuseApply = apply;
                        break;
                    }
                }

                // Each refusal starts with an empty reason.
                mRefuseDialog.setContent(null);
                mRefuseDialog.dismiss();
                mRefuseDialog.show();
            }
            else if (v.getId() == R.id.tv_phone)
            {
                // With no phone number the tap does nothing.
                if (!TextUtils.isEmpty(entity.getPhone()))
                {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    Uri phoneUri = Uri.parse("tel:" + entity.getPhone());
                    Intent phoneIntent = new Intent(Intent.ACTION_VIEW, phoneUri);
                    startActivity(phoneIntent);
                }
            }
            else if (v.getId() == R.id.iv_head)
            {
                // The cover opens the whole application, which links on to the applicant.
                Intent intent = new Intent(OrganizationApplyManagerActivity.this,
                        OrganizationApplyDetailActivity.class);
                // The detail screen reads the application id under this key.
                intent.putExtra("ORGANIZATION_APPLY_ID", entity.getApplyId());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init steps below use it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_organization_apply_manager);
        getSupportActionBar().setTitle(R.string.org_title_apply_manager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initView needs the list and entity of initData, initDataBinding the adapter of initView,
        // and loadData the progress dialog of initView.
        initData();
        initView();
        initDataBinding();
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops callbacks that would otherwise touch the dialogs and the binding after
        // the activity is gone.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }

        if (mRefuseSub != null)
        {
            mRefuseSub.unsubscribe();
            mRefuseSub = null;
        }

        if (mPassSub != null)
        {
            mPassSub.unsubscribe();
            mPassSub = null;
        }

        mBinding.unbind();
        super.onDestroy();
    }

    private void initData()
    {
        mApplyItemEntities = new ObservableArrayList<>();
        mApplies = new ArrayList<>();
        mEntity = new ApplyManagerEntity();
    }

    private void initView()
    {
        // The adapter reads the same list object that loadData and removeHandled later refill.
        mAdapter = new OrganizationApplyAdapter(this, mApplyItemEntities, mCallback);
        mAdapter.setListener(mListener);
        mBinding.list.setAdapter(mAdapter);
        // Draws a 1dp divider in the background colour under each row; dip2px converts the dp
        // value to pixels.
        mBinding.list.addItemDecoration(new BottomItemDecoration(
                DisplayUtil.dip2px(getApplicationContext(), 1.0F),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));
        // Binds the select-all state into the layout.
        mBinding.setEntity(mEntity);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.connecting));
        // The spinner cannot be cancelled by the user; only the subscribers dismiss it.
        mProgressDialog.setCancelable(false);

        mRefuseDialog = new RefuseDialog(this);
        mRefuseDialog.setTitle("拒绝理由");
        mRefuseDialog.setDescription("请输入拒绝理由,方便申请人更改资料");
        mRefuseDialog.setCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mRefuseDialog.dismiss();
            }
        });
        // The confirm button of the refuse dialog.
        mRefuseDialog.setPositiveListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A refusal needs a reason; the dialog stays open until one is entered.
                if (TextUtils.isEmpty(mRefuseDialog.getContent()))
                {
                    // The length hint is formatted with 1, meaning at least one character.
                    ToastUtils.showShort(String.format(getString(R.string.min_input_length), 1));
                }
                else
                {
                    refuseApply();
                }
            }
        });
    }

    private void initDataBinding()
    {
        // Forwards every change in the row list to the adapter.
        mApplyItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        mEntity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                // Select-all copies its value into every row without notifying each one, then the
                // rows are redrawn in one pass.
                for (OrganizationApplyItemEntity entity : mApplyItemEntities)
                {
                    entity.setSelect(mEntity.isSelectAll(), false);
                }

                // One full redraw replaces a separate notification per row.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData()
    {
        // Cancels a load still in flight so that its result cannot overwrite a newer one.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        // Shown before the query starts; onCompleted or onError dismisses it.
        mProgressDialog.show();

        // The query runs synchronously inside the subscription on the IO scheduler, and a
        // ParseException becomes onError.
        mLoadDataSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<OrganizationApply>>()
        {
            @Override
            public void call(Subscriber<? super List<OrganizationApply>> subscriber)
            {
                try
                {
                    // Only applications waiting for review; pass writes 1 and refuse writes 2, so
                    // handled ones drop out of the next load. Newest first.
                    ParseQuery<OrganizationApply> query = ParseQuery.getQuery(OrganizationApply.class);
                    // include("admin") fetches each applicant with its application, so
                    // convert2Entity can read the applicant's name and phone from the result.
                    List<OrganizationApply> list = query
                            .whereEqualTo("status", OrganizationApply.STATUS_IDLE)
                            .include("admin")
                            .orderByDescending("createdAt")
                            .find();
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<OrganizationApply>, List<OrganizationApplyItemEntity>>()
                {
                    @Override
                    public List<OrganizationApplyItemEntity> call(List<OrganizationApply> organizationApplies)
                    {
                        // Fresh lists are built each time, and a null result gives empty lists.
                        List<OrganizationApply> applies = new ArrayList<>();
                        List<OrganizationApplyItemEntity> entities = new ArrayList<>();
                        if (organizationApplies != null)
                        {
                            for (OrganizationApply apply : organizationApplies)
                            {
                                applies.add(apply);
                                // Each row is built from its application and that application's
                                // applicant.
                                entities.add(convert2Entity(apply, apply.getAdmin()));
                            }
                        }
                        // The server objects are kept so the pass and refuse handlers can match
                        // rows back to them by object id.
                        mApplies = applies;
                        return entities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OrganizationApplyItemEntity>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // onCompleted comes after onNext, so the spinner stays up until the rows
                        // are in place.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mProgressDialog.dismiss();
                        Logger.e(e, "");
                        // After a failed load the rows are unchanged, and the layout follows
                        // whatever is already in the list.
                        showEmptyOrData();
                    }

                    @Override
                    public void onNext(List<OrganizationApplyItemEntity> entities)
                    {
                        // Clearing and then adding replaces the rows, and the adapter hears both
                        // changes through the list callback.
                        mApplyItemEntities.clear();
                        mApplyItemEntities.addAll(entities);
                        showEmptyOrData();
                    }
                });
    }

    private OrganizationApplyItemEntity convert2Entity(OrganizationApply apply, User admin)
    {
        OrganizationApplyItemEntity entity = new OrganizationApplyItemEntity();
        // The object id is the key that ties the row back to mApplies.
        entity.setApplyId(apply.getObjectId());
        // The cover is optional; without one the icon URL stays unset.
        if (apply.getCover() != null)
        {
            entity.setIconUrl(apply.getCover().getCoverUrl());
        }
        entity.setTitle(apply.getName());
        // The applicant must be present: the query includes it, and its name and phone are read
        // here.
        entity.setName("申请人：" + admin.getShowName());
        entity.setPhone(admin.getPhone());
        Integer category = apply.getCategory();
        // Category picks a fixed label: school, volunteer group, or not filled for null or any
        // other value.
        if (category != null && category == Organization.CATEGORY_SCHOOL)
        {
            entity.setCompany("类型：学校团体");
        }
        else if (category != null && category == Organization.CATEGORY_SOCIAL)
        {
            entity.setCompany("类型：志愿者组织");
        }
        else
        {
            entity.setCompany("类型：未填");
        }
        return entity;
    }

    private void showEmptyOrData()
    {
        // Shows the empty placeholder when there are no rows, otherwise the list.
        if (mApplyItemEntities.size() > 0)
        {
            mBinding.layoutEmpty.setVisibility(View.GONE);
            mBinding.layoutData.setVisibility(View.VISIBLE);
        }
        else
        {
            mBinding.layoutEmpty.setVisibility(View.VISIBLE);
            mBinding.layoutData.setVisibility(View.GONE);
        }
    }

    private void removeHandled(List<OrganizationApply> handled)
    {
        // Keeps the unhandled rows in their order; example: rows A, B, C with handled [B] leaves
        // A, C.
        List<OrganizationApplyItemEntity> remain = new ArrayList<>();
        for (OrganizationApplyItemEntity itemEntity : mApplyItemEntities)
        {
            boolean isHandled = false;
            for (OrganizationApply apply : handled)
            {
                if (itemEntity.getApplyId().equals(apply.getObjectId()))
                {
                    isHandled = true;
                    break;
                }
            }
            if (!isHandled)
            {
                remain.add(itemEntity);
            }
        }
        // The handled objects come from mApplies itself, so removeAll drops those same entries.
        mApplies.removeAll(handled);
        // Replacing the rows updates the adapter through the list callback.
        mApplyItemEntities.clear();
        mApplyItemEntities.addAll(remain);
        showEmptyOrData();
    }

    private void refuseApply()
    {
        if (mRefuseSub != null)
        {
            mRefuseSub.unsubscribe();
            mRefuseSub = null;
        }

        // Copied into a final local for the background task, so later refuse taps do not change
        // this run.
        final OrganizationApply refuseApply = mRefuseApply;
        // Read on the main thread, before the dialog can be cleared.
        final String reason = mRefuseDialog.getContent();
        mProgressDialog.show();
        mRefuseSub = rx.Observable.create(new rx.Observable.OnSubscribe<OrganizationApply>()
        {
            @Override
            public void call(Subscriber<? super OrganizationApply> subscriber)
            {
                try
                {
                    // 拒绝申请
                    refuseApply.setStatus(OrganizationApply.STATUS_REFUSE);
                    // The status is saved before the message is built, so if saving the message
                    // fails the application is already refused on the server and onError runs.
                    refuseApply.save();
                    // 发送信息,告知拒绝结果
                    User reviewer = new User(ParseUser.getCurrentUser());
                    // The message goes from the current user to the applicant's user, unread and
                    // of system type, and names the reviewer, the organization and the reason.
                    Message message = new Message();
                    message.setFrom(ParseUser.getCurrentUser());
                    message.setTo(refuseApply.getAdmin().getUser());
                    message.setRead(false);
                    message.setType(Message.MESSAGE_TYPE_SYSTEM);
                    message.setContent(reviewer.getShowName()
                            + "拒绝了你注册公益团体" + refuseApply.getName()
                            + "的申请,拒绝理由为" + reason);
                    message.save();
                    // Emits the refused application so that onNext can remove its row.
                    subscriber.onNext(refuseApply);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrganizationApply>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // Both dialogs close on success; onError also closes them, so the reason
                        // has to be typed again on a retry.
                        mProgressDialog.dismiss();
                        mRefuseDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mProgressDialog.dismiss();
                        mRefuseDialog.dismiss();
                        Logger.e(e, "");
                        ToastUtils.showShort("操作失败,请重试!");
                    }

                    @Override
                    public void onNext(OrganizationApply apply)
                    {
                        // Wraps the single application in a list so that removeHandled can take
                        // it.
                        removeHandled(Collections.singletonList(apply));
                    }
                });
    }

    private void passApply()
    {
        // Selected server objects, found through each selected row's id.
        final List<OrganizationApply> selectApplies = new ArrayList<>();
        // The outer loop follows the on-screen order, so the applications keep that order.
        for (OrganizationApplyItemEntity itemEntity : mApplyItemEntities)
        {
            if (!itemEntity.isSelect())
            {
                continue;
            }
            for (OrganizationApply apply : mApplies)
            {
                if (itemEntity.getApplyId().equals(apply.getObjectId()))
                {
                    selectApplies.add(apply);
                    break;
                }
            }
        }

        // With nothing selected, a toast is shown and no request is made.
        if (selectApplies.size() == 0)
        {
            ToastUtils.showShort("请至少选择一个申请!");
            return;
        }

        // Cancels a pass still in flight before starting another.
        if (mPassSub != null)
        {
            mPassSub.unsubscribe();
            mPassSub = null;
        }

        mProgressDialog.show();
        mPassSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<OrganizationApply>>()
        {
            @Override
            public void call(Subscriber<? super List<OrganizationApply>> subscriber)
            {
                try
                {
                    List<Organization> organizations = new ArrayList<>();
                    List<Message> messages = new ArrayList<>();
                    for (OrganizationApply apply : selectApplies)
                    {
                        // 创建团体,申请人为管理员
                        Organization organization = mPassOrganizations.get(apply.getObjectId());
                        // Example: a pass of A that fails while saving messages leaves A's
                        // organization in the map, so the next pass saves that same object instead
                        // of building a new one.
                        if (organization == null)
                        {
                            organization = createOrganization(apply);
                            mPassOrganizations.put(apply.getObjectId(), organization);
                        }
                        organizations.add(organization);
                        // The status changes only locally here; saveAll below writes it to the
                        // server.
                        apply.setStatus(OrganizationApply.STATUS_PASS);

                        // 发送信息,告知已经通过申请
                        Message message = new Message();
                        message.setFrom(ParseUser.getCurrentUser());
                        message.setTo(apply.getAdmin().getUser());
                        message.setRead(false);
                        message.setType(Message.MESSAGE_TYPE_SYSTEM);
                        message.setContent("你注册公益团体" + apply.getName() + "的申请已经审核通过!");
                        messages.add(message);
                    }
                    // Organizations first, then the applications, then the messages.
                    ParseObject.saveAll(organizations);
                    // Applications are saved only after their organizations; if the organization
                    // save throws, no status is written and the applications stay pending on the
                    // server.
                    ParseObject.saveAll(selectApplies);
                    ParseObject.saveAll(messages);

                    // Emits the same list so that onNext removes exactly these rows.
                    subscriber.onNext(selectApplies);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OrganizationApply>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mProgressDialog.dismiss();
                        Logger.e(e, "");
                        ToastUtils.showShort("操作失败,请重试!");
                    }

                    @Override
                    public void onNext(List<OrganizationApply> applies)
                    {
                        // 移除通过的申请信息
                        removeHandled(applies);
                    }
                });
    }

    /**
     * The new organization takes everything the application holds; its applicant becomes admin
     * and leader, and it starts with no members and no reads.
     */
    private Organization createOrganization(OrganizationApply apply)
    {
        Organization organization = new Organization();
        organization.setName(apply.getName());
        organization.setContent(apply.getContent());
        if (apply.getCover() != null)
        {
            organization.setCover(apply.getCover());
        }
        Integer category = apply.getCategory();
        // The category is copied only when positive, so null, zero and negative values leave it
        // unset.
        if (category != null && category > 0)
        {
            organization.setCategory(category);
        }
        organization.setTagList(apply.getTagList());
        User admin = apply.getAdmin();
        organization.setAdmin(admin);
        // The leader list starts with the applicant alone.
        List<User> leaders = new ArrayList<>();
        leaders.add(admin);
        organization.setLeaderList(leaders);
        // The publish time is the device clock at the moment of the pass.
        organization.setPublishDateTime(new Date());
        organization.setReadnumber(0);
        return organization;
    }

    /**
     * Bound from the layout (android:onClick of btn_pass).
     */
    public void onClick(View v)
    {
        // Only btnPass is handled; any other view that calls this is ignored.
        if (v == mBinding.btnPass)
        {
            passApply();
        }
    }
}
