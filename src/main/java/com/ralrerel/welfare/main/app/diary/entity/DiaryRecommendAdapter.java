/*
 * RecyclerView adapter that shows at most the first two entries of a DiaryRecommendEntity list as
 * square image tiles with a title. onCreateViewHolder inflates the binding, sizes the image and
 * layout for two tiles per row, and attaches the click listener if one is set. onBindViewHolder
 * loads the picture and title and tags the root view with its entity, so the shared listener can
 * tell which item was tapped. Holders are unbound when they are recycled.
 */
package com.ralrerel.welfare.main.app.diary.entity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignRecommendBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class DiaryRecommendAdapter extends RecyclerView.Adapter<DiaryRecommendAdapter.MyViewHolder> {
    private Context mCtxt;
    /**
     * The caller's list is kept as is, so later changes to it show only after the caller notifies
     * this adapter.
     */
    private List<DiaryRecommendEntity> mEntities;
    /**
     * One listener shared by every item; it has to be set through setItemClickListener before
     * holders are created, because it is attached only in onCreateViewHolder.
     */
    private View.OnClickListener mListener;

    public DiaryRecommendAdapter(Context context, List<DiaryRecommendEntity> entityList) {
        mCtxt = context;
        mEntities = entityList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //get default layout
        ItemCampaignRecommendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_campaign_recommend,
                parent,
                false);

        MyViewHolder viewHolder = new MyViewHolder(binding);

        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Subtracts four 10dp gaps from the screen width and splits the rest between two tiles; on
        // a 1080px screen where dip2px gives 30px for 10dp, that is (1080 - 120) / 2 = 480px per
        // side.
        int itemWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 4) / 2;

        // Width and height are both itemWidth, so each tile is square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

        binding.draweeCampaignSignup.setLayoutParams(layoutParams);
        binding.layoutRecommend.setLayoutParams(layoutParams);

        if (mListener != null) {
            binding.getRoot().setOnClickListener(mListener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any failure while binding, such as a position outside the list, is logged and the holder
        // keeps whatever it showed before.
        try {
            DiaryRecommendEntity recommendEntity = mEntities.get(position);

            holder.mDraweeView.setImageURI(recommendEntity.getPic());
            holder.mTv_title.setText(recommendEntity.getTitle());

            // The entity is stored as the root view's tag only when a listener exists, so the
            // listener can read it back with getTag().
            if (mListener != null) {
                holder.setTag(recommendEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, " CampaignRecommendAdapter onBindViewHolder err");
        }
    }

    /**
     * Caps the count at two: null gives 0, one entry gives 1, and five entries give 2.
     */
    @Override
    public int getItemCount() {
        //最多显示两个
        return mEntities == null ? 0 : (mEntities.size() > 2 ? 2 : mEntities.size());
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Unbinds the holder's data binding before the view is handed back for reuse.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    /**
     * Keeps the item binding and its image, layout and title views, so binding does not look them
     * up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mDraweeView;
        private RelativeLayout mlayout;
        private TextView mTv_title;
        private ItemCampaignRecommendBinding mBinding;

        public MyViewHolder(ItemCampaignRecommendBinding itemView) {
            super(itemView.getRoot());
            mBinding = itemView;
            mDraweeView = mBinding.draweeCampaignSignup;
            mlayout = mBinding.layoutRecommend;

            mTv_title = mBinding.tvCampaignTitle;
        }

        public void setTag(Object object) {
            if (mBinding != null) {
                mBinding.getRoot().setTag(object);
            }
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
