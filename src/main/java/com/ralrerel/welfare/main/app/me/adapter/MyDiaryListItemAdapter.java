/*
 * Shows the user's diary entries in a BaseQuickAdapter list, each row a swipe layout with the
 * entry's cover, title, author name, avatar, formatted date and a hot marker.
 * onCreateDefViewHolder inflates the row through data binding and attaches the delete and item
 * listeners to the swipe layout's delete and content areas. convert fills the row and tags those
 * same areas with the entity, so the listeners know which entry was used. Listeners are attached
 * only when a holder is created, so setDeleteListener and setItemListener need to run before rows
 * appear.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.databinding.ItemMyDiaryListBinding;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.main.domain.mine.MyDiaryListEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class MyDiaryListItemAdapter extends BaseQuickAdapter<MyDiaryListEntity, MyDiaryListItemAdapter.MyViewHolder> {

    private View.OnClickListener mItemListener;
    private View.OnClickListener mDeleteListener;

    /**
     * layoutResId must be the layout that generates ItemMyDiaryListBinding, because
     * onCreateDefViewHolder inflates it into that binding type.
     */
    public MyDiaryListItemAdapter(int layoutResId, List<MyDiaryListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected MyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // mLayoutInflater and mLayoutResId are the base adapter's fields, filled from the
        // constructor arguments.
        ItemMyDiaryListBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);
        if (mDeleteListener != null) {
            holder.mBinding.layoutDelete.setOnClickListener(mDeleteListener);
        }
        if (mItemListener != null) {
            holder.mBinding.layoutContent.setOnClickListener(mItemListener);
        }
        return holder;
    }

    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    protected void convert(MyViewHolder holder, MyDiaryListEntity entity) {
        try {
            holder.mDraweeView_cover.setImageURI(entity.getCover());
            holder.mTV_title.setText(entity.getTitle());
            holder.mTV_name.setText(entity.getName());
            holder.mDraweeView_head.setImageURI(entity.getHead());
            holder.mTV_date.setText(DateUtils.formatDateTime(entity.getDate()));

            // Both branches set visibility explicitly, because a recycled row may still show the
            // marker from an earlier entry.
            if (entity.isHot()) {
                holder.mIV_hot.setVisibility(View.VISIBLE);
            } else {
                holder.mIV_hot.setVisibility(View.GONE);
            }

            // The tags are set only when the matching listener exists, which mirrors the checks in
            // onCreateDefViewHolder.
            if (mDeleteListener != null) {
                holder.mBinding.layoutDelete.setTag(entity);
            }
            if (mItemListener != null) {
                holder.mBinding.layoutContent.setTag(entity);
            }

        } catch (Exception e) {
            // Errors while filling the row are logged and swallowed, so the list keeps scrolling.
            e.printStackTrace();
            Logger.e(e, "MyDiaryListItemAdapter err");
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        holder.unBind();
        super.onViewRecycled(holder);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        mDeleteListener = listener;
    }

    public void setItemListener(View.OnClickListener listener) {
        mItemListener = listener;
    }

    class MyViewHolder extends BaseViewHolder {

        private SimpleDraweeView mDraweeView_cover;
        private ImageView mIV_hot;
        private TextView mTV_title;
        private TextView mTV_name;
        private SimpleDraweeView mDraweeView_head;
        private TextView mTV_date;

        private ItemMyDiaryListBinding mBinding;

        public MyViewHolder(View view) {
            super(view);
        }

        public MyViewHolder(ItemMyDiaryListBinding itemView) {
            super(itemView.getRoot());

            mBinding = itemView;
            mDraweeView_cover = mBinding.draweeDiary;
            mIV_hot = mBinding.ivHot;
            mTV_title = mBinding.tvDailyTitle;
            mTV_name = mBinding.tvDailylistUsername;
            mDraweeView_head = mBinding.draweeHead;
            mTV_date = mBinding.tvDailylistTime;

            // PullOut moves the hidden delete area out together with the content as the row is
            // swiped, and click-to-close shuts an open row when it is tapped.
            mBinding.layoutSwipe.setShowMode(SwipeLayout.ShowMode.PullOut);
            mBinding.layoutSwipe.setClickToClose(true);
        }

        public void unBind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
