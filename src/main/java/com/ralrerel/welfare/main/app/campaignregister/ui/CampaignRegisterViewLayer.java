/*
 * Builds and drives the campaign detail screen for a view model. onAttach inflates the layout
 * through data binding, then runs three steps. initView sizes the header and sets up three
 * RecyclerViews for comments, sign-ups and recommendations. initEvent routes clicks on nine views
 * through one shared listener. initDataBind subscribes to the view model. From then on, each
 * changed property of the campaign detail entity is written into its own view, list changes
 * refresh the adapters, and an editor flag shows or hides the edit icon. User actions go back to
 * the view model as calls. onDetach unbinds the click events, closes any open sign-up dialog and
 * releases the binding.
 */
package com.ralrerel.welfare.main.app.campaignregister.ui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignRegisterBinding;
import com.ralrerel.welfare.main.app.campaignregister.adapter.CampaignRecommendAdapter;
import com.ralrerel.welfare.main.app.campaignregister.adapter.CampaignSignUpAdapter;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.CampaignRegisterViewModel;
import com.ralrerel.welfare.main.app.campaignregister.viewmodel.ICampaignRegisterViewModel;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.adapter.CommentListItemAdapter;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpEntity;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.ShareActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

import java.util.List;

/**
 * The same view model is held twice, once as its concrete type by the base class and once through
 * its interface here. mActivity and mBinding are only set in onAttach, so every listener and
 * callback below assumes onAttach has already run.
 */
public class CampaignRegisterViewLayer extends BaseViewLayer<CampaignRegisterViewModel>{
    private ShareActivity mActivity;
    private ICampaignRegisterViewModel mViewModel;
    private ActivityCampaignRegisterBinding mBinding;
    /**
     * 后退事件
     */
    private IEvent mBackEvent;

    private CommentListItemAdapter mCommentAdapter;
    private CampaignSignUpAdapter mCampaignSignUpAdapter;
    private CampaignRecommendAdapter mCampaignRecommendAdapter;

    /**
     * 活动评论列表Item 头像点击 listener
     */
    private View.OnClickListener mCommentItemHeadClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The comment adapter is expected to store each row's entity as the view's tag. A null
            // tag is skipped, but a tag of any other type makes this cast throw
            // ClassCastException.
            CommentListItemEntity entity = (CommentListItemEntity)v.getTag();
            if(entity != null){
                mViewModel.startPersonInfoActivity(entity.getId());
            }
        }
    };

    /**
     * Opens the profile of a sign-up row. The instanceof check means that a tag of another type,
     * or a null tag, is ignored instead of throwing.
     */
    private View.OnClickListener mSignUpItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if(object!=null && object instanceof CampaignSignUpEntity){
                CampaignSignUpEntity entity = (CampaignSignUpEntity)object;
                if(entity!=null){
                    mViewModel.startPersonInfoActivity(entity.getId());
                }
            }
        }
    };

    private View.OnClickListener mRecommendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // The raw tag is passed on unchecked, whatever its type and even if null, and the view
            // model decides how to read it.
            mViewModel.startRecommendActivity(object);
        }
    };





    /**
     * 义工详情实体信息改变
     */
    private Observable.OnPropertyChangedCallback mCampaignDetailChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The sender is cast to CampaignDetailEntity, so this callback must only be registered
            // through addCampaignDetailPropertyChange. Each BR id updates exactly one part of the
            // screen, and ids not listed here are ignored.
            CampaignDetailEntity entity = (CampaignDetailEntity)sender;
            if(propertyId == BR.title){
                mBinding.layoutCampaignHead.tvCampaignTitle.setText(entity.getTitle());
            }else if(propertyId == BR.campaignmarks){
                List<String> tags = entity.getCampaignmarks();
                loadCampaignMark(tags);
            }else if(propertyId == BR.campaignstatus){
                refreshCampaignStatus(entity.getCampaignstatus());
            }else if(propertyId == BR.pic){
                mBinding.layoutCampaignHead.draweeCampaignRegister.setImageURI(entity.getPic());
            }else if(propertyId == BR.ownerhead){
                mBinding.layoutCampaignHead.draweeCampaignOwner.setImageURI(entity.getOwnerhead());
            }else if(propertyId == BR.ownername){
                mBinding.layoutCampaignHead.tvCampaignAuthor.setText(entity.getOwnername());
            }else if (propertyId == BR.publishdate){
                mBinding.layoutCampaignHead.tvCampaignPublishdate.setText(entity.getPublishdate());
            }else if (propertyId == BR.readcount){
                // String concatenation turns the count into text, so setText shows the number
                // itself. A plain int argument would be read as a resource id instead.
                mBinding.layoutCampaignHead.tvCampaignReadNumber.setText(entity.getReadcount()+"");
            }else if(propertyId == BR.contact){
                mBinding.layoutCampaignDetail.tvCampaignPhone.setText(entity.getContact());
            }else if(propertyId == BR.campaignplace){
                mBinding.layoutCampaignDetail.tvCampaignAddress.setText(entity.getCampaignplace());
            }else if(propertyId == BR.deadlinedate){
                mBinding.layoutCampaignDetail.tvCampaignSignupDatetime.setText(entity.getDeadlinedate());
            }else if(propertyId == BR.setdate){
                mBinding.layoutCampaignDetail.tvCampaignCampaignDatetime.setText(entity.getSetdate());
            }else if(propertyId == BR.setplace){
                mBinding.layoutCampaignDetail.tvCampaignGatheraddress.setText(entity.getSetplace());
            }else if (propertyId == BR.content){
                mBinding.htmlCampaignDetail.setHtmlText(entity.getContent());
            }else if (propertyId == BR.commentcount){
                // The comment count text stays hidden until this property first arrives. It is
                // then made visible and filled through the comment_count format string, for
                // example a count of 12 substituted into that pattern.
                mBinding.layoutSectionCampaignComment.tvSectionHeadSubtxt.setVisibility(View.VISIBLE);
                mBinding.layoutSectionCampaignComment.tvSectionHeadSubtxt.setText(String.format(mActivity.getString(R.string.comment_count), entity.getCommentcount()));
            }else if (propertyId == BR.signupcount){
                mBinding.layoutSectionCampaignRegister.tvSectionHeadSubtxt.setVisibility(View.VISIBLE);
                mBinding.layoutSectionCampaignRegister.tvSectionHeadSubtxt.setText(String.format(mActivity.getString(R.string.signup_count), entity.getSignupcount()));
            }else if (propertyId == BR.bindphone){
                // doParseBindPhone only acts on the values 1 and 2, so any other value shows
                // nothing.
                int bind = entity.getBindphone();
                doParseBindPhone(bind);
            }else if(propertyId == BR.leader) {
                if (entity.isLeader()) {
                    mBinding.layoutCampaignHead.ivLeaderCup.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutCampaignHead.ivLeaderCup.setVisibility(View.GONE);
                }
            } else if (propertyId == BR.publishStatus) {
                // A status of 1 hides the interactive sections; any other value shows them again.
                int status = entity.getPublishStatus();
                showPublishStatus(status);
            }

        }
    };

    private Observable.OnPropertyChangedCallback mEditorStatusCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Assumes this callback is only registered on the view model's editor status flag.
            // true shows the edit icon and false hides it.
            AlwaysObservableBoolean status = (AlwaysObservableBoolean) sender;
            if (status.get()) {
                mBinding.icEditor.setVisibility(View.VISIBLE);
            } else {
                mBinding.icEditor.setVisibility(View.GONE);
            }
        }
    };

    /**
     * One listener is shared by all nine views wired in initEvent. It finds the clicked view by
     * comparing references with the binding fields. A view wired there but missing from this chain
     * would do nothing when clicked.
     */
    private View.OnClickListener mListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==mBinding.layoutCampaignTitle.titleBarLeft){
                mActivity.finish();
            }else if(v==mBinding.layoutCampaignTitle.titleBarRight){
                mViewModel.shareCampaign();
            }else if(v==mBinding.layoutCampaignRegisterBottom.tvBottomBarComment){
                mViewModel.startCommentActivity();
            }else if(v==mBinding.layoutSectionCampaignRegister.layoutSection){
                mViewModel.startCampaignShowSignUpActivity();
            }else if(v==mBinding.layoutSectionCampaignComment.layoutSection){
                mViewModel.startCampaignCommentListActivity();
            }else if(v==mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup){
                mViewModel.doCheckSignUpCampaign();
            }else if(v==mBinding.layoutCampaignDetail.layoutPhone){
                // The number is read back from the text view filled by the contact property. It is
                // whatever is currently shown, and empty if contact has not arrived yet.
                String phone = mBinding.layoutCampaignDetail.tvCampaignPhone.getText().toString();
                mViewModel.startPhone(phone);
            }else if(v==mBinding.layoutCampaignHead.draweeCampaignOwner){
                // The owner's avatar passes null rather than an entity id, unlike the list row
                // listeners. The view model chooses which profile to open in that case.
                mViewModel.startPersonInfoActivity(null);
            } else if (v == mBinding.icEditor) {
                mViewModel.startPublishActivity();
            }
        }
    };

    private IEvent mHeadEvent;

    /**
     * 报名事件
     */
    private IEvent mSignUpCampaignEvent;
    /**
     * 写评论事件
     */
    private IEvent mWriteCommentEvent;
    /**
     * 分享事件
     */
    private IEvent mShareEvent;
    /**
     * 查看义工报名事件
     */
    private IEvent mQuerySignUpEvent;
    /**
     * 查看义工评论事件
     */
    private IEvent mQueryCommentEvent;

    /**
     * Kept so that onDetach can dismiss a dialog that is still showing. Each bindphone prompt
     * replaces this reference with a new dialog.
     */
    private AlertDialog mSignUpDialog;

    /**
     * 号码点击事件
     */
    private IEvent mPhoneEvent;

    private IEvent mEditotCampaignEvent;

    @Override
    protected void onAttach(CampaignRegisterViewModel viewModel) {
        // The order matters. The binding must exist before any init step reads its views, and
        // initView creates the adapters that initDataBind then wraps in change callbacks.
        super.onAttach(viewModel);
        this.mViewModel = viewModel;
        this.mActivity = viewModel.getContainer();
        // Inflates the layout, makes it the activity's content, and returns the generated binding
        // whose fields the rest of the class uses.
        this.mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_campaign_register);
        initView();
        initEvent();
        initDataBind();
    }

    /**
     * 初始控件
     */
    private void initView(){
        mBinding.layoutCampaignTitle.titleBarText.setText(mActivity.getString(R.string.volunteer_campaign_detail));
        mBinding.layoutSectionCampaignDetail.tvSectionHead.setText(mActivity.getString(R.string.detail));
        // The detail section header is hidden; only the HTML content below it remains.
        mBinding.layoutSectionCampaignDetail.layoutSection.setVisibility(View.GONE);

        int width = DisplayUtil.getScreenWidth(mActivity);
        // The header height follows a 720:388 ratio to the screen width. For example, a width of
        // 1080 gives 1080 * 388 / 720.0 = 582 pixels.
        int height = (int)(width*388/720.0);
        // LinearLayout.LayoutParams is used, so the header's parent has to be a LinearLayout for
        // these params to apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,height);
        mBinding.layoutCampaignHead.layoutHead.setLayoutParams(params);
        initCommentView();
        initSignUpView();
        initRecommendView();
    }

    private void initCommentView(){
        mBinding.layoutSectionCampaignComment.tvSectionHead.setText(mActivity.getString(R.string.comment));
        // The "more" label is hidden, but the whole section row is still wired in initEvent and
        // opens the full comment list.
        mBinding.layoutSectionCampaignComment.tvSectionHeadMore.setVisibility(View.GONE);
        mBinding.layoutSectionCampaignComment.layoutSection.setContentDescription(mActivity.getString(R.string.comment_list));

        // The adapter receives the view model's comment list directly. Later changes reach it
        // through the RecyclerViewAdapterChangedCallback registered in initDataBind.
        mCommentAdapter = new CommentListItemAdapter(mActivity,mViewModel.getCampaignCommentEntity());
        mCommentAdapter.setListener(mCommentItemHeadClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.recycleCampaignComment.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls together with the outer page instead of
        // catching scroll gestures itself.
        mBinding.recycleCampaignComment.setNestedScrollingEnabled(false);

        mBinding.recycleCampaignComment.setAdapter(mCommentAdapter);
    }

    private void initSignUpView(){
        mBinding.layoutSectionCampaignRegister.tvSectionHead.setText(mActivity.getString(R.string.signup));
        mBinding.layoutSectionCampaignRegister.tvSectionHeadMore.setVisibility(View.GONE);
        mBinding.layoutSectionCampaignRegister.layoutSection.setContentDescription(mActivity.getString(R.string.signup_list));

        mCampaignSignUpAdapter = new CampaignSignUpAdapter(mActivity,mViewModel.getCampaignSignUpEntity());
        mCampaignSignUpAdapter.setItemClickListener(mSignUpItemClickListener);

        // Sign-up avatars are laid out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        mBinding.recycleCampaignRegister.setLayoutManager(layoutManager);
        mBinding.recycleCampaignRegister.setNestedScrollingEnabled(false);
        mBinding.recycleCampaignRegister.setAdapter(mCampaignSignUpAdapter);
    }

    private void initRecommendView(){
        mBinding.layoutSectionCampaignRecommend.tvSectionHead.setText(mActivity.getString(R.string.recommend_campaign));
        // The recommendation section header is hidden, and no click event is wired for it, unlike
        // the comment and sign-up sections.
        mBinding.layoutSectionCampaignRecommend.layoutSection.setVisibility(View.GONE);

        mCampaignRecommendAdapter = new CampaignRecommendAdapter(mActivity,mViewModel.getCampaignRecommendEntity());
        mCampaignRecommendAdapter.setItemClickListener(mRecommendListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        mBinding.recycleCampaignRecommend.setLayoutManager(layoutManager);
        mBinding.recycleCampaignRecommend.setNestedScrollingEnabled(false);
        mBinding.recycleCampaignRecommend.setAdapter(mCampaignRecommendAdapter);
    }

    /**
     * 初始化事件
     */
    private void initEvent(){
        // Each ViewEventAdapter.onClick result is kept as an IEvent so that onDetach can unbind
        // it. All of them share mListener.
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignTitle.titleBarLeft,mListener);
        mShareEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignTitle.titleBarRight,mListener);
        mWriteCommentEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignRegisterBottom.tvBottomBarComment,mListener);
        mQuerySignUpEvent = ViewEventAdapter.onClick(mBinding.layoutSectionCampaignRegister.layoutSection,mListener);
        mQueryCommentEvent = ViewEventAdapter.onClick(mBinding.layoutSectionCampaignComment.layoutSection,mListener);
        mSignUpCampaignEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup,mListener);
        mPhoneEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignDetail.layoutPhone,mListener);
        mHeadEvent = ViewEventAdapter.onClick(mBinding.layoutCampaignHead.draweeCampaignOwner,mListener);
        mEditotCampaignEvent = ViewEventAdapter.onClick(mBinding.icEditor,mListener);
    }

    /**
     * 初始化绑定数据
     */
    private void initDataBind(){
        //义工详情绑定
        mViewModel.addCampaignDetailPropertyChange(mCampaignDetailChange);
        //绑定评论列表改变
        mViewModel.addCampaignCommentListChange(new RecyclerViewAdapterChangedCallback(mCommentAdapter));
        //绑定报名列表改变
        mViewModel.addCampaignSignUpListChange(new RecyclerViewAdapterChangedCallback(mCampaignSignUpAdapter));
        //绑定推荐列表改变
        mViewModel.addCampaignRecommendListChange(new RecyclerViewAdapterChangedCallback(mCampaignRecommendAdapter));

        // The editor status callback decides whether the edit icon is shown; clicking that icon
        // calls startPublishActivity.
        mViewModel.addEditotCampaignStatusChangeCallBack(mEditorStatusCallBack);
    }

    /**
     * 是否已下架
     *
     * @param status 发布状态（1 已下架）
     */
    private void showPublishStatus(int status) {
        // At status 1, the comment, sign-up and recommendation sections and the bottom bar are
        // hidden. A disabled button with a fixed label is shown in their place. Any other status
        // restores the sections and hides that button.
        if (status == 1) {
            mBinding.layoutComment.setVisibility(View.GONE);
            mBinding.layoutSignup.setVisibility(View.GONE);
            mBinding.layoutRecommend.setVisibility(View.GONE);
            mBinding.layoutCampaignRegisterBottom.getRoot().setVisibility(View.GONE);
            mBinding.layoutDelete.setVisibility(View.VISIBLE);
            mBinding.btnDelete.setText("已下架");
            mBinding.btnDelete.setEnabled(false);
        } else {
            mBinding.layoutComment.setVisibility(View.VISIBLE);
            mBinding.layoutSignup.setVisibility(View.VISIBLE);
            mBinding.layoutRecommend.setVisibility(View.VISIBLE);
            mBinding.layoutCampaignRegisterBottom.getRoot().setVisibility(View.VISIBLE);
            mBinding.layoutDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 解析 获取手机 错误码
     *
     * @param bind 1 未录入手机号码 2未绑定手机
     */
    private void doParseBindPhone(final int bind){
        // Only 1 and 2 open a dialog. On confirm, 1 signs up directly and 2 opens the bind phone
        // screen. Both buttons cancel the dialog.
        if(bind==1 || bind==2){
            String content ;
            if(bind==1){
                content = mActivity.getString(R.string.campaign_signup_bindphone_tip);
            }else{
                content =  mActivity.getString(R.string.campaign_signup_no_bindphone_tip);
            }
            // Each call builds a new dialog and overwrites mSignUpDialog, so the field only tracks
            // the latest one.
            mSignUpDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getString(R.string.tip))
                    .setMessage(content)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(bind==1){//未录入手机号码
                                mViewModel.doSignUpCampaign();
                            }else{
                                mViewModel.startBindPhoneActivity();
                            }
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            mSignUpDialog.show();
        }
    }

    /**
     * 加载义工Tags
     * @param tags
     */
    private void loadCampaignMark(List<String> tags){
        try {
            // A null or empty list leaves the tags already shown in place. Otherwise the row is
            // cleared and rebuilt, one TextView per tag, in list order.
            if(tags!=null && tags.size()>0){
                mBinding.layoutCampaignHead.layoutCampaignMark.removeAllViews();
                for(int i=0; i<tags.size(); i++){
                    TextView textView = new TextView(mActivity);
                    textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.ic_campaign_mark_bg);
                    textView.setText(tags.get(i));
                    // The padding and margins are raw pixel values, not dp, so the spacing looks
                    // different across screen densities.
                    textView.setPadding(10,10,10,10);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 5;
                    params.rightMargin =5;
                    mBinding.layoutCampaignHead.layoutCampaignMark.addView(textView,params);
                }
            }

        }catch(Exception e){
            // Any exception is logged and swallowed. If it happens partway through the loop, the
            // row keeps only the tags added before the failure.
            e.printStackTrace();
            Logger.e(e,"loadCampaignMark err");
        }
    }

    /**
     * 刷新活动所需的状态按钮
     *
     * @param status 活动状态（-1 没有报名 0没有报名，未审核 1正在审核，2审核通过 3审核未通过，4已满）
     */
    private void refreshCampaignStatus(int status){
        // CAN, NO and FAIL give an enabled sign-up button in the primary dark colour. HAD, SUCCESS
        // and OVER give a disabled grey button with its own label. Any other status leaves the
        // button as it was.
        switch (status){
            case CampaignDetailEntity.SIGNUP_STATUS_CAN:
            case CampaignDetailEntity.SIGNUP_STATUS_NO:
            case CampaignDetailEntity.SIGNUP_STATUS_FAIL:
                refreshBtn(R.string.campaign_signup,R.color.colorPrimaryDark,true,R.drawable.ic_campaign_signup);
                break;
            case CampaignDetailEntity.SIGNUP_STATUS_HAD:
                refreshBtn(R.string.campaign_auditing,R.color.text_color_999,false,R.drawable.ic_campaign_audit);
                break;
            case CampaignDetailEntity.SIGNUP_STATUS_SUCCESS:
                refreshBtn(R.string.signup_success,R.color.text_color_999,false,R.drawable.ic_campaign_audit);
                break;
            case CampaignDetailEntity.SIGNUP_STATUS_OVER:
                refreshBtn(R.string.signup_campaing_over,R.color.text_color_999,false,R.drawable.ic_campaign_audit);
                break;
        }
    }

    /**
     * Updates the bottom sign-up button's label, text colour, enabled state and left icon
     * together, so no earlier state of that button survives.
     */
    private void refreshBtn(int btnDesc,int btnColor,boolean isClickAble,int iconResId){
        mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup.setText(btnDesc);
        mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup.setTextColor(mActivity.getResources().getColor(btnColor));
        mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup.setEnabled(isClickAble);
        Drawable drawable= mActivity.getResources().getDrawable(iconResId);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBinding.layoutCampaignRegisterBottom.tvBottomBarSignup.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    protected void onDetach() {

        // Most events are null-checked, but mBackEvent and mShareEvent are unbound directly.
        // onDetach therefore relies on initEvent having run.
        if (mSignUpCampaignEvent != null) {
            mSignUpCampaignEvent.unbind();
        }
        if (mWriteCommentEvent != null) {
            mWriteCommentEvent.unbind();
        }
        mBackEvent.unbind();
        mShareEvent.unbind();
        if (mQuerySignUpEvent != null) {
            mQuerySignUpEvent.unbind();
        }
        if (mQueryCommentEvent != null) {
            mQueryCommentEvent.unbind();
        }
        // Clears the field that holds the recommendation click listener.
        mRecommendListener = null;
        if (mSignUpDialog != null) {
            // Dismissing here keeps a showing dialog from outliving its activity's window.
            mSignUpDialog.dismiss();
            mSignUpDialog = null;
        }
        if (mPhoneEvent != null) {
            mPhoneEvent.unbind();
        }
        if (mHeadEvent != null) {
            mHeadEvent.unbind();
        }
        if (mEditotCampaignEvent != null) {
            mEditotCampaignEvent.unbind();
        }
        // The binding is released last, after every event bound to its views has been unbound.
        mBinding.unbind();
    }
}
