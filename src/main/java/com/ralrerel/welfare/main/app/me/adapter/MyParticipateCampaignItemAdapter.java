/*
 * Binds the campaigns the user took part in to data-bound RecyclerView rows, each showing a
 * picture, title, date, a mark icon and a certification button. onCreateDefViewHolder caches the
 * bound views and attaches one shared click listener to the button. convert fills each row and
 * stores the row's entity as the button's tag. The listener reads that tag and opens
 * VolunteerCertifyActivity with the entity's name, formatted date and title. mShowFlag, changed
 * through setShowProveStatus, decides whether the button may appear at all.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.databinding.ItemMyParticipateCampaignBinding;
import com.ralrerel.welfare.main.app.me.VolunteerCertifyActivity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.mine.MyParticipateCampaignEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 我参与的志愿活动的数据显示适配器
 */
public class MyParticipateCampaignItemAdapter extends
        BaseQuickAdapter<MyParticipateCampaignEntity, MyParticipateCampaignItemAdapter.MyViewHolder> {
    
    /**
     * Defaults to true, so certification buttons follow each item's own flag until
     * setShowProveStatus(false) hides them all.
     */
    private boolean mShowFlag = true;
    
    public MyParticipateCampaignItemAdapter(int layoutResId, List<MyParticipateCampaignEntity> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(MyViewHolder helper, MyParticipateCampaignEntity item) {
        // Any exception while binding is printed and logged instead of leaving convert, including
        // one from a holder built by createBaseViewHolder, whose cached view fields stay null.
        try
        {
            helper.mDraweeView_pic.setImageURI(item.getCampaignpic());
            helper.mTV_campaign_title.setText(item.getCampaigntitle());
            helper.mTV_campaign_date.setText(item.getCampaigndate());
            // Both branches set visibility because holders are reused: a row that showed the mark
            // for one item must hide it again when it is rebound to an unmarked item.
            if (item.isCampaignmark())
            {
                helper.mIV_campaign_mark.setVisibility(View.VISIBLE);
            }
            else
            {
                helper.mIV_campaign_mark.setVisibility(View.GONE);
            }
            // The button shows only when both mShowFlag and the item's certification flag are
            // true. For example, mShowFlag false with a certified item still gives GONE.
            if (mShowFlag)
            {
                if (item.isCampaigncertification())
                {
                    helper.mTV_campaign_certification.setVisibility(View.VISIBLE);
                }
                else
                {
                    helper.mTV_campaign_certification.setVisibility(View.GONE);
                }
            }
            else
            {
                helper.mTV_campaign_certification.setVisibility(View.GONE);
            }
            
            // The tag is set on every bind, even while the button is hidden, so the shared
            // listener reads the entity now in this row rather than one left from before
            // recycling.
            helper.mTV_campaign_certification.setTag(item);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Logger.e(ex, "MyParticipateCampaignItemAdapter onBindViewHolder err");
        }
    }
    
    /**
     * 认证按钮点击监听，打开志愿者认证页面
     */
    private View.OnClickListener myCertifyLisntener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The instanceof test also rejects a null tag, so a click on a button that convert
            // never tagged does nothing.
            Object object = v.getTag();
            if (object instanceof MyParticipateCampaignEntity)
            {
                MyParticipateCampaignEntity entity = (MyParticipateCampaignEntity)object;
                
                Intent intent = new Intent();
                intent.putExtra("NAME", entity.getName());
                // The entity's date becomes text through the year, month and day pattern, and that
                // text is what the certification screen gets as CAMPAIGN_TIME.
                String timeString = DateUtils
                    .formatDateTime(entity.getDate(), "yyyy年M月d日");
                intent.putExtra("CAMPAIGN_TIME", timeString);
                intent.putExtra("CAMPAIGN_TITLE", entity.getCampaigntitle());
                intent.setClass(mContext, VolunteerCertifyActivity.class);
                mContext.startActivity(intent);
            }
        }
    };
    
    /**
     * 创建ViewHolder
     */
    @Override
    protected MyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemMyParticipateCampaignBinding mBinding = DataBindingUtil
            .inflate(mLayoutInflater, mLayoutResId, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(mBinding);
        // The listener is attached once per holder rather than in convert, because it finds its
        // data through the tag that each bind refreshes.
        viewHolder.mTV_campaign_certification.setOnClickListener(myCertifyLisntener);
        return viewHolder;
    }
    
    /**
     * Caches the views from the generated binding so convert need not look them up on every bind.
     * The plain View constructor leaves every cached field null.
     */
    class MyViewHolder extends BaseViewHolder {
        
        private ItemMyParticipateCampaignBinding mBinding;
        private SimpleDraweeView mDraweeView_pic;
        private TextView mTV_campaign_title;
        private TextView mTV_campaign_date;
        private ImageView mIV_campaign_mark;
        
        private TextView mTV_campaign_certification;
        
        public MyViewHolder(View view) {
            super(view);
        }
        
        public MyViewHolder(ItemMyParticipateCampaignBinding itemView) {
            super(itemView.getRoot());
            this.mBinding = itemView;
            this.mDraweeView_pic = this.mBinding.draweeCampaign;
            this.mTV_campaign_title = this.mBinding.tvCampaignTitle;
            this.mTV_campaign_date = this.mBinding.tvCampaignTime;
            this.mIV_campaign_mark = this.mBinding.ivCampaignMark;
            this.mTV_campaign_certification = this.mBinding.tvCertification;
        }
        
        /**
         * Called from onViewRecycled. The null check covers holders made from a plain view, which
         * have no binding.
         */
        public void unBind() {
            if (this.mBinding != null)
            {
                this.mBinding.unbind();
            }
        }
    }
    
    /**
     * 创建ViewHolder，非从databinding中来
     */
    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        return new MyViewHolder(view);
    }
    
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        holder.unBind();
    }
    
    /**
     * notifyDataSetChanged rebinds every row, so convert re-evaluates certification visibility
     * under the new flag.
     */
    public void setShowProveStatus(boolean flag)
    {
        this.mShowFlag = flag;
        notifyDataSetChanged();
    }
}
