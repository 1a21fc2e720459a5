/*
 * Fills a person's profile screen from a PersonInfoEntity and routes taps to the view model. The
 * screen shows a cover, avatar, nickname, gender, bio, follow button, leader badge, friend and
 * follow counts, activity counts and a grade badge. onAttach inflates the layout, sets the action
 * bar and statistic titles, binds twelve clickable views to one listener, and then registers the
 * change callback. Each property change updates only the widgets tied to that property, and each
 * tap calls one navigation or follow method on the view model. onDetach releases the twelve click
 * handles and then the binding.
 */
package com.ralrerel.welfare.main.app.relation.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityPersonInfoBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.relation.entity.PersonInfoEntity;
import com.ralrerel.welfare.main.app.relation.viewmodel.IPersonInfoViewModel;
import com.ralrerel.welfare.main.app.relation.viewmodel.impl.PersonInfoViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class PersonInfoViewLayer extends BaseViewLayer<PersonInfoViewModel> {

    private ActivityPersonInfoBinding mBinding;

    private BaseActivity mActivity;

    private IPersonInfoViewModel mViewModel;

    /**
     * Click handles returned by ViewEventAdapter.onClick, kept only so onDetach can release them.
     */
    private IEvent mParticipateCampaignEvent;

    private IEvent mPublishCampaignEvent;

    private IEvent mPublishDiaryEvent;

    private IEvent mPublishSummaryEvent;

    private IEvent mFriendEvent;

    private IEvent mFollowEvent;

    private IEvent mFansEvent;

    private IEvent mDoAttentionEvent;

    private IEvent mHeadEvent;

    private IEvent mChatEvent;

    private IEvent mNickEvent;

    private IEvent mUserGradeEvent;

    @Override
    protected void onAttach(PersonInfoViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Inflates the layout and returns the binding that initView, initEvent and the callback
        // all read, so it must come first.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_person_info);

        initView();
        initEvent();
        // Registered last, so every view the callback touches has already been titled and bound.
        initDataBind();
    }

    private void initView() {
        mActivity.getSupportActionBar().setTitle(mActivity.getString(R.string.mine_friend_detail));
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //初始化各统计项的标题内容
        mBinding.layoutDetail.tvParticipateTitle.setText(R.string.mine_friend_detail_participated_campaign);
        mBinding.layoutDetail.tvPublishTitle.setText(R.string.mine_friend_detail_publish_campaign);
        mBinding.layoutDetail.tvDiaryTitle.setText(R.string.publish_diary);
        mBinding.layoutDetail.tvSummaryTitle.setText(R.string.publish_summary);
    }

    private void initEvent() {
        mParticipateCampaignEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutParticipate, mListener);
        mPublishCampaignEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutPublic, mListener);
        mPublishDiaryEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutDiary, mListener);
        mPublishSummaryEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutSummary, mListener);
        mFriendEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutFriendBar.layoutFriends, mListener);
        mFollowEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutFriendBar.layoutAttention, mListener);
        mFansEvent = ViewEventAdapter.onClick(mBinding.layoutDetail.layoutFriendBar.layoutFans, mListener);
        mDoAttentionEvent = ViewEventAdapter.onClick(mBinding.tvAddattention, mListener);
        mHeadEvent = ViewEventAdapter.onClick(mBinding.icon, mListener);
        mUserGradeEvent = ViewEventAdapter.onClick(mBinding.ivGradeImg, mListener);
        mChatEvent = ViewEventAdapter.onClick(mBinding.tvChat, mListener);
        mNickEvent = ViewEventAdapter.onClick(mBinding.nick, mListener);
    }

    private void initDataBind() {
        mViewModel.addPersonInfoChangeCallBack(mPersonInfoChangeCallBack);
    }

    // property 为数据绑定生成的属性编号
    private Observable.OnPropertyChangedCallback mPersonInfoChangeCallBack = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable observable, int property) {
            // The cast assumes the view model reports changes only from a PersonInfoEntity; any
            // other sender would throw ClassCastException.
            PersonInfoEntity entity = (PersonInfoEntity) observable;
            if (property == BR.cover) {
                mBinding.cover.setImageURI(entity.getCover());
            } else if (property == BR.icon) {
                mBinding.icon.setImageURI(entity.getIcon());
            }else if (property == BR.nick) {
                mBinding.nick.setText(entity.getNick());
            }else if (property == BR.gender) {
                int gender = entity.getGender();
                // The icon is made visible first so that a known gender shows again after an
                // earlier unknown value hid it; unknown values hide it again below.
                mBinding.ivGender.setVisibility(View.VISIBLE);
                if (PersonInfoEntity.GENDER_MALE == gender){
                    mBinding.ivGender.setImageResource(R.drawable.ic_male);
                }else if (PersonInfoEntity.GENDER_FEMALE == gender){
                    mBinding.ivGender.setImageResource(R.drawable.ic_female);
                }else {
                    mBinding.ivGender.setVisibility(View.GONE);
                }

            } else if (property == BR.birthday) {
                // 生日不在此页显示
            } else if (property == BR.description) {
                mBinding.description.setText(entity.getDescription());
            } else if (property == BR.attention) {
                boolean isAttention = entity.isAttention();
                // The same button shows cancel-follow while followed and add-follow otherwise;
                // doAttention is expected to flip the flag and fire BR.attention again.
                if (isAttention){
                    mBinding.tvAddattention.setBackgroundResource(R.drawable.ic_cancel_focus);
                }else {
                    mBinding.tvAddattention.setBackgroundResource(R.drawable.ic_add_focus);
                }
            } else if (property == BR.leader) {
                boolean isLeader = entity.isLeader();
                // Only leaders see the published-campaign and summary rows; the participation and
                // diary rows stay visible for everyone.
                if (isLeader) {
                    mBinding.ivLeader.setVisibility(View.VISIBLE);
                    mBinding.layoutDetail.layoutPublic.setVisibility(View.VISIBLE);
                    mBinding.layoutDetail.layoutSummary.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivLeader.setVisibility(View.GONE);
                    mBinding.layoutDetail.layoutPublic.setVisibility(View.GONE);
                    mBinding.layoutDetail.layoutSummary.setVisibility(View.GONE);
                }
            }else if (property == BR.friendcount){
                // Appending "" turns the int into text; passing the int straight to setText would
                // be read as a string resource id.
                mBinding.layoutDetail.layoutFriendBar.tvFriendsCount.setText(entity.getFriendcount() + "");
            }else if (property == BR.attentioncount){
                mBinding.layoutDetail.layoutFriendBar.tvAttentionCount.setText(entity.getAttentioncount() + "");
            }else if (property == BR.fanscount) {
                mBinding.layoutDetail.layoutFriendBar.tvFansCount.setText(entity.getFanscount() + "");
            }else if (BR.times == property){
                // The participation count drives both the grade badge and the count text. The
                // level is used as an index into gradeImageRes, so getGradeLevel must return a
                // value within that array's bounds.
                int level = GradeUtils.getGradeLevel(entity.getTimes());
                mBinding.ivGradeImg.setVisibility(View.VISIBLE);
                mBinding.ivGradeImg.setImageResource(GradeEntity.gradeImageRes[level]);
                mBinding.layoutDetail.tvParticipateCount.setText(entity.getTimes() + "");
            }else if (BR.publishtimes == property){
                mBinding.layoutDetail.tvPublicCount.setText(entity.getPublishtimes() + "");
            }else if (BR.diaryNumber == property){
                mBinding.layoutDetail.tvDiaryCount.setText(entity.getDiaryNumber() + "");
            }else if (BR.summaryNumber == property){
                mBinding.layoutDetail.tvSummaryCount.setText(entity.getSummaryNumber()+"");
            }
        }
    };

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view identity against the twelve views registered in initEvent; any
            // other view does nothing.
            if (v == mBinding.layoutDetail.layoutParticipate) {
                mViewModel.startParticipateCampaignActivity();
            } else if (v == mBinding.layoutDetail.layoutPublic) {
                mViewModel.startPublishCampaignActivity();
            } else if (v == mBinding.layoutDetail.layoutDiary) {
                mViewModel.startPublishDiaryActivity();
            } else if (v == mBinding.layoutDetail.layoutSummary) {
                mViewModel.startPublishSummaryActivity();
            } else if (v == mBinding.layoutDetail.layoutFriendBar.layoutFriends){
                mViewModel.gotoFriendListActivity();
            } else if (v == mBinding.layoutDetail.layoutFriendBar.layoutAttention){
                mViewModel.gotoFollowListActivity();
            } else if (v == mBinding.layoutDetail.layoutFriendBar.layoutFans){
                mViewModel.gotoFansListActivity();
            } else if (v == mBinding.tvAddattention) {
                mViewModel.doAttention();
            } else if (v == mBinding.icon){
                // The avatar and the nickname both open the picture preview.
                mViewModel.gotoPicturePreview();
            } else if (v == mBinding.ivGradeImg){
                mViewModel.gotoUserGradeActivity();
            } else if (v == mBinding.tvChat) {
                mViewModel.gotoChatActivity();
            } else if (v == mBinding.nick){
                mViewModel.gotoPicturePreview();
            }
        }
    };

    @Override
    protected void onDetach() {
        if (mParticipateCampaignEvent != null) {
            mParticipateCampaignEvent.unbind();
        }
        if (mPublishCampaignEvent != null) {
            mPublishCampaignEvent.unbind();
        }
        if (mPublishDiaryEvent != null) {
            mPublishDiaryEvent.unbind();
        }
        if (mPublishSummaryEvent != null) {
            mPublishSummaryEvent.unbind();
        }
        // These three are unbound without a null check; initEvent always assigns them, so this
        // relies on onAttach having run first.
        mFriendEvent.unbind();
        mFollowEvent.unbind();
        mFansEvent.unbind();

        if (mDoAttentionEvent != null){
            mDoAttentionEvent.unbind();
        }
        if (mHeadEvent != null){
            mHeadEvent.unbind();
        }
        if (mChatEvent != null){
            mChatEvent.unbind();
        }

        // Also unguarded, and likewise always assigned by initEvent.
        mUserGradeEvent.unbind();
        if (mNickEvent != null){
            mNickEvent.unbind();
        }
        // The binding is released after all click handles that reference its views.
        mBinding.unbind();
    }
}
