/*
 * Shows a list of organization entries followed by one footer row that reports a load-more state.
 * The item count is the list size plus one, and the last position is treated as the footer; every
 * earlier position maps to the same index in the caller's list. Rows show a cover image through
 * Fresco, resized when the entity gives a positive width and height, plus name, contact, member
 * count and join date. The owner calls changeMoreStatus to switch the footer between loading and
 * hidden. A click listener set before rows are created receives the row root, tagged with its
 * entity.
 */
package com.ralrerel.welfare.main.app.organization.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ItemOriganizationListBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.ralrerel.welfare.main.app.utils.DateUtils;
import com.ralrerel.welfare.views.holder.FootViewHolder;
import com.talletia.core.common.logger.Logger;

import java.util.List;

public class OriganizationItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: the footer takes the last position and items take
     * all others.
     */
    public static final int TYPE_FOOT = 1;
    public static final int TYPE_ITEM = 2;

    // 正在加载
    public final static int FOOT_STATUS_IS_LOADING = 1;
    // 没有数据
    public final static int FOOT_STATUS_NO_DATA = 2;

    private Context           mCtxt;
    private List<OrganizationListItemEntity> mEntities;
    private View.OnClickListener mItemListener;

    /**
     * Starts in the hidden state, so the footer shows nothing until changeMoreStatus sets the
     * loading state.
     */
    private int mLoadMoreStatus = FOOT_STATUS_NO_DATA;

    public OriganizationItemAdapter(Context ctxt, List<OrganizationListItemEntity> list) {
        this.mCtxt = ctxt;
        this.mEntities = list;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FootView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_FOOT) {
            LayoutFootViewBinding footViewBinding = DataBindingUtil.inflate(LayoutInflater
                    .from(mCtxt), R.layout.layout_foot_view, parent, false);
            holder = new FootViewHolder(footViewBinding);
        } else if (viewType == TYPE_ITEM) {
            ItemOriganizationListBinding organizationListBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.item_origanization_list, parent, false);
            holder = new MyViewHolder(organizationListBinding);

            // 设置点击
            if (mItemListener != null) {
                // The listener is attached once per created row, and binding only updates the tag
                // it reads.
                organizationListBinding.getRoot().setOnClickListener(mItemListener);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == TYPE_FOOT) {
                FootViewHolder viewHolder = ((FootViewHolder) holder);
                // A status other than the two constants matches no case, so the footer keeps
                // whatever state it last showed.
                switch (mLoadMoreStatus) {
                    case FOOT_STATUS_IS_LOADING:
                        //"正在加载更多..."
                        viewHolder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
                        viewHolder.mFootBinding.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.mFootBinding.tvLoad.setText(R.string.loading);
                        break;
                    case FOOT_STATUS_NO_DATA:
                        viewHolder.mFootBinding.getRoot().setVisibility(View.GONE);
                        break;
                }

            } else if (getItemViewType(position) == TYPE_ITEM) {
                OrganizationListItemEntity entity = mEntities.get(position);

                MyViewHolder holder2 = (MyViewHolder) holder;

                // 加载封面
                if (!TextUtils.isEmpty(entity.getCover())
                        && entity.getCoverheight() > 0
                        && entity.getCoverwidth() > 0) {// 加载指定大小
                    int height = entity.getCoverheight();
                    int width = entity.getCoverwidth();

                    Uri uri = Uri.parse(entity.getCover());
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(width, height))
                            .build();
                    // Passing the old controller lets Fresco reuse the existing controller of this
                    // recycled view instead of building a fresh one.
                    PipelineDraweeController controller =
                            (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                    .setOldController(holder2.mDraweeView_cover.getController())
                                    .setImageRequest(imageRequest)
                                    .build();
                    holder2.mDraweeView_cover.setController(controller);
                } else {
                    holder2.mDraweeView_cover.setImageURI(entity.getCover());
                }

                holder2.mTV_origanization_title.setText(entity.getName());
                holder2.mTV_contact.setText(entity.getContact());
                holder2.mTV_members_count.setText("" + entity.getMemberscount());

                // A null join time clears the date text, so a recycled row does not show the
                // previous entity's date.
                if (entity.getJointime() != null) {
                    holder2.mTV_participate_date.setText(DateUtils.formatDateTime(entity.getJointime()));
                } else {
                    holder2.mTV_participate_date.setText("");
                }

                // 设置成员数
                if (entity.getMemberscount() > 0) {
                    holder2.mTV_members_count.setText(String.valueOf(entity.getMemberscount()));
                } else {
                    holder2.mTV_members_count.setText("暂无成员");
                }

                // 设置点击
                if (mItemListener != null) {
                    // The tag carries the entity to the click listener attached in
                    // onCreateViewHolder, and it is set only when a listener exists.
                    holder2.mBinding.getRoot().setTag(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "err");
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero, so no footer is shown either; otherwise one extra slot
        // holds the footer.
        return null != mEntities && mEntities.size() != 0 ? mEntities.size() + 1 : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Each holder type releases its own data binding when the row is recycled.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // 注销绑定
            myViewHolder.unBind();
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            // 注销绑定
            footViewHolder.unbind();
        }
        super.onViewRecycled(holder);
    }



    /**
     * 设置上拉加载状态
     *
     * @param status 1正在加载  2没有数据
     */
    public void changeMoreStatus(int status) {
        // Only the footer depends on this value, so just the last position is redrawn; with an
        // empty list there is no footer and nothing is notified.
        mLoadMoreStatus = status;
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        mItemListener = itemClickListener;
    }

    /**
     * Caches the bound views of one item row, so binding does not look them up through the binding
     * object each time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mDraweeView_cover;
        private TextView         mTV_origanization_title;
        private TextView         mTV_members_count;
        private TextView         mTV_participate_date;
        private TextView         mTV_contact;

        private ItemOriganizationListBinding mBinding;

        public MyViewHolder(ItemOriganizationListBinding itemView) {
            super(itemView.getRoot());
            mBinding = itemView;

            mDraweeView_cover = mBinding.draweeOriganizationCover;
            mTV_origanization_title = mBinding.tvOrganizationTitle;
            mTV_contact = mBinding.tvPrincipal;
            mTV_members_count = mBinding.tvMembersCount;
            mTV_participate_date = mBinding.tvParticipateDate;
        }

        public void unBind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }

}
