/*
 * Feeds a RecyclerView of recruitment campaigns followed by one footer row for the load-more
 * state. Positions 0 to n-1 map to list entries and position n is the footer; an empty list gives
 * no rows, not even a footer. Each campaign row loads its cover through Fresco and shows an
 * organization line with a clickable, coloured span, up to four tag chips, a rounded distance and
 * an expired marker. Calling changeMoreStatus switches the footer between loading and hidden. The
 * row click listener and the span given to the constructor can read the entity from their view's
 * tag.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.VolunteerApplication;
import com.ralrerel.welfare.databinding.ItemRecruitCampaignBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.views.holder.FootViewHolder;

import java.util.Calendar;
import java.util.List;

/**
 * 招募活动列表适配器
 */
public class RecruitCampaignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上拉加载更多状态常量
     */
    public static final int FOOT_STATUS_IS_LOADING = 0x01;
    /**
     * This is the initial footer status; in this state the footer root is set to GONE.
     */
    public static final int FOOT_STATUS_NO_DATA = 0x02;

    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * 列表数据
     */
    private final List<CampaignListEntity> mCampaignListEntities;
    /**
     * 列表中item点击事件监听器
     */
    private final View.OnClickListener mListener;
    /**
     * 活动列表中来自样式
     */
    private final ForegroundColorSpan mColorSpan;
    /**
     * 活动列表中来自点击事件
     */
    private final ClickableSpan mClickableSpan;
    /**
     * 上拉加载更多状态
     */
    private int mLoadMoreStatus = FOOT_STATUS_NO_DATA;
    /**
     * 底部 ViewType
     */
    public final static int TYPE_FOOT = 1;
    /**
     * TYPE_FOOT is returned only for the last position, so there is at most one footer.
     */
    public final static int TYPE_ITEM = 2;
    /**
     * 标签设置属性
     */
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mMarginRight;

    public RecruitCampaignAdapter(Context context,
                                  List<CampaignListEntity> campaignListEntities,
                                  View.OnClickListener listener,
                                  ClickableSpan clickableSpan) {
        this.mContext = context;
        this.mCampaignListEntities = campaignListEntities;
        this.mListener = listener;
        // One ForegroundColorSpan and one ClickableSpan instance are shared by the SpannableString
        // of every campaign row.
        this.mColorSpan = new ForegroundColorSpan(VolunteerApplication.application()
                .getResources().getColor(R.color.colorPrimary));
        this.mClickableSpan = clickableSpan;
        // Converted from dp to pixels once and reused for every tag chip: 8dp horizontal padding,
        // 2dp vertical padding and a 6dp right margin.
        mPaddingLeft = DisplayUtil.dip2px(context, 8f);
        mPaddingTop = DisplayUtil.dip2px(context, 2f);
        mMarginRight = DisplayUtil.dip2px(context, 6f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other viewType; getItemViewType only ever returns the two handled
        // types.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT) {
            LayoutFootViewBinding mFootBinding = DataBindingUtil.inflate
                    (LayoutInflater.from(mContext), R.layout.layout_foot_view, parent, false);
            holder = new FootViewHolder(mFootBinding);
        } else if (viewType == TYPE_ITEM) {
            ItemRecruitCampaignBinding mBinding = DataBindingUtil.inflate
                    (LayoutInflater.from(mContext), R.layout.item_recruit_campaign, parent, false);
            // The organization TextView needs LinkMovementMethod for its ClickableSpan to receive
            // taps. The whole row root gets the shared item listener.
            holder = new ViewHolder(mBinding);
            ((ViewHolder) holder).mOrganization.setMovementMethod(LinkMovementMethod.getInstance());
            ((ViewHolder) holder).mOrganization.setFocusable(true);
            ((ViewHolder) holder).mBinding.getRoot().setOnClickListener(mListener);
        }
        return holder;
    }

    /**
     * 改变列表的加载状态
     */
    public void changeMoreStatus(int status) {
        // The status is stored even when the list is empty, so the next bind of the footer uses
        // it.
        mLoadMoreStatus = status;
        // Redraws only the last position, which is the footer; with no items there is no footer to
        // notify.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            // IS_LOADING makes the footer visible with its spinner and loading text, and NO_DATA
            // hides the footer root. Any other value leaves the holder as it was last bound.
            switch (mLoadMoreStatus) {
                case FOOT_STATUS_IS_LOADING:
                    holder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
                    holder.mFootBinding.progressBar.setVisibility(View.VISIBLE);
                    holder.mFootBinding.tvLoad.setText(R.string.loading);
                    break;
                case FOOT_STATUS_NO_DATA:
                    holder.mFootBinding.getRoot().setVisibility(View.GONE);
                default:
                    break;
            }
        } else {
            // The position is below the list size here, because the last position is the footer.
            CampaignListEntity entity = mCampaignListEntities.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            // ResizeOptions asks Fresco to downsample the cover to about 240x240, and passing the
            // old controller lets Fresco reuse it in a recycled holder.
            Uri uri = Uri.parse(entity.getCover());
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(240, 240))
                    .build();
            PipelineDraweeController controller =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder().
                            setOldController(holder.mCover.getController()).
                            setImageRequest(request).
                            build();
            holder.mCover.setController(controller);
            holder.mTitle.setText(entity.getTitle());
            holder.mLocation.setText(entity.getLocation());
            String organization = entity.getOrganization();
            if (!TextUtils.isEmpty(organization)) {
                String content = organization;
                // When the organization name contains the nanjing_volunteer string, the whole name
                // is replaced by that string alone.
                if (organization.contains(mContext.getString(R.string.nanjing_volunteer))) {
                    content = mContext.getString(R.string.nanjing_volunteer);
                }
                // Both spans cover everything after the two-character prefix. For example,
                // organization "ABC" gives "来自ABC" with spans from index 2 to 5.
                SpannableString spannableString = new SpannableString("来自" + content);
                spannableString.setSpan(
                        mClickableSpan, "来自".length(), spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(
                        mColorSpan, "来自".length(), spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.mOrganization.setText(spannableString);
                holder.mOrganization.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space in the row layout.
                holder.mOrganization.setVisibility(View.INVISIBLE);
            }
            // 标签部分
            holder.mLinearLayout.removeAllViews();
            // Earlier chips are cleared first because a recycled row still holds chips from its
            // previous entity. Then at most four tags are added as new TextViews, so six tags show
            // only the first four.
            List<String> stringList = entity.getTags();
            if (stringList != null) {
                // 显示4个标签
                int size = stringList.size() <= 4 ? stringList.size() : 4;
                for (int j = 0; j < size; j++) {
                    String value = stringList.get(j);
                    TextView textView = new TextView(mContext);
                    textView.setPadding(mPaddingLeft, mPaddingTop, mPaddingLeft, mPaddingTop);
                    textView.setText(value);
                    textView.setBackgroundResource(R.drawable.shape_text_view_normal_bg);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, mMarginRight, 0);
                    textView.setLayoutParams(layoutParams);
                    holder.mLinearLayout.addView(textView);
                }
            }
            // Puts the entity on the organization TextView, which is the view a ClickableSpan
            // receives in onClick, so the span can read the campaign from it.
            holder.mOrganization.setTag(entity);
            // 距离部分
            if (entity.getDistance() != null) {
                String str;
                // Under 1000 the value is cut down to tens of metres, so 537.8 gives 530m.
                // Otherwise it is cut down to hundreds and shown in km: 2468 becomes 2400/1000.0 =
                // 2.4km, and 1000 gives 1.0km.
                if (entity.getDistance().intValue() < 1000) {
                    str = entity.getDistance().intValue() / 10 * 10 + "m";
                } else {
                    str = entity.getDistance().intValue() / 100 * 100 / 1000.0 + "km";
                }
                holder.mDistance.setText(String.valueOf(str));
            } else {
                holder.mDistance.setText("");
            }
            // 过期部分
            Calendar now = Calendar.getInstance();
            // A campaign counts as expired when its end time is strictly before now. The title
            // colour changes with the marker, and both branches reset it, since holders are
            // reused.
            now.setTimeInMillis(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(entity.getEndTime());
            if (calendar.before(now)) {
                holder.mExpired.setVisibility(View.VISIBLE);
                holder.mTitle.setTextColor(mContext.getResources().
                        getColor(R.color.colorTextBackground));
            } else {
                holder.mExpired.setVisibility(View.GONE);
                holder.mTitle.setTextColor(mContext.getResources().
                        getColor(R.color.colorTextNormal));
            }
            // Puts the entity on the row root, which is the view that gets the item click
            // listener.
            holder.setTag(entity);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one item for the footer, so 10 campaigns give 11 items; an empty list gives 0, so
        // no footer appears.
        return mCampaignListEntities.size() == 0 ? 0 : mCampaignListEntities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部加载布局
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 活动 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final ItemRecruitCampaignBinding mBinding;
        final SimpleDraweeView mCover;
        final ImageView mExpired;
        final TextView mTitle;
        final TextView mLocation;
        final TextView mDistance;
        final TextView mOrganization;
        final LinearLayout mLinearLayout;

        /**
         * Views are taken from the binding once, so binding a row does no further lookups.
         */
        public ViewHolder(ItemRecruitCampaignBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mCover = binding.ivCover;
            mExpired = binding.ivExpired;
            mTitle = binding.tvTitle;
            mLocation = binding.tvLocation;
            mDistance = binding.tvDistance;
            mOrganization = binding.tvOrganization;
            mLinearLayout = binding.layoutTag;
        }

        /**
         * Tags the row root, which is a different view from the organization TextView tagged
         * during binding.
         */
        public void setTag(Object object) {
            mBinding.getRoot().setTag(object);
        }
    }
}
