/*
 * Shows a list of application entries, each row built from a data-bound layout whose binding
 * receives the entity. One click listener, set before rows are created, is attached to the refuse
 * button, phone text and head image of every row. Each bind tags those three views with the row's
 * entity, so the listener can tell which entry was clicked. The supplied property-changed callback
 * is added to an entity when its row is bound and removed when the row is recycled.
 */
package com.ralrerel.welfare.main.app.organization.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemOrganizationApplyBinding;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyItemEntity;

import java.util.List;

/**
 * 申请列表
 */
public class OrganizationApplyAdapter extends RecyclerView.Adapter<OrganizationApplyAdapter.ViewHolder> {
    private Context mContext;
    private List<OrganizationApplyItemEntity> mEntities;
    private View.OnClickListener mListener;
    /**
     * Callback from the owner that is attached to each entity while that entity is shown in a row.
     */
    private Observable.OnPropertyChangedCallback mCallback;

    public OrganizationApplyAdapter(Context ctxt, List<OrganizationApplyItemEntity> list, Observable.OnPropertyChangedCallback callback) {
        this.mContext = ctxt;
        this.mEntities = list;
        this.mCallback = callback;

    }

    /**
     * Only rows created after this call get the listener, because it is read in onCreateViewHolder
     * and not on bind.
     */
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOrganizationApplyBinding applyBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_organization_apply, parent, false);
        ViewHolder holder = new ViewHolder(applyBinding);

        // 设置点击
        if (mListener != null) {
            applyBinding.btnRefuse.setOnClickListener(mListener);
            applyBinding.tvPhone.setOnClickListener(mListener);
            applyBinding.ivHead.setOnClickListener(mListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrganizationApplyItemEntity entity = mEntities.get(position);

        // Added on every bind and taken off again in onViewRecycled, so the callback follows the
        // entities currently shown in rows.
        entity.addOnPropertyChangedCallback(mCallback);

        holder.setEntity(entity);

        holder.setTag(entity);
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.unbind();
        // The entity is read back from the binding, so it is the one last passed to setEntity for
        // this holder.
        holder.getEntity().removeOnPropertyChangedCallback(mCallback);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemOrganizationApplyBinding binding;

        public ViewHolder(ItemOrganizationApplyBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void setEntity(OrganizationApplyItemEntity entity) {
            binding.setEntity(entity);
        }

        public OrganizationApplyItemEntity getEntity() {
            return binding.getEntity();
        }

        public void setTag(Object object) {
            binding.btnRefuse.setTag(object);
            binding.tvPhone.setTag(object);
            binding.ivHead.setTag(object);
        }

        public void unbind() {
            binding.unbind();
        }
    }
}
