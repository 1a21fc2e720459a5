/*
 * Drives the campaign publish form. onAttach inflates the publish layout into the view model's
 * activity, sets up a tag grid backed by the view model's mark list, wires the click handlers and
 * subscribes to entity and mark-list changes. Taps on the cover, title and address fields call
 * view-model navigation methods. The two date fields open a time picker that writes its result
 * into the campaign entity, and the publish button calls doPublishCampaign. In this layer, field
 * text is updated only by mEntityChangeCallBack when the entity reports a change, and onDetach
 * unbinds the click handlers and the binding.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignPublishBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter.CampaignTagListAdapter;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignPublishViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignPublishViewModel;
import com.ralrerel.welfare.main.app.decoration.GridItemDecoration;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.ralrerel.welfare.views.datedialog.DateListener;
import com.ralrerel.welfare.views.datedialog.TimeSelectorDialog;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * 活动发布视图层
 */
public class CampaignPublishViewLayer extends BaseViewLayer<CampaignPublishViewModel> {
    /**
     * Holds the same object passed to onAttach and is null until then.
     */
    private ICampaignPublishViewModel mViewModel;
    private BaseActivity mActivity;
    private ActivityCampaignPublishBinding mBinding;
    private CampaignTagListAdapter mAdapter;
    private IEvent mCampaignCoverEvent;
    private IEvent mCampaignTitleEvent;
    private IEvent mPublishCampaignEvent;
    private IEvent mCampaignPlaceEvent;
    private IEvent mCampaignSetPlaceEvent;
    private IEvent mCampaignSignDateEvent;
    private IEvent mCampaignSetDateEvent;
    /**
     * Holds the most recent picker; each date tap replaces it with a new dialog.
     */
    private TimeSelectorDialog mTimerDialog = null;

    @Override
    protected void onAttach(CampaignPublishViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_campaign_publish);

        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        // The binding's toolbar becomes the activity's action bar.
        mActivity.setSupportActionBar(mBinding.toolbar);
        // The adapter is built over the view model's mark list, and its taps go to
        // campaignTagListener, which is already assigned because field initializers run at
        // construction.
        mAdapter = new CampaignTagListAdapter(mActivity, mViewModel.getCampaignMarks());
        mAdapter.setListener(campaignTagListener);

        // Four columns, with vertical scrolling turned off so the grid does not scroll by itself.
        GridLayoutManager gm = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.recycleMarks.setLayoutManager(gm);
        mBinding.recycleMarks.setAdapter(mAdapter);
        // A transparent decoration spaces the cells by 12 dp, which dip2px converts to pixels for
        // this device.
        mBinding.recycleMarks.addItemDecoration(new GridItemDecoration(
                DisplayUtil.dip2px(mActivity, 12f),
                new ColorDrawable(mActivity.getResources().getColor(R.color.material_transparent))));
    }

    private void initEvent() {
        mCampaignCoverEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignHead.draweeCampaignPic, mListener);
        mCampaignTitleEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignHead.tvCampaignTitle, mListener);
        mCampaignPlaceEvent =
                ViewEventAdapter.onClick(mBinding.layoutCampaignDetail.tvCampaignAddress, mListener);
        mCampaignSetPlaceEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignDetail.
                tvGatherAddress, mListener);
        mCampaignSignDateEvent =
                ViewEventAdapter.onClick(mBinding.layoutCampaignDetail.tvSignupEndtime, mListener);
        mCampaignSetDateEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignDetail.
                tvGatherDatetime, mListener);
        // The seal switch writes into the entity on each toggle instead of going through a
        // view-model method, and it is not held as an IEvent.
        mBinding.layoutCampaignDetail.switchStamped
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mViewModel.getCampaignEntity().setSealstatus(isChecked);
                    }
                });
        mPublishCampaignEvent = ViewEventAdapter.onClick(mBinding.btnPublish, mListener);
    }

    private void initDataBind() {
        // The mark-list callback wraps mAdapter, so changes to the view model's marks reach the
        // grid through it.
        mViewModel.addEntityChangeCallBack(mEntityChangeCallBack);
        mViewModel.addCampaignMarksChangeCallBack(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    private Observable.OnPropertyChangedCallback mEntityChangeCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The sender is cast to CampaignDetailEntity, so this callback must only be added to
            // that entity; property ids that match no branch are ignored.
            CampaignDetailEntity detail = (CampaignDetailEntity) sender;
            // Note the mapping below: ownername fills the contact-person field and contact fills
            // the phone field.
            if (propertyId == BR.title) {
                // 标题
                mBinding.layoutCampaignHead.tvCampaignTitle.setText(detail.getTitle());
            } else if (propertyId == BR.pic) {
                // 封面
                mBinding.layoutCampaignHead.draweeCampaignPic.setImageURI(detail.getPic());
            } else if (propertyId == BR.ownername) {
                // 联系人
                mBinding.layoutCampaignDetail.tvContact.setText(detail.getOwnername());
            } else if (propertyId == BR.contact) {
                // 联系电话
                mBinding.layoutCampaignDetail.tvContactPhone.setText(detail.getContact());
            } else if (propertyId == BR.campaignplace) {
                // 活动地址
                mBinding.layoutCampaignDetail.tvCampaignAddress.setText(detail.getCampaignplace());
            } else if (propertyId == BR.setplace) {
                // 集合地点
                mBinding.layoutCampaignDetail.tvGatherAddress.setText(detail.getSetplace());
            } else if (propertyId == BR.content) {
                // 详细内容
                mBinding.htmlCampaignDetail.setHtmlText(detail.getContent());
            } else if (propertyId == BR.deadlinedate) {
                // 报名截止时间
                mBinding.layoutCampaignDetail.tvSignupEndtime.setText(detail.getDeadlinedate());
            } else if (propertyId == BR.setdate) {
                // 集合时间
                mBinding.layoutCampaignDetail.tvGatherDatetime.setText(detail.getSetdate());
            }
        }
    };

    private View.OnClickListener campaignTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold a CampaignTagEntity, or the cast throws; the tag is
            // then passed to addCampaignMarks.
            final CampaignTagEntity tag = (CampaignTagEntity) v.getTag();
            mViewModel.addCampaignMarks(tag);
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views are matched by identity against the binding's fields; the two date fields
            // share showSignupDateDialog but pass different listeners.
            if (view == mBinding.layoutCampaignHead.draweeCampaignPic) {
                mViewModel.gotoSelectCampaignCover();
            } else if (view == mBinding.layoutCampaignHead.tvCampaignTitle) {
                mViewModel.gotoWriteCampaignTitle();
            } else if (view == mBinding.layoutCampaignDetail.tvCampaignAddress) {
                mViewModel.gotoWriteCampaignPlace();
            } else if (view == mBinding.layoutCampaignDetail.tvGatherAddress) {
                mViewModel.gotoWriteCampaignGatherPlace();
            } else if (view == mBinding.layoutCampaignDetail.tvSignupEndtime) {
                showSignupDateDialog(mSignUpDateListener);
            } else if (view == mBinding.layoutCampaignDetail.tvGatherDatetime) {
                showSignupDateDialog(mGatherDateListener);
            } else if (view == mBinding.btnPublish) {
                mViewModel.doPublishCampaign();
            }
        }
    };

    /**
     * Stores a chosen deadline; the one-argument callback does nothing, and the text view is not
     * set here, only when the entity reports a deadlinedate change.
     */
    private DateListener mSignUpDateListener = new DateListener() {
        @Override
        public void onReturnDate(String empty) {
        }

        @Override
        public void onReturnDate(String date, int year, int month, int day, int hours, int minute, int isShowType) {
            // A null or empty date string is ignored, so the previous deadline stays.
            if (!TextUtils.isEmpty(date)) {
                mViewModel.getCampaignEntity().setDeadlinedate(date);
            }
        }
    };

    /**
     * Works like the deadline listener but writes the gathering time through setSetdate.
     */
    private DateListener mGatherDateListener = new DateListener() {
        @Override
        public void onReturnDate(String empty) {

        }

        @Override
        public void onReturnDate(String date, int year, int month, int day, int hours, int minute, int isShowType) {
            if (!TextUtils.isEmpty(date)) {
                mViewModel.getCampaignEntity().setSetdate(date);
            }
        }
    };

    /**
     * Serves both date fields despite its name; each call builds a new dialog whose current date
     * is now, formatted as yyyy-MM-dd HH:mm, with its start year set to 1900.
     */
    private void showSignupDateDialog(DateListener listener) {
        String startTime = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        mTimerDialog = new TimeSelectorDialog(mActivity);
        mTimerDialog.setTimeTitle(mActivity.getString(R.string.choose_time));
        mTimerDialog.setIsShowtype(0);
        mTimerDialog.setEmptyIsShow(false);
        mTimerDialog.setStartYear(1900);
        mTimerDialog.setCurrentDate(startTime);
        mTimerDialog.setDateListener(listener);
        mTimerDialog.show();
    }

    @Override
    protected void onDetach() {
        if (mCampaignCoverEvent != null) {
            mCampaignCoverEvent.unbind();
        }
        if (mCampaignTitleEvent != null) {
            mCampaignTitleEvent.unbind();
        }
        if (mCampaignPlaceEvent != null) {
            mCampaignPlaceEvent.unbind();
        }
        if (mCampaignSetPlaceEvent != null) {
            mCampaignSetPlaceEvent.unbind();
        }
        if (mCampaignSignDateEvent != null) {
            mCampaignSignDateEvent.unbind();
        }
        if (mCampaignSetDateEvent != null) {
            mCampaignSetDateEvent.unbind();
        }
        if (mPublishCampaignEvent != null) {
            mPublishCampaignEvent.unbind();
        }
        // The binding is released last, after all seven click handles are unbound; mBinding must
        // not be used after this.
        mBinding.unbind();
    }

}
