/*
 * Shows a list of user application entries in data-bound rows and sets a gender icon and a grade
 * icon on each bind. A click listener set before rows are created goes on the refuse button, phone
 * text and head image, each tagged with the row's entity. The supplied property-changed callback
 * is attached to an entity while its row is bound and removed on recycle.
 */
package com.ralrerel.welfare.main.app.organization.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemUserApplyBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.organization.entity.UserApplyItemEntity;

import java.util.List;

/**
 * 申请列表
 */
public class UserApplyAdapter extends RecyclerView.Adapter<UserApplyAdapter.ViewHolder> {
    private Context mContext;
    private List<UserApplyItemEntity> mEntities;
    private View.OnClickListener mListener;
    private Observable.OnPropertyChangedCallback mCallback;

    public UserApplyAdapter(Context ctxt, List<UserApplyItemEntity> list, Observable.OnPropertyChangedCallback callback) {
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
        ItemUserApplyBinding applyBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_user_apply, parent, false);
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
        UserApplyItemEntity entity = mEntities.get(position);

        // Paired with the removal in onViewRecycled, which finds the entity again through the
        // holder's binding.
        entity.addOnPropertyChangedCallback(mCallback);

        // 设置性别
        if (entity.getGender() == 1) {
            holder.mGender.setImageResource(R.drawable.ic_male);
            holder.mGender.setVisibility(View.VISIBLE);
        } else if (entity.getGender() == 2) {
            holder.mGender.setImageResource(R.drawable.ic_female);
            holder.mGender.setVisibility(View.VISIBLE);
        } else {
            holder.mGender.setVisibility(View.GONE);
        }

        // 设置等级
        int level = GradeUtils.getGradeLevel(entity.getTimes());
        holder.mGrade.setImageResource(GradeEntity.gradeImageRes[level]);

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
        holder.getEntity().removeOnPropertyChangedCallback(mCallback);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemUserApplyBinding binding;

        /**
         * Direct references to the gender and grade icons, which are set in code rather than
         * through the binding.
         */
        ImageView mGender;
        ImageView mGrade;

        public ViewHolder(ItemUserApplyBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;

            mGender = binding.ivGender;
            mGrade = binding.ivGrade;
        }

        public void setEntity(UserApplyItemEntity entity) {
            binding.setEntity(entity);
        }

        public UserApplyItemEntity getEntity() {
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
