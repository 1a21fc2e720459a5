/*
 * Shows a read-only campaign detail with a take-down button, reusing the campaign register layout.
 * onAttach inflates that layout into the view model's activity, hides the sections this screen
 * does not use, wires the two clicks and subscribes to campaign detail changes.
 * mCampaignDetailChange copies each reported property into its widget, and publishStatus decides
 * whether the take-down button can still be used. Tapping the button opens a confirmation dialog,
 * and only its positive button asks the view model to take the campaign down. onDetach releases
 * the click bindings.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignRegisterBinding;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignOfflineViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignOfflineViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

import java.util.List;

/**
 * 活动下架视图层
 */
public class CampaignOfflineViewLayer extends BaseViewLayer<CampaignOfflineViewModel> {
    /**
     * Holds the same object passed to onAttach, seen through its interface; it is null until
     * onAttach runs, so the listeners below assume attach has happened.
     */
    private ICampaignOfflineViewModel mViewModel = null;
    private ActivityCampaignRegisterBinding mBinding = null;
    private BaseActivity mActivity = null;
    private android.support.v7.app.AlertDialog mDialog;
    private IEvent mOfflineEvent;
    private IEvent mBackEvent;

    @Override
    protected void onAttach(CampaignOfflineViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Replaces the activity's content with the register layout; every later mBinding access
        // depends on this, which is why the three init steps follow it.
        mBinding = DataBindingUtil.setContentView(mActivity,
                R.layout.activity_campaign_register);

        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        mBinding.layoutCampaignTitle.titleBarText.setText(mActivity.getString(R.string.volunteer_campaign_detail));
        mBinding.layoutSectionCampaignDetail.tvSectionHead.setText(mActivity.getString(R.string.detail));
        mBinding.layoutSectionCampaignDetail.layoutSection.setVisibility(View.GONE);

        // The head area keeps a 720:388 ratio to the screen width; for a 1080 px wide screen the
        // height is 1080 * 388 / 720.0 = 582 px, truncated by the int cast.
        int width = DisplayUtil.getScreenWidth(mActivity);
        int height = (int) (width * 388 / 720.0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mBinding.layoutCampaignHead.layoutHead.setLayoutParams(lp);

        // Comments, signup, recommendations and the bottom action bar are hidden on this screen,
        // and only the delete section is shown.
        mBinding.layoutComment.setVisibility(View.GONE);
        mBinding.layoutSignup.setVisibility(View.GONE);
        mBinding.layoutRecommend.setVisibility(View.GONE);
        mBinding.layoutCampaignRegisterBottom.getRoot().setVisibility(View.GONE);
        mBinding.layoutDelete.setVisibility(View.VISIBLE);
        // One dialog instance is built here and reused for every tap; mDialogListener is already
        // set because field initializers run when the object is constructed, before onAttach.
        mDialog = new AlertDialog.Builder(mActivity)
                .setMessage("是否下架此活动?")
                .setNegativeButton(R.string.cancel, mDialogListener)
                .setPositiveButton(R.string.sure, mDialogListener).create();
    }

    private void initEvent() {
        // The returned IEvent handles are kept so that onDetach can unbind them.
        mOfflineEvent = ViewEventAdapter.onClick(mBinding.btnDelete, mListener);
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignTitle.titleBarLeft, mListener);
    }

    private void initDataBind() {
        mViewModel.addCampaignDetailPropertyChange(mCampaignDetailChange);
    }

    /**
     * The sender is cast to CampaignDetailEntity, so this callback must only be registered on that
     * entity; property ids that match no branch are ignored.
     */
    private Observable.OnPropertyChangedCallback mCampaignDetailChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            CampaignDetailEntity detail = (CampaignDetailEntity) sender;
            // Branches compare against generated BR ids; campaignstatus, commentcount, signupcount
            // and bindphone are matched by empty branches, so they change nothing.
            if (propertyId == BR.title) {
                // 标题
                mBinding.layoutCampaignHead.tvCampaignTitle.setText(detail.getTitle());
            } else if (propertyId == BR.campaignmarks) {
                // 标签
                List<String> tags = detail.getCampaignmarks();
                // The tag chips are rebuilt from the whole list each time the marks property
                // changes.
                loadCampaignMark(tags);
            } else if (propertyId == BR.campaignstatus) {
                // 无需处理
            } else if (propertyId == BR.pic) {
                // 头部封面
                mBinding.layoutCampaignHead.draweeCampaignRegister.setImageURI(detail.getPic());
            } else if (propertyId == BR.ownerhead) {
                // 发活动者头像
                mBinding.layoutCampaignHead.draweeCampaignOwner.setImageURI(detail.getOwnerhead());
            } else if (propertyId == BR.ownername) {
                // 发活动者用户名
                mBinding.layoutCampaignHead.tvCampaignAuthor.setText(detail.getOwnername());
            } else if (propertyId == BR.publishdate) {
                // 发活动时间
                mBinding.layoutCampaignHead.tvCampaignPublishdate.setText(detail.getPublishdate());
            } else if (propertyId == BR.readcount) {
                // 阅读数
                mBinding.layoutCampaignHead.tvCampaignReadNumber.setText(detail.getReadcount() + "");
            } else if (propertyId == BR.contact) {
                // 联系人
                mBinding.layoutCampaignDetail.tvCampaignPhone.setText(detail.getContact());
            } else if (propertyId == BR.campaignplace) {
                // 活动地址
                mBinding.layoutCampaignDetail.tvCampaignAddress.setText(detail.getCampaignplace());
            } else if (propertyId == BR.deadlinedate) {
                // 报名截止时间
                mBinding.layoutCampaignDetail.tvCampaignSignupDatetime.setText(detail.getDeadlinedate());
            } else if (propertyId == BR.setdate) {
                // 开展时间
                mBinding.layoutCampaignDetail.tvCampaignCampaignDatetime.setText(detail.getSetdate());
            } else if (propertyId == BR.setplace) {
                // 集合地点
                mBinding.layoutCampaignDetail.tvCampaignGatheraddress.setText(detail.getSetplace());
            } else if (propertyId == BR.content) {
                // 详细内容
                mBinding.htmlCampaignDetail.setHtmlText(detail.getContent());
            } else if (propertyId == BR.commentcount || propertyId == BR.signupcount || propertyId == BR.bindphone) {
                // 无需处理
            } else if (propertyId == BR.leader) {
                // 服务榜/官方活动
                if (detail.isLeader()) {
                    // The cup icon is visible only while isLeader is true and is removed from
                    // layout otherwise.
                    mBinding.layoutCampaignHead.ivLeaderCup.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutCampaignHead.ivLeaderCup.setVisibility(View.GONE);
                }
            } else if (propertyId == BR.publishStatus) {
                // 活动下架状态，1：为下架
                int status = detail.getPublishStatus();
                // Status 1 marks a campaign that is already taken down: the button reads 已下架 and
                // is disabled, so it no longer opens the dialog; any other value restores the
                // enabled 下架 label.
                if (status == 1) {
                    mBinding.btnDelete.setText("已下架");
                    mBinding.btnDelete.setEnabled(false);
                } else {
                    mBinding.btnDelete.setText("下架");
                    mBinding.btnDelete.setEnabled(true);
                }
            }
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both click bindings share this listener, so the two views are told apart by identity
            // against the binding's fields.
            if (v == mBinding.btnDelete) {
                // Dismissing first resets the single shared dialog before it is shown again.
                mDialog.dismiss();
                mDialog.show();
            } else if (v == mBinding.layoutCampaignTitle.titleBarLeft) {
                // The title bar's left view closes the activity.
                mActivity.finish();
            }
        }
    };

    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button triggers the take-down; cancel, or any other button, just
            // closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mViewModel.doOfflineCampaign();
            }
            dialog.dismiss();
        }
    };

    /**
     * Fills layoutCampaignMark with one white TextView chip per tag, in list order.
     */
    private void loadCampaignMark(List<String> tags) {
        try {
            // A null or empty list returns without clearing, so chips from an earlier non-empty
            // list stay visible.
            if (tags != null && tags.size() > 0) {
                mBinding.layoutCampaignHead.layoutCampaignMark.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    TextView tv = new TextView(mActivity);
                    tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.ic_campaign_mark_bg);
                    tv.setText(tags.get(i));
                    // Padding and margins are raw pixel values, not dp, so chip spacing varies
                    // with screen density.
                    tv.setPadding(10, 10, 10, 10);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = 5;
                    lp.rightMargin = 5;
                    mBinding.layoutCampaignHead.layoutCampaignMark.addView(tv, lp);
                }
            }
        } catch (Exception e) {
            // A failure while building chips is printed and logged, and the chips added before it
            // stay in place.
            e.printStackTrace();
            Logger.e(e, "loadCampaignMark err");
        }
    }

    @Override
    protected void onDetach() {
        // Each click binding is unbound only if initEvent created it; the null checks cover a
        // detach without a completed attach.
        if (mOfflineEvent != null) {
            mOfflineEvent.unbind();
        }
        if (mBackEvent != null) {
            mBackEvent.unbind();
        }
    }
}
