package com.talletia.core.mvvm.adapter;

import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

/**
 * Forwards the changes of an observable list to the adapter that shows it. Raw, so that it can be
 * added to an ObservableList of any element type.
 */
public class RecyclerViewAdapterChangedCallback extends ObservableList.OnListChangedCallback {
    private final RecyclerView.Adapter mAdapter;

    public RecyclerViewAdapterChangedCallback(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onChanged(ObservableList sender) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        mAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
