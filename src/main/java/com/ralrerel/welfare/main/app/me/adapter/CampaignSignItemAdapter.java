/*
 * Lists campaign participants for check-in, one row per CampaignSignItemEntity, with a check-in
 * button, a phone number, an avatar and a checkbox. Each bound entity is given the property-change
 * callback passed to the constructor, and it is also handed to the row's data binding through
 * setEntity. The button and the checkbox reflect isCheckin. Each entity is stored as the tag of
 * the views whose click listeners need it. The check-in, phone and avatar listeners come from
 * outside and are attached in onCreateViewHolder, so their setters must run before rows are
 * created.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignSignBinding;
import com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 未签到/已签到
 * 活动节目签到
 */
public class CampaignSignItemAdapter extends RecyclerView.Adapter<CampaignSignItemAdapter.MyViewHolder> {

    private Context mCtxt;
    private List<CampaignSignItemEntity> mEntities;
    /**
     * Handed to each entity on bind, so changes to that entity's observable properties reach
     * whoever built this adapter.
     */
    private Observable.OnPropertyChangedCallback mCallBack;//签到回调接口

    private View.OnClickListener mCheckInListener;
    private View.OnClickListener mPhoneListener;
    private View.OnClickListener mHeadListener;

    public CampaignSignItemAdapter(Context context, List<CampaignSignItemEntity> entities, Observable.OnPropertyChangedCallback callBack) {
        mCtxt = context;
        mEntities = entities;
        mCallBack = callBack;
    }

    @Override
    public int getItemCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            CampaignSignItemEntity entity = mEntities.get(position);
            // The entity, not the row, is what notifies this callback, so the callback fires even
            // after the row scrolls away.
            entity.addOnPropertyChangedCallback(mCallBack);

            holder.mTV_name.setText(entity.getName() + "(" + entity.getParticipatecount() + ")");
            // Checked-in rows lock the checkbox and turn the button into a cancel action in light
            // orange. Other rows enable the checkbox and show the sign label in the primary color.
            if (entity.isCheckin()) {
                holder.mCb_choose.setEnabled(false);
                holder.mBtn_checkin.setText(R.string.cancel);
                holder.mBtn_checkin.setTextColor(mCtxt.getResources().getColor(R.color.light_orange));
            } else {
                holder.mCb_choose.setEnabled(true);
                holder.mBtn_checkin.setText(R.string.campaign_sign);
                holder.mBtn_checkin.setTextColor(mCtxt.getResources().getColor(R.color.colorPrimary));
            }
            // Sets the layout's binding variable, so expressions in the layout file read the same
            // entity.
            holder.setEntity(entity);

            // The check-in and phone listeners read the entity back from these tags.
            holder.mBtn_checkin.setTag(entity);
            holder.mTV_phone.setTag(entity);
            // The avatar tag is set only when a head listener exists, which matches the check in
            // onCreateViewHolder.
            if (mHeadListener != null) {
                holder.mDraweeView_head.setTag(entity);
            }
        } catch (Exception e) {
            // Errors while binding are logged and swallowed, leaving the row as far as it got.
            e.printStackTrace();
            Logger.e(e, "CampainReviewItemAdapter onBindViewHolder err");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignSignBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.item_campaign_sign, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);
        // A null listener leaves the view without a click handler, and a listener set later never
        // reaches holders that already exist.
        if (mCheckInListener != null) {
            holder.mBtn_checkin.setOnClickListener(mCheckInListener);
        }
        if (mPhoneListener != null) {
            holder.mTV_phone.setOnClickListener(mPhoneListener);
        }
        if (mHeadListener != null) {
            holder.mDraweeView_head.setOnClickListener(mHeadListener);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the binding before the holder is reused; the next bind supplies the entity
        // again through setEntity.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    public void setCheckInListener(View.OnClickListener listener) {
        mCheckInListener = listener;
    }

    public void setHeadClickListener(View.OnClickListener listener) {
        mHeadListener = listener;
    }

    public void setPhoneListener(View.OnClickListener listener) {
        mPhoneListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mDraweeView_head;
        private ImageView mIV_leader;
        private TextView mTV_name;
        private TextView mTV_phone;
        private TextView mTV_mark;
        private Button mBtn_checkin;
        private CheckBox mCb_choose;

        private ItemCampaignSignBinding mBinding;

        public MyViewHolder(ItemCampaignSignBinding itemView) {
            super(itemView.getRoot());

            mBinding = itemView;
            mDraweeView_head = mBinding.draweeHead;
            mIV_leader = mBinding.ivLeaderCup;
            mTV_name = mBinding.tvPersonName;
            mTV_phone = mBinding.tvPersonPhone;
            mTV_mark = mBinding.tvPersonRemark;
            mBtn_checkin = mBinding.btnStatusChooseBtn;
            mCb_choose = mBinding.cbStatusChooseCheck;
        }

        public void setEntity(CampaignSignItemEntity entity) {
            mBinding.setEntity(entity);
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
