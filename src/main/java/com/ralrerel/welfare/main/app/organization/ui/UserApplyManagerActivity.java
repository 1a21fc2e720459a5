/*
 * Lets the current user review pending join applications to organizations they administer, pass
 * selected ones in bulk, or refuse one with a reason. loadData runs a Parse query on an IO thread,
 * keeps the raw UserApply objects in mApplies, and maps them to UserApplyItemEntity rows. It then
 * publishes those rows on the main thread into mApplyItemEntities, which drives the RecyclerView.
 * Per-row selection and the select-all flag in mEntity are kept in step by two property callbacks.
 * Passing and refusing save status changes and system Message objects to Parse, then drop the
 * affected rows from the list. Every background job is held in a Subscription that is cancelled
 * before the job restarts and in onDestroy.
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
import com.ralrerel.welfare.main.app.organization.entity.UserApplyItemEntity;
import com.ralrerel.welfare.main.app.organization.ui.adapter.UserApplyAdapter;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.User;
import com.ralrerel.welfare.main.domain.net.UserApply;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserApplyManagerActivity extends BaseActivity
{
    private ActivityOrganizationApplyManagerBinding mBinding;

    private UserApplyAdapter mAdapter;

    /**
     * Bound to the adapter through RecyclerViewAdapterChangedCallback, so each add, remove or
     * clear here updates the RecyclerView. All changes happen in main-thread subscriber callbacks.
     */
    private ObservableList<UserApplyItemEntity> mApplyItemEntities;

    /**
     * Raw Parse objects from the last non-empty load; rows are matched to them by comparing
     * applyId with objectId. They are written inside the map step on the IO thread. A load that
     * returns nothing leaves the previous value in place.
     */
    private List<UserApply> mApplies;

    /**
     * Holds the select-all flag bound to the layout; it is also observed in initDataBinding to
     * push the flag down to every row.
     */
    private ApplyManagerEntity mEntity;

    /**
     * Each of these three subscriptions is unsubscribed before its operation restarts and again in
     * onDestroy.
     */
    private Subscription mLoadDataSub;

    private Subscription mPassSub;

    private Subscription mRefuseSub;

    private ProgressDialog mProgressDialog;

    private RefuseDialog mRefuseDialog;

    /**
     * Set on the main thread by the row's refuse button and read on the IO thread by refuseApply,
     * so it must be set before the dialog's positive button is pressed.
     */
    private UserApply mRefuseApply;

    /**
     * Handed to the adapter for attaching to rows; recomputes select-all whenever a row's select
     * property changes. For example, with three rows where the second is unselected, the loop
     * breaks at the second row and select-all becomes false. An empty list would count as all
     * selected, since the loop never runs.
     */
    private Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId)
        {
            // keep the select-all box in step with the items' selection
            if (BR.select == propertyId)
            {
                boolean isSelectAll = true;
                for (UserApplyItemEntity entity : mApplyItemEntities)
                {
                    if (!entity.isSelect())
                    {
                        isSelectAll = false;
                        break;
                    }
                }

                if (isSelectAll)
                {
                    mEntity.setSelectAll(true, false);
                    // The checkbox is set directly as well as through mEntity, so the visible box
                    // matches even though setSelectAll is called with false as its second
                    // argument.
                    mBinding.cbSelectAll.setChecked(true);
                }
                else
                {
                    mEntity.setSelectAll(false, false);
                    mBinding.cbSelectAll.setChecked(false);
                }
            }
        }
    };

    /**
     * Shared by the row buttons; it expects each clicked view's tag to hold that row's
     * UserApplyItemEntity.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final UserApplyItemEntity entity = (UserApplyItemEntity) v.getTag();
            if (v.getId() == R.id.btn_refuse)
            {
                // Finds the Parse object behind the row by objectId. If none matches, mRefuseApply
                // keeps whatever it held before.
                for (UserApply apply : mApplies)
                {
                    if (apply.getObjectId().equals(entity.getApplyId()))
                    {
                        mRefuseApply = apply;
                        break;
                    }
                }

                // Clears the previous reason so the text from an earlier refusal is not reused;
                // dismiss before show resets a dialog that may still be open.
                mRefuseDialog.setContent(null);
                mRefuseDialog.dismiss();
                mRefuseDialog.show();
            }
            else if (v.getId() == R.id.tv_phone)
            {
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                String uri = "tel:" + entity.getPhone();
                Uri phoneUri = Uri.parse(uri);
                Intent phoneIntent = new Intent(Intent.ACTION_VIEW, phoneUri);
                startActivity(phoneIntent);
            }
            else if (v.getId() == R.id.iv_head)
            {
                Intent intent = new Intent(UserApplyManagerActivity.this, PersonInfoActivity.class);
                // Passes the applicant's user id under the USER_ID extra key.
                intent.putExtra("USER_ID", entity.getUserId());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_organization_apply_manager);
        getSupportActionBar().setTitle("公益团体管理");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order matters: the adapter and binding need the list and entity from initData,
        // initDataBinding needs mAdapter from initView, and loadData shows the progress dialog
        // created in initView.
        initData();
        initView();
        initDataBinding();
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling here stops late results from touching the dialogs or the binding after the
        // activity is gone. The binding is unbound only after all three subscriptions are
        // released.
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
        mEntity = new ApplyManagerEntity();
    }

    private void initView()
    {
        mAdapter = new UserApplyAdapter(this, mApplyItemEntities, mCallback);
        mAdapter.setListener(mListener);
        mBinding.list.setAdapter(mAdapter);
        // Draws a 1dp divider in the background color below each row.
        mBinding.list.addItemDecoration(new BottomItemDecoration(
                DisplayUtil.dip2px(getApplicationContext(), 1.0F),
                new ColorDrawable(getResources().getColor(R.color.colorBackground))));
        mBinding.setEntity(mEntity);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.connecting));
        // Not cancelable, so the spinner stays up until a subscriber's onCompleted or onError
        // dismisses it.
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
        mRefuseDialog.setPositiveListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String content = mRefuseDialog.getContent();
                // An empty reason is rejected with a toast built from the minimum-length template,
                // filled with 1.
                if (TextUtils.isEmpty(content))
                {
                    ToastUtils.showShort(
                            String.format(getString(R.string.min_input_length), 1));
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
        // Forwards structural list changes such as clear, addAll and remove to the adapter as
        // RecyclerView notifications.
        mApplyItemEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
        // Reacts to any property change on mEntity, whatever the propertyId. It copies the current
        // select-all value into every row, then redraws the whole list.
        mEntity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                for (UserApplyItemEntity entity : mApplyItemEntities)
                {
                    entity.setSelect(mEntity.isSelectAll(), false);
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData()
    {
        // Drops any load still in flight so only the newest result reaches the list.
        if (mLoadDataSub != null)
        {
            mLoadDataSub.unsubscribe();
            mLoadDataSub = null;
        }
        mProgressDialog.show();

        mLoadDataSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<UserApply>>()
        {
            @Override
            public void call(Subscriber<? super List<UserApply>> subscriber)
            {
                try
                {
                    // Selects idle applications whose organization has the current user as admin,
                    // newest first. include fetches the pointed user and organization objects in
                    // the same request, which lets the map step read user fields directly. find()
                    // blocks, which is acceptable only because subscribeOn moves this work to the
                    // IO scheduler.
                    ParseQuery<UserApply> query = ParseQuery.getQuery(UserApply.class);
                    ParseQuery<Organization> innerQuery = ParseQuery.getQuery(Organization.class);
                    innerQuery.whereEqualTo("admin", ParseUser.getCurrentUser());
                    List<UserApply> list = query.whereEqualTo("status", UserApply.STATUS_IDLE)
                            .whereMatchesQuery("organization", innerQuery)
                            .include("user")
                            .include("organization")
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
                .map(new Func1<List<UserApply>, List<UserApplyItemEntity>>()
                {
                    @Override
                    public List<UserApplyItemEntity> call(List<UserApply> organizationApplies)
                    {
                        // An empty result becomes null; onNext then clears the list and shows the
                        // empty layout, and mApplies is not replaced.
                        if (organizationApplies == null || organizationApplies.size() == 0) return null;

                        // This runs on the IO thread because map sits before observeOn.
                        mApplies = organizationApplies;
                        List<UserApplyItemEntity> entities = new ArrayList<>();
                        for (UserApply organizationApply : organizationApplies)
                        {
                            UserApplyItemEntity entity = new UserApplyItemEntity();
                            entity.setApplyId(organizationApply.getObjectId());
                            User user = organizationApply.getUser();
                            entity.setIconUrl(user.getIcon());
                            entity.setName(user.getShowName());
                            entity.setPhone(user.getPhone());
                            entity.setGender(user.getGender());
                            entity.setLeader(user.isLeader());
                            entity.setTimes(user.getTimes());
                            entity.setUserId(user.getUserId());
                            // A blank description falls back to a "not filled" text after the same
                            // school/unit prefix.
                            if (!TextUtils.isEmpty(organizationApply.getDescription()))
                                entity.setDesc("学校/单位：" + organizationApply.getDescription());
                            else
                                entity.setDesc("学校/单位：未填");
                            entities.add(entity);
                        }
                        return entities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserApplyItemEntity>>()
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
                        // A failed load is only logged; the list keeps its previous rows and no
                        // message is shown.
                        Logger.e(e, "");
                    }

                    @Override
                    public void onNext(List<UserApplyItemEntity> userApplyItemEntities)
                    {
                        // Replaces the whole list, so the adapter sees a clear followed by a
                        // single bulk insert.
                        mApplyItemEntities.clear();
                        if (userApplyItemEntities != null && userApplyItemEntities.size() > 0)
                            mApplyItemEntities.addAll(userApplyItemEntities);

                        // Shows the empty layout when there are no rows and the data layout
                        // otherwise.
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
                });
    }

    private void refuseApply()
    {
        if (mRefuseSub != null)
        {
            mRefuseSub.unsubscribe();
            mRefuseSub = null;
        }

        mProgressDialog.show();
        // Saves the refusal status first and the notification second. If the message save fails,
        // the application is already marked refused, but onError runs and its row stays in the
        // list until the next load.
        mRefuseSub = rx.Observable.create(new rx.Observable.OnSubscribe<UserApply>()
        {
            @Override
            public void call(Subscriber<? super UserApply> subscriber)
            {
                try
                {
                    // 拒绝申请
                    mRefuseApply.setStatus(UserApply.STATUS_REFUSE);
                    mRefuseApply.save();
                    // 发送信息,告知拒绝结果
                    Message message = new Message();
                    message.setFrom(ParseUser.getCurrentUser());
                    message.setTo(mRefuseApply.getUser().getUser());
                    message.setRead(false);
                    message.setType(Message.MESSAGE_TYPE_SYSTEM);
                    User admin = new User(ParseUser.getCurrentUser());
                    // The message is built from the admin's display name, the organization name
                    // and the reason typed in the dialog, read here on the IO thread.
                    message.setContent(admin.getShowName()
                            + "拒绝了你加入" + mRefuseApply.getOrganization().getName()
                            + "的申请,拒绝理由为"
                            + mRefuseDialog.getContent());
                    message.save();
                    subscriber.onNext(mRefuseApply);
                    subscriber.onCompleted();
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserApply>()
                {
                    @Override
                    public void onCompleted()
                    {
                        mProgressDialog.dismiss();
                        // Both outcomes close the refuse dialog; an error is neither logged nor
                        // shown.
                        mRefuseDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        mProgressDialog.dismiss();
                        mRefuseDialog.dismiss();
                    }

                    @Override
                    public void onNext(UserApply refuseApply)
                    {
                        if (refuseApply != null)
                        {
                            // 删除该申请
                            for (UserApplyItemEntity entity : mApplyItemEntities)
                            {
                                // Returns right after removing the matching row, because
                                // continuing the for-each over a list just changed would throw
                                // ConcurrentModificationException.
                                if (entity.getApplyId().equals(refuseApply.getObjectId()))
                                {
                                    mApplyItemEntities.remove(entity);
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    private void passApply()
    {
        // Pairs each selected row with its Parse object by id, keeping the list's order. Rows with
        // no match in mApplies are skipped.
        final List<UserApply> selectApplies = new ArrayList<>();
        for (UserApplyItemEntity itemEntity : mApplyItemEntities)
        {
            for (UserApply apply : mApplies)
            {
                if (itemEntity.isSelect() && itemEntity.getApplyId().equals(apply.getObjectId()))
                {
                    selectApplies.add(apply);
                    break;
                }
            }
        }

        // With nothing selected, only a toast is shown and no background work starts.
        if (selectApplies.size() == 0)
        {
            ToastUtils.showShort("请至少选择一个申请!");
        }
        else
        {
            if (mPassSub != null)
            {
                mPassSub.unsubscribe();
                mPassSub = null;
            }

            mProgressDialog.show();
            mPassSub = rx.Observable.create(new rx.Observable.OnSubscribe<List<UserApply>>()
            {
                @Override
                public void call(Subscriber<? super List<UserApply>> subscriber)
                {
                    try
                    {
                        List<User> newData = new ArrayList<>();
                        List<Message> messages = new ArrayList<>();
                        // 修改用户与团体的关系
                        User user = new User(ParseUser.getCurrentUser());
                        // The organization that receives the users is the current user's team, not
                        // the organization stored on each application.
                        Organization organization = user.getTeam();
                        for (UserApply apply : selectApplies)
                        {
                            // Statuses are changed in memory here and written later in one batch
                            // with saveAll.
                            apply.setStatus(UserApply.STATUS_PASS);
                            newData.add(apply.getUser());

                            // 发送信息,告知已经通过申请
                            Message message = new Message();
                            message.setFrom(ParseUser.getCurrentUser());
                            message.setTo(apply.getUser().getUser());
                            message.setRead(false);
                            message.setType(Message.MESSAGE_TYPE_SYSTEM);
                            message.setContent("你的加入团体申请已经审核通过!");
                            messages.add(message);
                        }
                        organization.setUserList(newData);
                        // Saves happen in order: organization, then applications, then messages. A
                        // failure partway leaves the earlier saves in place and goes to onError,
                        // so no rows are removed.
                        organization.save();
                        ParseObject.saveAll(selectApplies);
                        ParseObject.saveAll(messages);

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
                    .subscribe(new Subscriber<List<UserApply>>()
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
                        }

                        @Override
                        public void onNext(List<UserApply> userApplies)
                        {
                            // 移除通过的申请信息
                            ObservableList<UserApplyItemEntity> entities = new ObservableArrayList<>();
                            for (UserApplyItemEntity itemEntity : mApplyItemEntities)
                            {
                                UserApplyItemEntity remove = null;
                                for (UserApply apply : userApplies)
                                {
                                    if (itemEntity.getApplyId().equals(apply.getObjectId()))
                                    {
                                        remove = itemEntity;
                                        break;
                                    }
                                }

                                if (remove == null)
                                {
                                    entities.add(itemEntity);
                                }
                            }
                            mApplyItemEntities.clear();
                            // clear plus addAll produces two change notifications for the adapter
                            // instead of one per removed row.
                            mApplyItemEntities.addAll(entities);
                        }
                    });
        }
    }

    /**
     * Only reacts to the pass button, which is identified by comparing view identity with the
     * bound button; any other view is ignored.
     */
    public void onClick(View v)
    {
        if (v == mBinding.btnPass)
        {
            passApply();
        }
    }
}
