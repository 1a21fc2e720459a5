/*
 * Binds the campaigns the user published to data-bound RecyclerView rows, each with a picture,
 * title, date and three action buttons for review, sign-in and showing sign-ins.
 * onCreateDefViewHolder caches the bound views and attaches three listeners, each shared by all
 * holders. convert fills the row, shows or hides mLayout_check by the item's checkenable flag, and
 * stores the item as the tag of all three buttons. Each listener reads that tag and, only while
 * checkenable is true, starts its own activity with the campaign id under CAMPAIGN_ID.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.databinding.ItemMyPublishCampaignBinding;
import com.ralrerel.welfare.main.app.me.CampaignReviewActivity;
import com.ralrerel.welfare.main.app.me.CampaignShowActivity;
import com.ralrerel.welfare.main.app.me.CampaignSignActivity;
import com.ralrerel.welfare.main.domain.mine.MyPublishCampaignEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 我发布的志愿活动的数据显示适配器
 */
public class MyPublishCampaignItemAdapter extends
        BaseQuickAdapter<MyPublishCampaignEntity, MyPublishCampaignItemAdapter.MyViewHolder> {
    
    public MyPublishCampaignItemAdapter(int layoutResId, List<MyPublishCampaignEntity> data) {
        super(layoutResId, data);
    }
    
    /**
     * 复核点击监听
     */
    private View.OnClickListener mCheckListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (null != obj && obj instanceof MyPublishCampaignEntity)
            {
                final MyPublishCampaignEntity entity = (MyPublishCampaignEntity)obj;
                // The click is ignored unless checkenable is true, the same flag convert uses to
                // show or hide mLayout_check.
                if (entity.isCheckenable())
                {
                    Intent intent = new Intent();
                    intent.putExtra("CAMPAIGN_ID", entity.getCampaignid());
                    intent.setClass(mContext, CampaignReviewActivity.class);
                    mContext.startActivity(intent);
                }
            }
            
        }
    };
    
    /**
     * 签到点击监听
     */
    private View.OnClickListener mSignListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (null != obj && obj instanceof MyPublishCampaignEntity)
            {
                final MyPublishCampaignEntity entity = (MyPublishCampaignEntity)obj;
                if (entity.isCheckenable())
                {
                    Intent intent = new Intent();
                    intent.putExtra("CAMPAIGN_ID", entity.getCampaignid());
                    intent.setClass(mContext, CampaignSignActivity.class);
                    mContext.startActivity(intent);
                }
            }
            
        }
    };
    
    /**
     * 展示签到点击监听
     */
    private View.OnClickListener mShowListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (null != obj && obj instanceof MyPublishCampaignEntity)
            {
                final MyPublishCampaignEntity entity = (MyPublishCampaignEntity)obj;
                if (entity.isCheckenable())
                {
                    Intent intent = new Intent();
                    intent.putExtra("CAMPAIGN_ID", entity.getCampaignid());
                    intent.setClass(mContext, CampaignShowActivity.class);
                    mContext.startActivity(intent);
                }
            }
            
        }
    };
    
    /**
     * 创建ViewHolder
     */
    @Override
    protected MyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemMyPublishCampaignBinding mBinding = DataBindingUtil
            .inflate(mLayoutInflater, mLayoutResId, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(mBinding);
        // Listeners are set once when the holder is created. convert only refreshes the tags they
        // read.
        viewHolder.mTV_campaign_check.setOnClickListener(mCheckListener);
        viewHolder.mTV_campaign_sign.setOnClickListener(mSignListener);
        viewHolder.mTV_campaign_show_sign.setOnClickListener(mShowListener);
        return viewHolder;
    }
    
    /**
     * 创建ViewHolder，非从databinding中来
     */
    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        // Builds a holder without a binding, so its cached view fields stay null and unBind skips
        // it.
        return new MyViewHolder(view);
    }
    
    @Override
    protected void convert(MyViewHolder helper, MyPublishCampaignEntity item) {
        // Any exception while binding is printed and logged rather than thrown out of convert, for
        // example one from a holder whose cached views are null.
        try
        {
            helper.mDraweeView_pic.setImageURI(item.getCampaignpic());
            helper.mTV_campaign_title.setText(item.getCampaigntitle());
            helper.mTV_campaign_date.setText(item.getCampaigndate());
            
            // Both branches are needed because a reused holder keeps the visibility that was set
            // for its previous item.
            if (item.isCheckenable())
            {// 可点击
                helper.mLayout_check.setVisibility(View.VISIBLE);
            }
            else
            {// 不可以点击
                helper.mLayout_check.setVisibility(View.GONE);
            }
            
            // All three buttons get the current item on every bind, so a recycled row never opens
            // a screen for the campaign it showed before.
            helper.mTV_campaign_check.setTag(item);
            helper.mTV_campaign_sign.setTag(item);
            helper.mTV_campaign_show_sign.setTag(item);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Logger.e(ex, "MyPublishCampaignItemAdapter onBindViewHolder err");
        }
        
    }
    
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Unbinds the data binding first, then hands the holder to the base class's recycling.
        holder.unBind();
        super.onViewRecycled(holder);
    }
    
    /**
     * Holds the views taken from the generated binding. mBinding is null when the holder is built
     * from a plain view.
     */
    class MyViewHolder extends BaseViewHolder {
        
        private ItemMyPublishCampaignBinding mBinding;
        private LinearLayout mLayout_campaign;
        private SimpleDraweeView mDraweeView_pic;
        private TextView mTV_campaign_title;
        private TextView mTV_campaign_date;
        private TextView mTV_campaign_check;
        private TextView mTV_campaign_sign;
        private TextView mTV_campaign_show_sign;
        private LinearLayout mLayout_check;
        
        public MyViewHolder(View view) {
            super(view);
        }
        
        public MyViewHolder(ItemMyPublishCampaignBinding itemView) {
            super(itemView.getRoot());
            this.mBinding = itemView;
            this.mLayout_campaign = this.mBinding.layoutCampaignDetail;
            this.mDraweeView_pic = this.mBinding.draweeCampaign;
            this.mTV_campaign_title = this.mBinding.tvCampaignTitle;
            this.mTV_campaign_date = this.mBinding.tvCampaignDate;
            this.mTV_campaign_check = this.mBinding.tvCampaignCheck;
            this.mTV_campaign_sign = this.mBinding.tvCampaignSign;
            this.mTV_campaign_show_sign = this.mBinding.tvCampaignShowSign;
            this.mLayout_check = this.mBinding.layoutCheck;
        }
        
        public void unBind() {
            if (this.mBinding != null)
            {
                this.mBinding.unbind();
            }
        }
        
    }
}
