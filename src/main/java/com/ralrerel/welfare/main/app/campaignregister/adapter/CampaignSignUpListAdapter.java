/*
 * Binds the full sign-up list for a campaign, one row per participant with avatar, name, phone,
 * remark, campaign count, gender icon, leader badge and grade badge. Each row's root view carries
 * its CampaignSignUpListItemEntity as a tag so a shared click listener can identify the tapped
 * participant. Rows are not capped, unlike the avatar strip.
 */
package com.ralrerel.welfare.main.app.campaignregister.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignSignuplistBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpListItemEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampaignSignUpListAdapter extends RecyclerView.Adapter<CampaignSignUpListAdapter.MyViewHolder>{
    private Context mCtxt;
    private View.OnClickListener mLitener;
    private List<CampaignSignUpListItemEntity> mEntities;
    public CampaignSignUpListAdapter(Context ctxt, List<CampaignSignUpListItemEntity> entities) {
        mCtxt=ctxt;
        mEntities=entities;
    }

    @Override
    public int getItemCount() {
        if (mEntities==null)
            return 0;
        // Every entry is shown; a null list shows nothing.
        return mEntities.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any error while filling a row, including an out-of-range grade index, is logged and the
        // rest of the row is left as it was.
        try {
            CampaignSignUpListItemEntity mEntity=mEntities.get(position);
            holder.mDrawee_head.setImageURI(mEntity.getHead());
            holder.mTV_phone.setText(mEntity.getPhone());
            holder.mTV_remarks.setText(mEntity.getMark());
            // The participant's campaign count is inserted into the campaign_count string resource
            // as a format argument.
            holder.mTV_count.setText(String.format(mCtxt.getString(R.string.campaign_count),mEntity.getCampaigncount()));
            holder.mTV_name.setText(mEntity.getName());
            // Gender 1 shows the male icon, 2 the female icon, and any other value hides the icon;
            // each branch sets visibility explicitly because recycled rows keep the previous row's
            // state.
            if(mEntity.getGender()==1){
                holder.mIV_gender.setVisibility(View.VISIBLE);
                holder.mIV_gender.setImageResource(R.drawable.ic_male);
            }else if(mEntity.getGender()==2){
                holder.mIV_gender.setVisibility(View.VISIBLE);
                holder.mIV_gender.setImageResource(R.drawable.ic_female);
            }else{
                holder.mIV_gender.setVisibility(View.GONE);
            }
            // The leader badge is shown or hidden on every bind for the same recycling reason.
            if(mEntity.islead()){
                holder.mIV_leader.setVisibility(View.VISIBLE);
            }else {
                holder.mIV_leader.setVisibility(View.GONE);
            }
            // The participant's times value is mapped to a level that indexes the grade image
            // array directly.
            int gradeLevel = GradeUtils.getGradeLevel(mEntity.getTimes());
            holder.mGrade.setImageResource(GradeEntity.gradeImageRes[gradeLevel]);
            holder.mBinding.getRoot().setTag(mEntity);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(e, "CampaignSignUpListAdapter onBindViewHolder err");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignSignuplistBinding mItemCampaignSignuplistBinding=DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_campaign_signuplist, parent, false);
        MyViewHolder myViewHolder=new MyViewHolder(mItemCampaignSignuplistBinding);
        // Attached only when the holder is created, so the listener must be set before rows are
        // first built.
        if (mLitener!=null)
        myViewHolder.mBinding.getRoot().setOnClickListener(mLitener);
        return myViewHolder;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the binding when the row is recycled.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    class MyViewHolder  extends RecyclerView.ViewHolder{
        ItemCampaignSignuplistBinding mBinding;
        SimpleDraweeView mDrawee_head;
        ImageView mIV_leader;
        ImageView mIV_gender;
        TextView mTV_name;
        TextView mTV_count;
        LinearLayout mLayout_phone;
        TextView mTV_phone;
        TextView mTV_remarks;
        ImageView mGrade;

        public MyViewHolder(ItemCampaignSignuplistBinding itemView) {
            super(itemView.getRoot());
            this.mBinding=itemView;
            mDrawee_head=mBinding.draweeHead;
            mIV_leader=mBinding.ivLeaderCup;
            mIV_gender=mBinding.ivGender;
            mTV_name=mBinding.tvName;
            mTV_count=mBinding.tvCount;
            mLayout_phone=mBinding.layoutPhone;
            mTV_phone=mBinding.tvPhone;
            mTV_remarks=mBinding.tvRemarks;
            mGrade=mBinding.ivGrade;
        }
        public void unbind() {
            if (null != mBinding) {
                mBinding.unbind();
            }
        }
    }
    public void setItemClickListener(View.OnClickListener l){
        mLitener=l;
    }

}
