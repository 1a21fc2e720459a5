/*
 * Shows the user's messages in a RecyclerView as one row per MessageItemEntity, followed by a
 * single footer row that reports load-more state. getItemCount adds the footer, getItemViewType
 * marks the last position as the footer, and onCreateViewHolder and onBindViewHolder pick and fill
 * a data-bound holder by that type. The caller owns the entity list and calls changeMoreStatus to
 * switch the footer between a loading spinner and hidden. Recycled holders release their bindings
 * through unbind.
 */
package com.ralrerel.welfare.main.app.message.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemMessageInternalBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.net.Message;

import java.util.List;

/**
 * 消息
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.BaseViewHolder>
{
	public static final int TYPE_ITEM = 2;

	public static final int TYPE_FOOT = 1;

	public static final int FOOT_STATUS_IS_LOADING = 1;

	public static final int FOOT_STATUS_NO_DATA = 2;

	/**
	 * Starts as FOOT_STATUS_NO_DATA, so the footer stays hidden until changeMoreStatus sets
	 * another status.
	 */
	private int mLoad_more_status = FOOT_STATUS_NO_DATA;

	private Context mContext;

	/**
	 * Held by reference, so the caller's changes show after a notify call; a null list means no
	 * rows at all.
	 */
	private List<MessageItemEntity> mEntityList;

	private View.OnClickListener mListener;

	public MessageListAdapter(Context context, List<MessageItemEntity> entityList)
	{
		mContext = context;

		this.mEntityList = entityList;
	}

	public void setListener(View.OnClickListener listener)
	{
		this.mListener = listener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		BaseViewHolder holder = null;
		if (viewType == TYPE_FOOT)
		{
			LayoutFootViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
					R.layout.layout_foot_view, parent, false);
			holder = new FootViewHolder(binding);
		}
		else if (viewType == TYPE_ITEM)
		{
			ItemMessageInternalBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
					R.layout.item_message_internal, parent, false);
			holder = new ViewHolder(mBinding);
			// The listener is attached only when a row view is created, so setListener must be
			// called before the list first lays out; later calls do not reach rows that already
			// exist.
			if (null != mListener)
			{
				mBinding.getRoot().setOnClickListener(mListener);
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		if (holder instanceof FootViewHolder)
		{
			FootViewHolder fHolder = (FootViewHolder) holder;
			switch (mLoad_more_status)
			{
				case FOOT_STATUS_IS_LOADING:
					fHolder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
					fHolder.mFootBinding.progressBar.setVisibility(View.VISIBLE);
					fHolder.mFootBinding.tvLoad.setText(R.string.loading);
					break;
				case FOOT_STATUS_NO_DATA:
					fHolder.mFootBinding.getRoot().setVisibility(View.GONE);
					break;
			}
		}
		else if (holder instanceof ViewHolder)
		{
			ViewHolder viewHolder = (ViewHolder) holder;
			// The footer is always the last position, so item positions index the list directly.
			MessageItemEntity entity = mEntityList.get(position);
			viewHolder.mIcon.setImageURI(entity.getIconUrl());
			// A message type outside these five leaves the title text as it was.
			if (entity.getMessageType() == Message.MESSAGE_TYPE_VERIFY)
			{
				viewHolder.mTitle.setText(R.string.verify_notify);
			}
			else if (entity.getMessageType() == Message.MESSAGE_TYPE_LIKE)
			{
				viewHolder.mTitle.setText(R.string.like_notify);
			}
			else if (entity.getMessageType() == Message.MESSAGE_TYPE_COMMENT)
			{
				viewHolder.mTitle.setText(R.string.comment_notify);
			}
			else if (entity.getMessageType() == Message.MESSAGE_TYPE_FOLLOW)
			{
				viewHolder.mTitle.setText(R.string.follow_notify);
			}
			else if (entity.getMessageType() == Message.MESSAGE_TYPE_PUBLISH_CAMPAIGN)
			{
				viewHolder.mTitle.setText(R.string.publish_campaign);
			}
			viewHolder.mContent.setText(entity.getContent());
			viewHolder.mDate.setText(DateUtils.formatDateTime(entity.getDate().getTime()));

			// Both branches are needed because holders are reused across rows with different read
			// states.
			if (entity.isRead())
			{
				viewHolder.mUnread.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.mUnread.setVisibility(View.VISIBLE);
			}

			// Stores the position as the row root's tag so a click listener can tell which row was
			// clicked.
			viewHolder.setTag(position);
		}
	}

	@Override
	public void onViewRecycled(BaseViewHolder holder)
	{
		super.onViewRecycled(holder);
		holder.unbind();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Example: with 3 entities the count is 4, so position 3 is the footer and positions 0 to
		// 2 are items.
		return (position + 1 == getItemCount()) ? TYPE_FOOT : TYPE_ITEM;
	}

	@Override
	public int getItemCount()
	{
		// One extra slot for the footer; a null list gives 0, so no footer either.
		return mEntityList != null ? mEntityList.size() + 1 : 0;
	}

	public void changeMoreStatus(int status)
	{
		mLoad_more_status = status;
		// Rebinds every row, not only the footer, whenever the status changes.
		notifyDataSetChanged();
	}

	class BaseViewHolder extends RecyclerView.ViewHolder
	{
		public BaseViewHolder(View itemView)
		{
			super(itemView);
		}

		/**
		 * Does nothing here; subclasses release their own data bindings.
		 */
		public void unbind()
		{
		}
	}

	class FootViewHolder extends BaseViewHolder
	{
		LayoutFootViewBinding mFootBinding;

		public FootViewHolder(LayoutFootViewBinding footBinding)
		{
			super(footBinding.getRoot());
			this.mFootBinding = footBinding;
		}

		@Override
		public void unbind()
		{
			super.unbind();
			mFootBinding.unbind();
		}
	}

	public class ViewHolder extends BaseViewHolder
	{
		private ItemMessageInternalBinding mBinding;

		SimpleDraweeView mIcon;

		TextView mTitle;

		TextView mContent;

		TextView mDate;

		ImageView mUnread;

		public ViewHolder(ItemMessageInternalBinding mBinding)
		{
			super(mBinding.getRoot());

			this.mBinding = mBinding;

			mIcon = mBinding.ivIcon;

			mTitle = mBinding.tvTitle;

			mContent = mBinding.tvContent;

			mDate = mBinding.tvDate;

			mUnread = mBinding.ivUnread;
		}

		@Override
		public void unbind()
		{
			mBinding.unbind();
		}

		public void setTag(int position)
		{
			mBinding.getRoot().setTag(position);
		}
	}
}
