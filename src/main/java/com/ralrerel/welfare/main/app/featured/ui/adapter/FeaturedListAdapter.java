/*
 * Binds FeaturedListEntity items into data-bound rows for BaseQuickAdapter. onCreateDefViewHolder
 * inflates each row through DataBindingUtil and stores the binding in the holder; convert pushes
 * the item into that binding, and onViewRecycled unbinds it when the row is recycled. Only holders
 * made by onCreateDefViewHolder carry a binding; createBaseViewHolder makes holders with none.
 */
package com.ralrerel.welfare.main.app.featured.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrerel.welfare.databinding.ItemFeaturedListBinding;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;

import java.util.List;

public class FeaturedListAdapter
        extends BaseQuickAdapter<FeaturedListEntity, FeaturedListAdapter.ViewHolder> {

    public FeaturedListAdapter(int layoutResId, List<FeaturedListEntity> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(ViewHolder holder, FeaturedListEntity item) {
        holder.setEntity(item);
    }

    @Override protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemFeaturedListBinding itemFeaturedListBinding =
                DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        ViewHolder holder = new ViewHolder(itemFeaturedListBinding);

        return holder;
    }

    @Override protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override public void onViewRecycled(ViewHolder holder) {
        holder.unbind();
    }

    /**
     * mBinding is set only by the binding constructor; setEntity requires it, while unbind
     * tolerates its absence.
     */
    final class ViewHolder extends BaseViewHolder {

        ItemFeaturedListBinding mBinding;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(ItemFeaturedListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        /**
         * The null check lets holders created from a bare view be recycled too.
         */
        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }

        public void setEntity(FeaturedListEntity entity) {
            mBinding.setEntity(entity);
        }
    }
}
