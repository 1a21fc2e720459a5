/*
 * Lists system messages as content-and-date rows plus one trailing footer row whose look follows a
 * load-more status. The structure matches MessageListAdapter: the footer is the last position, the
 * count is the list size plus one, and holders are created and bound by view type. Unlike it, the
 * footer here has a third state that shows a load-more prompt without a spinner, rows get no click
 * listener, and changeMoreStatus rebinds only the footer row.
 */
package com.ralrerel.welfare.main.app.message.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemSystemMessageListBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.message.entity.MessageItemEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageListAdapter
		extends RecyclerView.Adapter<SystemMessageListAdapter.BaseViewHolder>
{

	public static final int TYPE_ITEM = 2;

	public static final int TYPE_FOOT = 1;

	/**
	 * Shows the load-more text with the spinner hidden.
	 */
	public static final int FOOT_STATUS_PULLUP_LOAD_MORE = 0;

	public static final int FOOT_STATUS_IS_LOADING = 1;

	public static final int FOOT_STATUS_NO_DATA = 2;

	/**
	 * Defaults to hiding the footer until changeMoreStatus sets another status.
	 */
	private int mLoad_more_status = FOOT_STATUS_NO_DATA;

	private Context mContext;

	private List<MessageItemEntity> mEntityList;

	public SystemMessageListAdapter(Context context, List<MessageItemEntity> entityList)
	{
		mContext = context;

		this.mEntityList = entityList;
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
			ItemSystemMessageListBinding mBinding = DataBindingUtil
					.inflate(LayoutInflater.from(mContext), R.layout.item_system_message_list,
							parent, false);
			// No click listener is attached, so this adapter makes no row clickable.
			holder = new ViewHolder(mBinding);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		if (holder instanceof FootViewHolder)
		{
			FootViewHolder fHolder = (FootViewHolder) holder;
			// A status not listed here leaves the footer view as it was last bound.
			switch (mLoad_more_status)
			{
				case FOOT_STATUS_PULLUP_LOAD_MORE:
					fHolder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
					fHolder.mFootBinding.progressBar.setVisibility(View.GONE);
					fHolder.mFootBinding.tvLoad.setText(R.string.load_more);
					break;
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
			// The footer is always last, so item positions index the list directly.
			MessageItemEntity entity = mEntityList.get(position);

			viewHolder.mContent.setText(entity.getContent());
			viewHolder.mDate.setText(DateUtils.formatDateTime(entity.getDate().getTime()));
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
		// Example: 5 entities give a count of 6, so position 5 is the footer.
		return (position + 1 == getItemCount()) ? TYPE_FOOT : TYPE_ITEM;
	}

	@Override
	public int getItemCount()
	{
		// A null list yields no rows, not even the footer.
		return mEntityList != null ? mEntityList.size() + 1 : 0;
	}

	public void changeMoreStatus(int status)
	{
		mLoad_more_status = status;
		// In the null-list case getItemCount is 0 and there is no footer to notify; otherwise only
		// the last position, the footer, is rebound.
		if (getItemCount() > 0)
		{
			notifyItemChanged(getItemCount() - 1);
		}
	}

	class BaseViewHolder extends RecyclerView.ViewHolder
	{
		public BaseViewHolder(View itemView)
		{
			super(itemView);
		}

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
		private ItemSystemMessageListBinding mBinding;

		protected TextView mContent;

		protected TextView mDate;

		public ViewHolder(ItemSystemMessageListBinding mBinding)
		{
			super(mBinding.getRoot());

			this.mBinding = mBinding;

			mContent = mBinding.tvContent;

			mDate = mBinding.tvDate;
		}

		@Override
		public void unbind()
		{
			// Releases the row's data binding when RecyclerView recycles the holder.
			mBinding.unbind();
		}
	}
}
