/*
 * Shows comment messages in a RecyclerView, with one extra footer row after the items that either
 * shows a loading indicator or hides itself. getItemCount adds the footer slot, getItemViewType
 * gives the last position to the footer, and onCreateViewHolder and onBindViewHolder branch on
 * that type. The caller owns the entity list and switches the footer through changeMoreStatus. A
 * click listener must be set with setListener before rows are created, because it is attached only
 * at creation. Each item's root view carries its entity as a tag, so the shared listener can tell
 * which comment was clicked.
 */
package com.ralrerel.welfare.main.app.message.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCommentMessageBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.message.entity.CommentMessageEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.BaseViewHolder>
{
    /**
     * View types; TYPE_FOOT goes only to the last position.
     */
    public static final int TYPE_FOOT = 1;

    public static final int TYPE_ITEM = 2;

    private Context mContext;

    private List<CommentMessageEntity> mEntityList;

    private View.OnClickListener mListener;

    /**
     * Footer states passed to changeMoreStatus; NO_DATA, the starting value, hides the footer.
     */
    public static final int FOOT_STATUS_IS_LOADING = 1;

    public static final int FOOT_STATUS_NO_DATA = 2;

    private int mLoad_more_status = FOOT_STATUS_NO_DATA;

    public CommentListAdapter(Context context, List<CommentMessageEntity> entityListList)
    {
        mContext = context;
        mEntityList = entityListList;
    }

    public void setListener(View.OnClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseViewHolder holder = null;
        if (viewType == TYPE_FOOT)
        {
            LayoutFootViewBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_foot_view, parent, false);
            holder = new FootViewHolder(mBinding);
        }
        else if (viewType == TYPE_ITEM)
        {
            ItemCommentMessageBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_comment_message, parent, false);
            ViewHolder viewHolder = new ViewHolder(mBinding);
            holder = viewHolder;
            // Holders created before setListener was called keep no listener, since they are not
            // revisited here.
            if (mListener != null)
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
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Any other status value leaves the footer as it was last bound.
            switch (mLoad_more_status)
            {
                case FOOT_STATUS_IS_LOADING:
                    // The root is made visible again because NO_DATA may have hidden this same
                    // recycled footer.
                    footViewHolder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
                    footViewHolder.mFootBinding.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.mFootBinding.tvLoad.setText(R.string.loading);
                    break;
                case FOOT_STATUS_NO_DATA:
                    footViewHolder.mFootBinding.getRoot().setVisibility(View.GONE);
                    break;
            }
        }
        else if (holder instanceof ViewHolder)
        {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Item positions map straight to list indices, as the footer only takes the index
            // after the last entity.
            CommentMessageEntity entity = mEntityList.get(position);
            if (entity.getIconUrl() != null)
            {
                Uri uri = Uri.parse(entity.getIconUrl());
                // The avatar is decoded downsampled to about 120x120, and passing the old
                // controller lets Fresco reuse it for the recycled view.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(120, 120))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.mIcon.getController())
                        .setImageRequest(request)
                        .build();
                viewHolder.mIcon.setController(controller);
            }
            else
            {
                viewHolder.mIcon.setImageURI("");
            }

            /**
             * photo
             */
            if (entity.getPhotoUrl() != null)
            {
                Uri uri = Uri.parse(entity.getPhotoUrl());
                // The photo follows the same pattern at 240x240.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(240, 240))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(viewHolder.mPhoto.getController())
                        .setImageRequest(request)
                        .build();
                viewHolder.mPhoto.setController(controller);
            }
            else
            {
                viewHolder.mPhoto.setImageURI("");
            }
            viewHolder.mFrom.setText(entity.getFromName());
            viewHolder.mTo.setText(entity.getToName());
            viewHolder.mDate.setText(DateUtils.formatDateTime(entity.getDate()));
            viewHolder.mContent.setText(entity.getContent());

            // The tag lets the click listener recover the entity from the clicked view.
            viewHolder.setTag(entity);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder)
    {
        super.onViewRecycled(holder);
        // Releases the data binding of the holder being recycled.
        holder.unbind();
    }

    @Override
    public int getItemViewType(int position)
    {
        // E.g. with 3 entities the count is 4, so position 3 is the footer and positions 0 to 2
        // are items.
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public int getItemCount()
    {
        // A null list yields 0 rows, not even a footer.
        return mEntityList != null ? mEntityList.size() + 1 : 0;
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

        public void unbind()
        {
            super.unbind();
            mFootBinding.unbind();
        }
    }

    public class ViewHolder extends BaseViewHolder
    {
        private ItemCommentMessageBinding mBinding;

        SimpleDraweeView mIcon;

        SimpleDraweeView mPhoto;

        TextView mFrom;

        TextView mTo;

        TextView mContent;

        TextView mDate;

        public ViewHolder(ItemCommentMessageBinding binding)
        {
            super(binding.getRoot());
            this.mBinding = binding;
            mIcon = binding.ivIcon;
            mPhoto = binding.ivPhoto;
            mFrom = binding.tvFromName;
            mTo = binding.tvToName;
            mContent = binding.tvContent;
            mDate = binding.tvTime;
        }

        public void unbind()
        {
            mBinding.unbind();
        }

        public void setTag(CommentMessageEntity entity)
        {
            mBinding.getRoot().setTag(entity);
        }
    }


    public void changeMoreStatus(int status)
    {
        // Rebinds every row, not only the footer, to apply the new status.
        mLoad_more_status = status;
        notifyDataSetChanged();
    }
}
