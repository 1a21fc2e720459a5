/*
 * Shows a list of summary items, binding each SummaryListItemEntity into a data-bound row view.
 * The inner ViewHolder caches the row's views from its binding. onCreateDefViewHolder inflates the
 * row and sets the user section's visibility from mUserVisible. convert then loads the icon and
 * cover through Fresco at reduced decode sizes and fills the text fields. onViewRecycled releases
 * each holder's binding. Visibility is applied only when a holder is created, so setUserVisible
 * affects only rows created after the call.
 */
package com.ralrerel.welfare.main.app.summary.ui.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.databinding.ItemSummaryListBinding;
import com.ralrerel.welfare.main.app.summary.entity.SummaryListItemEntity;

import java.util.List;

public class SummaryListAdapter extends BaseQuickAdapter<SummaryListItemEntity, SummaryListAdapter.ViewHolder> {

    /**
     * Read only in onCreateDefViewHolder, so changing it later does not update holders that
     * already exist.
     */
    private boolean mUserVisible = true;

    public SummaryListAdapter(int layoutResId, List<SummaryListItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        ItemSummaryListBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding);
        if (mUserVisible) {
            viewHolder.mLayout_user.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLayout_user.setVisibility(View.INVISIBLE);
        }
        return viewHolder;
    }

    /**
     * A holder built this way has no binding, so its cached view fields stay null and unbind does
     * nothing.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Releases the row's data binding when RecyclerView recycles the holder; unbind checks the
        // binding for null.
        holder.unbind();
    }

    @Override
    protected void convert(ViewHolder holder, SummaryListItemEntity entity) {
        // When there is no icon URL, an empty URI clears the image so a recycled row does not keep
        // the previous item's icon.
        if (entity.getIconUrl() != null) {
            Uri uri = Uri.parse(entity.getIconUrl());
            // ResizeOptions asks Fresco to decode the icon near 120x120 pixels instead of at full
            // size, which saves memory.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(120, 120)).build();
            // Passing the view's current controller lets Fresco reuse it when the row is rebound.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mIcon.getController())
                    .setImageRequest(request)
                    .build();
            holder.mIcon.setController(controller);
        } else {
            holder.mIcon.setImageURI("");
        }
        if (entity.getCoverUrl() != null) {
            Uri uri = Uri.parse(entity.getCoverUrl());
            // The cover is decoded near 240x240, twice the icon's size.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(240, 240)).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mCover.getController())
                    .setImageRequest(request)
                    .build();
            holder.mCover.setController(controller);
        } else {
            // Clears a stale cover on a recycled row, as with the icon.
            holder.mCover.setImageURI("");
        }
        holder.mName.setText(entity.getName());
        holder.mTitle.setText(entity.getTitle());
        holder.mDate.setText(entity.getDate());
    }

    /**
     * Call this before rows are created; existing holders keep the visibility they were created
     * with.
     */
    public void setUserVisible(boolean visible) {
        mUserVisible = visible;
    }

    public class ViewHolder extends BaseViewHolder {

        private ItemSummaryListBinding mBinding;
        SimpleDraweeView mCover;
        SimpleDraweeView mIcon;
        TextView mTitle;
        TextView mName;
        TextView mDate;
        LinearLayout mLayout_user;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Caches the binding's views once, so convert does not look them up on each bind.
         */
        public ViewHolder(ItemSummaryListBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            mCover = mBinding.ivCover;
            mIcon = mBinding.ivIcon;
            mTitle = mBinding.tvTitle;
            mName = mBinding.tvName;
            mDate = mBinding.tvDate;
            mLayout_user = mBinding.layoutUser;
        }

        public void unbind() {
            if (mBinding != null) mBinding.unbind();
        }
    }
}
