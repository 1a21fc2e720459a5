/*
 * Shows a list of VolunteerEntity items as RecyclerView rows, each inflated from a data-binding
 * layout and showing a picture loaded from a URL above a name. The list given to the constructor
 * is kept by reference and read on every count and bind, and a null list gives zero rows. A click
 * listener set through setItemClickListener is attached to each new row's root in
 * onCreateViewHolder, and onBindViewHolder stores the bound entity as that root's tag, so the
 * listener can get the entity back from the clicked view.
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
import com.ralrerel.welfare.databinding.ItemHomeVolunteerBinding;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.VolunteerEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 用于首页热门志愿者的Adapter
 */

public class VolunteerAdapter extends RecyclerView.Adapter<VolunteerAdapter.MyViewHolder>
{
    private Context                         mCtxt;

    private List<VolunteerEntity>           mVolunteerEntities;

    private View.OnClickListener            mLitener;

    public VolunteerAdapter(Context ctxt, List<VolunteerEntity> volunteerEntities)
    {
        mCtxt = ctxt;
        mVolunteerEntities = volunteerEntities;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the row's binding before the holder goes back to the recycler pool.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount()
    {
        return mVolunteerEntities == null ? 0 : mVolunteerEntities.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemHomeVolunteerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt),
                R.layout.item_home_volunteer, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(binding);
        // The listener is attached only when a row is created, so rows that already exist when
        // setItemClickListener is called do not get it.
        if (mLitener != null) binding.getRoot().setOnClickListener(mLitener);

        int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
        // Four pictures share the screen width, leaving five 10dp gaps. For example, on a 1080px
        // screen where 10dp is 30px, the width is (1080 - 150) / 4 = 232px. The same value is used
        // as the height, so each picture is square.
        int itemWidth = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 5) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        viewHolder.mVolunteerPic.setLayoutParams(params);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position)
    {
        try {
            VolunteerEntity entity = mVolunteerEntities.get(position);

            // Empty URLs and names still set an empty value, so a recycled row does not keep the
            // previous entity's picture or text.
            if (!TextUtils.isEmpty(entity.getUrl())) holder.mVolunteerPic.setImageURI(entity.getUrl());
            else holder.mVolunteerPic.setImageURI("");

            if (!TextUtils.isEmpty(entity.getName())) holder.mVolunteerName.setText(entity.getName());
            else holder.mVolunteerName.setText("");

            holder.setTag(entity);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(e, "VolunteerAdapter onBindViewHolder err");
        }
    }

    public void setItemClickListener(View.OnClickListener listener)
    {
        mLitener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        SimpleDraweeView  mVolunteerPic;
        TextView           mVolunteerName;
        ItemHomeVolunteerBinding  mBinding;

        public MyViewHolder( ItemHomeVolunteerBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;

            mVolunteerPic = mBinding.draweeVolunteerHead;
            mVolunteerName = mBinding.tvVolunteerUsername;
        }

        public void setTag(Object object) {
            if (mBinding != null)
                mBinding.getRoot().setTag(object);
        }
        public void unbind() {
            if (mBinding != null)
                mBinding.unbind();
        }

    }
}
