/*
 * Turns a list of section entities into a two-type list. Header rows show an area name, and item
 * rows show an organization's cover, title, phone and address. onCreateDefViewHolder inflates a
 * data-binding layout for each view type and wraps it in the matching holder. The base adapter
 * then passes that same holder to convertHead or convert, which is why both can downcast it. Cover
 * images load through Fresco at a reduced decode size.
 */
package com.ralrerel.welfare.main.app.base.ui.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.databinding.ItemOrganizationBaseListBinding;
import com.ralrerel.welfare.databinding.ItemOrganizationBaseListHeaderBinding;
import com.ralrerel.welfare.main.app.base.entity.OrganizationBaseListItemEntity;

import java.util.List;

public class OrganizationBaseListAdapter
    extends BaseSectionQuickAdapter<SectionEntity<OrganizationBaseListItemEntity>, BaseViewHolder> {

    public OrganizationBaseListAdapter(int layoutResId, int sectionHeadResId,
        List<SectionEntity<OrganizationBaseListItemEntity>> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        // SECTION_HEADER_VIEW comes from the base adapter. Every other view type is treated as an
        // organization row, so headers inflate mSectionHeadResId and all other rows inflate
        // mLayoutResId.
        if (viewType == SECTION_HEADER_VIEW) {
            ItemOrganizationBaseListHeaderBinding binding =
                DataBindingUtil.inflate(mLayoutInflater, mSectionHeadResId, parent, false);
            viewHolder = new HeaderViewHolder(binding);
        } else {
            ItemOrganizationBaseListBinding binding =
                DataBindingUtil.inflate(mLayoutInflater, mLayoutResId, parent, false);
            viewHolder = new ViewHolder(binding);
        }

        return viewHolder;
    }

    /**
     * Returns a holder with no binding. The holders that convert and convertHead use come only
     * from onCreateDefViewHolder, because their casts would throw on a plain BaseViewHolder.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity<OrganizationBaseListItemEntity> entity) {
        // The cast relies on header rows being created as HeaderViewHolder in
        // onCreateDefViewHolder; entity.header carries the area text for the section.
        HeaderViewHolder holder = (HeaderViewHolder) baseViewHolder;

        holder.mBinding.setArea(entity.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SectionEntity<OrganizationBaseListItemEntity> entity) {
        ViewHolder holder = (ViewHolder) baseViewHolder;

        // With a cover URL, the image is requested at 240 by 240 so Fresco downsamples large
        // covers, and the old controller is handed over so a recycled row reuses it instead of
        // building a fresh one. Without a URL, setImageURI receives null, which clears any cover a
        // recycled row still showed.
        if (entity.t.getCoverUrl() != null) {
            Uri uri = Uri.parse(entity.t.getCoverUrl());
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(240, 240))
                .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.mCover.getController())
                .setImageRequest(request)
                .build();
            holder.mCover.setController(controller);
        } else
            holder.mCover.setImageURI(entity.t.getCoverUrl());

        holder.mTitle.setText(entity.t.getTitle());
        holder.mPhone.setText(entity.t.getPhone());
        holder.mAddress.setText(entity.t.getAddress());
    }

    /**
     * Holds the item binding and caches its four views so convert does not go through the binding
     * each time. The View-only constructor leaves all of them null, which is why unbind checks
     * mBinding.
     */
    final class ViewHolder extends BaseViewHolder {
        ItemOrganizationBaseListBinding mBinding;
        SimpleDraweeView mCover;
        TextView mTitle;
        TextView mPhone;
        TextView mAddress;

        public ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(ItemOrganizationBaseListBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            mCover = binding.ivCover;
            mTitle = binding.tvTitle;
            mPhone = binding.tvPhone;
            mAddress = binding.tvAddress;
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }

    /**
     * Follows the same pattern for section headers but keeps only the binding, because convertHead
     * sets the area through it.
     */
    final class HeaderViewHolder extends BaseViewHolder {
        ItemOrganizationBaseListHeaderBinding mBinding;

        public HeaderViewHolder(View view) {
            super(view);
        }

        public HeaderViewHolder(ItemOrganizationBaseListHeaderBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
        }

        public void unbind() {
            if (mBinding != null) {
                mBinding.unbind();
            }
        }
    }
}
