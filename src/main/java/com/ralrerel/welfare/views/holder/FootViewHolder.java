/*
 * RecyclerView view holder for a list footer that keeps the footer's data binding.
 */
package com.ralrerel.welfare.views.holder;

import android.support.v7.widget.RecyclerView;

import com.ralrerel.welfare.databinding.LayoutFootViewBinding;

public class FootViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public, so an adapter can set footer state straight on the binding.
     */
    public LayoutFootViewBinding mFootBinding;
    public FootViewHolder(LayoutFootViewBinding dataBinding) {
        super(dataBinding.getRoot());
        this.mFootBinding = dataBinding;
    }

    public void unbind(){
        // Releases the binding's listeners when the holder is no longer used.
        this.mFootBinding.unbind();
    }
}
