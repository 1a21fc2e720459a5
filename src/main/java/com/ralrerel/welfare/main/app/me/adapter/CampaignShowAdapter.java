/*
 * Shows a list of campaign participants, one row per CampaignShowItemEntity, each with an avatar,
 * a name followed by a count in brackets, a phone number and an optional status label.
 * onCreateViewHolder inflates each row through data binding and attaches the click listeners once.
 * onBindViewHolder then fills the row and stores the entity as the tag of the clickable views, and
 * the listeners use that tag to find the clicked entity. Tapping the phone number opens an SMS
 * compose screen to that number, while the avatar click goes to a listener supplied from outside.
 * setHeadClickListener and setmStatusShowFlag only affect holders created after they are called,
 * so they belong before the list is shown.
 */
package com.ralrerel.welfare.main.app.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemCampaignShowSignBinding;
import com.ralrerel.welfare.main.domain.mine.CampaignShowItemEntity;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class CampaignShowAdapter extends RecyclerView.Adapter<CampaignShowAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and, in the phone listener, to start the SMS activity.
     */
    private Context mCtxt;
    /**
     * Held by reference, not copied, so changes made by the owner show only after the adapter is
     * notified.
     */
    private List<CampaignShowItemEntity> mEntities;
    private View.OnClickListener mHeadListener;

    /**
     * Read only in onCreateViewHolder: true keeps the status label visible, false sets it to GONE.
     */
    private boolean mStatusShowFlag = true;

    public CampaignShowAdapter(Context context, List<CampaignShowItemEntity> entities) {
        mCtxt = context;
        mEntities = entities;
    }

    /**
     * One instance is shared by every row. It reads the entity from the tapped view's tag, set in
     * onBindViewHolder, and does nothing when the tag is missing or the phone is null or empty; a
     * phone of "123" gives the URI "smsto:123".
     */
    private View.OnClickListener mPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof CampaignShowItemEntity) {
                CampaignShowItemEntity entity = (CampaignShowItemEntity) object;
                String phone = entity.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    mCtxt.startActivity(sendIntent);
                }
            }
        }
    };

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCampaignShowSignBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.item_campaign_show_sign, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(binding);
        if (mStatusShowFlag) {
            viewHolder.mTV_status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTV_status.setVisibility(View.GONE);
        }
        viewHolder.mTV_phone.setOnClickListener(mPhoneListener);
        // Attached only if a head listener was set before this holder was created.
        if (mHeadListener != null) {
            viewHolder.mDraweeView_head.setOnClickListener(mHeadListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception while filling the row is logged and swallowed, so the row stays partly
        // filled instead of crashing the list.
        try {
            CampaignShowItemEntity entity = mEntities.get(position);
            holder.mDraweeView_head.setImageURI(entity.getHead());
            // For example, name "A" with count 3 gives "A(3)".
            holder.mTV_name.setText(entity.getName() + "(" + entity.getParticipatecount() + ")");
            holder.mTV_phone.setText(entity.getPhone());

            // A status other than 1, 2 or 3 sets no text, so the label keeps whatever it last
            // showed.
            switch (entity.getStatus()) {
                case 1://待审核
                    holder.mTV_status.setText(R.string.campaign_status_no_check);
                    break;
                case 2://通过
                    holder.mTV_status.setText(R.string.campaign_status_check);
                    break;
                case 3://驳回
                    holder.mTV_status.setText(R.string.campaign_status_refuse);
                    break;
            }

            holder.mTV_phone.setTag(entity);
            // The avatar tag is set only when a head listener exists, which matches the check in
            // onCreateViewHolder.
            if (mHeadListener != null) {
                holder.mDraweeView_head.setTag(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "CampainReviewItemAdapter onBindViewHolder err");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Releases the row's data binding before RecyclerView pools the holder for reuse.
        holder.unBind();
        super.onViewRecycled(holder);
    }

    public void setHeadClickListener(View.OnClickListener listener) {
        mHeadListener = listener;
    }

    public void setmStatusShowFlag(boolean mStatusShowFlag) {
        this.mStatusShowFlag = mStatusShowFlag;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mDraweeView_head;
        private ImageView mIV_leader;
        private TextView mTV_name;
        private TextView mTV_phone;
        private TextView mTV_status;

        private ItemCampaignShowSignBinding mBinding;

        public MyViewHolder(ItemCampaignShowSignBinding itemView) {
            super(itemView.getRoot());
            mBinding = itemView;
            mDraweeView_head = mBinding.draweeHead;
            mIV_leader = mBinding.ivLeaderCup;
            mTV_name = mBinding.tvPersonName;
            mTV_phone = mBinding.tvPersonPhone;
            mTV_status = mBinding.tvStatus;
        }

        public void unBind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
