/*
 * Shows up to six signed-up users as a single row of square avatars. Each avatar's root view
 * carries its CampaignSignUpEntity as a tag for a shared click listener, and avatar size comes
 * from the screen width when a holder is created.
 */
package com.ralrerel.welfare.main.app.campaignregister.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignSignupBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampaignSignUpAdapter extends RecyclerView.Adapter<CampaignSignUpAdapter.MyViewHolder>{
    private Context mCtxt;
    private View.OnClickListener mLitener;
    private List<CampaignSignUpEntity> mCampaignSignUpEntities;
    public CampaignSignUpAdapter(Context ctxt, List<CampaignSignUpEntity> entities) {
        mCtxt=ctxt;
        mCampaignSignUpEntities=entities;
    }

    @Override
    public int getItemCount() {
        if (mCampaignSignUpEntities==null)
            return 0;
        // Caps the row at six avatars regardless of how many people signed up.
        return mCampaignSignUpEntities.size()>6?6:mCampaignSignUpEntities.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A failing bind is logged and skipped rather than crashing the list.
        try {
            CampaignSignUpEntity signUpEntity=mCampaignSignUpEntities.get(position);
            holder.mDrawee_head.setImageURI(signUpEntity.getHead());
            holder.setTag(signUpEntity);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(e, "CampaignSignUpAdapter onBindViewHolder err");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignSignupBinding itemCampaignSignupBinding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_campaign_signup, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemCampaignSignupBinding);
        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Six avatars share the width less eight 10dp gaps; on a 1080px screen where dip2px(10)
        // gives 30, each is (1080 - 240) / 6 = 140px square.
        int imgWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 8) / 6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        myViewHolder.mDrawee_head.setLayoutParams(params);
        // Set only at creation time, so a listener registered after holders exist does not reach
        // them.
        if (mLitener!=null) {
            itemCampaignSignupBinding.getRoot().setOnClickListener(mLitener);
        }
        return myViewHolder;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Unbinds the item binding before the view is reused.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ItemCampaignSignupBinding mBinding;
        SimpleDraweeView mDrawee_head;

        public MyViewHolder(ItemCampaignSignupBinding itemView) {
            super(itemView.getRoot());
            this.mBinding=itemView;
            mDrawee_head=this.mBinding.draweeCampaignSignup;
        }
        public void setTag(Object object) {
            if (null != mBinding) {
                mBinding.getRoot().setTag(object);
            }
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
