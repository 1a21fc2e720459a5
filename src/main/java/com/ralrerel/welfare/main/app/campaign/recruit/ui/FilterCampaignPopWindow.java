/*
 * Shows a dropdown where the user picks an organization type and at most one campaign tag, then
 * broadcasts that choice for one list. The constructor inflates the layout, wires the tag grid to
 * an observable list, binds four click events and starts loading tag names off the main thread.
 * The results replace the list contents on the main thread, and every change to the list reaches
 * the adapter through a list-changed callback. The choice lives in mOrganizationType and in the
 * selected flags of mTagEntities until OK posts it or reset clears it. The owner stops the load
 * and the event bindings by calling onDetach.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.constant.UmengEventConstant;
import com.ralrerel.welfare.constant.VolunteerBusDataType;
import com.ralrerel.welfare.databinding.PopWindowFilterCampaignBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter.CampaignTagListAdapter;
import com.ralrerel.welfare.main.app.decoration.GridItemDecoration;
import com.ralrerel.welfare.main.app.organization.ui.FilterOriganizationPopWindow;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动筛选弹窗：按发布团体（官方/其他）和一个标签筛选招募活动。
 * 确定后在 RxBus 上发出 CAMPAIGN_LIST_FILTER，只有排序方式相同的列表会响应。
 */
public class FilterCampaignPopWindow extends PopupWindow {

    private Context mCtxt;
    private PopWindowFilterCampaignBinding mBinding;
    private ObservableList<CampaignTagEntity> mTagEntities;
    private CampaignTagListAdapter mTagsAdapter;
    /**
     * 筛选结果发给哪个列表（列表的排序方式）
     */
    private int mOrderBy;
    /**
     * 团体类型，CampaignEntity.ORGANIZATION_TYPE_*
     */
    private int mOrganizationType = CampaignEntity.ORGANIZATION_TYPE_ALL;

    /**
     * Handles returned by ViewEventAdapter.onClick, kept so that onDetach can unbind each one.
     */
    private IEvent mOfficialEvent;
    private IEvent mOthersEvent;
    private IEvent mResetEvent;
    private IEvent mOkEvent;
    /**
     * Subscription for the tag load, kept so that onDetach can stop a load that is still running.
     */
    private Subscription mLoadTagsSub;

    public FilterCampaignPopWindow(Context context, int orderBy) {
        mCtxt = context;
        mOrderBy = orderBy;
        // Must exist before initView, which hands this list to the adapter and registers the
        // change callback on it.
        mTagEntities = new ObservableArrayList<>();
        initView();
        loadCampaignTags();
    }

    private void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.pop_window_filter_campaign, null, false);
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, so the back key closes the popup instead of
        // acting on the activity.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside the popup to dismiss it.
        setBackgroundDrawable(new ColorDrawable(mCtxt.getResources().getColor(R.color.material_half_transparent)));

        mTagsAdapter = new CampaignTagListAdapter(mCtxt, mTagEntities);
        mTagsAdapter.setListener(mTagListener);
        // Raw type: the callback is written for any ObservableList.
        ObservableList.OnListChangedCallback listChangedCallback = new RecyclerViewAdapterChangedCallback(mTagsAdapter);
        mTagEntities.addOnListChangedCallback(listChangedCallback);
        // The grid does not scroll, so the popup grows with the number of tags.
        GridLayoutManager layoutManager = new GridLayoutManager(mCtxt, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.list.setLayoutManager(layoutManager);
        mBinding.list.setAdapter(mTagsAdapter);
        // Adds 12dp spacing between cells, drawn with a transparent drawable.
        mBinding.list.addItemDecoration(new GridItemDecoration(DisplayUtil.dip2px(mCtxt, 12),
                new ColorDrawable(mCtxt.getResources().getColor(R.color.material_transparent))));

        mOfficialEvent = ViewEventAdapter.onClick(mBinding.tvTeamOfficial, mListener);
        mOthersEvent = ViewEventAdapter.onClick(mBinding.tvTeamOthers, mListener);
        mResetEvent = ViewEventAdapter.onClick(mBinding.btnReset, mListener);
        mOkEvent = ViewEventAdapter.onClick(mBinding.btnOk, mListener);
        // Syncs both team labels with the starting type, ALL, so neither label starts out
        // selected.
        showOrganizationType();
    }

    /**
     * Loads the tag names from Parse; "other" in either spelling is put last, once.
     */
    private void loadCampaignTags() {
        // findTags is called inside the subscribe function, so it runs on the io scheduler once
        // the chain is subscribed.
        mLoadTagsSub = Observable.create(new Observable.OnSubscribe<List<CampaignTagEntity>>() {
            @Override
            public void call(Subscriber<? super List<CampaignTagEntity>> subscriber) {
                try {
                    subscriber.onNext(FilterOriganizationPopWindow.findTags());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception becomes onError, which the observer below turns into a toast
                    // on the main thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CampaignTagEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is appended to the failure text; the tag list
                        // stays as it was, which is empty if this was the first load.
                        Toast.makeText(mCtxt, mCtxt.getString(R.string.campaign_filter_tags_fail) + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        Logger.e(e, "loadCampaignTags err");
                    }

                    @Override
                    public void onNext(List<CampaignTagEntity> data) {
                        // clear and then addAll raise two list events: the grid empties first and
                        // then shows the new tags.
                        mTagEntities.clear();
                        mTagEntities.addAll(data);
                    }
                });
    }

    private View.OnClickListener mTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the clicked view's tag holds a CampaignTagEntity; any other tag is
            // ignored.
            Object tag = v.getTag();
            if (tag instanceof CampaignTagEntity) {
                onTagClick((CampaignTagEntity) tag);
            }
        }
    };

    /**
     * Single choice: tapping a tag selects it and clears the others; tapping the selected tag
     * clears it. Each changed row is set back into the list so the grid redraws it.
     */
    private void onTagClick(CampaignTagEntity clicked) {
        for (int i = 0; i < mTagEntities.size(); i++) {
            CampaignTagEntity entity = mTagEntities.get(i);
            // Example: B is tapped while A is selected. For A, selected is false but A.isSelected
            // is true, so A is cleared; for B, selected is true, so B is set. Tapping B again
            // makes selected false for every row. Rows are matched by identity, not by tag name.
            boolean selected = entity == clicked && !entity.isSelected();
            if (entity.isSelected() != selected) {
                entity.setSelected(selected);
                mTagEntities.set(i, entity);
            }
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares by identity against the four bound views, and each branch maps one view to
            // one action.
            if (v == mBinding.tvTeamOfficial) {
                chooseOrganizationType(CampaignEntity.ORGANIZATION_TYPE_OFFICIAL);
            } else if (v == mBinding.tvTeamOthers) {
                chooseOrganizationType(CampaignEntity.ORGANIZATION_TYPE_OTHERS);
            } else if (v == mBinding.btnReset) {
                reset();
            } else if (v == mBinding.btnOk) {
                // Posts before dismissing, so the state the user confirmed is what gets sent;
                // closing the popup with a touch outside it posts nothing.
                postFilter();
                dismiss();
            }
        }
    };

    /**
     * Tapping the chosen type again goes back to all organizations.
     */
    private void chooseOrganizationType(int type) {
        // Example: with OFFICIAL chosen, tapping official gives ALL and tapping others gives
        // OTHERS.
        mOrganizationType = mOrganizationType == type ? CampaignEntity.ORGANIZATION_TYPE_ALL : type;
        showOrganizationType();
    }

    private void showOrganizationType() {
        mBinding.tvTeamOfficial.setSelected(mOrganizationType == CampaignEntity.ORGANIZATION_TYPE_OFFICIAL);
        mBinding.tvTeamOthers.setSelected(mOrganizationType == CampaignEntity.ORGANIZATION_TYPE_OTHERS);
    }

    private void reset() {
        // Clears only the local state and posts nothing, so the list keeps its current filter
        // until OK is pressed.
        mOrganizationType = CampaignEntity.ORGANIZATION_TYPE_ALL;
        showOrganizationType();
        for (int i = 0; i < mTagEntities.size(); i++) {
            CampaignTagEntity entity = mTagEntities.get(i);
            if (entity.isSelected()) {
                entity.setSelected(false);
                mTagEntities.set(i, entity);
            }
        }
    }

    /**
     * Sends the chosen organization type and tag (null for none) to the list with this order.
     */
    private void postFilter() {
        String selectedTag = null;
        // Takes the first selected tag; the single choice kept by onTagClick allows at most one.
        for (CampaignTagEntity entity : mTagEntities) {
            if (entity.isSelected()) {
                selectedTag = entity.getTag();
                break;
            }
        }
        Bundle bundle = new Bundle();
        // These keys are what the receiving list reads; with no tag chosen, the tag entry holds
        // null.
        bundle.putInt("ORDER_BY", mOrderBy);
        bundle.putInt("CAMPAIGN_FILTER_ORGANIZATION", mOrganizationType);
        bundle.putString("CAMPAIGN_FILTER_TAG", selectedTag);
        RxBus.post(new BusData(VolunteerBusDataType.CAMPAIGN_LIST_FILTER, bundle));

        // 筛选 友盟埋点
        String label = (mOrganizationType == CampaignEntity.ORGANIZATION_TYPE_OFFICIAL ? "官方活动"
                : mOrganizationType == CampaignEntity.ORGANIZATION_TYPE_OTHERS ? "其他活动" : "全部")
                + (selectedTag == null ? "" : "/" + selectedTag);
        // Example label: OTHERS with tag T gives 其他活动/T, and ALL with no tag gives 全部.
        MobclickAgent.onEvent(mCtxt, UmengEventConstant.CAMPAIGN_RECRUIT_FILTER, label);
    }

    /**
     * Must be called by the owner when done: the constructor starts a load and binds click events
     * that would otherwise outlive the popup.
     */
    public void onDetach() {
        if (mOfficialEvent != null) {
            mOfficialEvent.unbind();
        }
        if (mOthersEvent != null) {
            mOthersEvent.unbind();
        }
        if (mResetEvent != null) {
            mResetEvent.unbind();
        }
        if (mOkEvent != null) {
            mOkEvent.unbind();
        }
        if (mLoadTagsSub != null) {
            // Unsubscribing stops a late onNext from writing into the list after the owner has
            // finished with the popup.
            mLoadTagsSub.unsubscribe();
        }
        if (mBinding != null) {
            // Releases the popup layout's binding, so call this only after dismiss, as the
            // activity does.
            mBinding.unbind();
        }
    }
}
