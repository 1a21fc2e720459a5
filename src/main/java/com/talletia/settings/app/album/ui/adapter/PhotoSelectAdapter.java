/*
 * Shows photo entities in a grid of square cells, loading each image through Fresco. Cell width is
 * a quarter of the screen width, computed once in the constructor and applied in each ViewHolder.
 * Each cell and its picker button get the shared click listener and carry their entity as a tag,
 * so the listener can tell which photo was hit. The current select type decides whether the picker
 * marker shows, and setType rebinds all rows when the type changes.
 */
package com.talletia.settings.app.album.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talletia.settings.R;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.databinding.ItemPhotoSelectBinding;
import com.talletia.settings.domain.ui.PhotoSelectItemEntity;

import java.io.File;
import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {
    /**
     * The same list the view model changes; the adapter only reads it.
     */
    private List<PhotoSelectItemEntity> entityList;
    private Context mContext;
    private int mItemWidth;
    private int type = PhotoSelectActivity.TYPE_AVATAR_SELECT;// 选择类型 1：头像选择；2：多选；3：单选

    /**
     * Attached in onCreateViewHolder only when non-null, so it must be set before the first rows
     * are created.
     */
    private View.OnClickListener listener;


    public PhotoSelectAdapter(Context context, List<PhotoSelectItemEntity> photoPathList, int type) {
        this.mContext = context;
        this.entityList = photoPathList;
        this.type = type;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // For example, a 1080-pixel-wide display gives 270-pixel cells.
        mItemWidth = size.x / 4;
    }

    @Override
    public PhotoSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPhotoSelectBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_photo_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(mBinding);

        if (null != listener) {
            mBinding.getRoot().setOnClickListener(listener);
            viewHolder.picker.setOnClickListener(listener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoSelectAdapter.ViewHolder holder, int position) {
        PhotoSelectItemEntity entity = entityList.get(position);
        // The camera tile has no path and shows the bundled ic_take_photo drawable instead.
        if (PhotoSelectActivity.ITEM_TYPE_CAMERA == entity.getType()) {// 拍照入口：加载内置的图片
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_take_photo).build();
            // Passing the holder's old controller lets Fresco reuse it when a recycled cell gets a
            // new image.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.photo.getController()).setImageRequest(imageRequest).build();
            holder.photo.setController(controller);
        } else if (!TextUtils.isEmpty(entity.getPhotoPath())) {
            // Gallery items load from their file path, decoded down toward 240 by 240 pixels
            // instead of full size for the thumbnail.
            Uri uri = Uri.fromFile(new File(entity.getPhotoPath()));
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(240, 240)).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.photo.getController()).setImageRequest(imageRequest).build();
            holder.photo.setController(controller);
        }

        // Avatar and single modes act on the first tap, so the marker is hidden. In photo mode its
        // selected state mirrors the entity.
        if (PhotoSelectActivity.TYPE_AVATAR_SELECT == type || PhotoSelectActivity.TYPE_SINGLE_PHOTO_SELECT == type) {
            // 隐藏"标识"按钮
            holder.picker.setVisibility(View.GONE);
        } else {
            if (entity.isSelected()) {// 设置标识按钮状态
                holder.picker.setSelected(true);
            } else {
                holder.picker.setSelected(false);
            }
        }

        // The tag goes on both the root and the picker because either view can receive the click.
        holder.setTag(entity);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.unbind();
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
        // Every row binds differently under a new type, so the whole data set is refreshed rather
        // than one item.
        notifyDataSetChanged();
    }

    /**
     * Holds a cell's image and picker views; the constructor forces the image to an mItemWidth
     * square.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photo;
        public ImageButton picker;
        private ItemPhotoSelectBinding mBinding;

        public ViewHolder(ItemPhotoSelectBinding itemPhotoSelectBinding) {
            super(itemPhotoSelectBinding.getRoot());
            this.mBinding = itemPhotoSelectBinding;
            this.photo = itemPhotoSelectBinding.photo;
            this.picker = itemPhotoSelectBinding.btnPicker;
            // Reads the outer adapter's mItemWidth, which the adapter constructor computes before
            // any holder exists.
            ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemWidth;
            photo.setLayoutParams(layoutParams);
        }

        public void setTag(Object o) {
            mBinding.getRoot().setTag(o);
            mBinding.btnPicker.setTag(o);
        }

        public void unbind() {
            mBinding.unbind();
        }
    }
}
