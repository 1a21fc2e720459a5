/*
 * Binds diary cards sized to sit two side by side, with a footer row at the end that can show a
 * loading indicator. getItemCount adds one position after the entries whenever the list is
 * non-empty, and getItemViewType treats that last position as the footer. An empty or null list
 * shows nothing, not even the footer. Each card's cover height follows the cover's aspect ratio,
 * and both the cover and the avatar load through Fresco. Click listeners for the cover, avatar and
 * praise area are attached when a holder is created. The bound DiaryListItem is stored as each
 * clickable view's tag. changeLoadingStatus switches the footer and rebinds only that row.
 */
package com.ralrerel.welfare.main.app.diary.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralrerel.welfare.databinding.ItemDiaryListBinding;
import com.ralrerel.welfare.databinding.LayoutFootViewBinding;
import com.ralrerel.welfare.main.app.diary.entity.DiaryListItem;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.views.holder.FootViewHolder;
import com.talletia.core.common.logger.Logger;

import java.util.List;

/**
 * 日记列表adapter
 *
 */

public class DiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mCtxt;
    /**
     * Held by reference and read on every count and bind. Changes to the caller's list show up
     * after a notify call.
     */
    private List<DiaryListItem> mEntities;

    /**
     * View types returned by getItemViewType. Only these two values get a holder in
     * onCreateViewHolder.
     */
    public static final int TYPE_FOOT = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * Allowed values for mFootMoreStatus. They share numbers with the view types but have a
     * separate meaning.
     */
    public final static int LOADING_MORE = 1;
    public final static int LOADING_GONE = 2;

    /**
     * All three listeners are read only in onCreateViewHolder. Set them before the first layout,
     * or holders created earlier will lack them.
     */
    private View.OnClickListener mHeadListener;
    private View.OnClickListener mDiaryListener;
    private View.OnClickListener mZanListener;

    /**
     * The footer starts hidden until changeLoadingStatus(LOADING_MORE) is called.
     */
    private int mFootMoreStatus = LOADING_GONE;

    public DiaryListAdapter(Context context, List<DiaryListItem> data)
    {
        mCtxt = context;
        this.mEntities = data;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The last position is the footer. With 5 entries the count is 6, so position 5 is
        // TYPE_FOOT and positions 0 to 4 are items.
        return position + 1 == getItemCount() ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOT)
        {
            LayoutFootViewBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(mCtxt), R.layout.layout_foot_view, parent, false);
            holder = new FootViewHolder(binding);

        }
        else if (viewType == TYPE_ITEM)
        {
            ItemDiaryListBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(mCtxt), R.layout.item_diary_list, parent, false);
            holder = new MyViewHolder(binding);

            if(mDiaryListener != null)
            {
                binding.draweeDiaryCover.setOnClickListener(mDiaryListener);
            }

            if(mHeadListener != null)
            {
                binding.draweeHeader.setOnClickListener(mHeadListener);
            }

            if(mZanListener != null)
            {
                binding.layoutPraise.setOnClickListener(mZanListener);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            if (getItemViewType(position) == TYPE_FOOT)
            {
                FootViewHolder footHolder = (FootViewHolder)holder;
                switch (mFootMoreStatus)
                {
                    case LOADING_MORE:
                        // Visibility is set to visible each time because a LOADING_GONE bind may
                        // have hidden this recycled footer.
                        footHolder.mFootBinding.getRoot().setVisibility(View.VISIBLE);
                        footHolder.mFootBinding.progressBar.setVisibility(View.VISIBLE);
                        footHolder.mFootBinding.tvLoad.setText(R.string.loading);
                        break;

                    case LOADING_GONE:
                        // Only the root is hidden. The progress bar and text stay as they were and
                        // are reset on the next LOADING_MORE bind.
                        footHolder.mFootBinding.getRoot().setVisibility(View.GONE);
                        break;

                    // Any other status leaves the footer as it was last bound.
                    default:
                        break;
                }
            }
            else if (getItemViewType(position) == TYPE_ITEM)
            {
                MyViewHolder myViewHolder = (MyViewHolder)holder;
                // Safe to index, because the footer is the only position equal to the list size.
                DiaryListItem entity = mEntities.get(position);
    
                int coverwidth = entity.getPicwidth();
                int coverheight = entity.getPicheight();
    
                float rat = 0;
                if (coverwidth != 0 && coverheight != 0)
                {
                    // Here the ratio is height over width, the reverse of the detail adapter. A
                    // 600×900 cover gives 1.5.
                    rat = (float) coverheight / (float) coverwidth;
                }
    
                // 计算图片显示尺寸
                int screenWidth = DisplayUtil.getScreenWidth(mCtxt);
                // Three 10dp gaps are removed, two outer and one between columns. On a 1080px
                // screen at density 3 that is (1080 − 90) / 2 = 495, and with a ratio of 1.5 the
                // height is 742.
                int width = (screenWidth - DisplayUtil.dip2px(mCtxt, 10) * 3) / 2;
                int height = width;
                if (rat != 0)
                {
                    height = (int) ((float)width * rat);
                }

                // The card keeps the column width, and its height wraps the cover plus the text
                // below it.
                FrameLayout.LayoutParams itemparams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                myViewHolder.mLayout_item.setLayoutParams(itemparams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                myViewHolder.mDraweeView_cover.setLayoutParams(params);
    
                // An empty or null cover URL skips the sized request and goes to setImageURI
                // unchanged.
                if (!TextUtils.isEmpty(entity.getPic()))
                {
                    Uri icon_url = Uri.parse(entity.getPic());
    
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(icon_url)
                            .setResizeOptions(new ResizeOptions(width, height)).build();
    
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(myViewHolder.mDraweeView_cover.getController())
                            .setImageRequest(request).build();
    
                    myViewHolder.mDraweeView_cover.setController(controller);
                }
                else
                {
                    myViewHolder.mDraweeView_cover.setImageURI(entity.getPic());
                }
                
                myViewHolder.mTV_title.setText(entity.getTitle());
    
                if (!TextUtils.isEmpty(entity.getHead()))
                {
                    ImageRequest headrequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(entity.getHead()))
                            .setResizeOptions(new ResizeOptions(50, 50)).build();
    
                    PipelineDraweeController headcontroller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(myViewHolder.mDraweeView_head.getController())
                            .setImageRequest(headrequest).build();
    
                    myViewHolder.mDraweeView_head.setController(headcontroller);
                }
                else
                {
                    myViewHolder.mDraweeView_head.setImageURI(entity.getHead());
                }
    
                myViewHolder.mTV_name.setText(entity.getName());
                // Concatenating with an empty string turns the int count into text, so setText
                // never treats it as a resource id.
                myViewHolder.mTV_PraiseCount.setText("" + entity.getmZanCount());

                // Both branches set the selected state explicitly, so a recycled holder never
                // keeps the previous item's praise state.
                if (entity.isZan())
                {
                    myViewHolder.mIV_praise.setSelected(true);
                    myViewHolder.mTV_PraiseCount.setSelected(true);
                }
                else
                {
                    myViewHolder.mIV_praise.setSelected(false);
                    myViewHolder.mTV_PraiseCount.setSelected(false);
                }

                // The three clickable views carry the same entity, so each listener can find which
                // diary was tapped.
                myViewHolder.mDraweeView_cover.setTag(entity);
                myViewHolder.mDraweeView_head.setTag(entity);
                myViewHolder.mLayout_praise.setTag(entity);
            }


        } catch(Exception e)
        {
            e.printStackTrace();
            Logger.e(e, "DiaryListAdapter err");
        }
    }

    @Override
    public int getItemCount()
    {
        // One extra position is added for the footer. For example, 0 entries give 0 and 5 entries
        // give 6.
        int result = mEntities == null || mEntities.size() == 0 ? 0 : mEntities.size() + 1;
        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Only these two holder types are ever created, and each releases its own binding.
        if (holder instanceof MyViewHolder)
        {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.unBind();
        }
        else if(holder instanceof FootViewHolder)
        {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.unbind();
        }
        super.onViewRecycled(holder);
    }

    /**
     * status should be LOADING_MORE or LOADING_GONE. Only the footer position, getItemCount() − 1,
     * is refreshed.
     */
    public void changeLoadingStatus(int status)
    {
        this.mFootMoreStatus = status;
        // With an empty list there is no footer row, so the status is stored but nothing is
        // notified.
        if (getItemCount() > 0)
        {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setHeadClickListener(View.OnClickListener listener)
    {
        mHeadListener = listener;
    }

    public void setDiaryListener(View.OnClickListener listener)
    {
        mDiaryListener = listener;
    }

    public void setPraiseClickListener(View.OnClickListener listener)
    {
        mZanListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout mLayout_item;
        private CardView mCardView;
        private SimpleDraweeView mDraweeView_cover;
        private TextView mTV_title;
        private TextView mTV_name;
        private SimpleDraweeView mDraweeView_head;
        private TextView mTV_PraiseCount;
        private LinearLayout mLayout_praise;
        private ImageView mIV_praise;

        private ItemDiaryListBinding mBinding;

        public MyViewHolder(ItemDiaryListBinding itemView)
        {
            super(itemView.getRoot());

            mBinding = itemView;
            mCardView = mBinding.cardview;
            mLayout_item = mBinding.layoutItem;
            mDraweeView_cover = mBinding.draweeDiaryCover;
            mTV_title = mBinding.tvDiaryTitle;
            mTV_name = mBinding.tvNickname;
            mDraweeView_head = mBinding.draweeHeader;

            mLayout_praise = mBinding.layoutPraise;
            mIV_praise = mBinding.ivPraise;
            mTV_PraiseCount = mBinding.tvPraseNumber;
        }

        public void unBind()
        {
            if(mBinding != null)
            {
                mBinding.unbind();
            }
        }
    }
}
