/*
 * Lists sign-up applications for review, one row per CampaignReviewItemEntity. Each row shows an
 * avatar, a name, a phone number, a leader icon and an HTML-formatted line with participation and
 * absence counts. Each row also has a checkbox for selecting the entry and a refuse button;
 * entries with status 3 have both disabled and the box cleared. Four listeners come from outside
 * and are attached once in onCreateViewHolder, and onBindViewHolder stores the entity as a tag so
 * these shared listeners can tell which row was used. The setters must therefore be called before
 * the RecyclerView creates its holders.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignReviewBinding;
import com.ralrerel.welfare.main.domain.mine.CampaignReviewItemEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampainReviewItemAdapter extends RecyclerView.Adapter<CampainReviewItemAdapter.MyViewHolder> {

    private Context mCtxt;
    /**
     * Held by reference, not copied; a null list counts as empty.
     */
    private List<CampaignReviewItemEntity> mEntities;

    private View.OnClickListener mRefuseListener;//拒绝按钮
    /**
     * Also fires for setChecked calls made while binding, not only for user taps.
     */
    private CompoundButton.OnCheckedChangeListener mCheckChooseListener;//选择框
    private View.OnClickListener mPhoneListener;//电话
    private View.OnClickListener mHeadClickListener;//头像点击

    public CampainReviewItemAdapter(Context context, List<CampaignReviewItemEntity> entities) {
        mCtxt = context;
        mEntities = entities;
    }

    @Override
    public int getItemCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            CampaignReviewItemEntity entity = mEntities.get(position);
            holder.mDraweeView_head.setImageURI(entity.getHead());
            holder.mTV_name.setText(entity.getName());
            holder.mTV_phone.setText(entity.getPhone());
            // The string resource is formatted with the participation count first and the absence
            // count second, and the result is parsed as HTML, so markup in the resource is shown
            // as styling.
            holder.mTV_absence.setText(Html.fromHtml(String.format(mCtxt.getString(R.string.campaign_participate_absence), entity.getParticipatecount(), entity.getAbsencecount())));
            // Both branches set visibility explicitly, because a recycled row may still show the
            // icon from an earlier entity.
            if (entity.isLeader()) {
                holder.mIV_leader.setVisibility(View.VISIBLE);
            } else {
                holder.mIV_leader.setVisibility(View.GONE);
            }
            // setChecked below fires the attached change listener, which reads the entity from
            // the tag, so the tag is set first.
            holder.mChooseBox.setTag(entity);
            // Status 3 freezes the row: both controls are disabled, the box is cleared, and the
            // button shows the refused label in gray. Any other status, such as 1 or 2, keeps the
            // row actionable.
            if (entity.getStatus() == 3) {//已经拒绝了
                holder.mBtn_refuse.setEnabled(false);
                holder.mChooseBox.setEnabled(false);
                // If the recycled box was checked, this uncheck reaches the choose listener with
                // isChecked false, carrying a refused entity in the tag.
                holder.mChooseBox.setChecked(false);
                holder.mBtn_refuse.setText(mCtxt.getString(R.string.campaign_status_refuse));
                holder.mBtn_refuse.setTextColor(ContextCompat.getColor(mCtxt, R.color.text_color_999));
            } else {
                holder.mBtn_refuse.setEnabled(true);
                holder.mChooseBox.setEnabled(true);
                // Restores the selection kept on the entity, since the recycled box may still hold
                // another row's check state.
                holder.mChooseBox.setChecked(entity.isSelected());
                holder.mBtn_refuse.setText(mCtxt.getString(R.string.campaign_refuse));
                holder.mBtn_refuse.setTextColor(ContextCompat.getColor(mCtxt, R.color.colorPrimary));
            }

            // Listeners rely on the tags to find the entity.
            holder.mBtn_refuse.setTag(entity);
            holder.mTV_phone.setTag(entity);
            // The avatar tag is set only when a head listener exists, which matches the check in
            // onCreateViewHolder.
            if (mHeadClickListener != null) {
                holder.mDraweeView_head.setTag(entity);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so one bad entity leaves its row partly
            // filled instead of crashing the list.
            e.printStackTrace();
            Logger.e(e, "CampainReviewItemAdapter onBindViewHolder err");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignReviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.item_campaign_review, parent, false);
        MyViewHolder holder = new MyViewHolder(binding);
        // Each listener is attached only if it was set before this holder was created; a null one
        // leaves the view without a handler.
        if (mRefuseListener != null) {
            holder.mBtn_refuse.setOnClickListener(mRefuseListener);
        }
        if (mCheckChooseListener != null) {
            holder.mChooseBox.setOnCheckedChangeListener(mCheckChooseListener);
        }
        if (mPhoneListener != null) {
            holder.mTV_phone.setOnClickListener(mPhoneListener);
        }
        if (mHeadClickListener != null) {
            holder.mDraweeView_head.setOnClickListener(mHeadClickListener);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the row's data binding before RecyclerView pools the holder for reuse.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    public void setRefuseOnClickListener(View.OnClickListener listener) {
        mRefuseListener = listener;
    }

    public void setChooseCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckChooseListener = listener;
    }

    public void setPhoneListener(View.OnClickListener listener) {
        mPhoneListener = listener;
    }

    public void setHeadClickListener(View.OnClickListener listener) {
        mHeadClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mDraweeView_head;
        private ImageView mIV_leader;
        private TextView mTV_name;
        private TextView mTV_phone;
        private TextView mTV_absence;
        private CheckBox mChooseBox;
        private Button mBtn_refuse;

        private ItemCampaignReviewBinding mBinding;

        public MyViewHolder(ItemCampaignReviewBinding itemView) {
            super(itemView.getRoot());
            mBinding = itemView;
            mDraweeView_head = mBinding.draweeHead;
            mIV_leader = mBinding.ivLeaderCup;
            mTV_name = mBinding.tvPersonName;
            mTV_phone = mBinding.tvPersonPhone;
            mTV_absence = mBinding.tvPersonRemark;
            mChooseBox = mBinding.cbStatusChoose;
            mBtn_refuse = mBinding.btnStatusChooseBtn;
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
