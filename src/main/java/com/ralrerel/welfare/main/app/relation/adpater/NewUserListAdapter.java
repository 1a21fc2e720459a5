/*
 * Binds new-user list entries into data-bound rows for a BaseQuickAdapter list. Each row gets a
 * resized Fresco avatar, the name, gender and leader badges, a grade badge derived from the times
 * count, the creation time and a bio. onCreateDefViewHolder builds a ViewHolder that caches the
 * binding's child views, so convert sets them directly. Every optional element is written on each
 * bind, so reused rows keep nothing from a previous entry.
 */
package com.ralrerel.welfare.main.app.relation.adpater;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemNewVolunteerListBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.relation.entity.NewUserListItemEntity;

import java.util.List;

public class NewUserListAdapter extends BaseQuickAdapter<NewUserListItemEntity, NewUserListAdapter.ViewHolder> {

    public NewUserListAdapter(int layoutResId, List<NewUserListItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, final NewUserListItemEntity entity) {
        // icon
        if (entity.getIconUrl() != null) {
            Uri uri = Uri.parse(entity.getIconUrl());
            // Decodes the avatar at 240 by 240 pixels (80 times 3).
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(80 * 3, 80 * 3)).build();

            // Reusing the holder's old controller avoids building a new controller on each bind of
            // a recycled row.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mIcon.getController())
                    .setImageRequest(request)
                    .build();
            holder.mIcon.setController(controller);
        } else {
            // With no URL, setImageURI receives null and the view is reset instead of keeping the
            // last avatar.
            holder.mIcon.setImageURI(entity.getIconUrl());
        }
        // name
        holder.mName.setText(entity.getName());
        //gender
        if (entity.getGender() == 1) {
            // Code 1 selects the male icon and 2 the female icon; each branch sets visibility
            // itself, because a reused row may have been hidden by an earlier unknown code.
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
        // getGradeLevel's result indexes gradeImageRes directly, so it must stay within that
        // array.
        holder.mGrade.setImageResource(GradeEntity.gradeImageRes[level]);
        // create time
        holder.mCreateTime.setText(entity.getCreateTime());
        //bio
        if (!TextUtils.isEmpty(entity.getBio())) {
            holder.mBio.setText(entity.getBio());
        } else {
            // Reached for a null or an empty bio, since TextUtils.isEmpty treats both as empty.
            holder.mBio.setText(R.string.description_default);
        }
    }


    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflates through data binding without attaching to parent; RecyclerView adds the row
        // itself.
        ItemNewVolunteerListBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }


    final class ViewHolder extends BaseViewHolder {
        ItemNewVolunteerListBinding mBinding;
        SimpleDraweeView mIcon;
        TextView mName;
        ImageView mLeader;
        ImageView mGender;
        ImageView mGrade;
        TextView mCreateTime;
        TextView mBio;

        /**
         * A holder built without a binding leaves mBinding and every view field null.
         */
        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(ItemNewVolunteerListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mIcon = binding.ivIcon;
            mName = binding.tvName;
            mLeader = binding.ivLeader;
            mGender = binding.ivGender;
            mGrade = binding.ivGrade;
            mCreateTime = binding.tvCreateTime;
            mBio = binding.tvBio;
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
