/*
 * Shows a list of tag entities as selectable text items in a RecyclerView. The adapter keeps the
 * caller's list by reference, so later changes to that list show up on the next bind. Each bound
 * row's TextView gets its entity's text and selected state and stores the entity as its view tag.
 * One click listener, shared by every row, can then read the clicked entity from the view it
 * receives.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignTagBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;

import java.util.List;

/**
 * 标签索引列表适配器
 */

public class CampaignTagListAdapter<E extends CampaignTagEntity>
        extends RecyclerView.Adapter<CampaignTagListAdapter.ViewHolder> {

    private Context mContext;
    private List<E> mTagList;
    private View.OnClickListener mListener;

    public CampaignTagListAdapter(Context context, List<E> tagList) {
        mContext = context;
        mTagList = tagList;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignTagBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.item_campaign_tag, parent, false);
        ViewHolder viewHolder = new ViewHolder(mBinding);
        // The listener is read only when a holder is created, so holders made before setListener
        // is called keep no click listener.
        if (mListener != null) {
            mBinding.tvTag.setOnClickListener(mListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches are needed because recycled holders keep the selected state of the entity
        // they showed before.
        E entity = mTagList.get(position);
        holder.mTag.setText(entity.getTag());
        if (entity.isSelected()) {
            holder.mTag.setSelected(true);
        } else {
            holder.mTag.setSelected(false);
        }
        // Stores the entity on the TextView, the same view that gets the click listener, so a
        // click can be mapped back to its entity.
        holder.setTag(entity);
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Unbinds the row's data binding whenever the RecyclerView recycles the holder for reuse.
        holder.unbind();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTag;
        private ItemCampaignTagBinding mBinding;

        public ViewHolder(ItemCampaignTagBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            mTag = mBinding.tvTag;
        }

        public void unbind() {
            mBinding.unbind();
        }

        public void setTag(Object object) {
            mBinding.tvTag.setTag(object);
        }
    }
}
