/*
 * Binds message category rows, each with an icon, title, preview text, unread count and date, from
 * a list the caller owns into a RecyclerView. A click listener set before rows are created is
 * attached to every row root, and each root is tagged with its entity so the listener can tell
 * which category was clicked.
 */
package com.ralrerel.welfare.main.app.message.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemMessageListBinding;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;

import java.util.List;

public class MessageCategoryListAdapter extends RecyclerView.Adapter<MessageCategoryListAdapter.ViewHolder>
{
    private Context mContext;

    private List<MessageItemEntity> mEntityList;

    private View.OnClickListener mListener;

    public MessageCategoryListAdapter(Context context, List<MessageItemEntity> entityListList)
    {
        mContext = context;
        mEntityList = entityListList;
    }

    public void setListener(View.OnClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemMessageListBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_message_list, parent, false);
        ViewHolder holder = new ViewHolder(mBinding);
        // Attached only at creation, so setListener must be called before the first rows are laid
        // out.
        if (mListener != null)
        {
            mBinding.getRoot().setOnClickListener(mListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MessageItemEntity entity = mEntityList.get(position);
        holder.mIcon.setImageURI(entity.getIconUrl());
        holder.mTitle.setText(entity.getTitle());
        holder.mContent.setText(entity.getContent());
        // The badge is shown only for a positive count: 3 shows "3", and 0 hides it.
        if(entity.getUnreadCount() > 0)
        {
            holder.mCount.setVisibility(View.VISIBLE);
            holder.mCount.setText(entity.getUnreadCount() + "");
        }
        else
        {
            holder.mCount.setVisibility(View.GONE);
        }
        // Every entity needs a non-null date, which is passed on as milliseconds.
        holder.mDate.setText(DateUtils.formatDateTime(entity.getDate().getTime()));
        holder.setTag(entity);
    }

    @Override
    public int getItemCount()
    {
        // A null list is shown as empty.
        return mEntityList != null ? mEntityList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ItemMessageListBinding mBinding;

        protected SimpleDraweeView mIcon;

        protected TextView mCount;

        protected TextView mTitle;

        protected TextView mContent;

        protected TextView mDate;

        public ViewHolder(ItemMessageListBinding binding)
        {
            super(binding.getRoot());
            this.mBinding = binding;
            mIcon = binding.ivIcon;
            mCount = binding.tvCount;
            mTitle = binding.tvTitle;
            mContent = binding.tvContent;
            mDate = binding.tvDate;
        }

        public void unbind()
        {
            mBinding.unbind();
        }

        public void setTag(MessageItemEntity entity)
        {
            mBinding.getRoot().setTag(entity);
        }
    }

}
