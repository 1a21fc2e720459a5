/*
 * Binds a diary preview as a list of photos, each with an optional description. The photo width is
 * fixed once in the constructor at the screen width minus 28dp. On each bind the height is scaled
 * from the entry's image info, and the cover URL loads through Fresco at a fixed 360×360 decode
 * size. The description shows whenever it is non-null, and recycled holders release their binding.
 */
package com.ralrerel.welfare.main.app.diary.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemPreviewDiaryBinding;
import com.ralrerel.welfare.main.app.diary.entity.PreviewDiaryListEntity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;

import java.util.List;

/**
 * 日记预览list adapter
 *
 */

public class PreviewDiaryAdapter extends RecyclerView.Adapter<PreviewDiaryAdapter.ViewHolder>
{
    /**
     * Computed once at construction, so a later change in screen width is not picked up by this
     * adapter.
     */
    private int mWidth;
    private Context mContext;
    private List<PreviewDiaryListEntity> mListEntities;

    public PreviewDiaryAdapter(Context context, List<PreviewDiaryListEntity> listEntities)
    {
        mContext = context;
        mListEntities = listEntities;
        mWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 28f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemPreviewDiaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_preview_diary, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        PreviewDiaryListEntity entity = mListEntities.get(position);
        // An empty but non-null description still leaves the text view visible.
        if(entity.getDescription() != null)
        {
            holder.mDescription.setText(entity.getDescription());
            holder.mDescription.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mDescription.setVisibility(View.GONE);
        }


        // When the stored width is 0 or negative, sizing is skipped and the view keeps whatever
        // layout params it already has.
        if(entity.getImageInfo().getWidth() > 0)
        {
            // Multiplying before dividing keeps integer precision. With mWidth 1000 and an 800×600
            // image, 1000 × 600 / 800 = 750.
            int height = mWidth * entity.getImageInfo().getHeight() / entity.getImageInfo().getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, height);
            holder.mPhoto.setLayoutParams(params);
        }

        Uri icon_url = Uri.parse(entity.getImageInfo().getCoverUrl());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(icon_url)
                .setResizeOptions(new ResizeOptions(360, 360)).build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.mPhoto.getController()).setImageRequest(request).build();
        holder.mPhoto.setController(controller);
    }

    @Override
    public int getItemCount()
    {
        return mListEntities != null ? mListEntities.size() : 0;
    }

    @Override
    public void onViewRecycled(ViewHolder holder)
    {
        // Releases the row's data binding when RecyclerView recycles it.
        holder.unbind();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        final ItemPreviewDiaryBinding mBinding;
        final TextView mDescription;
        final SimpleDraweeView mPhoto;

        public ViewHolder(ItemPreviewDiaryBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
            mDescription = mBinding.tvPhotoDes;
            mPhoto = mBinding.ivPhoto;
        }
        public void unbind()
        {
            mBinding.unbind();
        }
    }
}
