/*
 * Shows up to two recommended campaigns as square image cards with titles in a RecyclerView. Each
 * card's root view carries its CampaignRecommendEntity as a tag, so one shared click listener can
 * tell which campaign was tapped. Card size is worked out from the screen width when each holder
 * is created.
 */
package com.ralrerel.welfare.main.app.campaignregister.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignRecommendBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampaignRecommendAdapter extends RecyclerView.Adapter<CampaignRecommendAdapter.MyViewHolder>{
    private Context mCtxt;
    private View.OnClickListener mListener;
    /**
     * The list is used as passed in; the adapter reads it on each count and bind.
     */
    private List<CampaignRecommendEntity> mEntities;
    public CampaignRecommendAdapter(Context ctxt, List<CampaignRecommendEntity> entities) {
        mCtxt=ctxt;
        mEntities=entities;
    }

    @Override
    public int getItemCount() {
        if (mEntities==null)
            return 0;
        // Caps the display at two cards: a list of five shows 2, a list of one shows 1.
        return mEntities.size()>2?2:mEntities.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any failure binding a row, such as a missing field, is logged and the row keeps whatever
        // it showed before.
        try {
            CampaignRecommendEntity entity=mEntities.get(position);
            holder.mDraweeView.setImageURI(entity.getPic());
            holder.mTv_title.setText(entity.getTitle());
            // The tag is what a click listener reads to find the tapped entity.
            holder.setTag(entity);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(e, " CampaignRecommendAdapter onBindViewHolder err");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignRecommendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_campaign_recommend, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(binding);
        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Two cards share the width less four 10dp gaps; on a 1080px screen where dip2px(10) gives
        // 30, each card is (1080 - 120) / 2 = 480px square.
        int imgWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * (2+2)) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        binding.draweeCampaignSignup.setLayoutParams(params);
        // The same square params go to the image and the surrounding layout so both stay the same
        // size.
        binding.layoutRecommend.setLayoutParams(params);
        // The listener is attached only when a holder is made, so setItemClickListener must be
        // called before the list first lays out or earlier cards get no listener.
        if (mListener!=null) {
            binding.getRoot().setOnClickListener(mListener);
        }
        return myViewHolder;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the data binding before the holder goes back to the pool.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ItemCampaignRecommendBinding mBinding;
        private SimpleDraweeView mDraweeView;
        private RelativeLayout mlayout;
        private TextView mTv_title;
        public MyViewHolder(ItemCampaignRecommendBinding itemView) {
            super(itemView.getRoot());
            this.mBinding=itemView;
            mDraweeView=mBinding.draweeCampaignSignup;
            mlayout=mBinding.layoutRecommend;
            mTv_title=mBinding.tvCampaignTitle;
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
        mListener=l;
    }
}
