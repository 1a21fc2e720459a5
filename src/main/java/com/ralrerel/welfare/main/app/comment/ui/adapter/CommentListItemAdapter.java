/*
 * Binds a list of CommentListItemEntity rows to item_comment_list views in a RecyclerView. Each
 * holder caches the views of its binding; onBindViewHolder copies one entity's fields into them,
 * choosing visibility for the stars, gender and leader icons and an image for the grade, and
 * stores the entity as the head's tag. A single head-click listener, set before layout, is shared
 * by every row, and bindings are released when their views are recycled.
 */
package com.ralrerel.welfare.main.app.comment.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCommentListBinding;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.views.CommentStars;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 评论列表适配器（活动、日记、总结、精选的评论共用）
 */
public class CommentListItemAdapter extends RecyclerView.Adapter<CommentListItemAdapter.MyViewHolder> {

    /**
     * 评论星级控件的星星数
     */
    private static final int MAX_STARS = 5;

    private Context mCtxt;
    /**
     * 头像点击事件，头像的 tag 为该行的 CommentListItemEntity
     */
    private View.OnClickListener mListener;
    /**
     * The list is kept by reference, so changes the caller makes to it show up once the
     * RecyclerView is told to rebind.
     */
    private List<CommentListItemEntity> mEntities;

    public CommentListItemAdapter(Context ctxt, List<CommentListItemEntity> entities) {
        mCtxt = ctxt;
        mEntities = entities;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if (mEntities == null) {
            return 0;
        }
        return mEntities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        ItemCommentListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_comment_list, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);
        // The listener is attached when the holder is created, so setListener must be called
        // before the list is laid out.
        if (mListener != null) {
            // Rows created while no listener is set never get one, even after a later setListener
            // call.
            holder.mHead.setOnClickListener(mListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A failing row is logged and keeps what it showed before.
        try {
            CommentListItemEntity entity = mEntities.get(position);
            // The head URL is handed straight to the drawee view; a null head goes through
            // unchanged.
            holder.mHead.setImageURI(entity.getHead());
            holder.mName.setText(entity.getName());
            holder.mContent.setText(entity.getContent());
            if (entity.getDate() != null) {
                holder.mDate.setText(DateUtils.formatDateTime(entity.getDate()));
            } else {
                // The date is cleared rather than left alone, since a recycled row would otherwise
                // keep the previous comment's date.
                holder.mDate.setText("");
            }
            // The stars view cannot show 0 stars, so a comment without a rating hides it.
            int rate = entity.getRate();
            if (rate > 0) {
                holder.mStars.setVisibility(View.VISIBLE);
                // Ratings above MAX_STARS are capped: a rate of 3 shows three stars, a rate of 8
                // shows five.
                holder.mStars.setStars(rate > MAX_STARS ? MAX_STARS : rate);
            } else {
                holder.mStars.setVisibility(View.GONE);
            }
            // Gender 1 shows the male icon, 2 the female icon, anything else hides it. Both states
            // are set because recycled rows keep the previous item's visibility.
            if (entity.getGender() == 1) {
                holder.mGender.setVisibility(View.VISIBLE);
                holder.mGender.setImageResource(R.drawable.ic_male);
            } else if (entity.getGender() == 2) {
                holder.mGender.setVisibility(View.VISIBLE);
                holder.mGender.setImageResource(R.drawable.ic_female);
            } else {
                holder.mGender.setVisibility(View.GONE);
            }
            holder.mLeader.setVisibility(entity.isLeader() ? View.VISIBLE : View.GONE);
            // The level comes from the participation count; if it falls outside gradeImageRes the
            // exception is caught below, and the row keeps its old grade image and head tag.
            int gradeLevel = GradeUtils.getGradeLevel(entity.getTimes());
            holder.mGrade.setImageResource(GradeEntity.gradeImageRes[gradeLevel]);
            // The head carries the entity so the shared listener knows whose profile to open.
            holder.mHead.setTag(entity);
        } catch (Exception e) {
            Logger.e(e, "CommentListItemAdapter onBindViewHolder err");
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        holder.unbind();
        super.onViewRecycled(holder);
    }

    /**
     * Caches the row's views from the binding once, so onBindViewHolder does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemCommentListBinding mBinding;
        SimpleDraweeView mHead;
        ImageView mLeader;
        ImageView mGender;
        ImageView mGrade;
        TextView mName;
        TextView mDate;
        TextView mContent;
        CommentStars mStars;

        public MyViewHolder(ItemCommentListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mHead = binding.draweeHead;
            mLeader = binding.ivLeaderCup;
            mGender = binding.ivGender;
            mGrade = binding.ivGrade;
            mName = binding.tvCommentName;
            mDate = binding.tvCommentDatetime;
            mContent = binding.tvCommentContent;
            mStars = binding.commentStar;
        }

        public void unbind() {
            // mBinding is set in the constructor, so this check only matters if that argument was
            // null.
            if (null != mBinding) {
                mBinding.unbind();
            }
        }
    }
}
