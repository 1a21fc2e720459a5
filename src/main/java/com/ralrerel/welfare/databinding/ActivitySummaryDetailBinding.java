/*
 * Exposes the views of activity_summary_detail and wraps two included layouts, the campaign
 * register head and the comment section head, as nested bindings. The constructor maps thirteen
 * slots: the root at 0, the container of the includes at 1, the two nested bindings at 2 and 3,
 * and the id views at 4 to 12. Both nested bindings are observed fields 0 and 1, so a change they
 * report sets bit 0x1 or 0x2 in the dirty flags, while invalidateAll sets 0x4. invalidateAll,
 * hasPendingBindings and executeBindings each also pass through to the two nested bindings.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.HtmlView;

/**
 * Binding for layout activity_summary_detail: the summary head, campaign facts, the summary text,
 * the comments and the like / comment bar. It has no variables; slot 1 holds the two includes.
 */
public class ActivitySummaryDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 13 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Inside the view at slot 1, the two include tags become nested bindings at slots 2 and 3,
        // built from the named layouts in that order.
        sIncludes.setIncludes(1, new String[]{"layout_campaign_register_head", "layout_section_head"}, new int[]{2, 3}, new int[]{R.layout.layout_campaign_register_head, R.layout.layout_section_head});
        // The id views take slots 4 to 12, after the root, the include container and the two
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_campaign_leader, 4);
        sViewsWithIds.put(R.id.tv_campaign_date, 5);
        sViewsWithIds.put(R.id.tv_campaign_address, 6);
        sViewsWithIds.put(R.id.wv_summary_content, 7);
        sViewsWithIds.put(R.id.rv_summary_comment, 8);
        sViewsWithIds.put(R.id.layout_praise, 9);
        sViewsWithIds.put(R.id.iv_praise, 10);
        sViewsWithIds.put(R.id.tv_bottom_bar_praise, 11);
        sViewsWithIds.put(R.id.btn_comment, 12);
    }
    // views
    @NonNull
    public final Button btnComment;
    @NonNull
    public final ImageView ivPraise;
    /**
     * Slot 2, the nested binding for layout_campaign_register_head and observed field 0.
     */
    @Nullable
    public final LayoutCampaignRegisterHeadBinding layoutDetailHead;
    @NonNull
    public final LinearLayout layoutPraise;
    /**
     * Slot 3, the nested binding for layout_section_head and observed field 1.
     */
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionComment;
    /**
     * The root LinearLayout at slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The LinearLayout at slot 1 that holds both includes.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecyclerView rvSummaryComment;
    @NonNull
    public final TextView tvBottomBarPraise;
    @NonNull
    public final TextView tvCampaignAddress;
    @NonNull
    public final TextView tvCampaignDate;
    @NonNull
    public final TextView tvCampaignLeader;
    @NonNull
    public final HtmlView wvSummaryContent;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivitySummaryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 registers two observed fields, the two nested bindings, whose changes reach
        // onFieldChange as ids 0 and 1.
        super(bindingComponent, root, 2);
        // Returns an array of 13 objects: views for most slots, with bindings in slots 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnComment = (Button) bindings[12];
        this.ivPraise = (ImageView) bindings[10];
        this.layoutDetailHead = (LayoutCampaignRegisterHeadBinding) bindings[2];
        // Makes this binding the parent of the head binding, so the head's rebinds are driven from
        // here.
        setContainedBinding(this.layoutDetailHead);
        this.layoutPraise = (LinearLayout) bindings[9];
        this.layoutSectionComment = (LayoutSectionHeadBinding) bindings[3];
        // Does the same for the section head.
        setContainedBinding(this.layoutSectionComment);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Like the root, the include container loses its layout tag once mapping is done.
        this.mboundView1.setTag(null);
        this.rvSummaryComment = (RecyclerView) bindings[8];
        this.tvBottomBarPraise = (TextView) bindings[11];
        this.tvCampaignAddress = (TextView) bindings[6];
        this.tvCampaignDate = (TextView) bindings[5];
        this.tvCampaignLeader = (TextView) bindings[4];
        this.wvSummaryContent = (HtmlView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit reserved for invalidate-all, above the 0x1 and 0x2 change bits.
                // It overwrites any change bits already set, so 0x3 becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the nested bindings too, so the whole tree rebinds on the next pass.
        layoutDetailHead.invalidateAll();
        layoutSectionComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding first, then each nested one. Any pending work makes the whole
            // tree pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The head can be pending on its own even when this binding's flags are 0.
        if (layoutDetailHead.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the head and 1 is the section. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDetailHead((LayoutCampaignRegisterHeadBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSectionComment((LayoutSectionHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDetailHead(LayoutCampaignRegisterHeadBinding LayoutDetailHead, int fieldId) {
        // Only field id 0 dirties this binding. Any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 without clearing the others. A head change and then a section
                    // change leave 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSectionComment(LayoutSectionHeadBinding LayoutSectionComment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x2 for a section change, kept alongside any bits already set.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested bindings after this binding's flags are cleared: head first, then
        // section.
        executeBindingsOn(layoutDetailHead);
        executeBindingsOn(layoutSectionComment);
    }

    @NonNull
    public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, including the nested ones,
        // under the optional parent.
        return (ActivitySummaryDetailBinding)DataBindingUtil.<ActivitySummaryDetailBinding>inflate(inflater, R.layout.activity_summary_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_summary_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySummaryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySummaryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root that does not carry this layout's tag, including an untagged one,
        // before the thirteen-slot mapping is attempted.
        if (!"layout/activity_summary_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySummaryDetailBinding(bindingComponent, view);
    }
}
