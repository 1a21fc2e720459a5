/*
 * Binds a diary's content entries, each an image with a caption, into a RecyclerView. Every bind
 * sizes the image box to the screen width minus 15dp on each side and takes the height from the
 * entry's own width and height. The image is then loaded through Fresco with resize options that
 * match that box. An optional click listener is attached to the image when a holder is created.
 * The bound entity is stored as the image's tag so the listener can tell which entry was tapped.
 * Recycled holders release their data binding.
 */
package com.ralrerel.welfare.main.app.diary.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralrerel.welfare.databinding.ItemDiaryDetailContentBinding;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailContentEntity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 日记详情list  adapter
 *
 */

public class DiaryDetailContentAdapter extends RecyclerView.Adapter<DiaryDetailContentAdapter.MyViewHolder>
{
    private Context mCtxt;
    private List<DiaryDetailContentEntity> mEntities;
    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created. Holders that
     * already exist keep whatever listener they had.
     */
    private View.OnClickListener mListener;

    public DiaryDetailContentAdapter(Context context, List<DiaryDetailContentEntity> list)
    {
        mCtxt = context;
        mEntities = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemDiaryDetailContentBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(mCtxt), R.layout.item_diary_detail_content, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);

        if (mListener != null)
        {
            // The listener is attached once per holder. It finds the current entry through the tag
            // that each bind sets.
            holder.mDrawee_content.setOnClickListener(mListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Any exception while binding is printed and logged, and the row may stay partly updated
        // instead of crashing the list.
        try
        {
            DiaryDetailContentEntity entity = mEntities.get(position);
            holder.mTV_Content.setText(entity.getContent());
            int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
            // With a 1080px screen at density 3, 15dp is 45px, so the width is 1080 − 90 = 990.
            int width = screenWidth - DisplayUtil.dip2px(mCtxt, 15) * 2;
            int height = width;

            int imageWidth = entity.getWidth();
            int imageHeight = entity.getHeight();
            // rat stays 0 when either stored dimension is 0, so the box falls back to a square.
            float rat = 0;
            if (imageWidth != 0 && imageHeight != 0)
            {
                rat = (float)imageWidth / (float)imageHeight;
            }
            if (rat != 0)
            {
                // For a 1600×1200 image, rat is about 1.333, giving a height of 990 / 1.333 ≈ 742.
                height = (int)((float)width / rat);
            }
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.mDrawee_content.setLayoutParams(params);

            // An empty or null URL skips the sized request and is passed to setImageURI unchanged.
            if (!TextUtils.isEmpty(entity.getUrl()))
            {
                Uri icon_url = Uri.parse(entity.getUrl());

                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(icon_url)
                        .setResizeOptions(new ResizeOptions(width, height)).build();

                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.mDrawee_content.getController()).setImageRequest(request).build();

                holder.mDrawee_content.setController(controller);
            }
            else
            {
                holder.mDrawee_content.setImageURI(entity.getUrl());
            }
            // The tag is set on every bind so that the click listener sees this position's entity.
            holder.mDrawee_content.setTag(entity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(e, "DiaryDetailContentAdapter err");
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder)
    {
        // Releases the row's binding before the default recycle handling.
        holder.unBind();
        super.onViewRecycled(holder);
    }

    public void setContentClickListener(View.OnClickListener listener)
    {
        mListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTV_Content;
        private SimpleDraweeView mDrawee_content;

        private ItemDiaryDetailContentBinding mBinding;

        public MyViewHolder(ItemDiaryDetailContentBinding itemView)
        {
            super(itemView.getRoot());

            mBinding = itemView;
            mTV_Content = mBinding.tvContentDescription;
            mDrawee_content = mBinding.draweeDiaryContent;
        }

        public void unBind()
        {
            if (mBinding != null)
            {
                mBinding.unbind();
            }
        }
    }

}
