/*
 * Binds up to three DiaryEntity cards into a RecyclerView, each with a square picture, a title and
 * an author line. Card size is computed once per holder from the screen width. onBindViewHolder
 * refreshes the content and tags the root view with the entity for the shared click listener. As
 * with the campaign adapter, the listener must be set before holders are created.
 */
package com.ralrerel.welfare.main.app.main.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemHomeDiaryBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.DiaryEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.MyViewHolder> {

    private Context mCtxt;
    private List<DiaryEntity> mDiaryEntities;

    private View.OnClickListener mLitener;

    public DiaryAdapter(Context context, List<DiaryEntity> diaryEntities) {
        mCtxt = context;
        mDiaryEntities = diaryEntities;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the holder's binding when it is recycled.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // At most three cards, so five diaries still show three.
        return mDiaryEntities == null ? 0
                : mDiaryEntities.size() > 3 ? 3
                : mDiaryEntities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeDiaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_home_diary, parent, false);

        MyViewHolder viewHolder =  new MyViewHolder(binding);

        //动态设置每个ItemView的宽度
        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Three cards share the width left after five 10 dp gaps; if dip2px gives 30 px on a 1080
        // px screen, each card is (1080 - 150) / 3 = 310 px.
        int itemWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 5)/3;
        // The picture is square, itemWidth on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        viewHolder.mDiaryPic.setLayoutParams(params);
        // The title is held to the card width so a long title cannot make it wider than the
        // picture.
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.mDiaryTitle.setLayoutParams(titleparams);

        // Only holders created after setItemClickListener get the listener.
        if(mLitener != null) {
            binding.getRoot().setOnClickListener(mLitener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Each field is overwritten on both branches so a recycled card drops the previous
            // diary's content.
            DiaryEntity entity = mDiaryEntities.get(position);

            //设置日记图片
            if(!TextUtils.isEmpty(entity.getPicurl())) {
                holder.mDiaryPic.setImageURI(entity.getPicurl());
            } else {
                holder.mDiaryPic.setImageURI("");
            }
            //设置日记标题
            if(!TextUtils.isEmpty(entity.getTitle())) {
                holder.mDiaryTitle.setText(entity.getTitle());
            } else {
                holder.mDiaryTitle.setText("");
            }
            //设置日记来源
            if(!TextUtils.isEmpty(entity.getName())) {
                // campaign_diary_from is a format string taking the author name.
                holder.mDiaryName.setText(String.format(mCtxt.getString(R.string.campaign_diary_from), entity.getName()));
            } else {
                holder.mDiaryName.setText("");
            }

            // Read by the click listener to know which diary was tapped.
            holder.setTag(entity);
        } catch (Exception e) {
            // A bad row is logged and skipped without stopping the rest of the list.
            e.printStackTrace();
            Logger.e(e, "DiaryAdapter onBindViewHolder err");
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mLitener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ItemHomeDiaryBinding mBinding;

        SimpleDraweeView mDiaryPic;
        TextView mDiaryTitle, mDiaryName;

        public MyViewHolder(ItemHomeDiaryBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mDiaryPic = mBinding.draweeDiary;
            mDiaryTitle = mBinding.tvDiaryTitle;
            mDiaryName = mBinding.tvDiaryUsername;
        }

        public void setTag(Object object) {
            if(mBinding != null) {
                mBinding.getRoot().setTag(object);
            }
        }

        public void unbind() {
            if(mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
