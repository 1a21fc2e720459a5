/*
 * Relays change events from an ObservableList to a BaseQuickAdapter so its RecyclerView updates
 * only the affected rows. Positional events are shifted by the adapter's header count, because
 * header views occupy the rows before the list data.
 */
package com.ralrerel.welfare.callback;

import android.databinding.ObservableList;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BRVAHChangedCallback extends ObservableList.OnListChangedCallback{
    private BaseQuickAdapter mAdapter;
    public BRVAHChangedCallback(BaseQuickAdapter baseQuickAdapter) {
        this.mAdapter = baseQuickAdapter;
    }

    @Override
    public void onChanged(ObservableList sender) {
        // A general change carries no positions, so the whole adapter refreshes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeChanged(positionStart+mAdapter.getHeaderLayoutCount(),itemCount+mAdapter.getFooterLayoutCount());
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        // With 2 headers, 3 items inserted at list index 0 are announced as adapter rows 2 to 4.
        mAdapter.notifyItemRangeInserted(positionStart+mAdapter.getHeaderLayoutCount(),itemCount);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        mAdapter.notifyItemMoved(fromPosition +mAdapter.getHeaderLayoutCount(),toPosition +mAdapter.getHeaderLayoutCount());
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeRemoved(positionStart+mAdapter.getHeaderLayoutCount(),itemCount);
    }
}
