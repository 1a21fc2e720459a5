/*
 * Builds the organization detail screen and keeps it in sync with the view model. onAttach
 * inflates the activity layout, then runs initView, initEvent and initDataBind, in that order.
 * mEntityChangeCallBack turns each changed property of the detail entity into one view update. Two
 * RecyclerViewAdapterChangedCallback wrappers pass list changes to the horizontal campaign and
 * summary adapters. Clicks go through shared listeners to view-model calls, and joining may first
 * open a dialog that asks for an application description.
 */
package com.ralrerel.welfare.main.app.organization.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOrganizationDetailBinding;
import com.ralrerel.welfare.main.app.campaignregister.adapter.CampaignRecommendAdapter;
import com.ralrerel.welfare.main.app.me.RefuseDialog;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationDetailEntity;
import com.ralrerel.welfare.main.app.organization.viewmodel.IOrganizationDetailViewModel;
import com.ralrerel.welfare.main.app.organization.viewmodel.OrganizationDetailViewModel;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class OrganizationDetailViewLayer extends BaseViewLayer<OrganizationDetailViewModel> {
	
	/**
	 * Taken from the view model's container in onAttach and used as the context for the layout,
	 * the adapters, the dialog and the button colors.
	 */
	private BaseActivity mActivity;
	
	private IOrganizationDetailViewModel mViewModel;
	
	private ActivityOrganizationDetailBinding mBinding;
	
	private CampaignRecommendAdapter mCampaignAdapter;
	
	private CampaignRecommendAdapter mSummaryAdapter;
	
	/**
	 * The six click registrations are kept in fields so that onDetach can unbind each one.
	 */
	private IEvent mAdminEvent;
	
	private IEvent mPhoneEvent;
	
	private IEvent mCampaignMoreEvent;
	
	private IEvent mSummaryMoreEvent;
	
	private IEvent mMemberEvent;
	
	private IEvent mJoinEvent;
	
	/**
	 * Created once in initView and reused for every join attempt that cannot go through directly.
	 */
	private RefuseDialog mDialog;
	
	/**
	 * Dispatches on the binding property id, so each change updates only its own views. Any id not
	 * listed here is ignored.
	 */
	private Observable.OnPropertyChangedCallback mEntityChangeCallBack = new Observable.OnPropertyChangedCallback() {
		@Override
        public void onPropertyChanged(Observable observable, int propertyId) {
			OrganizationDetailEntity entity = (OrganizationDetailEntity) observable;
			if (propertyId == BR.name) {
				mBinding.layoutOrganizationDetail.tvOriganizationName.setText(entity.getName());
			} else if (propertyId == BR.readnumber) {
				// Concatenating with an empty string makes the value text, so a numeric count
				// never reaches the setText overload that takes a resource id.
				mBinding.layoutOrganizationDetail.tvOriganizationReadNumber.setText(entity.getReadnumber() + "");
			} else if (propertyId == BR.tags) {
				mBinding.layoutOrganizationDetail.tvOriganizationTags.setText(entity.getTags());
			} else if (propertyId == BR.content) {
				// A null or empty content string hides the whole content block instead of showing
				// an empty HTML view.
				if (!TextUtils.isEmpty(entity.getContent())) {
					mBinding.layoutOrganizationDetail.layoutContent.setVisibility(View.VISIBLE);
					mBinding.layoutOrganizationDetail.htmlOriganizationContent.setHtmlText(entity.getContent());
				} else {
					mBinding.layoutOrganizationDetail.layoutContent.setVisibility(View.GONE);
				}
			} else if (propertyId == BR.cover) {
				mBinding.layoutOrganizationDetail.draweeOriganizationCover.setImageURI(entity.getCover());
			} else if (propertyId == BR.adminname) {
				mBinding.layoutOrganizationDetail.tvAdminName.setText(entity.getAdminname());
			} else if (propertyId == BR.adminphone) {
				mBinding.layoutOrganizationDetail.tvAdminPhone.setText(entity.getAdminphone());
			} else if (propertyId == BR.showCampaignLayout) { //活动列表
				if (entity.isShowCampaignLayout()) {
					mBinding.layoutOrganizationDetail.layoutOrgCampaign.setVisibility(View.VISIBLE);
				} else {
					mBinding.layoutOrganizationDetail.layoutOrgCampaign.setVisibility(View.GONE);
				}
			} else if (propertyId == BR.showSummaryLayout) { //总结列表
				if (entity.isShowSummaryLayout()) {
					mBinding.layoutOrganizationDetail.layoutOrgSummary.setVisibility(View.VISIBLE);
				} else {
					mBinding.layoutOrganizationDetail.layoutOrgSummary.setVisibility(View.GONE);
				}
			} else if (propertyId == BR.showCampaignMore) {
				if (entity.isShowCampaignMore()) {
					mBinding.layoutOrganizationDetail.layoutSectionOrgCampaign.layoutSection.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE hides the section row but keeps its space in the layout, unlike
					// GONE used for the list layouts above.
					mBinding.layoutOrganizationDetail.layoutSectionOrgCampaign.layoutSection.setVisibility(View.INVISIBLE);
				}
			} else if (propertyId == BR.showSummaryMore) {
				if (entity.isShowSummaryMore()) {
					mBinding.layoutOrganizationDetail.layoutSectionOrgSummary.layoutSection.setVisibility(View.VISIBLE);
				} else {
					mBinding.layoutOrganizationDetail.layoutSectionOrgSummary.layoutSection.setVisibility(View.INVISIBLE);
				}
			} else if (propertyId == BR.memberCount) {
				// A count of 0 or below makes the member row unclickable, hides its arrow and
				// shows the no-members label. A positive count, for example 12, puts that number
				// in the label.
				if (entity.getMemberCount() > 0) {
					mBinding.layoutOrganizationDetail.tvOrganizationMember.setText("义工成员名单(" + entity.getMemberCount() + "人)");
				} else {
					mBinding.layoutOrganizationDetail.layoutOrganizationMember.setClickable(false);
					mBinding.layoutOrganizationDetail.tvOrganizationMember.setText("义工成员名单(暂无成员)");
					mBinding.layoutOrganizationDetail.ivMemberMore.setVisibility(View.GONE);
				}
			} else if (propertyId == BR.applyStatus) {
				// Status 0 and status 1 both show a disabled button in the disabled color with
				// fixed text. Any other value, for example 2, leaves the button visible and
				// clickable.
				int status = entity.getApplyStatus();
				if (status == 0) {//申请中
					mBinding.tvJoin.setVisibility(View.VISIBLE);
					mBinding.tvJoin.setClickable(false);
					mBinding.tvJoin.setText("审核中");
					mBinding.tvJoin.setTextColor(mActivity.getResources().getColor(R.color.colorButtonDisable));
				} else if (1 == status) {//已加入
					mBinding.tvJoin.setVisibility(View.VISIBLE);
					mBinding.tvJoin.setClickable(false);
					mBinding.tvJoin.setText("已加入");
					mBinding.tvJoin.setTextColor(mActivity.getResources().getColor(R.color.colorButtonDisable));
				} else {
					mBinding.tvJoin.setVisibility(View.VISIBLE);
					mBinding.tvJoin.setClickable(true);
				}
			}
        }
    };
	
	/**
	 * Shared by all six views registered in initEvent. The view that was clicked is matched by
	 * identity to pick the view-model action.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBinding.layoutOrganizationDetail.layoutPhone) {
				// The number comes from the text view filled by the adminphone callback, so it is
				// empty until that property has arrived.
				String phone = mBinding.layoutOrganizationDetail.tvAdminPhone.getText().toString();
				mViewModel.startPhone(phone);
			} else if (v == mBinding.layoutOrganizationDetail.layoutSectionOrgCampaign.layoutSection) {
				mViewModel.gotoCampaignListActivity();
			} else if (v == mBinding.layoutOrganizationDetail.layoutSectionOrgSummary.layoutSection) {
				mViewModel.gotoSummaryListActivity();
			} else if (v == mBinding.layoutOrganizationDetail.layoutOrganizationMember) {
				mViewModel.gotoMemberListActivity();
			} else if (v == mBinding.tvJoin) {
				// When a direct join is not allowed, the dialog opens only if it is not already
				// showing. Its old input is cleared first with setContent(null).
				if (mViewModel.checkCouldJoinDirect()) {
					mViewModel.joinOrganization();
				} else {
					if (!mDialog.isShowing()) {
						mDialog.setContent(null);
						mDialog.show();
					}
				}
			} else if (v == mBinding.layoutOrganizationDetail.layoutAdmin) {
				mViewModel.gotoPersonInfoActivity();
			}
		}
	};
	
	private View.OnClickListener mCampaignClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Relies on each item view's tag holding the CampaignRecommendEntity for that row, set
			// by the adapter.
			CampaignRecommendEntity entity = (CampaignRecommendEntity) v.getTag();
			mViewModel.gotoCampaignActivity(entity.getId());
		}
	};
	
	private View.OnClickListener mSummaryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CampaignRecommendEntity entity = (CampaignRecommendEntity) v.getTag();
			mViewModel.gotoSummaryActivity(entity.getId());
		}
	};
	
	@Override
	protected void onAttach(OrganizationDetailViewModel viewModel) {
		super.onAttach(viewModel);
		mViewModel = viewModel;
		mActivity = viewModel.getContainer();
		// The binding must exist before the three init steps, because each of them reaches views
		// through mBinding.
		mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_organization_detail);
		
		initView();
		initEvent();
		// Runs after initView because the list callbacks wrap the adapters that initView creates.
		initDataBind();
	}
	
	private void initView() {
		mActivity.getSupportActionBar().setTitle(R.string.volunteer_organization_detail);
		mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mBinding.layoutOrganizationDetail.layoutSectionOrgCampaign.tvSectionHead.setText("团体活动");
		mBinding.layoutOrganizationDetail.layoutSectionOrgSummary.tvSectionHead.setText("团体总结");
		
		// The adapter is built on the view model's list, and initDataBind later forwards that
		// list's changes to it.
		mCampaignAdapter = new CampaignRecommendAdapter(mActivity, mViewModel.getCampaignList());
		mCampaignAdapter.setItemClickListener(mCampaignClickListener);
		LinearLayoutManager campaignLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
		mBinding.layoutOrganizationDetail.listOrgCampaign.setLayoutManager(campaignLayoutManager);
		// Nested scrolling is off, so these horizontal lists do not take part in the parent's
		// nested scroll.
		mBinding.layoutOrganizationDetail.listOrgCampaign.setNestedScrollingEnabled(false);
		mBinding.layoutOrganizationDetail.listOrgCampaign.setAdapter(mCampaignAdapter);
		
		mSummaryAdapter = new CampaignRecommendAdapter(mActivity, mViewModel.getSummaryList());
		mSummaryAdapter.setItemClickListener(mSummaryClickListener);
		LinearLayoutManager summaryLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
		mBinding.layoutOrganizationDetail.listOrgSummary.setLayoutManager(summaryLayoutManager);
		mBinding.layoutOrganizationDetail.listOrgSummary.setNestedScrollingEnabled(false);
		mBinding.layoutOrganizationDetail.listOrgSummary.setAdapter(mSummaryAdapter);
		
		mDialog = new RefuseDialog(mActivity);
		mDialog.setTitle("申请提示");
		mDialog.setDescription("请输入相关信息,以便负责人审核");
		mDialog.setHint("请输入单位或学校名称");
		mDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// Empty input keeps the dialog open and shows a toast. Otherwise the dialog closes and the
		// text is stored as the application description before joinOrganization is called.
		mDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mDialog.getContent())) {
					mDialog.dismiss();
					mViewModel.setApplyDescription(mDialog.getContent());
					mViewModel.joinOrganization();
				} else {
					ToastUtils.showShort("至少输入一个字!");
				}
			}
		});
	}
	
	private void initDataBind() {
		mViewModel.addOrganizationDetailChange(mEntityChangeCallBack);
		mViewModel.addOrgCampaignChangedCallback(new RecyclerViewAdapterChangedCallback(mCampaignAdapter));
		mViewModel.addOrgSummaryChangedCallback(new RecyclerViewAdapterChangedCallback(mSummaryAdapter));
	}
	
	private void initEvent() {
		// Each ViewEventAdapter.onClick call returns an IEvent handle, which onDetach later
		// unbinds.
		mAdminEvent = ViewEventAdapter.onClick(mBinding.layoutOrganizationDetail.layoutAdmin, mListener);
		mPhoneEvent = ViewEventAdapter.onClick(mBinding.layoutOrganizationDetail.layoutPhone, mListener);
		mCampaignMoreEvent = ViewEventAdapter.onClick(mBinding.layoutOrganizationDetail.layoutSectionOrgCampaign.layoutSection, mListener);
		mSummaryMoreEvent = ViewEventAdapter.onClick(mBinding.layoutOrganizationDetail.layoutSectionOrgSummary.layoutSection, mListener);
		mMemberEvent = ViewEventAdapter.onClick(mBinding.layoutOrganizationDetail.layoutOrganizationMember, mListener);
		mJoinEvent = ViewEventAdapter.onClick(mBinding.tvJoin, mListener);
	}
	
	@Override
	protected void onDetach() {
		// Releases all six click registrations and then the data binding.
		mPhoneEvent.unbind();
		mCampaignMoreEvent.unbind();
		mSummaryMoreEvent.unbind();
		mMemberEvent.unbind();
		mJoinEvent.unbind();
		mAdminEvent.unbind();
		mBinding.unbind();
	}
}
