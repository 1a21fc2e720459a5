/*
 * Adapter for FeaturedListEntity items whose rows use the recommend item layout binding; its flow
 * matches FeaturedListAdapter. onCreateDefViewHolder inflates a data-bound row and stores the
 * binding in the holder, convert sets the item on it, and onViewRecycled unbinds it. Holders from
 * createBaseViewHolder are built on a plain view and carry no binding.
 */
package com.ralrerel.welfare.main.app.featured.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrerel.welfare.databinding.ItemFeaturedRecommendBinding;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;

import java.util.List;

public class FeaturedRecommendListAdapter
        extends BaseQuickAdapter<FeaturedListEntity, FeaturedRecommendListAdapter.ViewHolder> {

    public FeaturedRecommendListAdapter(int layoutResId, List<FeaturedListEntity> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(ViewHolder holder, FeaturedListEntity item) {
        holder.setEntity(item);
    }

    @Override protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemFeaturedRecommendBinding itemFeaturedListBinding =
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
     * mBinding is only set by the binding constructor, so setEntity needs a holder made that way;
     * unbind works for both kinds.
     */
    final class ViewHolder extends BaseViewHolder {

        ItemFeaturedRecommendBinding mBinding;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(ItemFeaturedRecommendBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        /**
         * Skips holders without a binding, such as those from createBaseViewHolder.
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
