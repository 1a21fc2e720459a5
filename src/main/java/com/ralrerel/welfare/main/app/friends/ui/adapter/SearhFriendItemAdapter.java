/*
 * Recycler adapter for search results that renders each FriendItemEntity purely through an
 * ItemSearchFriendBinding. Holders are created from an inflated binding, convert hands the item to
 * the binding's entity variable, and the binding is unbound when the holder is recycled.
 */
package com.ralrerel.welfare.main.app.friends.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrerel.welfare.databinding.ItemSearchFriendBinding;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;

import java.util.List;

public class SearhFriendItemAdapter extends BaseQuickAdapter<FriendItemEntity, SearhFriendItemAdapter.MyViewHolder>
{
    public SearhFriendItemAdapter(int layoutResId, List<FriendItemEntity> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyViewHolder helper, FriendItemEntity item)
    {
        helper.setData(item);
    }

    @Override
    protected MyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
    {
        ItemSearchFriendBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);
        return holder;
    }

    /**
     * Unbinding on recycle removes the binding's listeners from the entity it last showed before
     * the holder is reused for another row.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder)
    {
        holder.unBind();
    }

    class MyViewHolder extends BaseViewHolder
    {
        private ItemSearchFriendBinding mBinding;

        /**
         * This constructor leaves mBinding null, and unBind guards against that.
         */
        public MyViewHolder(View view)
        {
            super(view);
        }

        public MyViewHolder(ItemSearchFriendBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void unBind()
        {
            if (mBinding != null)
                mBinding.unbind();
        }

        public void setData(FriendItemEntity data)
        {
            mBinding.setEntity(data);
        }
    }
}
