/*
 * Binds up to four CampaignEntity rows into a RecyclerView, each showing a picture, deadline,
 * title and a row of tag labels. Holders wrap a data binding and cache its views. onBindViewHolder
 * fills them and stores the entity as the root view's tag, so the shared click listener can read
 * which campaign was tapped. The listener is attached when a holder is created, so
 * setItemClickListener has to be called before the list first lays out its rows.
 */
package com.ralrerel.welfare.main.app.main.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemHomeCampaignBinding;
import com.ralrerel.welfare.main.domain.CampaignEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.MyViewHolder> {

    private Context mCtxt;
    private List<CampaignEntity> mCampaignEntities;

    private View.OnClickListener mLitener;

    public CampaignAdapter(Context context, List<CampaignEntity> campaignEntities) {
        mCtxt = context;
        mCampaignEntities = campaignEntities;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the holder's binding as it goes back to the recycle pool.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Caps the list at four: six campaigns show four rows, two show two, and null shows none.
        return mCampaignEntities == null ? 0
                : mCampaignEntities.size() > 4 ? 4
                : mCampaignEntities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeCampaignBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_home_campaign, parent, false);

        MyViewHolder viewHolder =  new MyViewHolder(binding);
        // Holders created while no listener is set keep no click handler, even if one is set
        // later.
        if(mLitener != null) {
            binding.getRoot().setOnClickListener(mLitener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Every field is written on both branches so a reused holder does not keep the
            // previous campaign's values.
            CampaignEntity entity = mCampaignEntities.get(position);
            //设置活动图片
            if(!TextUtils.isEmpty(entity.getPicurl())) {
                holder.mCampaignPic.setImageURI(entity.getPicurl());
            } else {
                holder.mCampaignPic.setImageURI("");
            }
            //设置活动截至日期
            if(!TextUtils.isEmpty(entity.getDate())) {
                // campaign_deadline is used as a format string with the date as its argument.
                holder.mCampaignDeadLine.setText(String.format(mCtxt.getString(R.string.campaign_deadline), entity.getDate()));
            } else {
                holder.mCampaignDeadLine.setText("");
            }
            //设置活动标题
            if(!TextUtils.isEmpty(entity.getTitle())) {
                holder.mCampaignTitle.setText(entity.getTitle());
            } else {
                holder.mCampaignTitle.setText("");
            }
            //设置活动mark
            List<String> tags = entity.getTag();
            // Cleared first because a reused holder may carry labels from an earlier row; without
            // this, labels would pile up.
            holder.mCampaignMarkLayout.removeAllViews();
            if(tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    TextView textView = new TextView(mCtxt);
                    textView.setTextColor(mCtxt.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.ic_campaign_mark_bg);
                    textView.setText(tags.get(i));
                    // Padding and margins are raw pixel values, not dp, so the labels look smaller
                    // on denser screens.
                    textView.setPadding(10, 10, 10, 10);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 5;
                    params.rightMargin = 5;
                    holder.mCampaignMarkLayout.addView(textView, params);
                }
            }
            // The click listener set on the root view reads this tag.
            holder.setTag(entity);
        } catch (Exception e) {
            // A failing row is logged and left partly filled rather than stopping the list.
            e.printStackTrace();
            Logger.e(e, "CampaignAdapter onBindViewHolder err");
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mLitener = listener;
    }

    /**
     * Caches the binding's views; setTag and unbind both skip a null binding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ItemHomeCampaignBinding mBinding;

        SimpleDraweeView mCampaignPic;
        TextView mCampaignTitle, mCampaignDeadLine;
        LinearLayout mCampaignMarkLayout;

        public MyViewHolder(ItemHomeCampaignBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mCampaignPic = mBinding.draweeCampaign;
            mCampaignMarkLayout = mBinding.layoutCampaignMark;
            mCampaignDeadLine = mBinding.tvCampaignDeadline;
            mCampaignTitle = mBinding.tvCampaignTitle;
        }

        public void setTag(Object object) {
            if(mBinding != null) {
                mBinding.getRoot().setTag(object);
            }
        }

        public void unbind() {
            if(mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
