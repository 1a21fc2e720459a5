/*
 * Binds ranking entries into data-bound list rows for a BaseQuickAdapter list. Each row shows the
 * rank number, coloured for the top three places, plus a resized Fresco avatar, leader and gender
 * badges, a grade badge derived from the times count, and the description. The constructor wraps
 * the Parse user that is current at that moment, and convert compares each row's userId against it
 * to colour the signed-in user's own name. onCreateDefViewHolder caches the binding's views in the
 * ViewHolder, and onViewRecycled releases that binding again.
 */
package com.ralrerel.welfare.main.app.ranking.ui.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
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
import com.ralrerel.welfare.databinding.ItemRankingListBinding;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.ranking.entity.RankingListItemEntity;
import com.ralrerel.welfare.main.domain.net.User;
import com.parse.ParseUser;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RankingListItemEntity, RankingListAdapter.ViewHolder> {

    /**
     * convert compares rows against this wrapped user and never re-reads the current user.
     */
    private User mUser;


    public RankingListAdapter(int layoutResId, List<RankingListItemEntity> data) {
        super(layoutResId, data);
        mUser = new User(ParseUser.getCurrentUser());
    }

    @Override
    protected void convert(ViewHolder holder, final RankingListItemEntity entity) {
        // Only positive ranks show a number; a rank of zero or below hides it, though the colour
        // below is still set.
        if (entity.getRanking() > 0) {
            holder.mRanking.setText(String.valueOf(entity.getRanking()));
            holder.mRanking.setVisibility(View.VISIBLE);
        } else {
            holder.mRanking.setVisibility(View.GONE);
        }

        // Every branch sets a colour, so a recycled row that once showed rank 1 does not keep the
        // first-place colour; rank 4, for example, falls through to colorTextBackground.
        if (entity.getRanking() == 1) {
            holder.mRanking.setTextColor(mContext.getResources().getColor(R.color.colorFirst));
        } else if (entity.getRanking() == 2) {
            holder.mRanking.setTextColor(mContext.getResources().getColor(R.color.colorSecond));
        } else if (entity.getRanking() == 3) {
            holder.mRanking.setTextColor(mContext.getResources().getColor(R.color.colorThird));
        } else {
            holder.mRanking.setTextColor(mContext.getResources().getColor(R.color.colorTextBackground));
        }

        // head
        if (entity.getIconUrl() != null) {
            Uri uri = Uri.parse(entity.getIconUrl());
            // Decodes the avatar at 240 by 240 pixels (80 times 3) rather than at full size.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(80 * 3, 80 * 3)).build();

            // Passing the holder's old controller lets Fresco reuse it when the row is recycled.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mIcon.getController())
                    .setImageRequest(request)
                    .build();
            holder.mIcon.setController(controller);
        } else {
            // A null URL reaches setImageURI as null, so the view is reset rather than keeping the
            // previous row's avatar.
            holder.mIcon.setImageURI(entity.getIconUrl());
        }
        // leader
        if (entity.isLeader()) {
            holder.mLeader.setVisibility(View.VISIBLE);
        } else {
            holder.mLeader.setVisibility(View.GONE);
        }
        // name
        holder.mName.setText(entity.getName());
        // The highlight goes only on the signed-in user's own row; every other row gets the normal
        // colour back, so reused rows lose it.
        if(mUser.getUser().getObjectId().equals(entity.getUserId())){
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorTextNormal));
        }

        // gender
        holder.mGender.setVisibility(View.VISIBLE);
        // Visibility is reset to VISIBLE just before this, so a row hidden for an unknown gender
        // reappears when reused; 1 shows the male icon, 2 the female icon, and any other value
        // hides it.
        if (entity.getGender() == 1) {
            holder.mGender.setImageResource(R.drawable.ic_male);
        } else if (entity.getGender() == 2) {
            holder.mGender.setImageResource(R.drawable.ic_female);
        } else {
            holder.mGender.setVisibility(View.GONE);
        }
        // grade
        int level = GradeUtils.getGradeLevel(entity.getTimes());
        // The level is used directly as an index into gradeImageRes, so it must lie within that
        // array.
        holder.mGrade.setImageResource(GradeEntity.gradeImageRes[level]);
        // description
        holder.mDescription.setText(entity.getDescription());

    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemRankingListBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    /**
     * A holder built here from a plain View has no binding and null view fields, so it cannot go
     * through convert; unbind skips it because mBinding stays null.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.unbind();
    }

    final class ViewHolder extends BaseViewHolder {
        ItemRankingListBinding mBinding;
        TextView mRanking;
        SimpleDraweeView mIcon;
        ImageView mLeader;
        TextView mName;
        ImageView mGender;
        ImageView mGrade;
        TextView mDescription;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(ItemRankingListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mRanking = binding.tvRanking;
            mIcon = binding.ivIcon;
            mLeader = binding.ivLeader;
            mName = binding.tvName;
            mGender = binding.ivGender;
            mGrade = binding.ivGrade;
            mDescription = binding.tvDescription;
        }

        public void unbind(){
            if(mBinding != null){
                mBinding.unbind();
            }
        }
    }
}
