/*
 * Shows the diary entries being written as a reorderable list, where each row has a photo, a text
 * line and up/down, delete and add-head controls. onCreateViewHolder inflates each row through
 * data binding and attaches the single click listener given to the constructor to the row's five
 * clickable views. onBindViewHolder loads the photo with Fresco and fills in the text or its hint.
 * It also shows only the arrows the row's position allows, and tags every clickable view with the
 * row's entity. The shared listener can then tell which entry was tapped. The entity list is held
 * by reference, so the caller changes it and notifies the adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemWriteDiaryBinding;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;

import java.util.List;

/**
 * 描述： 撰写日志的Adapter
 */

public class WriteDiaryAdapter extends RecyclerView.Adapter<WriteDiaryAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Assigned directly from the constructor argument, so changes the caller makes to this list
     * are what the adapter shows after a notify.
     */
    private List<WriteDiaryListEntity> mEntities;
    private View.OnClickListener mListener;

    public WriteDiaryAdapter(Context context, List<WriteDiaryListEntity> entities, View.OnClickListener listener) {
        mContext = context;
        mEntities = entities;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemWriteDiaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.item_write_diary, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        // The listener is attached once per holder, not on every bind; rows are told apart by the
        // tags set in onBindViewHolder.
        if (mListener != null)
            holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WriteDiaryListEntity entity = mEntities.get(position);
        Uri uri = Uri.parse(entity.getPhotoUri());
        // ResizeOptions(360, 360) asks the pipeline to decode the photo downsampled to about that
        // size instead of at full resolution.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(360, 360))
                .build();
        // Passing the holder's current controller lets Fresco reuse it when a recycled row
        // switches to a new image.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.mPhoto.getController())
                .setImageRequest(request)
                .build();
        holder.mPhoto.setController(controller);

        // Empty content clears any text from a previous bind in a recycled row, so the hint
        // shows instead.
        if (!TextUtils.isEmpty(entity.getContent())) {
            holder.mContent.setText(entity.getContent());
        } else {
            holder.mContent.setText(null);
            holder.mContent.setHint("点击添加文字描述");
        }

        // Arrow rules: the first row has no up arrow, the last row has no down arrow, and a single
        // row has neither. With 3 entries, position 0 shows down only, 1 shows both and 2 shows up
        // only. With 1 entry, position 0 takes the first branch and then hides down too.
        if (position == 0) {
            holder.mUp.setVisibility(View.GONE);
            holder.mDown.setVisibility(View.VISIBLE);
            if (mEntities.size() == 1)
                holder.mDown.setVisibility(View.GONE);
        } else if (position == mEntities.size() - 1) {
            holder.mUp.setVisibility(View.VISIBLE);
            holder.mDown.setVisibility(View.GONE);
        } else {
            holder.mUp.setVisibility(View.VISIBLE);
            holder.mDown.setVisibility(View.VISIBLE);
        }
        // The tags are re-set on every bind so that a recycled row's controls point at its current
        // entity, not the one it showed before.
        holder.setTag(entity);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Releases the row's data binding when RecyclerView recycles the view.
        holder.unbind();
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ItemWriteDiaryBinding mBinding;


        final ImageView mAddHead;

        final ImageView mDelete;

        final SimpleDraweeView mPhoto;

        final TextView mContent;

        final ImageView mUp;

        final ImageView mDown;


        public ViewHolder(ItemWriteDiaryBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mAddHead = binding.ivAddHead;
            mDelete = binding.ivDelete;
            mPhoto = binding.ivPhoto;
            mContent = binding.tvContent;
            mUp = binding.ivUp;
            mDown = binding.ivDown;

        }

        /**
         * All five controls share one listener, which must branch on the view's id or identity to
         * know which action was tapped.
         */
        public void setListener(View.OnClickListener listener) {
            mAddHead.setOnClickListener(listener);
            mDelete.setOnClickListener(listener);
            mContent.setOnClickListener(listener);
            mUp.setOnClickListener(listener);
            mDown.setOnClickListener(listener);
        }

        /**
         * Puts the same entity on every clickable child so the shared listener can read it from
         * whichever view was clicked.
         */
        public void setTag(Object object) {
            mUp.setTag(object);
            mDown.setTag(object);
            mDelete.setTag(object);
            mAddHead.setTag(object);
            mContent.setTag(object);
        }

        public void unbind(){
            mBinding.unbind();
        }
    }
}
