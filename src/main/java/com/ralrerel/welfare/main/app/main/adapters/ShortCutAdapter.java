/*
 * Binds every ShortEntity into a RecyclerView of shortcut tiles, each with an icon, a name and a
 * hot badge. Tile width is fixed per holder from the screen width so that five fit across. Each
 * bound holder's root view carries its entity as a tag for the shared click listener. Unlike the
 * campaign and diary adapters, there is no item cap.
 */
package com.ralrerel.welfare.main.app.main.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemHomeShortcutBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class ShortCutAdapter extends RecyclerView.Adapter<ShortCutAdapter.MyViewHolder> {

    private Context mCtxt;
    private List<ShortEntity> mShortCutEntities;

    private View.OnClickListener mLitener;

    public ShortCutAdapter(Context context, List<ShortEntity> shortCutEntities) {
        mCtxt = context;
        mShortCutEntities = shortCutEntities;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tiles; otherwise every entry is shown.
        return mShortCutEntities == null ? 0
                : mShortCutEntities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeShortcutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_home_shortcut, parent, false);

        //动态设置item宽度，平均5个item/行
        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Five tiles share the width left after five 10 dp gaps; if dip2px gives 30 px on a 1080
        // px screen, each tile is (1080 - 150) / 5 = 186 px.
        int itemWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 5)/5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        MyViewHolder viewHolder =  new MyViewHolder(binding);
        // Only the width is forced; the height follows the content.
        viewHolder.mLayout_content.setLayoutParams(params);

        // The listener is attached only at creation, so set it before the list lays out its tiles.
        if(mLitener != null) {
            binding.getRoot().setOnClickListener(mLitener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // A resId of 0 leaves the icon untouched, so a reused holder keeps the previous tile's
            // icon; the badge and name are rewritten on both branches.
            ShortEntity entity = mShortCutEntities.get(position);

            //设置快捷方式图片
            if(entity.getResId() != 0) {
                holder.mShortCutPic.setImageResource(entity.getResId());
            }
            //设置快捷方式状态
            if(entity.isHot()) {
                // Non-hot tiles use INVISIBLE rather than GONE, so the badge still keeps its space
                // in the layout.
                holder.mShortCutStatus.setVisibility(View.VISIBLE);
            } else {
                holder.mShortCutStatus.setVisibility(View.INVISIBLE);
            }
            //设置快捷方式名字
            if(!TextUtils.isEmpty(entity.getName())) {
                holder.mShortCutName.setText(entity.getName());
            } else {
                holder.mShortCutName.setText("");
            }

            // The click listener reads this tag to find the tapped shortcut.
            holder.setTag(entity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "DiaryAdapter onBindViewHolder err");
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mLitener = listener;
    }

    /**
     * Caches the binding's views, including the content layout whose width onCreateViewHolder
     * sets.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ItemHomeShortcutBinding mBinding;

        ImageView mShortCutPic;
        TextView mShortCutName;
        TextView mShortCutStatus;
        LinearLayout mLayout_content;

        public MyViewHolder(ItemHomeShortcutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mShortCutPic = mBinding.ivShortcut;
            mShortCutName = mBinding.tvShortcutName;
            mShortCutStatus = mBinding.tvShortcutHot;
            mLayout_content = mBinding.layoutContent;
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
