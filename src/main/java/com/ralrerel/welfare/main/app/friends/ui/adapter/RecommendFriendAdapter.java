/*
 * Recycler adapter for the recommended-friends list, built on BaseQuickAdapter with a data-binding
 * item layout. Holders are created from an inflated ItemFriendBinding and keep direct references
 * to the description text, the grade icon and the follow button. convert fills those for each
 * item, and the follow button carries the item as its tag so one shared click listener can tell
 * which friend was tapped. Bindings are released when a holder is recycled.
 */
package com.ralrerel.welfare.main.app.friends.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemFriendBinding;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.utils.GradeUtils;

import java.util.List;

public class RecommendFriendAdapter extends BaseQuickAdapter<FriendItemEntity, RecommendFriendAdapter.MyViewHolder>
{
    private View.OnClickListener mAddFlowerListener;

    public RecommendFriendAdapter(int layoutResId, List<FriendItemEntity> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected MyViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
    {
        ItemFriendBinding binding = DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(binding);
        // The listener is attached only when a holder is created, so setAddFlowerListener has to
        // be called before items are first laid out; holders made earlier keep no listener.
        if (mAddFlowerListener != null)
        {
            viewHolder.mBtn_add_follow.setOnClickListener(mAddFlowerListener);
        }
        return viewHolder;
    }

    @Override public void onViewRecycled(MyViewHolder holder)
    {
        holder.unBind();
    }

    @Override protected MyViewHolder createBaseViewHolder(View view)
    {
        return new MyViewHolder(view);
    }

    @Override
    protected void convert(MyViewHolder helper, FriendItemEntity item)
    {
        helper.setData(item);
        helper.mTV_participate_times.setText(String.format(mContext.getString(R.string.participate_campagin_times), item.getTimes()));
        // The participation count is turned into a grade level that indexes gradeImageRes, so the
        // level must fall within that array.
        int level = GradeUtils.getGradeLevel(item.getTimes());
        helper.mIV_grade.setImageResource(GradeEntity.gradeImageRes[level]);
        if (item.isFollowed())
            helper.mBtn_add_follow.setImageResource(R.drawable.selector_followed);
        else
            helper.mBtn_add_follow.setImageResource(R.drawable.selector_add_follower);
        // The tag is rewritten on every bind because holders are reused for other positions; the
        // follow click listener reads it to find the item.
        if (mAddFlowerListener != null)
        {
            helper.mBtn_add_follow.setTag(item);
        }
    }

    public void setAddFlowerListener(View.OnClickListener listener)
    {
        this.mAddFlowerListener = listener;
    }

    class MyViewHolder extends BaseViewHolder
    {
        private ItemFriendBinding mBinding;
        private TextView mTV_participate_times;
        private ImageView mIV_grade;
        private ImageButton mBtn_add_follow;

        /**
         * A holder made without a binding leaves the binding and widget fields null, which is why
         * unBind checks for null.
         */
        public MyViewHolder(View view)
        {
            super(view);
        }

        public MyViewHolder(ItemFriendBinding view)
        {
            super(view.getRoot());
            this.mBinding = view;
            mTV_participate_times = mBinding.tvDescription;
            mIV_grade = mBinding.ivGrade;
            mBtn_add_follow = mBinding.ivAction;
        }

        public void unBind()
        {
            if (mBinding != null)
                mBinding.unbind();
        }

        public void setData(FriendItemEntity entity)
        {
            mBinding.setData(entity);
        }

    }
}
