/*
 * A plain RecyclerView adapter shows users with an avatar, name, gender, leader and grade badges,
 * and a follow button. The two click listeners given by the caller are attached once per holder at
 * creation, one to the whole row and one to the follow button. onBindViewHolder then tags both
 * views with the bound entity, so a shared listener can tell which user was tapped. The button
 * image reflects the follow state, and the button is hidden on the signed-in user's own row.
 */
package com.ralrerel.welfare.main.app.relation.adpater;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemUserListBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.parse.ParseUser;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and not copied, so each bind reads whatever the list holds at that moment.
     */
    private List<UserListItemEntity> mEntities;
    /**
     * Row click listener; when null, rows get no click handler.
     */
    private View.OnClickListener mListener;
    /**
     * Follow-button click listener; when null, the button gets none.
     */
    private View.OnClickListener mActionListener;

    public UserListAdapter(Context context, List<UserListItemEntity> entities, View.OnClickListener listener, View.OnClickListener actionListener) {
        mContext = context;
        mEntities = entities;
        mListener = listener;
        mActionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates item_user_list, not attached to parent, since RecyclerView adds the view
        // itself.
        ItemUserListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_user_list, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        // Listeners are set once per holder rather than on each bind; the per-bind tag is what
        // ties them to the current entity.
        if (mListener != null) {
            holder.setListener(mListener);
        }
        if (mActionListener != null) {
            holder.setActionListener(mActionListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserListItemEntity entity = mEntities.get(position);
        // icon
        if (entity.getIconUrl()!= null) {
            Uri uri = Uri.parse(entity.getIconUrl());
            // Decodes the avatar at 240 by 240 pixels (80 times 3).
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(80 * 3, 80 * 3)).build();

            // Reusing the old controller spares a new controller on each bind of a recycled row.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mIcon.getController())
                    .setImageRequest(request)
                    .build();
            holder.mIcon.setController(controller);
        } else {
            // A null URL reaches setImageURI as null, resetting the view instead of leaving the
            // previous avatar.
            holder.mIcon.setImageURI(entity.getIconUrl());
        }
        // name
        holder.mName.setText(entity.getName());
        //gender
        if (entity.getGender() == 1) {
            holder.mGender.setImageResource(R.drawable.ic_male);
            holder.mGender.setVisibility(View.VISIBLE);
        } else if (entity.getGender() == 2) {
            holder.mGender.setImageResource(R.drawable.ic_female);
            holder.mGender.setVisibility(View.VISIBLE);
        } else {
            holder.mGender.setVisibility(View.GONE);
        }
        // leader
        if (entity.isLeader()) {
            holder.mLeader.setVisibility(View.VISIBLE);
        } else {
            holder.mLeader.setVisibility(View.GONE);
        }
        // grade
        int level = GradeUtils.getGradeLevel(entity.getTimes());
        // The level indexes gradeImageRes directly, so it must lie within that array.
        holder.mGrade.setImageResource(GradeEntity.gradeImageRes[level]);
        // follower
        if (entity.isFollowed()) {
            // Both branches set an image, so a recycled row always shows the current entity's
            // follow state.
            holder.mAction.setImageResource(R.drawable.selector_followed);
        } else {
            holder.mAction.setImageResource(R.drawable.selector_add_follower);
        }
        // no follow action on the current user's own entry
        if(entity.getId().equals(ParseUser.getCurrentUser().getObjectId())){
            holder.mAction.setVisibility(View.GONE);
        }else {
            holder.mAction.setVisibility(View.VISIBLE);
        }

        // The tag is replaced on every bind, so after recycling the listeners read the entity now
        // shown, not an earlier one.
        holder.setTag(entity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one.
        return mEntities != null ? mEntities.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemUserListBinding mBinding;

        final SimpleDraweeView mIcon;
        final TextView mName;
        final ImageView mGender;
        final ImageView mLeader;
        final ImageView mGrade;
        final ImageButton mAction;

        /**
         * This is the only constructor, and it dereferences binding, so mBinding is never null
         * afterwards.
         */
        public ViewHolder(ItemUserListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mIcon = binding.ivIcon;
            mName = binding.tvName;
            mGender = binding.ivGender;
            mLeader = binding.ivLeader;
            mGrade = binding.ivGrade;
            mAction = binding.ivAction;
        }

        public void unbind() {
            mBinding.unbind();
        }

        public void setListener(View.OnClickListener mListener) {
            mBinding.getRoot().setOnClickListener(mListener);
        }

        public void setActionListener(View.OnClickListener mActionListener) {
            mAction.setOnClickListener(mActionListener);
        }

        /**
         * The same entity goes on both the row and the follow button, so either listener can
         * recover it with getTag.
         */
        public void setTag(Object object) {
            mBinding.getRoot().setTag(object);
            mAction.setTag(object);
        }
    }
}
